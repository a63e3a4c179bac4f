/*
 * Binds the area detail screen's views to the target activity's fields by resource id. It also
 * sends clicks on the back button and the save button to the target's single onClick method. reset
 * clears those field references so the activity stops holding the views.
 */
package evromex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class XiangZhenJieLuLieBiaoDetails$$ViewInjector<T extends evromex.XiangZhenJieLuLieBiaoDetails> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the target's
    // layout, so every id listed here must exist in the layout that was set before injection.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // DebouncingOnClickListener drops rapid repeat taps and passes the tapped view on; onClick
    // tells the two buttons apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.JLCLR_User, "field 'JLCLR_User'");
    target.JLCLR_User = finder.castView(view, R.id.JLCLR_User, "field 'JLCLR_User'");
    view = finder.findRequiredView(source, R.id.CLR_User, "field 'CLR_User'");
    target.CLR_User = finder.castView(view, R.id.CLR_User, "field 'CLR_User'");
    view = finder.findRequiredView(source, R.id.CLR_Pwd, "field 'CLR_Pwd'");
    target.CLR_Pwd = finder.castView(view, R.id.CLR_Pwd, "field 'CLR_Pwd'");
    view = finder.findRequiredView(source, R.id.JLCLR_Tel, "field 'JLCLR_Tel'");
    target.JLCLR_Tel = finder.castView(view, R.id.JLCLR_Tel, "field 'JLCLR_Tel'");
    // The save button gets only a click listener and no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.sure_saveCLR, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned; the click listeners set on the views are not
   * removed here.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.JLCLR_User = null;
    target.CLR_User = null;
    target.CLR_Pwd = null;
    target.JLCLR_Tel = null;
  }
}
