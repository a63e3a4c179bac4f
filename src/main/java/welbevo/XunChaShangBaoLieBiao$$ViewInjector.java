/*
 * Binds the views of XunChaShangBaoLieBiao to its fields and sends their clicks to its one onClick
 * method. inject runs once per layout: it looks up each view by id, casts it to the field's type
 * and, where a click is wanted, attaches a debouncing listener. reset later nulls those same
 * fields.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class XunChaShangBaoLieBiao$$ViewInjector<T extends XunChaShangBaoLieBiao> implements ButterKnife.Injector<T>{
    /**
     * Each findRequiredView call fails with the quoted description if the id is missing from
     * source, so every view listed here must exist in the layout. The one local view is reused for
     * each lookup, so each listener must be attached before the next lookup reassigns it.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onClick only once. All seven clicked views share that one handler,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                    target.onClick(p0);
                }
        });

        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });
        view = finder.findRequiredView(source, R.id.GWXJ_RL, "field 'GWXJ_RL' and method 'onClick'");
        target.GWXJ_RL = (RelativeLayout) finder.castView(view, R.id.GWXJ_RL, "field 'GWXJ_RL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });
        view = finder.findRequiredView(source, R.id.GWYH_RL, "field 'GWYH_RL' and method 'onClick'");
        target.GWYH_RL = (RelativeLayout) finder.castView(view, R.id.GWYH_RL, "field 'GWYH_RL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });


        // These four views are only stored in fields and get no listener.
        view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
        target.banner = (ImageView) finder.castView(view, R.id.banner_, "field 'banner'");
        view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
        target.iv_title_back_ = (ImageView) finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
        view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
        target.CX_iv = (ImageView) finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
        view = finder.findRequiredView(source, R.id.jbdh_Tel, "field 'jbdh_Tel'");
        target.jbdh_Tel = (TextView) finder.castView(view, R.id.jbdh_Tel, "field 'jbdh_Tel'");
        view = finder.findRequiredView(source, R.id.sysc_tv, "field 'sysc_tv' and method 'onClick'");
        target.sysc_tv = (TextView) finder.castView(view, R.id.sysc_tv, "field 'sysc_tv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });
        // The last two views get a click listener but no field, so reset has nothing to clear for
        // them.
        view = finder.findRequiredView(source, R.id.XCLSBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });
        view = finder.findRequiredView(source, R.id.HZBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
                }
        });
    }

    /**
     * Clears the ten fields set in inject. The click listeners stay attached to the views
     * themselves.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.GWXJ_RL = null;
        target.GWYH_RL = null;
        target.banner = null;
        target.iv_title_back_=null;
        target.CX_iv=null;
        target.jbdh_Tel=null;
        target.sysc_tv=null;
    }
}
