/*
 * Grid cells for good-rating rates per area, each drawn through BaseListAdapter.cell with the rate
 * formatted by rate().
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bean.HaoPingLv;

import java.util.List;

/**
 * Good-rating rate per area (0-100); -2 marks an area with no events this year and shows 暂无数据.
 */
public class HaoPingAdapter extends BaseListAdapter<HaoPingLv> {
    public HaoPingAdapter(Context context, List<HaoPingLv> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a getHpl() of 92.3 shows "92.30%".
        return cell(convertView, parent, list.get(position).getQY_Name(), rate(list.get(position).getHpl()));
    }
}
