package com.dorrador.bigbang.ocr.file.ui.adapter;

/** The first bind of a card page, run once its photo view is laid out. */
public class SingleAdapterBindTask implements Runnable {
    public final A4ColorAdjustSingleAdapter adapter;
    public final A4ColorAdjustSingleAdapter.Holder holder;
    public final int angle;
    public final int position;

    public SingleAdapterBindTask(A4ColorAdjustSingleAdapter adapter, A4ColorAdjustSingleAdapter.Holder holder, int angle, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.bindPhoto(holder, angle, position);
    }
}
