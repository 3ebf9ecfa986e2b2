/*
 * Binds a fixed list position to a click: each onClick forwards that stored position and the
 * clicked view to the callback, so one instance is made per item.
 */
package app.click.item;

import android.view.View;

/** Item 点击监听器：将点击事件连同 position 转发给回调。 */
public final class ItemClickListener implements View.OnClickListener {
    public final OnItemClickCallback callback;
    public final int position;

    public ItemClickListener(OnItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    /** Item 点击回调接口。 */
    public interface OnItemClickCallback {
        void onItemClick(int position, View view);
    }
}
