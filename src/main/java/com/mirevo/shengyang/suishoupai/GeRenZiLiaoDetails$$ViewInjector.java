/*
 * Binds the GeRenZiLiaoDetails views from a layout source into the activity's fields. Clicks on
 * the title back button and on BaoCunBtn are sent to the activity's onClick, and reset drops those
 * references again. Every lookup is required, so each id must be present in the inflated layout
 * and each view must have the type of its field.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generated view injector for {@code com.mirevo.shengyang.suishoupai.GeRenZiLiaoDetails}.
 * @see ButterKnife
 */
public class GeRenZiLiaoDetails$$ViewInjector<T extends GeRenZiLiaoDetails> implements ButterKnife.Injector<T> {
  /**
   * Each id is found, cast to its field's type and assigned. The description string names the
   * field and, where relevant, the method, and it is what a failed lookup or cast reports.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // Debouncing passes on only the first of several quick clicks, so a double tap on back cannot
    // call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.GRZL_Name, "field 'GRZL_Name'");
    target.GRZL_Name = (TextView) finder.castView(view, R.id.GRZL_Name, "field 'GRZL_Name'");
    view = finder.findRequiredView(source, R.id.GRZL_MiMa, "field 'GRZL_MiMa'");
    target.GRZL_MiMa = (TextView) finder.castView(view, R.id.GRZL_MiMa, "field 'GRZL_MiMa'");
    view = finder.findRequiredView(source, R.id.GRZL_QY, "field 'GRZL_QY'");
    target.GRZL_QY = (TextView) finder.castView(view, R.id.GRZL_QY, "field 'GRZL_QY'");
    view = finder.findRequiredView(source, R.id.GRZL_Tel, "field 'GRZL_Tel'");
    target.GRZL_Tel = (TextView) finder.castView(view, R.id.GRZL_Tel, "field 'GRZL_Tel'");
    view = finder.findRequiredView(source, R.id.GRZL_time, "field 'GRZL_time'");
    target.GRZL_time = (TextView) finder.castView(view, R.id.GRZL_time, "field 'GRZL_time'");
    view = finder.findRequiredView(source, R.id.GRZL_XM, "field 'GRZL_XM'");
    target.GRZL_XM = (TextView) finder.castView(view, R.id.GRZL_XM, "field 'GRZL_XM'");
    view = finder.findRequiredView(source, R.id.GRZL_company, "field 'GRZL_company'");
    target.GRZL_company = (TextView) finder.castView(view, R.id.GRZL_company, "field 'GRZL_company'");
    view = finder.findRequiredView(source, R.id.GRZL_ZW, "field 'GRZL_ZW'");
    target.GRZL_ZW = (TextView) finder.castView(view, R.id.GRZL_ZW, "field 'GRZL_ZW'");
    view = finder.findRequiredView(source, R.id.powerLL, "field 'powerLL'");
    target.powerLL = (LinearLayout) finder.castView(view, R.id.powerLL, "field 'powerLL'");
    // The BaoCunBtn id is bound to the field XGMM_BTN. The activity uses that field to switch the
    // button's clickability off and back on around the edit request.
    view = finder.findRequiredView(source, R.id.BaoCunBtn, "field 'XGMM_BTN' and method 'onClick'");
    target.XGMM_BTN = (TextView) finder.castView(view, R.id.BaoCunBtn, "field 'XGMM_BTN'");
    // This listener is the second click path into onClick. Besides the debouncing here, the
    // activity also disables the view itself while a save is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all thirteen bound fields, including the LinearLayout powerLL. The click listeners stay
   * attached to the views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.GRZL_Name = null;
    target.GRZL_MiMa = null;
    target.GRZL_QY = null;
    target.GRZL_Tel = null;
    target.GRZL_time = null;
    target.GRZL_XM = null;
    target.GRZL_company = null;
    target.GRZL_ZW = null;
    target.powerLL = null;
    target.XGMM_BTN = null;
  }
}
