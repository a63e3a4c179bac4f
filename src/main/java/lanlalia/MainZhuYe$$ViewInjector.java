/*
 * Binds the MainZhuYe activity's annotated view fields to views in its layout and wires click
 * handling, for ButterKnife to call when the activity injects itself. inject looks up each id in
 * source through the Finder, casts the view to the field's type and stores it on the target. For
 * the four clickable ids it also installs a listener that forwards to target.onClick. reset clears
 * the same thirteen fields so the target stops holding the views; inject has to run after the
 * layout is in place, because every lookup is required.
 */
package lanlalia;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class MainZhuYe$$ViewInjector<T extends MainZhuYe> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is absent, and the quoted text names the field or method in
   * that message. One view variable is reused for every lookup, so each listener must be set
   * before the next lookup reassigns it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops a click that follows another too closely, then hands the
    // view to onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.main_YY1, "field 'main_YY' and method 'onClick'");
    // castView fails with an error naming the field when the found view is not of the field's
    // declared type, so a layout change of view class surfaces here rather than later.
    target.main_YY = finder.castView(view, R.id.main_YY1, "field 'main_YY'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_YY_iv1, "field 'main_YY_iv'");
    target.main_YY_iv = finder.castView(view, R.id.main_YY_iv1, "field 'main_YY_iv'");
    view = finder.findRequiredView(source, R.id.main_YY_tv1, "field 'main_YY_tv'");
    target.main_YY_tv = finder.castView(view, R.id.main_YY_tv1, "field 'main_YY_tv'");
    view = finder.findRequiredView(source, R.id.main_TXL1, "field 'main_TXL' and method 'onClick'");
    target.main_TXL = finder.castView(view, R.id.main_TXL1, "field 'main_TXL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_TXL_iv1, "field 'main_TXL_iv'");
    target.main_TXL_iv = finder.castView(view, R.id.main_TXL_iv1, "field 'main_TXL_iv'");
    view = finder.findRequiredView(source, R.id.main_TXL_tv1, "field 'main_TXL_tv'");
    target.main_TXL_tv = finder.castView(view, R.id.main_TXL_tv1, "field 'main_TXL_tv'");
    view = finder.findRequiredView(source, R.id.main_Me1, "field 'main_Me' and method 'onClick'");
    target.main_Me = finder.castView(view, R.id.main_Me1, "field 'main_Me'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_Me_IV1, "field 'main_Me_IV'");
    target.main_Me_IV = finder.castView(view, R.id.main_Me_IV1, "field 'main_Me_IV'");
    view = finder.findRequiredView(source, R.id.main_Me_tv1, "field 'main_Me_tv'");
    target.main_Me_tv = finder.castView(view, R.id.main_Me_tv1, "field 'main_Me_tv'");
  }

  /**
   * Called through ButterKnife.reset; it nulls exactly the fields inject fills, so a field added
   * to inject without a matching line here would keep its view referenced.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.main_YY = null;
    target.main_YY_iv = null;
    target.main_YY_tv = null;
    target.main_TXL = null;
    target.main_TXL_iv = null;
    target.main_TXL_tv = null;
    target.main_Me = null;
    target.main_Me_IV = null;
    target.main_Me_tv = null;
  }
}
