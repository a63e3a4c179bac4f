/*
 * Binds the views of the ZhuCeUser registration screen to that activity's fields and connects its
 * clickable views to the activity's single onClick method. inject looks up each view by resource
 * id in the source, casts it into the matching field of the target, and gives each of the five
 * clickable ids a listener that passes the click to target.onClick. reset later clears the field
 * references. ZhuCeUser calls inject in onCreate, before it first reads one of these fields.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bound to ZhuCeUser, so subclasses of that activity can use the same injector and reach the
 * same package-visible fields.
 */
public class ZhuCeUser$$ViewInjector<T extends com.mirevo.shengyang.suishoupai.ZhuCeUser> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source layout. The description string names
    // the field and method affected, so the failure message points to the binding that broke.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    // The back button is the only view bound both as a field and as a click target, so it reuses
    // the view found once above.
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops clicks that come in quick succession. A double tap therefore
    // reaches onClick only once, which stops two registration requests or two picker dialogs from
    // starting.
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
    // Each field is cast to the exact widget type the activity declares. A layout that changes one
    // of these views to another class fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.Y_user, "field 'Y_user'");
    target.Y_user = (EditText) finder.castView(view, R.id.Y_user, "field 'Y_user'");
    view = finder.findRequiredView(source, R.id.Y_pwd, "field 'Y_pwd'");
    target.Y_pwd = (EditText) finder.castView(view, R.id.Y_pwd, "field 'Y_pwd'");
    view = finder.findRequiredView(source, R.id.Sure_pwd, "field 'Sure_pwd'");
    target.Sure_pwd = (EditText) finder.castView(view, R.id.Sure_pwd, "field 'Sure_pwd'");
    view = finder.findRequiredView(source, R.id.ZhuCe_Tel, "field 'ZhuCe_Tel'");
    target.ZhuCe_Tel = (EditText) finder.castView(view, R.id.ZhuCe_Tel, "field 'ZhuCe_Tel'");
    view = finder.findRequiredView(source, R.id.ZhuCe_CITY, "field 'ZhuCe_CITY'");
    target.ZhuCe_CITY = (TextView) finder.castView(view, R.id.ZhuCe_CITY, "field 'ZhuCe_CITY'");
    view = finder.findRequiredView(source, R.id.ZhuCe_QY, "field 'ZhuCe_QY'");
    target.ZhuCe_QY = (TextView) finder.castView(view, R.id.ZhuCe_QY, "field 'ZhuCe_QY'");
    view = finder.findRequiredView(source, R.id.Y_Cname, "field 'Y_Cname'");
    target.Y_Cname = (EditText) finder.castView(view, R.id.Y_Cname, "field 'Y_Cname'");
    view = finder.findRequiredView(source, R.id.YS_CK, "field 'YS_CK'");
    target.YS_CK = (CheckBox) finder.castView(view, R.id.YS_CK, "field 'YS_CK'");
    // The city row, the area row, the submit button and the privacy-policy text are bound only for
    // clicks, so they get no field and reset leaves them alone.
    view = finder.findRequiredView(source, R.id.ZhuCe_CityRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ZhuCe_QuYuRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ZhuCe_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yszctv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eleven field references are set to null. The click listeners stay on the views, which
   * still hold their references to the target.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.Y_user = null;
    target.Y_pwd = null;
    target.Sure_pwd = null;
    target.ZhuCe_Tel = null;
    target.ZhuCe_CITY = null;
    target.ZhuCe_QY = null;
    target.Y_Cname = null;
    target.YS_CK = null;
  }
}
