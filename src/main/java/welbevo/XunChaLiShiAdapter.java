/*
 * Supplies list rows for XunJianBean records, each row showing four of the record's text fields in
 * columns a quarter of the screen wide. getView inflates a row once and keeps its TextViews in a
 * ViewHolder tag, so recycled rows skip findViewById. updateListView swaps the backing list and
 * asks the list view to redraw.
 */
package welbevo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import utils.GongGongLei;

public class XunChaLiShiAdapter extends BaseAdapter {
    private Context context;
    List<XunJianBean> list;
    /**
     * Screen width read once in the constructor and reused for every row.
     */
    private int ScrentWidth = 0;

    public XunChaLiShiAdapter(Context context, List<XunJianBean> list) {
        this.context = context;
        this.list = list;
        ScrentWidth = GongGongLei.getScreenWidth(context);
    }

    /**
     * Stores the caller's list reference as given, then notifies so visible rows are rebound from
     * it.
     */
    public void updateListView(List<XunJianBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so callers read rows from the
     * list directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xunjianbiaoadapter_layout, null);
            holder.xj_ssqy = (TextView) convertView.findViewById(R.id.xj_ssqy);
            holder.xj_jlmc = (TextView) convertView.findViewById(R.id.xj_jlmc);
            holder.xj_miaoshu = (TextView) convertView.findViewById(R.id.xj_miaoshu);
            holder.xj_time = (TextView) convertView.findViewById(R.id.xj_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Widths are set on every bind, whether the row is new or recycled. On a 1080 px screen
        // each column gets 1080 / 4 = 270, and integer division drops any remainder, so 1082 also
        // gives 270.
        GongGongLei.setLinearLayoutWidth(holder.xj_ssqy, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_jlmc, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_miaoshu, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_time, ScrentWidth / 4);
        holder.xj_ssqy.setText(list.get(position).getQY_XJMC());
        holder.xj_jlmc.setText(list.get(position).getQY_XZMC());
        holder.xj_miaoshu.setText(list.get(position).getState());
        holder.xj_time.setText(list.get(position).getOp_time());
        return convertView;
    }


    private class ViewHolder {
        private TextView xj_ssqy, xj_jlmc, xj_miaoshu, xj_time;
    }

    /**
     * 回调监听
     *
     */
    public interface SC_PhotoControl {
        public void onShowDialog();

        public void getPosition(View arg0, int position);
    }

    private class MyListen implements View.OnClickListener {
        int position;

        public MyListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
