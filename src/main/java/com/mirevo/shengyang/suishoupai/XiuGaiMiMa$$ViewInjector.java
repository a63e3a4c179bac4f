/*
 * Binds the password-change screen's views into a XiuGaiMiMa instance and wires its two clickable
 * views to the activity's single onClick handler. inject must run after the layout has been set,
 * because every lookup by id is required; reset clears the same six fields again.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class XiuGaiMiMa$$ViewInjector<T extends XiuGaiMiMa> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing from the layout, so
    // a renamed or removed view fails here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener filters rapid repeat taps before passing the view to onClick, which
    // switches on the view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.Y_PASSWORD, "field 'Y_PASSWORD'");
    target.Y_PASSWORD = finder.castView(view, R.id.Y_PASSWORD, "field 'Y_PASSWORD'");
    view = finder.findRequiredView(source, R.id.X_PASSWORD, "field 'X_PASSWORD'");
    target.X_PASSWORD = finder.castView(view, R.id.X_PASSWORD, "field 'X_PASSWORD'");
    view = finder.findRequiredView(source, R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
    target.Sure_PASSWORD = finder.castView(view, R.id.Sure_PASSWORD, "field 'Sure_PASSWORD'");
    // The submit view gets the same handler as the back button; onClick tells the two apart by id.
    view = finder.findRequiredView(source, R.id.XGMM_BTN, "field 'XGMM_BTN' and method 'onClick'");
    target.XGMM_BTN = finder.castView(view, R.id.XGMM_BTN, "field 'XGMM_BTN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.Y_PASSWORD = null;
    target.X_PASSWORD = null;
    target.Sure_PASSWORD = null;
    target.XGMM_BTN = null;
  }
}
