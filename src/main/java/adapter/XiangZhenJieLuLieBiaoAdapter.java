package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.QuYu;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Township/street rows: the name plus 编辑 / 删除 / 人员, each handed to the caller's
 * SC_PhotoControl with the clicked view and the list index.
 */
public class XiangZhenJieLuLieBiaoAdapter extends BaseAdapter {
    private Context context;
    private List<QuYu> list;
    private SC_PhotoControl ctl;

    public XiangZhenJieLuLieBiaoAdapter(Context context, List<QuYu> list, SC_PhotoControl ctl) {
        this.context = context;
        this.list = list;
        this.ctl = ctl;
    }

    public void updateListView(List<QuYu> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_jielu_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.jielu_name)).setText(list.get(position).getQYMC());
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
