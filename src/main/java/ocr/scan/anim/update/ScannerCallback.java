package ocr.scan.anim.update;

/**
 * Hears which item a WheelPicker settled on.
 */
public interface ScannerCallback {
    void onSelected(WheelPicker<?> picker, int position);
}
