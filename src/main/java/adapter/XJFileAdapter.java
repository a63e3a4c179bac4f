/*
 * Attachment grid adapter. Each cell takes its label from the end of the attachment URL. Its
 * thumbnail comes from Glide or a fixed icon, depending on whether GongGongLei.ImageUrl accepts
 * the URL.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
public class XJFileAdapter extends BaseListAdapter<FileList> {
    public XJFileAdapter(Context context, List<FileList> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(R.layout.adapter_file_cell, convertView, parent);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.file_thumb);
        TextView name = (TextView) convertView.findViewById(R.id.file_name);
        String url = list.get(position).getFileUrl();
        // Keeps the text after the last '/': "a/b/report.pdf" gives "report.pdf". A URL with no
        // '/' is shown whole, since lastIndexOf returns -1 and the substring starts at 0.
        name.setText(url.substring(url.lastIndexOf('/') + 1));
        if (GongGongLei.ImageUrl(url)) {
            Glide.with(context).load(url).placeholder(R.drawable.adapter_doc_icon).centerCrop().into(thumb);
        } else {
            // Cancels a load still pending for this recycled cell, so an earlier image cannot
            // replace the icon.
            Glide.clear(thumb);
            thumb.setImageResource(R.drawable.adapter_doc_icon);
        }
        return convertView;
    }
}
