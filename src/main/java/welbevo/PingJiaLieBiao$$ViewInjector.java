/*
 * Binds the views of a PingJiaLieBiao screen to its fields and routes their clicks to its single
 * onClick method. inject looks up each id in the source, casts it to the field's type and stores
 * it on the target. For the clickable ids it also attaches a debouncing listener that forwards the
 * clicked view, so onClick must tell the buttons apart by their id. reset clears the stored fields
 * afterwards.
 */
package welbevo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class PingJiaLieBiao$$ViewInjector<T extends PingJiaLieBiao> implements ButterKnife.Injector<T> {
  /**
   * Runs once per target, after its layout is set. Every lookup is required, so a layout lacking
   * any of these ids fails here instead of leaving a null field. The text argument only labels the
   * failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores further clicks until the main thread has finished the
    // current one, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner_, "field 'banner'");
    view = finder.findRequiredView(source, R.id.gwBtn, "field 'gwBtn' and method 'onClick'");
    target.gwBtn = finder.castView(view, R.id.gwBtn, "field 'gwBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stBtn, "field 'stBtn' and method 'onClick'");
    target.stBtn = finder.castView(view, R.id.stBtn, "field 'stBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xj_mListView, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.xj_mListView, "field '_mListView'");
    view = finder.findRequiredView(source, R.id.dqy_btn, "field 'dqy_btn'");
    target.dqy_btn = finder.castView(view, R.id.dqy_btn, "field 'dqy_btn'");
    view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
    target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
    // From here on the ids are bound only for clicks. These views get listeners but no field is
    // stored, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.syy_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xyy_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shengxu_Btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiangxu_Btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the nine stored view fields. The click listeners stay attached to the views themselves.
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
