/*
 * Grid cells counting users per area, drawn through BaseListAdapter.cell.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bean.XunJianBean;

import java.util.List;

/**
 * Users per area (用户活跃程度): the area name and how many users belong to it.
 */
public class YHXXAdapter extends BaseListAdapter<XunJianBean> {
    public YHXXAdapter(Context context, List<XunJianBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a count of 8 shows "8人".
        return cell(convertView, parent, list.get(position).getQuYu(), list.get(position).getSJ_Num() + "人");
    }
}
