/*
 * Connects the activity's layout to XCYHMapPosition through ButterKnife. inject looks up each
 * required view by id, stores four of them in the target's fields, and sends clicks from four
 * views to the target's single onClick method. reset clears the stored fields again.
 */
package com.mirevo.shengyang.suishoupai;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class XCYHMapPosition$$ViewInjector<T extends XCYHMapPosition > implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView looks the view up by id within source. The description string is only
        // used to word the error raised if the id is missing, so a missing view fails at inject
        // time rather than later.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The back view is both stored in a field and wired to onClick. The debouncing listener
        // passes clicks through doClick, which collapses rapid repeated taps.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.dh_ll, "field 'dh_ll'");
        target.dh_ll = finder.castView(view, R.id.dh_ll, "field 'dh_ll'");
        // dh_bxstep, dh_jc and qx_btn are bound only for clicks and are not stored on the target.
        // The target's onClick tells them apart by view id.
        view = finder.findRequiredView(source, R.id.dh_bxstep, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dh_jc, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qx_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the four injected fields are nulled. The click listeners stay attached to their views.
     */
    @Override
    public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.dh_ll = null;
    }
}
