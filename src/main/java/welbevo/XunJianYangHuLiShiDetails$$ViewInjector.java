/*
 * Binds the detail screen's views to the activity's fields and sends the clicks of four views to
 * its single onClick handler. inject looks up each view by id in the source, casts it to the
 * field's declared type and assigns it, and attaches a debouncing listener where a click handler
 * is declared. reset clears the same eighteen fields. The activity calls inject once, after
 * setContentView, so every id here must already exist in the inflated layout.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import utils.MyGridView;

/**
 * The type bound lets the injector serve subclasses of the activity as well, since it touches only
 * fields and the onClick method declared there.
 */
public class XunJianYangHuLiShiDetails$$ViewInjector<T extends XunJianYangHuLiShiDetails> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup; each field is assigned before the variable is
        // overwritten by the next lookup.
        View view;
        // findRequiredView throws, quoting the description text, when the id is absent. A layout
        // that lacks any of these views therefore fails at injection instead of leaving a null
        // field for later code.
        view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
        target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
        // The debouncing listener drops rapid repeat taps, so one tap cannot start the same screen
        // twice. doClick forwards the tapped view, and onClick tells the four views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
        target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");

        view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
        target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");

        // The field XCYH_QuYuiv is bound to id XCYH_QuYutv, while XCYH_QuYu gets its own id on the
        // next binding.
        view = finder.findRequiredView(source, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");
        target.XCYH_QuYuiv = (TextView) finder.castView(view, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");

        view = finder.findRequiredView(source, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");
        target.XCYH_QuYu = (TextView) finder.castView(view, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");

        view = finder.findRequiredView(source, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");
        target.XCYH_JieLu = (TextView) finder.castView(view, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");

        // castView checks the view against MyGridView, so a different widget class under this id
        // fails here rather than at first use.
        view = finder.findRequiredView(source, R.id.XCYH_MyGridView1, "field '_mListView'");
        target._mListView = (MyGridView) finder.castView(view, R.id.XCYH_MyGridView1, "field '_mListView'");

        view = finder.findRequiredView(source, R.id.XC_beizhu, "field 'XC_beizhu'");
        target.XC_beizhu = (TextView) finder.castView(view, R.id.XC_beizhu, "field 'XC_beizhu'");

        view = finder.findRequiredView(source, R.id.XCYH_content, "field 'XCYH_content'");
        target.XCYH_content = (TextView) finder.castView(view, R.id.XCYH_content, "field 'XCYH_content'");

        view = finder.findRequiredView(source, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");
        target.XCYH_FILETV = (TextView) finder.castView(view, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");

        view = finder.findRequiredView(source, R.id.XCYH_address, "field 'XCYH_address'");
        target.XCYH_address = (TextView) finder.castView(view, R.id.XCYH_address, "field 'XCYH_address'");

        view = finder.findRequiredView(source, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");
        target.XCYH_SHaddress = (TextView) finder.castView(view, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");

        view = finder.findRequiredView(source, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");
        target.XCYH_SJBHHistory = (TextView) finder.castView(view, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");

        view = finder.findRequiredView(source, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");
        target.XCYH_ChuLiYiJianLL = (LinearLayout) finder.castView(view, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");

        view = finder.findRequiredView(source, R.id.PingJia_btn, "field 'PingJia_btn' and method 'onClick'");
        target.PingJia_btn = (TextView) finder.castView(view, R.id.PingJia_btn, "field 'PingJia_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.XCYH_City, "field 'XCYH_City'");
        target.XCYH_City = (TextView) finder.castView(view, R.id.XCYH_City, "field 'XCYH_City'");

        view = finder.findRequiredView(source, R.id.XCYH_type, "field 'XCYH_type'");
        target.XCYH_type = (TextView) finder.castView(view, R.id.XCYH_type, "field 'XCYH_type'");

        view = finder.findRequiredView(source, R.id.XCYH_Cun, "field 'XCYH_Cun'");
        target.XCYH_Cun = (TextView) finder.castView(view, R.id.XCYH_Cun, "field 'XCYH_Cun'");

        // These two views get only a click listener and no field, so nothing stores them and reset
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.XCYH_addressIV, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.XCYH_SHaddressIV, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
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
        target.XCYH_City = null;
        target.XCYH_type = null;
        target.XCYH_Cun = null;
    }
}
