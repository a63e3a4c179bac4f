package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.XunJianBean;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import utils.GongGongLei;

/**
 * Event list rows in four columns: area, street, state, report time. Row 0 is the caption bean the
 * callers insert, drawn as a header. With type "评价" the third column shows whether the event has
 * been rated instead of its state.
 */
public class XunChaBiaoAdapter extends BaseListAdapter<XunJianBean> {
    private String type;
    private int ScrentWidth = 0;

    public XunChaBiaoAdapter(Context context, List<XunJianBean> list, String type) {
        super(context, list);
        this.type = type;
        ScrentWidth = GongGongLei.getScreenWidth(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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
        GongGongLei.setLinearLayoutWidth(holder.xj_ssqy, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_jlmc, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_miaoshu, ScrentWidth / 4);
        GongGongLei.setLinearLayoutWidth(holder.xj_time, ScrentWidth / 4);
        XunJianBean item = list.get(position);
        holder.xj_ssqy.setText(item.getQY_XJMC());
        holder.xj_jlmc.setText(item.getQY_XZMC());
        if (position != 0 && type.equals("评价")) {
            holder.xj_miaoshu.setText("1".equals(item.getSFPJ()) ? "已评价" : "未评价");
        } else {
            holder.xj_miaoshu.setText(item.getState());
        }
        holder.xj_time.setText(item.getOp_time());
        // Views are recycled, so both the header look and the plain look are set every time.
        boolean header = position == 0;
        convertView.setBackgroundColor(header ? context.getResources().getColor(R.color.adapter_header_bg) : 0);
        Typeface face = header ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        holder.xj_ssqy.setTypeface(face);
        holder.xj_jlmc.setTypeface(face);
        holder.xj_miaoshu.setTypeface(face);
        holder.xj_time.setTypeface(face);
        return convertView;
    }

    private class ViewHolder {
        private TextView xj_ssqy, xj_jlmc, xj_miaoshu, xj_time;
    }
}
