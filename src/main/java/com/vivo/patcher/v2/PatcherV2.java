/*
 * Applies binary patches through the native library loaded when the class initialises. patch
 * passes its three file paths straight to the native routine. patchWithChannel reads the channel
 * info's version and calls the matching native variant with that version's offsets, lengths and
 * extra fields.
 */
package com.vivo.patcher.v2;

import lib.kit.patch.channel.info.ChannelInfo;
import lib.kit.patch.channel.info.ChannelInfoV1;
import lib.kit.patch.channel.info.ChannelInfoV2;

/**
 * PatcherV2类是一个用于处理补丁包的工具，支持标准补丁、通道补丁（V1和V2版本）
 */
public class PatcherV2 {

    static {
        try {
            System.loadLibrary("patcherV2");
        } catch (Exception e) {
        }
    }
    
    public static int patch(String oldfile, String newfile, String patchfile){
        return applyPatch(oldfile, newfile, patchfile);
    }

    public static int patchWithChannel(String oldfile, String newfile, String patchfile, ChannelInfo channelInfo) throws UnsupportedChannelException {
        // An invalid info, or a valid one whose version is neither 1 nor 2, skips both branches
        // and reaches the exception below.
        if (channelInfo.isValid()) {
            if (channelInfo.getVersion() == 1) {
                // The cast relies on version 1 info being a ChannelInfoV1 instance; any other type
                // throws ClassCastException here.
                ChannelInfoV1 channelInfoV1 = (ChannelInfoV1)channelInfo;
                return applyPatchForV1(oldfile, newfile, patchfile, channelInfoV1.oldOffset, channelInfoV1.oldLength);
            } else if (channelInfo.getVersion() == 2) {
                // Version 2 passes four more values than version 1: offset1_5, length1_5, tag and
                // patchedLength.
                ChannelInfoV2 channelInfoV2 = (ChannelInfoV2)channelInfo;
                return applyPatchForV2(oldfile, newfile, patchfile, channelInfoV2.oldOffset, channelInfoV2.oldLength, channelInfoV2.offset1_5, channelInfoV2.length1_5, channelInfoV2.tag, channelInfoV2.patchedLength);
            }
        }

        throw new UnsupportedChannelException("channelInfo is not Right please check");
    }

    private static native int applyPatch(String oldfile, String newfile, String patchfile);

    private static native int applyPatchForV1(String oldfile, String newfile, String patchfile, long oldOffset, int oldLength);

    private static native int applyPatchForV2(String oldfile, String newfile, String patchfile, long oldOffset, long oldLength, long offset1_5, long length1_5, int tag, long patchedLength);
}
