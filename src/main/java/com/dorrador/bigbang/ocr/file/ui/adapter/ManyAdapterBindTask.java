package com.dorrador.bigbang.ocr.file.ui.adapter;

/**
 * Loads a card picture into its row once the row has been laid out (posted to the row's view).
 */
public class ManyAdapterBindTask implements Runnable {
    public final A4ColorAdjustManyAdapter adapter;
    public final A4ColorAdjustManyAdapter.Holder holder;
    public final int angle;
    public final int position;

    public ManyAdapterBindTask(A4ColorAdjustManyAdapter adapter, A4ColorAdjustManyAdapter.Holder holder, int angle, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.angle = angle;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.loadPhoto(holder, angle, position);
    }
}
