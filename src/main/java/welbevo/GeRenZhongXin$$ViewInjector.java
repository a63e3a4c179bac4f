/*
 * Binds the account-center activity's views for the injection library. `inject` looks up six
 * required views in the source and stores two of them, `Manager_user` and `ZHZXRL`, as
 * `RelativeLayout` fields on the target. It routes clicks from all six to the target's single
 * `onClick(View)` through debouncing listeners, so the activity decides what to do by view id.
 * `reset` clears the two stored fields.
 */
package welbevo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class GeRenZhongXin$$ViewInjector<T extends GeRenZhongXin> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the given description text if the id is not in the layout, so
    // every one of these six ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.Manager_user, "field 'Manager_user' and method 'onClick'");
    target.Manager_user = (RelativeLayout) finder.castView(view, R.id.Manager_user, "field 'Manager_user'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ZHZXRL, "field 'ZHZXRL' and method 'onClick'");
    target.ZHZXRL = (RelativeLayout) finder.castView(view, R.id.ZHZXRL, "field 'ZHZXRL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views get a listener only, because the target declares no fields for these
    // ids.
    view = finder.findRequiredView(source, R.id.XGMM_RL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.GRZL_RL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.TuiChui_user, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fanhui_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two fields set in `inject` are cleared; the click listeners stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.Manager_user = null;
    target.ZHZXRL = null;
  }
}
