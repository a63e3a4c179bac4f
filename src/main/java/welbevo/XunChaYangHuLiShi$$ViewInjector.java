/*
 * Binds views from the layout onto the activity's fields by id and sends clicks from five of them
 * through a debouncing listener to the activity's single onClick handler. inject must run after
 * the layout is set. Each lookup is required and throws if the id is absent from source. reset
 * later nulls only the ten fields and leaves the click listeners on the views.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class XunChaYangHuLiShi$$ViewInjector<T extends XunChaYangHuLiShi> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder,  final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the view is missing, so it
    // names both the field and the handler wired here.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    // castView casts the found view to the field's declared type, reusing the description in the
    // error if the types do not match.
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, add button, banner and four counter views are bound as fields only, with no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.banner_, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner_, "field 'banner'");
    view = finder.findRequiredView(source, R.id.xc_Nnum, "field 'xc_Nnum'");
    target.xc_Nnum = finder.castView(view, R.id.xc_Nnum, "field 'xc_Nnum'");
    view = finder.findRequiredView(source, R.id.xc_Jnum, "field 'xc_Jnum'");
    target.xc_Jnum = finder.castView(view, R.id.xc_Jnum, "field 'xc_Jnum'");
    view = finder.findRequiredView(source, R.id.xc_Ynum, "field 'xc_Ynum'");
    target.xc_Ynum = finder.castView(view, R.id.xc_Ynum, "field 'xc_Ynum'");
    view = finder.findRequiredView(source, R.id.xc_Znum, "field 'xc_Znum'");
    target.xc_Znum = finder.castView(view, R.id.xc_Znum, "field 'xc_Znum'");
    // Both date fields get a field and a click listener, because the activity reads their text and
    // also opens a picker when they are tapped.
    view = finder.findRequiredView(source, R.id.ls_startData, "field 'ls_startData' and method 'onClick'");
    target.ls_startData = finder.castView(view, R.id.ls_startData, "field 'ls_startData'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ls_endData, "field 'ls_endData' and method 'onClick'");
    target.ls_endData = finder.castView(view, R.id.ls_endData, "field 'ls_endData'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two buttons are looked up only to attach listeners; having no field, they need nothing
    // in reset.
    view = finder.findRequiredView(source, R.id.ls_xcBtn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ls_yhBtn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields drops the target's references to its views; listeners set in inject stay
   * attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.banner = null;
    target.xc_Nnum = null;
    target.xc_Jnum = null;
    target.xc_Ynum = null;
    target.xc_Znum = null;
    target.ls_startData = null;
    target.ls_endData = null;
  }
}
