/*
 * Binds the rating screen's views to a PingJia activity's fields and routes its clicks back to
 * that activity. inject resolves each view id from the source through the ButterKnife finder,
 * casts the view to the field's declared type and stores it on the target. The back button and
 * both submit views also get a debouncing listener that forwards to target.onClick, which then
 * branches on the view id. reset clears every bound field so the activity no longer holds the
 * views.
 */
package welbevo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class PingJia$$ViewInjector<T extends PingJia> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted text names the
    // field and method, so that failure message says which binding needed the view.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.ratingBar1, "field 'ratingBar1'");
    target.ratingBar1 = finder.castView(view, R.id.ratingBar1, "field 'ratingBar1'");
    view = finder.findRequiredView(source, R.id.PJ_content, "field 'PJ_content'");
    target.PJ_content = finder.castView(view, R.id.PJ_content, "field 'PJ_content'");
    view = finder.findRequiredView(source, R.id.pingjia_delsubmit, "field 'pingjia_delsubmit' and method 'onClick'");
    target.pingjia_delsubmit = finder.castView(view, R.id.pingjia_delsubmit, "field 'pingjia_delsubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pingjia_submit, "field 'pingjia_submit' and method 'onClick'");
    target.pingjia_submit = finder.castView(view, R.id.pingjia_submit, "field 'pingjia_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.ratingBar1 = null;
    target.PJ_content = null;
    target.pingjia_delsubmit = null;
    target.pingjia_submit = null;
  }
}
