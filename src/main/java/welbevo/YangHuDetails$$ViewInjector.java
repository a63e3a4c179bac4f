/*
 * Binds the views of the YangHuDetails layout to the activity's fields, wires three click handlers
 * and unbinds the fields again on reset. inject looks up each id through the finder against
 * source, casts it to the field's widget type and stores it on target. The back button, the
 * processing button and the address icon all forward their clicks to target.onClick, which
 * branches on the view id. inject has to run before the activity reads any of these fields, so the
 * activity calls it right after setContentView.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import utils.MyGridView;

/**
 * Implements ButterKnife's Injector contract for YangHuDetails or any subclass of it, so the same
 * binding applies to either.
 */
public class YangHuDetails$$ViewInjector<T extends YangHuDetails> implements ButterKnife.Injector<T>{
    
    /**
     * target is final so that the anonymous click listeners below can capture it and call its
     * onClick later. Each quoted string names the field or method the lookup serves, and that text
     * goes into the error message when findRequiredView finds no view for the id or castView meets
     * a view of another type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View iv_title_backView;
        // This view is both a bound field and a click source, so its lookup text names the field
        // and the method.
        iv_title_backView = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button)finder.castView(iv_title_backView, R.id.iv_title_back, "field 'iv_title_back'");
        // DebouncingOnClickListener drops a further click that arrives before the first one's
        // frame has passed, so a quick double tap calls onClick only once.
        iv_title_backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        View tvMainTitleView;
        tvMainTitleView = (View) finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView)finder.castView(tvMainTitleView, R.id.tv_Maintitle, "field 'tvMainTitle'");

        View btn_add_HuaXiaoView;
        btn_add_HuaXiaoView = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = (Button)finder.castView(btn_add_HuaXiaoView, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");

        View bannerView;
        bannerView = (View) finder.findRequiredView(source, R.id.banner_, "field 'banner'");
        target.banner = (ImageView)finder.castView(bannerView, R.id.banner_, "field 'banner'");

        View xj_titleRLView;
        xj_titleRLView = (View) finder.findRequiredView(source, R.id.xj_titleRL, "field 'xj_titleRL'");
        target.xj_titleRL = (RelativeLayout)finder.castView(xj_titleRLView, R.id.xj_titleRL, "field 'xj_titleRL'");

        View title_View;
        title_View = (View) finder.findRequiredView(source, R.id.title_, "field 'title_'");
        target.title_ = (TextView)finder.castView(title_View, R.id.title_, "field 'title_'");

        View XJ_TypeLLView;
        XJ_TypeLLView = (View) finder.findRequiredView(source, R.id.XJ_TypeLL, "field 'XJ_TypeLL'");
        target.XJ_TypeLL = (LinearLayout)finder.castView(XJ_TypeLLView, R.id.XJ_TypeLL, "field 'XJ_TypeLL'");

        View XJ_QuYuLLView;
        XJ_QuYuLLView = (View) finder.findRequiredView(source, R.id.XJ_QuYuLL, "field 'XJ_QuYuLL'");
        target.XJ_QuYuLL = (LinearLayout)finder.castView(XJ_QuYuLLView, R.id.XJ_QuYuLL, "field 'XJ_QuYuLL'");

        View XJ_QuYuView;
        XJ_QuYuView = (View) finder.findRequiredView(source, R.id.XJ_QuYu, "field 'XJ_QuYu'");
        target.XJ_QuYu = (TextView)finder.castView(XJ_QuYuView, R.id.XJ_QuYu, "field 'XJ_QuYu'");

        View XJ_QuYuTVView;
        XJ_QuYuTVView = (View) finder.findRequiredView(source, R.id.XJ_QuYuTV, "field 'XJ_QuYuTV'");
        target.XJ_QuYuTV = (TextView)finder.castView(XJ_QuYuTVView, R.id.XJ_QuYuTV, "field 'XJ_QuYuTV'");

        View XJ_addressLLView;
        XJ_addressLLView = (View) finder.findRequiredView(source, R.id.XJ_addressLL, "field 'XJ_addressLL'");
        target.XJ_addressLL = (LinearLayout)finder.castView(XJ_addressLLView, R.id.XJ_addressLL, "field 'XJ_addressLL'");

        View XJ_addressView;
        XJ_addressView = (View) finder.findRequiredView(source, R.id.XJ_address, "field 'XJ_address'");
        target.XJ_address = (TextView)finder.castView(XJ_addressView, R.id.XJ_address, "field 'XJ_address'");

        View XJ_DataLLView;
        XJ_DataLLView = (View) finder.findRequiredView(source, R.id.XJ_DataLL, "field 'XJ_DataLL'");
        target.XJ_DataLL = (LinearLayout)finder.castView(XJ_DataLLView, R.id.XJ_DataLL, "field 'XJ_DataLL'");

        View XJ_DataView;
        XJ_DataView = (View) finder.findRequiredView(source, R.id.XJ_Data, "field 'XJ_Data'");
        target.XJ_Data = (TextView)finder.castView(XJ_DataView, R.id.XJ_Data, "field 'XJ_Data'");

        View XJ_MyGridViewView;
        // The field name differs from its id here, so the failure text uses the field name
        // _mListView and not the id.
        XJ_MyGridViewView = (View) finder.findRequiredView(source, R.id.XJ_MyGridView, "field '_mListView'");
        target._mListView = (MyGridView)finder.castView(XJ_MyGridViewView, R.id.XJ_MyGridView, "field '_mListView'");

        View xj_contentView;
        xj_contentView = (View) finder.findRequiredView(source, R.id.xj_content, "field 'xj_content'");
        target.xj_content = (EditText)finder.castView(xj_contentView, R.id.xj_content, "field 'xj_content'");

        View xj_CLBtnView;
        // The processing button is bound like iv_title_back, as a field and as a click source
        // forwarding to the same onClick.
        xj_CLBtnView = (View) finder.findRequiredView(source, R.id.xj_CLBtn, "field 'xj_CLBtn' and method 'onClick'");
        target.xj_CLBtn = (TextView)finder.castView(xj_CLBtnView, R.id.xj_CLBtn, "field 'xj_CLBtn'");
        xj_CLBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });

        View XC_ChuLiLLView;
        XC_ChuLiLLView = (View) finder.findRequiredView(source, R.id.XC_ChuLiLL, "field 'XC_ChuLiLL'");
        target.XC_ChuLiLL = (LinearLayout)finder.castView(XC_ChuLiLLView, R.id.XC_ChuLiLL, "field 'XC_ChuLiLL'");

        View XC_ChuLiYiJianView;
        XC_ChuLiYiJianView = (View) finder.findRequiredView(source, R.id.XC_ChuLiYiJian, "field 'XC_ChuLiYiJian'");
        target.XC_ChuLiYiJian = (TextView)finder.castView(XC_ChuLiYiJianView, R.id.XC_ChuLiYiJian, "field 'XC_ChuLiYiJian'");

        View xj_addressView;
        // xj_address and XJ_address differ only in case and are bound from two separate ids, so
        // both views must exist in the layout.
        xj_addressView = (View) finder.findRequiredView(source, R.id.xj_address, "field 'xj_address'");
        target.xj_address = (TextView)finder.castView(xj_addressView, R.id.xj_address, "field 'xj_address'");

        View XJ_TypeView;
        XJ_TypeView = (View) finder.findRequiredView(source, R.id.XJ_Type, "field 'XJ_Type'");
        target.XJ_Type = (TextView)finder.castView(XJ_TypeView, R.id.XJ_Type, "field 'XJ_Type'");

        View XJ_BHLLView;
        XJ_BHLLView = (View) finder.findRequiredView(source, R.id.XJ_BHLL, "field 'XJ_BHLL'");
        target.XJ_BHLL = (LinearLayout)finder.castView(XJ_BHLLView, R.id.XJ_BHLL, "field 'XJ_BHLL'");

        View XJ_BHView;
        XJ_BHView = (View) finder.findRequiredView(source, R.id.XJ_BH, "field 'XJ_BH'");
        target.XJ_BH = (TextView)finder.castView(XJ_BHView, R.id.XJ_BH, "field 'XJ_BH'");

        View XJ_LJTypeLLView;
        XJ_LJTypeLLView = (View) finder.findRequiredView(source, R.id.XJ_LJTypeLL, "field 'XJ_LJTypeLL'");
        target.XJ_LJTypeLL = (LinearLayout)finder.castView(XJ_LJTypeLLView, R.id.XJ_LJTypeLL, "field 'XJ_LJTypeLL'");

        View XJ_LJTypeView;
        XJ_LJTypeView = (View) finder.findRequiredView(source, R.id.XJ_LJType, "field 'XJ_LJType'");
        target.XJ_LJType = (TextView)finder.castView(XJ_LJTypeView, R.id.XJ_LJType, "field 'XJ_LJType'");

        View XJ_CunView;
        XJ_CunView = (View) finder.findRequiredView(source, R.id.XJ_Cun, "field 'XJ_Cun'");
        target.XJ_Cun = (TextView)finder.castView(XJ_CunView, R.id.XJ_Cun, "field 'XJ_Cun'");

        View addressIVView;
        // addressIV is bound only for its click and is never stored on target, so reset has
        // nothing of it to clear.
        addressIVView = (View) finder.findRequiredView(source, R.id.addressIV, "method 'onClick'");
        addressIVView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all 26 fields that inject assigned, in the same order. It does not remove the click
     * listeners set on the views, so those listeners still hold target.
     */
    @Override
    public void reset(T target) {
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
