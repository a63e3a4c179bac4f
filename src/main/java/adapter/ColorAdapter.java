/*
 * Legend rows for the yearly pie chart, one per area bean, using BaseListAdapter's count and
 * inflation. Each row pairs a swatch with the area name and its count. The swatch is taken by
 * position from the colour list passed in, so it matches the chart only while both are built in
 * the same list order.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart legend: row i has the swatch colors.get(i), the area name and its count. colors is
 * null when there are too many areas for the palette; the swatch then stays blank.
 */
public class ColorAdapter extends BaseListAdapter<XunJianBean> {
    private ArrayList<Integer> colors;

    public ColorAdapter(Context context, ArrayList<Integer> colors, List<XunJianBean> list) {
        super(context, list);
        this.colors = colors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.adapter_legend_row, convertView, parent);
        // A background of 0 is fully transparent in ARGB, which is how the swatch stays blank.
        convertView.findViewById(R.id.legend_color)
                .setBackgroundColor(colors != null ? colors.get(position) : 0);
        ((TextView) convertView.findViewById(R.id.legend_name)).setText(list.get(position).getQuYu());
        ((TextView) convertView.findViewById(R.id.legend_value)).setText(list.get(position).getSJ_Num() + "");
        return convertView;
    }
}
