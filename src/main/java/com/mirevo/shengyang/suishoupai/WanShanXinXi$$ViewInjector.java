/*
 * Binds the views of a WanShanXinXi screen to its fields by resource id and routes clicks on the
 * back button and on WSXX_Btn to target.onClick; reset clears the same fields.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WanShanXinXi$$ViewInjector<T extends WanShanXinXi> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method for that error.
    view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = (View) finder.findRequiredView(source, R.id.Y_XingMing, "field 'Y_XingMing'");
    target.Y_XingMing = (EditText) finder.castView(view, R.id.Y_XingMing, "field 'Y_XingMing'");
    view = (View) finder.findRequiredView(source, R.id.Y_DW, "field 'Y_DW'");
    target.Y_DW = (EditText) finder.castView(view, R.id.Y_DW, "field 'Y_DW'");
    view = (View) finder.findRequiredView(source, R.id.Y_LXDH, "field 'Y_LXDH'");
    target.Y_LXDH = (EditText) finder.castView(view, R.id.Y_LXDH, "field 'Y_LXDH'");
    view = (View) finder.findRequiredView(source, R.id.Y_ZhiWu, "field 'Y_ZhiWu'");
    target.Y_ZhiWu = (EditText) finder.castView(view, R.id.Y_ZhiWu, "field 'Y_ZhiWu'");
    // This view gets only a listener and no field, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.WSXX_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.Y_XingMing = null;
    target.Y_DW = null;
    target.Y_LXDH = null;
    target.Y_ZhiWu = null;
  }
}
