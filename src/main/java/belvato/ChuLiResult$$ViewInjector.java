/*
 * Binds the views of a ChuLiResult screen to its fields and routes four clickable views to its
 * single onClick method. inject looks up each view by id in the source, casts it to the target
 * field's type and stores it, then attaches a debouncing listener where a click is wanted. reset
 * clears the same fields so the screen no longer holds the views. inject needs the layout to be in
 * place already, because every lookup is required and fails when an id is missing.
 */
package belvato;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

import utils.MyGridView;

public class ChuLiResult$$ViewInjector<T extends ChuLiResult> implements ButterKnife.Injector<T> {

  /**
   * For each id, the description string is what ButterKnife reports if the view cannot be found or
   * cast, so it names the field or method that needed the view.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each assignment replaces the previous view before its
    // field or listener is set.
    View view;
    // The back button is both stored in a field and given a listener, which is why its description
    // lists a field and a method.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view is only stored; the screen's init method sets its text after injection.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");
    target.XCYH_QuYuiv = finder.castView(view, R.id.XCYH_QuYutv, "field 'XCYH_QuYuiv'");
    view = finder.findRequiredView(source, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");
    target.XCYH_QuYu = finder.castView(view, R.id.XCYH_QuYu, "field 'XCYH_QuYu'");
    view = finder.findRequiredView(source, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");
    target.XCYH_JieLu = finder.castView(view, R.id.XCYH_JieLu, "field 'XCYH_JieLu'");
    // The grid under XCYH_MyGridView1 lands in the field _mListView; the description names the
    // field, not the id, so errors point at the Java side.
    view = finder.findRequiredView(source, R.id.XCYH_MyGridView1, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.XCYH_MyGridView1, "field '_mListView'");
    view = finder.findRequiredView(source, R.id.XC_beizhu, "field 'XC_beizhu'");
    target.XC_beizhu = finder.castView(view, R.id.XC_beizhu, "field 'XC_beizhu'");
    view = finder.findRequiredView(source, R.id.XCYH_content, "field 'XCYH_content'");
    target.XCYH_content = finder.castView(view, R.id.XCYH_content, "field 'XCYH_content'");
    view = finder.findRequiredView(source, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");
    target.XCYH_FILETV = finder.castView(view, R.id.XCYH_FILETV, "field 'XCYH_FILETV'");
    view = finder.findRequiredView(source, R.id.XCYH_address, "field 'XCYH_address'");
    target.XCYH_address = finder.castView(view, R.id.XCYH_address, "field 'XCYH_address'");
    view = finder.findRequiredView(source, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");
    target.XCYH_SHaddress = finder.castView(view, R.id.XCYH_SHaddress, "field 'XCYH_SHaddress'");
    view = finder.findRequiredView(source, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");
    target.XCYH_SJBHHistory = finder.castView(view, R.id.XCYH_SJBHHistory, "field 'XCYH_SJBHHistory'");
    view = finder.findRequiredView(source, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");
    target.XCYH_ChuLiYiJianLL = finder.castView(view, R.id.XCYH_ChuLiYiJianLL, "field 'XCYH_ChuLiYiJianLL'");
    // PingJia_btn is stored and also clickable, because the screen both changes its text and
    // visibility and reacts to taps on it.
    view = finder.findRequiredView(source, R.id.PingJia_btn, "field 'PingJia_btn' and method 'onClick'");
    target.PingJia_btn = finder.castView(view, R.id.PingJia_btn, "field 'PingJia_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.XCYH_City, "field 'XCYH_City'");
    target.XCYH_City = finder.castView(view, R.id.XCYH_City, "field 'XCYH_City'");
    view = finder.findRequiredView(source, R.id.XCYH_type, "field 'XCYH_type'");
    target.XCYH_type = finder.castView(view, R.id.XCYH_type, "field 'XCYH_type'");
    view = finder.findRequiredView(source, R.id.XCYH_Cun, "field 'XCYH_Cun'");
    target.XCYH_Cun = finder.castView(view, R.id.XCYH_Cun, "field 'XCYH_Cun'");
    // These two ids get a listener but no field, so the screen can react to them without keeping a
    // reference; reset therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.XCYH_SHaddressIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.XCYH_addressIV, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eighteen fields set in inject, in the same order; listeners stay attached to
   * the views themselves.
   */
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
