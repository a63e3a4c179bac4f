/*
 * Township/street list where each row carries edit, delete and staff buttons. The adapter only
 * draws the rows. Every button press goes to the SC_PhotoControl given at construction, which can
 * tell the actions apart by the view's id.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.QuYu;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Township/street rows: the name plus 编辑 / 删除 / 人员, each handed to the caller's
 * SC_PhotoControl with the clicked view and the list index.
 */
public class XiangZhenJieLuLieBiaoAdapter extends BaseListAdapter<QuYu> {
    private SC_PhotoControl ctl;

    public XiangZhenJieLuLieBiaoAdapter(Context context, List<QuYu> list, SC_PhotoControl ctl) {
        super(context, list);
        this.ctl = ctl;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.adapter_jielu_row, convertView, parent);
        ((TextView) convertView.findViewById(R.id.jielu_name)).setText(list.get(position).getQYMC());
        // One listener serves all three buttons. It is rebuilt on each call so a recycled row
        // reports its current position, not the one it was first drawn for.
        View.OnClickListener listen = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctl.getPosition(v, position);
            }
        };
        convertView.findViewById(R.id.tools_bj).setOnClickListener(listen);
        convertView.findViewById(R.id.tools_sc).setOnClickListener(listen);
        convertView.findViewById(R.id.tools_ry).setOnClickListener(listen);
        return convertView;
    }

    /**
     * 回调监听
     */
    public interface SC_PhotoControl {
        public void onShowDialog();

        public void getPosition(View arg0, int position);
    }
}
