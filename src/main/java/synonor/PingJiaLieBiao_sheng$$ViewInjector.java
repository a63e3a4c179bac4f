/*
 * Binds the views of a PingJiaLieBiao_sheng screen to its fields and wires its click handling, in
 * the form ButterKnife's injector expects. inject looks up each view by resource id in source,
 * casts it into the matching field of target and, for the back and add buttons, attaches a
 * listener that forwards to target.onClick. reset nulls the same nine fields so the target no
 * longer holds views after unbinding.
 */
package synonor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class PingJiaLieBiao_sheng$$ViewInjector<T extends PingJiaLieBiao_sheng> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout lacking one of these ids makes inject fail with
        // the quoted description instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener guards against rapid repeated taps, so a quick double tap
        // reaches target.onClick once.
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
        // The add button shares the same onClick as the back button; the activity decides what to
        // do by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
        target.banner = finder.castView(view, R.id.banner_, "field 'banner'");
        view = finder.findRequiredView(source, R.id.gwBtn, "field 'gwBtn'");
        target.gwBtn = finder.castView(view, R.id.gwBtn, "field 'gwBtn'");
        view = finder.findRequiredView(source, R.id.stBtn, "field 'stBtn'");
        target.stBtn = finder.castView(view, R.id.stBtn, "field 'stBtn'");
        view = finder.findRequiredView(source, R.id.xj_mListView, "field '_mListView'");
        target._mListView = finder.castView(view, R.id.xj_mListView, "field '_mListView'");
        view = finder.findRequiredView(source, R.id.dqy_btn, "field 'dqy_btn'");
        target.dqy_btn = finder.castView(view, R.id.dqy_btn, "field 'dqy_btn'");
        view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
        target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
    }

    /**
     * Clears exactly the fields inject assigned; the listeners stay on the views themselves.
     */
    @Override public void reset(T target) {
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
