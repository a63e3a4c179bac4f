/*
 * Grid cells listing sub-areas with their yearly event counts, drawn through BaseListAdapter.cell.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import bean.XunJianBean;

import java.util.List;

/**
 * Sub-area cells: the area name and its event count this year. Clicks are read by position.
 */
public class QuYuLieBiaoAdapter extends BaseListAdapter<XunJianBean> {
    public QuYuLieBiaoAdapter(Context context, List<XunJianBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a count of 12 shows "12件".
        return cell(convertView, parent, list.get(position).getQuYu(), list.get(position).getSJ_Num() + "件");
    }
}
