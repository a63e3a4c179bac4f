/*
 * Area picker grid for event assignment: each cell shows an area name, and the cell marked
 * selected gets the highlight colours.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.QuYu;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Area picker cells for 事件指派; the area whose IsSelect is "true" is highlighted.
 */
public class QuYuPAiJianAdapter extends BaseListAdapter<QuYu> {
    public QuYuPAiJianAdapter(Context context, List<QuYu> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates directly instead of through inflate() so the value line is hidden once per new
        // cell. Recycled cells come from this adapter, so the line stays hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_cell, parent, false);
            convertView.findViewById(R.id.cell_value).setVisibility(View.GONE);
        }
        TextView name = (TextView) convertView.findViewById(R.id.cell_name);
        name.setText(list.get(position).getQYMC());
        // Background and text colour are set both ways every time, so a recycled cell never keeps
        // another area's highlight.
        boolean selected = list.get(position).getIsSelect().equals("true");
        convertView.setBackgroundColor(context.getResources().getColor(
                selected ? R.color.adapter_cell_selected_bg : R.color.adapter_cell_bg));
        // 0xFFFFFFFF is opaque white in ARGB.
        name.setTextColor(selected ? 0xFFFFFFFF : context.getResources().getColor(R.color.adapter_text));
        return convertView;
    }
}
