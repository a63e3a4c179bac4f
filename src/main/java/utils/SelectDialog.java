/*
 * Shows the names in a ListView inside a dialog pinned to the bottom of the window at full width.
 * The caller's listener receives the adapter's click callback unchanged, and the cancel view only
 * closes the dialog.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mirevo.shengyang.suishoupai.R;

import java.util.List;

/**
 * Bottom sheet style dialog listing names (e.g. 拍照/相册) above a cancel button. Tapping a row
 * passes its index to the listener and dismisses the dialog.
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public SelectDialog(Activity activity, int themeResId, final SelectDialogListener listener, List<String> names) {
        super(activity, themeResId);
        setContentView(R.layout.selectdialog_layout);
        ListView listView = (ListView) findViewById(R.id.selectdialog_list);
        // No header is added, so position equals the index into names.
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.selectdialog_item_layout, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so a listener that throws leaves the dialog
                // showing.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        findViewById(R.id.selectdialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Bottom gravity, full width and content height give the sheet look; the height grows with
        // the number of names.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
