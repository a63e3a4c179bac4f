/*
 * Row adapter for the address book that draws each SortModel through the shared inflate helper.
 * The list it draws may be a filtered subset, which is swapped in through updateListView.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import jianpinsousuo.SortModel;

/**
 * Contact rows: name, phone and area path. The hidden TXLRYLB_id holds the user ID, which the
 * fragment's click handler reads to find the contact even in a filtered list.
 */
public class TongXunLuFragmentAdapter1 extends BaseListAdapter<SortModel> {
    public TongXunLuFragmentAdapter1(Context context, List<SortModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.adapter_contact_row, convertView, parent);
        // All four fields are set on every call because the row may be a recycled view that still
        // shows another contact.
        SortModel item = list.get(position);
        ((TextView) convertView.findViewById(R.id.contact_name)).setText(item.getCName());
        ((TextView) convertView.findViewById(R.id.contact_tel)).setText(item.getTel());
        ((TextView) convertView.findViewById(R.id.contact_area)).setText(item.getSSQYXX());
        ((TextView) convertView.findViewById(R.id.TXLRYLB_id)).setText(item.getID());
        return convertView;
    }
}
