/*
 * Binds CaoZuoShouCe's four title-bar views onto its fields by resource id and sends back-button
 * clicks to the activity's onClick; reset clears those same fields. inject has to run after the
 * layout is set, because findRequiredView looks each id up in the given source.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CaoZuoShouCe$$ViewInjector<T extends com.mirevo.shengyang.suishoupai.CaoZuoShouCe> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error that findRequiredView or castView throws
    // when the id is missing or the view has a different type.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing wrapper ignores a second click that arrives before the first one has been
    // handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
  }

  /**
   * Nulls exactly the four fields that inject assigns, so the activity stops holding references to
   * those views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
  }
}
