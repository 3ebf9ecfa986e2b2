// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): DownloadResultState, the outcome of a file download.
package me.hgj.jetpackmvvm.ext.download;

public abstract class DownloadResultState {
    private DownloadResultState() {
    }

    public static final class Success extends DownloadResultState {
        public final String filePath;

        public Success(String filePath) {
            this.filePath = filePath;
        }
    }

    public static final class Error extends DownloadResultState {
        public final String errorMessage;

        public Error(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }
}
