/*
 * Binds the FindPwd screen's views from a layout source into the activity's fields. Clicks on the
 * title back button and on surePwdBtn are routed to the activity's onClick, and reset clears the
 * bound fields again. inject must run only after the layout exists, because every lookup is
 * required and fails with its description string when the id is missing.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated view injector for {@code com.mirevo.shengyang.suishoupai.FindPwd}.
 * @see ButterKnife
 */
public class FindPwd$$ViewInjector<T extends FindPwd> implements ButterKnife.Injector<T> {
  /**
   * Looks up each id in source through finder, casts it to the field's declared type and assigns
   * it to target. The widget in the layout must have that type, or the cast fails with the given
   * description.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener passes only the first of several rapid clicks to onClick, so one tap
    // cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.PWD_User, "field 'PWD_User'");
    target.PWD_User = (EditText) finder.castView(view, R.id.PWD_User, "field 'PWD_User'");
    view = finder.findRequiredView(source, R.id.PWD_Tel, "field 'PWD_Tel'");
    target.PWD_Tel = (EditText) finder.castView(view, R.id.PWD_Tel, "field 'PWD_Tel'");
    view = finder.findRequiredView(source, R.id.PWD_New, "field 'PWD_New'");
    target.PWD_New = (EditText) finder.castView(view, R.id.PWD_New, "field 'PWD_New'");
    view = finder.findRequiredView(source, R.id.PWD_NewAgain, "field 'PWD_NewAgain'");
    target.PWD_NewAgain = (EditText) finder.castView(view, R.id.PWD_NewAgain, "field 'PWD_NewAgain'");
    // surePwdBtn is looked up only to attach the click handler. It has no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.surePwdBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding the views. The listeners
   * set on the views stay in place.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.iv_title_back_ = null;
    target.PWD_User = null;
    target.PWD_Tel = null;
    target.PWD_New = null;
    target.PWD_NewAgain = null;
  }
}
