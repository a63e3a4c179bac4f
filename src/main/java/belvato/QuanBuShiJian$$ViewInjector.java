/*
 * Binds the event-list screen's views into fields of the activity and routes their clicks to the
 * activity's single onClick method. inject runs once the layout is in place. For each id it looks
 * up the view and casts it to the field's type. For clickable ids it also attaches a listener that
 * passes the clicked view on. reset clears the same fields so the activity no longer holds those
 * views.
 */
package belvato;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

/**
 * Generic over the activity and its subclasses, so one binder writes the fields of any of them.
 */
public class QuanBuShiJian$$ViewInjector<T extends QuanBuShiJian> implements ButterKnife.Injector<T> {
  /**
   * Butter Knife's findRequiredView throws when an id is absent from source, so every id below
   * must exist in the inflated layout. The quoted text only names the field or method in that
   * error message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onClick once. The view itself is passed through so onClick can switch on its id.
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
    view = finder.findRequiredView(source, R.id.xj_mListView, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.xj_mListView, "field '_mListView'");
    view = finder.findRequiredView(source, R.id.dqy_btn, "field 'dqy_btn'");
    target.dqy_btn = finder.castView(view, R.id.dqy_btn, "field 'dqy_btn'");
    view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
    target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
    // The page and sort-direction ids from here on have no field; they are looked up only to
    // attach the click forwarder.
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
    view = finder.findRequiredView(source, R.id.shengxu_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jiangxu_Btn, "method 'onClick'");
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
   * Nulls only the nine injected fields; the click listeners stay set on the views themselves.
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
