package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Sub-area cells: the area name and its event count this year. Clicks are read by position.
 */
public class QuYuLieBiaoAdapter extends BaseAdapter {
    private Context context;
    private List<XunJianBean> list;

    public QuYuLieBiaoAdapter(Context context, List<XunJianBean> list) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_grid_cell, parent, false);
        }
        XunJianBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.cell_name)).setText(item.getQuYu());
        ((TextView) convertView.findViewById(R.id.cell_value)).setText(item.getSJ_Num() + "件");
        return convertView;
    }
}
