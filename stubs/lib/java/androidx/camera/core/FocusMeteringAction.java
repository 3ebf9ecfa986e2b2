// Stand-in for androidx.camera.core.FocusMeteringAction (CameraX is not served): where to focus.
package androidx.camera.core;

public final class FocusMeteringAction {
    final MeteringPoint point;

    private FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static final class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point) {
            this.point = point;
        }

        /**
         * Keeps only the point; CameraX's builder also records metering modes and a default
         * auto-cancel delay.
         */
        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
