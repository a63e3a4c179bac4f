package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import jianpinsousuo.SortModel;

/**
 * Contact rows: name, phone and area path. The hidden TXLRYLB_id holds the user ID, which the
 * fragment's click handler reads to find the contact even in a filtered list.
 */
public class TongXunLuFragmentAdapter1 extends BaseAdapter {
    private Context context;
    private List<SortModel> list;

    public TongXunLuFragmentAdapter1(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<SortModel> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_contact_row, parent, false);
        }
        SortModel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.contact_name)).setText(item.getCName());
        ((TextView) convertView.findViewById(R.id.contact_tel)).setText(item.getTel());
        ((TextView) convertView.findViewById(R.id.contact_area)).setText(item.getSSQYXX());
        ((TextView) convertView.findViewById(R.id.TXLRYLB_id)).setText(item.getID());
        return convertView;
    }
}
