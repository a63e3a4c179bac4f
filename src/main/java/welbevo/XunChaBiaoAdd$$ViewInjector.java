/*
 * Binds the views of the XunChaBiaoAdd form layout to the activity's fields and wires its click
 * targets; ButterKnife.inject in the activity's onCreate uses it. The inject method finds each
 * view by resource id in the source, casts it to the field's type and stores it on the target. Six
 * ids get a debouncing listener that forwards to the target's single onClick: the title back
 * button and five row or button containers. That onClick then branches on the view id. The reset
 * method undoes the field assignments.
 */
package welbevo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

public class XunChaBiaoAdd$$ViewInjector<T extends XunChaBiaoAdd> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required. If an id is missing from the source's hierarchy, the finder
   * throws and uses the quoted description to name the field or method. A layout without one of
   * these ids therefore fails at inject time rather than later through a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored in a field and given a click listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    target.iv_title_back = (Button) finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing wrapper drops clicks that come in quick succession. A double tap on a picker
    // row or the submit button therefore reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = (TextView) finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    target.btn_add_HuaXiao = (Button) finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view = finder.findRequiredView(source, R.id.XC_USER, "field 'XC_USER'");
    target.XC_USER = (TextView) finder.castView(view, R.id.XC_USER, "field 'XC_USER'");
    view = finder.findRequiredView(source, R.id.XC_Name, "field 'XC_Name'");
    target.XC_Name = (TextView) finder.castView(view, R.id.XC_Name, "field 'XC_Name'");
    view = finder.findRequiredView(source, R.id.XC_QuYu, "field 'XC_QuYu'");
    target.XC_QuYu = (TextView) finder.castView(view, R.id.XC_QuYu, "field 'XC_QuYu'");
    view = finder.findRequiredView(source, R.id.XC_JieLu, "field 'XC_JieLu'");
    target.XC_JieLu = (TextView) finder.castView(view, R.id.XC_JieLu, "field 'XC_JieLu'");
    view = finder.findRequiredView(source, R.id.XC_JieLuiv, "field 'XC_JieLuiv'");
    target.XC_JieLuiv = (ImageView) finder.castView(view, R.id.XC_JieLuiv, "field 'XC_JieLuiv'");
    // Here the field name does not follow the id: the view XC_gridview1 becomes
    // target.recyclerView, which the activity uses as the photo grid.
    view = finder.findRequiredView(source, R.id.XC_gridview1, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.XC_gridview1, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.XC_beizhu, "field 'XC_beizhu'");
    target.XC_beizhu = (EditText) finder.castView(view, R.id.XC_beizhu, "field 'XC_beizhu'");
    view = finder.findRequiredView(source, R.id.XC_QuYutv, "field 'XC_QuYutv'");
    target.XC_QuYutv = (TextView) finder.castView(view, R.id.XC_QuYutv, "field 'XC_QuYutv'");
    view = finder.findRequiredView(source, R.id.XC_QuYuiv, "field 'XC_QuYuiv'");
    target.XC_QuYuiv = (ImageView) finder.castView(view, R.id.XC_QuYuiv, "field 'XC_QuYuiv'");
    view = finder.findRequiredView(source, R.id.XC_SJBH, "field 'XC_SJBH'");
    target.XC_SJBH = (TextView) finder.castView(view, R.id.XC_SJBH, "field 'XC_SJBH'");
    view = finder.findRequiredView(source, R.id.XC_City, "field 'XC_City'");
    target.XC_City = (TextView) finder.castView(view, R.id.XC_City, "field 'XC_City'");
    view = finder.findRequiredView(source, R.id.XC_Type, "field 'XC_Type'");
    target.XC_Type = (TextView) finder.castView(view, R.id.XC_Type, "field 'XC_Type'");
    view = finder.findRequiredView(source, R.id.XC_Cun, "field 'XC_Cun'");
    target.XC_Cun = (EditText) finder.castView(view, R.id.XC_Cun, "field 'XC_Cun'");
    // These five views are looked up only to receive a click listener. No field holds them, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.XC_QuYuRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.XCSB_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.XC_CityRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.XC_JieLuRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.XC_TypeRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field references. The listeners attached during inject stay on their views.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.XC_USER = null;
    target.XC_Name = null;
    target.XC_QuYu = null;
    target.XC_JieLu = null;
    target.XC_JieLuiv = null;
    target.recyclerView = null;
    target.XC_beizhu = null;
    target.XC_QuYutv = null;
    target.XC_QuYuiv = null;
    target.XC_SJBH = null;
    target.XC_City = null;
    target.XC_Type = null;
    target.XC_Cun = null;
  }
}
