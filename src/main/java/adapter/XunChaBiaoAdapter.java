/*
 * Event table adapter built on XunChaLiShiAdapter: the superclass fills each row, then this class
 * may rewrite the third column and applies header or plain styling. It keeps its own reference to
 * the list so that getItem and the rating check read the list last stored. updateListView
 * refreshes both that reference and the superclass's list.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import welbevo.XunChaLiShiAdapter;

/**
 * Event list rows in four columns (area, street, state, report time), drawn by XunChaLiShiAdapter. Row 0 is
 * the caption bean the callers insert, drawn as a header. With type "评价" the third column shows whether the
 * event has been rated instead of its state.
 */
public class XunChaBiaoAdapter extends XunChaLiShiAdapter {
    private Context context;
    private List<XunJianBean> list;
    private String type;

    public XunChaBiaoAdapter(Context context, List<XunJianBean> list, String type) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public void updateListView(List<XunJianBean> list) {
        // Updated before the superclass call, so this field already matches when the superclass
        // handles the new list.
        this.list = list;
        super.updateListView(list);
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Row 0 is skipped because it holds the caption, not an event. "1".equals also treats a
        // null SFPJ as 未评价.
        if (position != 0 && type.equals("评价")) {
            ((TextView) convertView.findViewById(R.id.xj_miaoshu)).setText("1".equals(list.get(position).getSFPJ()) ? "已评价" : "未评价");
        }
        // Views are recycled, so both the header look and the plain look are set every time.
        boolean header = position == 0;
        // 0 is transparent in ARGB, so plain rows show the parent's background.
        convertView.setBackgroundColor(header ? context.getResources().getColor(R.color.adapter_header_bg) : 0);
        Typeface face = header ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        for (int id : new int[]{R.id.xj_ssqy, R.id.xj_jlmc, R.id.xj_miaoshu, R.id.xj_time}) {
            ((TextView) convertView.findViewById(id)).setTypeface(face);
        }
        return convertView;
    }
}
