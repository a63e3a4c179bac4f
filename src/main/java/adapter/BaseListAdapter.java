/*
 * Base for the BaseAdapter-backed lists and grids: subclasses supply only getView, drawing from
 * the shared list field and the inflate, cell and rate helpers, while count, item and id all come
 * from that list. updateListView replaces the list reference rather than copying it, then asks the
 * attached view to redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * What the app's list and grid adapters share: they keep the list they are given (callers go on sharing it),
 * and updateListView stores a new one and redraws.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so the same item can get a different id after the list changes.
        return position;
    }

    protected View inflate(int layout, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, so callers must set every field each
        // time; a reused view still shows the last row's values.
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /** A grid cell: an area name over its figure. */
    protected View cell(View convertView, ViewGroup parent, String name, String value) {
        convertView = inflate(R.layout.adapter_grid_cell, convertView, parent);
        ((TextView) convertView.findViewById(R.id.cell_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.cell_value)).setText(value);
        return convertView;
    }

    /** A rate of 0-100 as a percentage; -2 is the callers' "no events this year" sentinel. */
    protected String rate(double value) {
        // Example: 87.5 gives "87.50%", 0 gives "0.00%", and exactly -2 gives the 暂无数据 string.
        return value == -2 ? context.getString(R.string.string_暂无数据) : String.format("%.2f%%", value);
    }
}
