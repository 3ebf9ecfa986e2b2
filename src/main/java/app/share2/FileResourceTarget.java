/*
 * Glide target that copies the loaded file's path to targetPath when loading succeeds. Only
 * onResourceReady is overridden, so the other target callbacks keep the SimpleTarget behaviour.
 */
package app.share2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Receives a file loaded through Glide and copies it to the given path.
 */
public final class FileResourceTarget extends SimpleTarget<File> {
    public final String targetPath;

    public FileResourceTarget(String targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition glideAnimation) {
        if (resource != null) {
            AppUtils.copyPath(resource.getPath(), targetPath);
        }
    }
}
