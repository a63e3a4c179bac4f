/*
 * Wires a ShiJianDetails screen to its layout: inject finds each required view in source by
 * resource id, casts it to the declared widget type and stores it in the matching field of target,
 * and reset nulls those same fields again. Four views also get a DebouncingOnClickListener that
 * forwards the click to target.onClick, which dispatches on the view id. inject must run after the
 * layout has been set, because every lookup is required.
 */
package synonor;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import utils.MyGridView;

/**
 * Generic over T, so the same injector serves ShiJianDetails and any subclass. The target fields
 * must stay non-private and keep these names and types, or the assignments below will not compile.
 */
public class ShiJianDetails$$ViewInjector<T extends ShiJianDetails> implements ButterKnife.Injector<T> {
    /**
     * The description strings are the text that findRequiredView and castView put in their
     * exception when a view is missing or has the wrong type, so a mismatched layout fails here
     * and not later with a null field.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The back button is both stored in a field and given a click listener, which is why its
        // description names both a field and a method.
        View view = (View) finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        // The id XCYH_QuYutv is bound to the field named XCYH_QuYuiv. Renaming either one means
        // changing both the annotation in ShiJianDetails and this line.
        view = (View) finder.findRequiredView(source, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");
        target.XCYH_QuYuiv = (TextView) finder.castView(view, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");
        target.XCYH_QuYu = (TextView) finder.castView(view, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");
        target.XCYH_JieLu = (TextView) finder.castView(view, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");
        // The field is named like a list, but castView requires the view to be a MyGridView.
        view = (View) finder.findRequiredView(source, R.id.XCYH_MyGridView1, "field '_mListView'");
        target._mListView = (MyGridView) finder.castView(view, R.id.XCYH_MyGridView1, "field '_mListView'");
        view = (View) finder.findRequiredView(source, R.id.XC_beizhu, "field 'XC_beizhu'");
        target.XC_beizhu = (TextView) finder.castView(view, R.id.XC_beizhu, "field 'XC_beizhu'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_content, "field 'XCYH_content'");
        target.XCYH_content = (TextView) finder.castView(view, R.id.XCYH_content, "field 'XCYH_content'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");
        target.XCYH_FILETV = (TextView) finder.castView(view, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_address, "field 'XCYH_address'");
        target.XCYH_address = (TextView) finder.castView(view, R.id.XCYH_address, "field 'XCYH_address'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");
        target.XCYH_SHaddress = (TextView) finder.castView(view, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");
        target.XCYH_SJBHHistory = (TextView) finder.castView(view, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");
        view = (View) finder.findRequiredView(source, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");
        target.XCYH_ChuLiYiJianLL = (LinearLayout) finder.castView(view, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");
        // PingJia_btn is a TextView that also takes clicks. The listener is set on the same view
        // object that was just stored.
        view = (View) finder.findRequiredView(source, R.id.PingJia_btn, "field 'PingJia_btn' and method 'onClick'");
        target.PingJia_btn = (TextView) finder.castView(view, R.id.PingJia_btn, "field 'PingJia_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.XCYH_type, "field 'XCYH_type'");
        target.XCYH_type = (TextView) finder.castView(view, R.id.XCYH_type, "field 'XCYH_type'");
        ((View) finder.findRequiredView(source, R.id.XCYH_addressIV, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.XCYH_SHaddressIV, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the sixteen fields that inject assigns, so the target drops its references to
     * the views. The click listeners stay attached to the views themselves.
     */
    public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.XCYH_QuYuiv = null;
        target.XCYH_QuYu = null;
        target.XCYH_JieLu = null;
        target._mListView = null;
        target.XC_beizhu = null;
        target.XCYH_content = null;
        target.XCYH_FILETV = null;
        target.XCYH_address = null;
        target.XCYH_SHaddress = null;
        target.XCYH_SJBHHistory = null;
        target.XCYH_ChuLiYiJianLL = null;
        target.PingJia_btn = null;
        target.XCYH_type = null;
    }
}
