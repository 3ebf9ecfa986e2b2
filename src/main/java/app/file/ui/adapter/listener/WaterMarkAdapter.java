/*
 * List adapter for watermark names that puts footer rows after the items. Item rows pass the
 * clicked name and position to the listener, and footer rows call the listener's delete action.
 */
package app.file.ui.adapter.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrador.bigbang.ocr.file.R;

import java.util.List;

public class WaterMarkAdapter extends BaseAdapter {
    public Context context;
    public List<String> items;
    /**
     * Must be set before any row is tapped; neither click handler checks it for null.
     */
    public WaterMarkItemListener listener;

    // Number of footer rows shown after the items
    public int footerCount = 1;

    public interface WaterMarkItemListener {
        void onItemClick(String name, int position);

        void onItemDeleteClick();
    }

    public WaterMarkAdapter(Context context, List<String> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        // With 3 items and one footer this reports 4 rows; setting footerCount to 0 hides the
        // footer.
        return this.items.size() + this.footerCount;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for item positions; a footer position is past the end of items and throws.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        boolean isFooter = false;
        // Any position at or past items.size() counts as a footer when footerCount is nonzero:
        // with 3 items, position 3 inflates the footer layout.
        if (this.footerCount != 0 && position >= this.items.size()) {
            isFooter = true;
        }
        // The recycled view is ignored, so a new row is inflated on every call.
        View inflate = View.inflate(this.context, isFooter ? R.layout.water_mark_item_foot : R.layout.water_mark_item, null);
        if (isFooter) {
            inflate.findViewById(R.id.water_mark_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterMarkAdapter.this.listener.onItemDeleteClick();
                }
            });
        } else {
            TextView textView = (TextView) inflate.findViewById(R.id.item_name);
            textView.setText(this.items.get(position));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaterMarkAdapter waterMarkAdapter = WaterMarkAdapter.this;
                    // position is the final parameter captured when the row was built, so the name
                    // is read from items at click time for that index.
                    waterMarkAdapter.listener.onItemClick(waterMarkAdapter.items.get(position), position);
                }
            });
        }
        return inflate;
    }
}
