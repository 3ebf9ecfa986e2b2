package app.file.task;

import com.dorrador.bigbang.ocr.file.viewmodel.PictureEditModel;

/**
 * Initializes the transformations of the page at the given position first,
 * then of its neighbours, moving outward in both directions.
 */
public final class PictureNeighborLoadTask implements Runnable {
    public final PictureEditModel model;
    public final int position;

    public PictureNeighborLoadTask(PictureEditModel model, int position) {
        this.model = model;
        this.position = position;
    }

    @Override
    public final void run() {
        model.initTransformations(position);
        int size = model.scanFileList.size();
        int p = position - 1;
        int n = position + 1;
        // Alternates outward, next page before previous: for position 2 of 5 the order is 2, 3, 1,
        // 4, 0. It stops once both sides are exhausted.
        while (p >= 0 || n < size) {
            if (n < size) {
                model.initTransformations(n);
                n = n + 1;
            }
            if (p >= 0) {
                model.initTransformations(p);
                p = p - 1;
            }
        }
    }
}
