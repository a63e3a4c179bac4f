/*
 * Binds the views of ShuJu's layout to its fields and wires up click handling, as ButterKnife's
 * injector for that activity. inject looks up each view by resource id in source, casts it to the
 * field's type and stores it on the target. Four of the views also get a debouncing listener that
 * forwards to target.onClick, where the view id picks the action. reset clears every bound field
 * so the target no longer holds the views.
 */
package synonor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class ShuJu$$ViewInjector<T extends ShuJu> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception quoting this description if the id is not found in
    // source, so every id listed here must exist in the layout; the text names the method because
    // this view also gets a click listener.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores a click that comes too soon after another, then passes the
    // clicked view to onClick so its id can select the back or tab action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views whose description lacks "and method", such as this one, are only stored in a field and
    // get no listener.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.PW_LSBtn, "field 'PW_LSBtn' and method 'onClick'");
    target.PW_LSBtn = finder.castView(view, R.id.PW_LSBtn, "field 'PW_LSBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.PW_LSBtn_hx, "field 'PW_LSBtn_hx'");
    target.PW_LSBtn_hx = finder.castView(view, R.id.PW_LSBtn_hx, "field 'PW_LSBtn_hx'");
    view = finder.findRequiredView(source, R.id.PW_TodayBtn, "field 'PW_TodayBtn' and method 'onClick'");
    target.PW_TodayBtn = finder.castView(view, R.id.PW_TodayBtn, "field 'PW_TodayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.PW_TodayBtn_hx, "field 'PW_TodayBtn_hx'");
    target.PW_TodayBtn_hx = finder.castView(view, R.id.PW_TodayBtn_hx, "field 'PW_TodayBtn_hx'");
    view = finder.findRequiredView(source, R.id.PW_YCBtn_hx, "field 'PW_YCBtn_hx'");
    target.PW_YCBtn_hx = finder.castView(view, R.id.PW_YCBtn_hx, "field 'PW_YCBtn_hx'");
    view = finder.findRequiredView(source, R.id.PW_YCBtn, "field 'PW_YCBtn' and method 'onClick'");
    target.PW_YCBtn = finder.castView(view, R.id.PW_YCBtn, "field 'PW_YCBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Bar_chat1, "field 'Bar_chat1'");
    target.Bar_chat1 = finder.castView(view, R.id.Bar_chat1, "field 'Bar_chat1'");
    view = finder.findRequiredView(source, R.id.Line_chat2, "field 'Line_chat2'");
    target.Line_chat2 = finder.castView(view, R.id.Line_chat2, "field 'Line_chat2'");
    view = finder.findRequiredView(source, R.id.LS_fxrl, "field 'LS_fxrl'");
    target.LS_fxrl = finder.castView(view, R.id.LS_fxrl, "field 'LS_fxrl'");
    view = finder.findRequiredView(source, R.id.Today_RL, "field 'Today_RL'");
    target.Today_RL = finder.castView(view, R.id.Today_RL, "field 'Today_RL'");
    view = finder.findRequiredView(source, R.id.bnnys_3, "field 'bnnys_3'");
    target.bnnys_3 = finder.castView(view, R.id.bnnys_3, "field 'bnnys_3'");
  }

  /**
   * Nulls all fifteen fields set in inject, including those without listeners; the listeners
   * already set on the views are not touched here.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.PW_LSBtn = null;
    target.PW_LSBtn_hx = null;
    target.PW_TodayBtn = null;
    target.PW_TodayBtn_hx = null;
    target.PW_YCBtn_hx = null;
    target.PW_YCBtn = null;
    target.Bar_chat1 = null;
    target.Line_chat2 = null;
    target.LS_fxrl = null;
    target.Today_RL = null;
    target.bnnys_3 = null;
  }
}
