/*
 * Binds ChaKanPingJia's seven views by resource id: the back button, title and add button from the
 * title bar, the rating bar, the comment EditText and two submit TextViews. Only the back button
 * gets a click listener. It forwards clicks to target.onClick through a debouncing wrapper, so
 * none of the submit views get click handling here. reset nulls every field that inject assigned,
 * so the layout must contain all seven ids for inject to succeed.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChaKanPingJia$$ViewInjector<T extends com.mirevo.shengyang.suishoupai.ChaKanPingJia> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing or a view has a different type, findRequiredView or castView throws with
    // this description in the message.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debounce drops a repeated tap that arrives before the first click has been handled, so
    // finish is requested only once.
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
    // onCreate and getPingJiaResult fill the rating bar and the comment field and then lock both
    // for read-only display.
    view = finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar1'");
    target.ratingBar1 = (RatingBar) finder.castView(view, R.id.ratingBar1, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.PJ_content, "field 'PJ_content'");
    target.PJ_content = (EditText) finder.castView(view, R.id.PJ_content, "field 'PJ_content'");
    view = finder.findRequiredView(source, R.id.pingjia_delsubmit, "field 'pingjia_delsubmit'");
    target.pingjia_delsubmit = (TextView) finder.castView(view, R.id.pingjia_delsubmit, "field 'pingjia_delsubmit'");
    view = finder.findRequiredView(source, R.id.pingjia_submit, "field 'pingjia_submit'");
    target.pingjia_submit = (TextView) finder.castView(view, R.id.pingjia_submit, "field 'pingjia_submit'");
  }

  /**
   * Clears the same seven fields in the same order as inject.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.ratingBar1 = null;
    target.PJ_content = null;
    target.pingjia_delsubmit = null;
    target.pingjia_submit = null;
  }
}
