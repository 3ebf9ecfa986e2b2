// Stand-in for PhotoView 2's scale-change listener (not served here), under the name the tree imports.
package app.common.photoview;

public interface ScaleChangeListener {
    /** scaleFactor is this step's change (above 1 zooms in), around the focus point. */
    void onScale(float scaleFactor, float focusX, float focusY);
}
