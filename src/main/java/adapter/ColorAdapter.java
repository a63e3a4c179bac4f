package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart legend: row i has the swatch colors.get(i), the area name and its count. colors is
 * null when there are too many areas for the palette; the swatch then stays blank.
 */
public class ColorAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> colors;
    private List<XunJianBean> list;

    public ColorAdapter(Context context, ArrayList<Integer> colors, List<XunJianBean> list) {
        this.context = context;
        this.colors = colors;
        this.list = list;
    }

    public void updateListView(List<XunJianBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_legend_row, parent, false);
        }
        convertView.findViewById(R.id.legend_color)
                .setBackgroundColor(colors != null ? colors.get(position) : 0);
        ((TextView) convertView.findViewById(R.id.legend_name)).setText(list.get(position).getQuYu());
        ((TextView) convertView.findViewById(R.id.legend_value)).setText(list.get(position).getSJ_Num() + "");
        return convertView;
    }
}
