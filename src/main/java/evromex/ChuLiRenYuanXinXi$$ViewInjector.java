/*
 * Binds the views of the ChuLiRenYuanXinXi layout to the target's fields and sends clicks to its
 * single onClick handler. inject looks up each id in source, casts the found view into the
 * matching target field, and puts a debouncing listener on the back button and the two action
 * buttons. reset clears the same nine fields, so the target holds no views after unbinding.
 */
package evromex;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

/**
 * 人员信息
 */
public class ChuLiRenYuanXinXi$$ViewInjector<T extends ChuLiRenYuanXinXi> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so every id
        // here must exist in the layout passed as source. The same view is then cast to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // All three listeners forward to target.onClick, which tells the buttons apart by view id;
        // the debouncing base class ignores taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvMainTitle, btn_add_HuaXiao, the three text fields and the phone row get no listener;
        // only their references are bound.
        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        view = finder.findRequiredView(source, R.id.JLCLRNew_User, "field 'JLCLRNew_User'");
        target.JLCLRNew_User = finder.castView(view, R.id.JLCLRNew_User, "field 'JLCLRNew_User'");
        view = finder.findRequiredView(source, R.id.JLCLRNew_PWD, "field 'JLCLRNew_PWD'");
        target.JLCLRNew_PWD = finder.castView(view, R.id.JLCLRNew_PWD, "field 'JLCLRNew_PWD'");
        view = finder.findRequiredView(source, R.id.JLCLRNew_Tel, "field 'JLCLRNew_Tel'");
        target.JLCLRNew_Tel = finder.castView(view, R.id.JLCLRNew_Tel, "field 'JLCLRNew_Tel'");
        view = finder.findRequiredView(source, R.id.sureNew_saveCLR, "field 'sureNew_saveCLR' and method 'onClick'");
        target.sureNew_saveCLR = finder.castView(view, R.id.sureNew_saveCLR, "field 'sureNew_saveCLR'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sureNew_EditCLR, "field 'sureNew_EditCLR' and method 'onClick'");
        target.sureNew_EditCLR = finder.castView(view, R.id.sureNew_EditCLR, "field 'sureNew_EditCLR'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.JLCLRNew_TelRL, "field 'JLCLRNew_TelRL'");
        target.JLCLRNew_TelRL = finder.castView(view, R.id.JLCLRNew_TelRL, "field 'JLCLRNew_TelRL'");
    }

    /**
     * Nulls exactly the fields that inject assigns, so any field added to inject needs a matching
     * line here.
     */
    @Override public void reset(T target) {
        target.iv_title_back = null;
        target.tvMainTitle = null;
        target.btn_add_HuaXiao = null;
        target.JLCLRNew_User = null;
        target.JLCLRNew_PWD = null;
        target.JLCLRNew_Tel = null;
        target.sureNew_saveCLR = null;
        target.sureNew_EditCLR = null;
        target.JLCLRNew_TelRL = null;
    }
}
