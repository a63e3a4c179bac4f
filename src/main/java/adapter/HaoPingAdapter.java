package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.HaoPingLv;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Good-rating rate per area (0-100); -2 marks an area with no events this year and shows 暂无数据.
 */
public class HaoPingAdapter extends BaseAdapter {
    private Context context;
    private List<HaoPingLv> list;

    public HaoPingAdapter(Context context, List<HaoPingLv> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<HaoPingLv> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_cell, parent, false);
        }
        HaoPingLv item = list.get(position);
        ((TextView) convertView.findViewById(R.id.cell_name)).setText(item.getQY_Name());
        // -2 is the callers' "no events" sentinel.
        String value = item.getHpl() == -2 ? context.getString(R.string.string_暂无数据)
                : String.format("%.2f%%", item.getHpl());
        ((TextView) convertView.findViewById(R.id.cell_value)).setText(value);
        return convertView;
    }
}
