/*
 * Binds the views of ShiJianWuEdit's layout to that activity's fields and routes four clickable
 * views to its onClick method. inject resolves each id against the given source with the Finder,
 * casts the result to the field's declared type and stores it. It must run after the layout is
 * set, because any missing id stops the binding with an exception. reset clears every field that
 * inject stored, so the pair brackets the lifetime of the bindings.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import utils.MyGridView;

/**
 * The type bound lets one injector serve ShiJianWuEdit or any subclass, since it only touches
 * fields and onClick declared on ShiJianWuEdit.
 */
public class ShiJianWuEdit$$ViewInjector<T extends com.mirevo.shengyang.suishoupai.ShiJianWuEdit> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up and then cast in two steps, and the description string is only used
     * to build the error message if the id is missing or the view has a different type than the
     * field. The order of lookups matters only for which failure is reported first.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled, then passes the tapped view to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field names do not always match ids: tv_Maintitle fills tvMainTitle, banner_ fills
        // banner and XJ_MyGridView fills _mListView, so renaming either side means editing both
        // the lookup and the cast.
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner_, "field 'banner'");
        view = finder.findRequiredView(source, R.id.xj_titleRL, "field 'xj_titleRL'");
        target.xj_titleRL = finder.castView(view, R.id.xj_titleRL, "field 'xj_titleRL'");
        view = finder.findRequiredView(source, R.id.title_, "field 'title_'");
        target.title_ = finder.castView(view, R.id.title_, "field 'title_'");
        view = finder.findRequiredView(source, R.id.XJ_TypeLL, "field 'XJ_TypeLL'");
        target.XJ_TypeLL = finder.castView(view, R.id.XJ_TypeLL, "field 'XJ_TypeLL'");
        view = finder.findRequiredView(source, R.id.XJ_QuYuLL, "field 'XJ_QuYuLL'");
        target.XJ_QuYuLL = finder.castView(view, R.id.XJ_QuYuLL, "field 'XJ_QuYuLL'");
        view = finder.findRequiredView(source, R.id.XJ_QuYu, "field 'XJ_QuYu'");
        target.XJ_QuYu = finder.castView(view, R.id.XJ_QuYu, "field 'XJ_QuYu'");
        view = finder.findRequiredView(source, R.id.XJ_QuYuTV, "field 'XJ_QuYuTV'");
        target.XJ_QuYuTV = finder.castView(view, R.id.XJ_QuYuTV, "field 'XJ_QuYuTV'");
        view = finder.findRequiredView(source, R.id.XJ_addressLL, "field 'XJ_addressLL'");
        target.XJ_addressLL = finder.castView(view, R.id.XJ_addressLL, "field 'XJ_addressLL'");
        view = finder.findRequiredView(source, R.id.XJ_address, "field 'XJ_address'");
        target.XJ_address = finder.castView(view, R.id.XJ_address, "field 'XJ_address'");
        view = finder.findRequiredView(source, R.id.XJ_DataLL, "field 'XJ_DataLL'");
        target.XJ_DataLL = finder.castView(view, R.id.XJ_DataLL, "field 'XJ_DataLL'");
        view = finder.findRequiredView(source, R.id.XJ_Data, "field 'XJ_Data'");
        target.XJ_Data = finder.castView(view, R.id.XJ_Data, "field 'XJ_Data'");
        view = finder.findRequiredView(source, R.id.XJ_MyGridView, "field '_mListView'");
        target._mListView = finder.castView(view, R.id.XJ_MyGridView, "field '_mListView'");
        view = finder.findRequiredView(source, R.id.xj_content, "field 'xj_content'");
        target.xj_content = finder.castView(view, R.id.xj_content, "field 'xj_content'");
        view = finder.findRequiredView(source, R.id.xj_CLBtn, "field 'xj_CLBtn' and method 'onClick'");
        target.xj_CLBtn = finder.castView(view, R.id.xj_CLBtn, "field 'xj_CLBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.XC_ChuLiLL, "field 'XC_ChuLiLL'");
        target.XC_ChuLiLL = finder.castView(view, R.id.XC_ChuLiLL, "field 'XC_ChuLiLL'");
        view = finder.findRequiredView(source, R.id.XC_ChuLiYiJian, "field 'XC_ChuLiYiJian'");
        target.XC_ChuLiYiJian = finder.castView(view, R.id.XC_ChuLiYiJian, "field 'XC_ChuLiYiJian'");
        view = finder.findRequiredView(source, R.id.xj_address, "field 'xj_address'");
        target.xj_address = finder.castView(view, R.id.xj_address, "field 'xj_address'");
        view = finder.findRequiredView(source, R.id.XJ_Type, "field 'XJ_Type'");
        target.XJ_Type = finder.castView(view, R.id.XJ_Type, "field 'XJ_Type'");
        view = finder.findRequiredView(source, R.id.XJ_BHLL, "field 'XJ_BHLL'");
        target.XJ_BHLL = finder.castView(view, R.id.XJ_BHLL, "field 'XJ_BHLL'");
        view = finder.findRequiredView(source, R.id.XJ_BH, "field 'XJ_BH'");
        target.XJ_BH = finder.castView(view, R.id.XJ_BH, "field 'XJ_BH'");
        view = finder.findRequiredView(source, R.id.XJ_LJTypeLL, "field 'XJ_LJTypeLL'");
        target.XJ_LJTypeLL = finder.castView(view, R.id.XJ_LJTypeLL, "field 'XJ_LJTypeLL'");
        view = finder.findRequiredView(source, R.id.XJ_LJType, "field 'XJ_LJType'");
        target.XJ_LJType = finder.castView(view, R.id.XJ_LJType, "field 'XJ_LJType'");
        view = finder.findRequiredView(source, R.id.XJ_Cun, "field 'XJ_Cun'");
        target.XJ_Cun = finder.castView(view, R.id.XJ_Cun, "field 'XJ_Cun'");
        // xj_addressIV and addressIV are bound only for clicks, with no field, so reset has
        // nothing to clear for them. Their listeners stay attached to the views.
        view = finder.findRequiredView(source, R.id.xj_addressIV, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addressIV, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the 26 fields that inject assigned, so the activity no longer holds the views. Click
     * listeners set on the views are left in place.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.banner = null;
        target.xj_titleRL = null;
        target.title_ = null;
        target.XJ_TypeLL = null;
        target.XJ_QuYuLL = null;
        target.XJ_QuYu = null;
        target.XJ_QuYuTV = null;
        target.XJ_addressLL = null;
        target.XJ_address = null;
        target.XJ_DataLL = null;
        target.XJ_Data = null;
        target._mListView = null;
        target.xj_content = null;
        target.xj_CLBtn = null;
        target.XC_ChuLiLL = null;
        target.XC_ChuLiYiJian = null;
        target.xj_address = null;
        target.XJ_Type = null;
        target.XJ_BHLL = null;
        target.XJ_BH = null;
        target.XJ_LJTypeLL = null;
        target.XJ_LJType = null;
        target.XJ_Cun = null;
    }
}
