// Stand-in for kareluo PopMenu's PopupMenuView: a PopupWindow whose content is an (orientable) LinearLayout,
// shown below its anchor. The (Context, int, int) constructor as called names no menu resource, so the popup
// has no entries and its click listener is only kept (the one caller never reaches this code).
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PopupMenuView extends PopupWindow {
    private final LinearLayout list;
    private OptionMenuView.OnOptionMenuClickListener listener;

    public PopupMenuView(Context context, int menuRes, int orientation) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        list = (LinearLayout) getContentView();
        setOrientation(orientation);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    /** Preferred sides to open on; this stand-in always opens below the anchor. */
    public void setSites(int... sites) {
    }

    /** 0 horizontal, 1 vertical. */
    public void setOrientation(int orientation) {
        list.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
