/*
 * Binds the views of the YangHuLiShi layout to that activity's fields and sends their clicks to
 * its single onClick method. inject looks up each id in the given source, casts the view to the
 * field's declared type and stores it. Ids that also carry a handler get a debouncing listener
 * that forwards the view to target.onClick, so every button shares one dispatcher that switches on
 * the view id. reset clears the view fields again but leaves the listeners on the views.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

/**
 * Generic over T, so a subclass of YangHuLiShi is bound by the same code; ButterKnife finds this
 * class through the "$$ViewInjector" suffix on the activity's name.
 */
public class YangHuLiShi$$ViewInjector<T extends YangHuLiShi> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener must be attached before view is
        // reassigned to the next id.
        View view;
        // findRequiredView throws when the id is absent from the source, using the quoted text to
        // name the field or method, so every id here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.weiwanchang_Btn, "field 'weiwanchang_Btn'");
        target.weiwanchang_Btn = finder.castView(view, R.id.weiwanchang_Btn, "field 'weiwanchang_Btn'");
        // The description names both the field and the method because this id is bound as a field
        // and also gets a click handler.
        view = finder.findRequiredView(source, R.id.shengxu_Btn, "field 'shengxu_Btn' and method 'onClick'");
        target.shengxu_Btn = finder.castView(view, R.id.shengxu_Btn, "field 'shengxu_Btn'");
        // DebouncingOnClickListener ignores clicks that come in before the previous one has been
        // handled, so a quick double tap runs onClick only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // The clicked view is passed on unchanged, so onClick can branch on its id.
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.jiangxu_Btn, "field 'jiangxu_Btn' and method 'onClick'");
        target.jiangxu_Btn = finder.castView(view, R.id.jiangxu_Btn, "field 'jiangxu_Btn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        // The layout id banner_ carries a trailing underscore, while the field it fills is named
        // banner.
        view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner_, "field 'banner'");
        view = finder.findRequiredView(source, R.id.gwBtn, "field 'gwBtn' and method 'onClick'");
        target.gwBtn = finder.castView(view, R.id.gwBtn, "field 'gwBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.stBtn, "field 'stBtn' and method 'onClick'");
        target.stBtn = finder.castView(view, R.id.stBtn, "field 'stBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        // The xj_mListView layout id fills the _mListView field.
        view = finder.findRequiredView(source, R.id.xj_mListView, "field '_mListView'");
        target._mListView = finder.castView(view, R.id.xj_mListView, "field '_mListView'");
        view = finder.findRequiredView(source, R.id.dqy_btn, "field 'dqy_btn'");
        target.dqy_btn = finder.castView(view, R.id.dqy_btn, "field 'dqy_btn'");
        view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
        target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
        // syy_btn and xyy_btn get only a click listener, because the activity declares no field
        // for them.
        view = finder.findRequiredView(source, R.id.syy_btn, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.xyy_btn, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Only the fields are cleared here; the listeners set in inject stay attached to their views.
     */
    @Override
    public void reset(T target) {
        // All twelve injected fields are nulled, in the order inject set them.
        target.weiwanchang_Btn = null;
        target.shengxu_Btn = null;
        target.jiangxu_Btn = null;
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.banner = null;
        target.gwBtn = null;
        target.stBtn = null;
        target._mListView = null;
        target.dqy_btn = null;
        target.CX_iv = null;
    }
}
