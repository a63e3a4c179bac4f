/*
 * Grid cells for completion rates per area, each drawn through BaseListAdapter.cell with the rate
 * formatted by rate().
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bean.ChuZhiLv;

import java.util.List;

/**
 * Completion rate per area (0-100); -2 marks an area with no events this year and shows 暂无数据.
 */
public class WanChengDuAdapter extends BaseListAdapter<ChuZhiLv> {
    public WanChengDuAdapter(Context context, List<ChuZhiLv> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a getCzl() of 100 shows "100.00%".
        return cell(convertView, parent, list.get(position).getQY_Name(), rate(list.get(position).getCzl()));
    }
}
