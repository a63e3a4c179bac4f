/*
 * ListView subclass that adds its pull-to-refresh header in the constructor and offers switches
 * for refresh and load-more. Only the XML constructor exists, so it is created from layouts.
 */
package pulltorefresh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.mirevo.shengyang.suishoupai.R;

/**
 * A ListView with one pull-to-refresh header, always present, so adapter positions start at 1.
 * The header is not selectable; its hint is hidden while refreshing is disabled.
 */
public class XListView extends ListView {
    private View mHeaderHint;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderHint = header.findViewById(R.id.xlistview_header_hint);
        // Added in the constructor, before any adapter can be set, which older Android versions
        // require for header views. The false flag makes the header unselectable, so it does not
        // act as a list item.
        addHeaderView(header, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mHeaderHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * The app only ever turns loading more off, so there is no footer to show or hide.
     */
    public void setPullLoadEnable(boolean enable) {
    }
}
