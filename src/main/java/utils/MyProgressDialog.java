/*
 * Builds the spinner from its own layout and style and shows it from the constructor, so it must
 * be created on the main thread with a context that can show windows.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mirevo.shengyang.suishoupai.R;

/**
 * A spinner with a message. It shows itself as soon as it is made; dismiss() or
 * GongGongLei.cancelPD() closes it. An empty msg shows the default "加载中...".
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, boolean cancelable, String msg) {
        super(context, R.style.MyProgressDialogStyle);
        setContentView(R.layout.myprogressdialog_layout);
        ((TextView) findViewById(R.id.myprogressdialog_msg)).setText(
                msg == null || msg.equals("") ? context.getString(R.string.myprogressdialog_default) : msg);
        setCancelable(cancelable);
        // Touches outside never close it; the back key does so only when cancelable is true.
        setCanceledOnTouchOutside(false);
        show();
    }
}
