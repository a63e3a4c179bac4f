package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.FileList;

import com.bumptech.glide.Glide;
import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

import utils.GongGongLei;

/**
 * Attachment grid in list order: a Glide thumbnail for image URLs, a document icon otherwise, with
 * the file name underneath.
 */
public class XJFileAdapter extends BaseAdapter {
    private Context context;
    private List<FileList> list;

    public XJFileAdapter(Context context, List<FileList> list) {
        this.context = context;
        this.list = list;
    }

    public void updateListView(List<FileList> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_file_cell, parent, false);
        }
        ImageView thumb = (ImageView) convertView.findViewById(R.id.file_thumb);
        TextView name = (TextView) convertView.findViewById(R.id.file_name);
        String url = list.get(position).getFileUrl();
        name.setText(url.substring(url.lastIndexOf('/') + 1));
        if (GongGongLei.ImageUrl(url)) {
            Glide.with(context).load(url).placeholder(R.drawable.adapter_doc_icon).centerCrop().into(thumb);
        } else {
            Glide.clear(thumb);
            thumb.setImageResource(R.drawable.adapter_doc_icon);
        }
        return convertView;
    }
}
