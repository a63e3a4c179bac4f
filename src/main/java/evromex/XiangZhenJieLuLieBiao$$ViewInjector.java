/*
 * Binds the list screen's views to its activity. inject looks up four views by resource id, casts
 * them into the target's fields, and gives the back and add buttons a click listener that forwards
 * to the target's onClick. reset later sets those same four fields back to null.
 */
package evromex;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import pulltorefresh.widget.XListView;

public class XiangZhenJieLuLieBiao$$ViewInjector<T extends evromex.XiangZhenJieLuLieBiao> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description, rather than returning null, when the id
    // is missing from the layout, so every field set here is non-null once inject returns.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Both buttons share one onClick, which tells them apart by view id; the debouncing wrapper
    // drops a repeat click that arrives before the first one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CLRmListView, "field 'CLRmListView'");
    target.CLRmListView = finder.castView(view, R.id.CLRmListView, "field 'CLRmListView'");
  }

  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.CLRmListView = null;
  }
}
