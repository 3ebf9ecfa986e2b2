/*
 * Item click listener that keeps an adapter and an item position; both are final and fixed by the
 * constructor.
 */
package app.ui.holder;

import com.dorrador.bigbang.ocr.common.base.ui.adapter.BaseHolder;
import com.dorrador.bigbang.ocr.common.base.ui.adapter.DefaultAdapter;

public class AdapterHolder implements BaseHolder.ItemClickListener {
    public final DefaultAdapter adapter;

    public final int position;

    public AdapterHolder(DefaultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
