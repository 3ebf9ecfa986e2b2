// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): the picker's settings, set before start().
package com.huantansheng.easyphotos.setting;

public final class Setting {
    /** Most pictures to pick; the builder's own count when not set (-1). */
    public static int selectCount = -1;
    public static boolean showCamera;
    public static boolean showGif;
    public static boolean showVideo;
    public static boolean showPuzzleMenu;
    /** The host crops the picked picture itself; the picker only returns it. */
    public static boolean cropAfterSelect;

    private Setting() {
    }
}
