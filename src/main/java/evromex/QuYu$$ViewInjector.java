/*
 * Binds seven QuYu view fields to views found in the source by resource ID, and sends clicks on
 * the back button and the assign button to target.onClick. reset nulls the same seven fields.
 */
package evromex;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import utils.MyGridView;

// Generated code from Butter Knife. Do not modify!
public class QuYu$$ViewInjector<T extends QuYu> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails if the ID is missing. The text passed in names the field, and any bound
   * method, for that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener drops a tap that comes right after another one, so a double tap
    // reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.XCYH_CLR, "field 'XCYH_CLR'");
    target.XCYH_CLR = finder.castView(view, R.id.XCYH_CLR, "field 'XCYH_CLR'");
    view = finder.findRequiredView(source, R.id.JieDaoListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.JieDaoListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.XCYH_CLRRL, "field 'XCYH_CLRRL'");
    target.XCYH_CLRRL = finder.castView(view, R.id.XCYH_CLRRL, "field 'XCYH_CLRRL'");
    view = finder.findRequiredView(source, R.id.ZP_Btn, "field 'ZP_Btn' and method 'onClick'");
    target.ZP_Btn = finder.castView(view, R.id.ZP_Btn, "field 'ZP_Btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the references to the views so the target no longer holds them.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.XCYH_CLR = null;
    target.mListView = null;
    target.XCYH_CLRRL = null;
    target.ZP_Btn = null;
  }
}
