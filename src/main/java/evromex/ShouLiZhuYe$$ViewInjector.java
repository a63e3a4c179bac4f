/*
 * Connects the views of a ShouLiZhuYe activity to its fields and click handler. inject looks up
 * each resource id under source and casts the view to the field's type, then stores it on the
 * target. For clickable ids it also attaches a debouncing listener that passes the view to the
 * target's single onClick(View) method. reset sets the stored view fields back to null. inject
 * must run before any target code reads these fields, and ShouLiZhuYe.onCreate calls it through
 * ButterKnife.inject(this) right after setContentView.
 */
package evromex;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirevo.shengyang.suishoupai.R;

// Generated code from Butter Knife. Do not modify!
public class ShouLiZhuYe$$ViewInjector<T extends evromex.ShouLiZhuYe> implements ButterKnife.Injector<T> {
  /**
   * source is the root the Finder searches, which is the activity itself when called as
   * ButterKnife.inject(this). The one local view is reassigned for each id, so each listener is
   * attached before the next lookup replaces it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout. Every id in this method must therefore exist there, or inject stops before the later
    // fields are assigned.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'iv_title_back' and method 'onClick'");
    // castView converts the found View to the field's declared type. When the layout holds another
    // view type, it reports the quoted description rather than leaving a wrong-typed field.
    target.iv_title_back = finder.castView(view, R.id.iv_title_back, "field 'iv_title_back'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched. Only the first of a rapid double tap reaches onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the clicked view. Every listener here calls the same onClick, which tells the
          // sources apart by v.getId(), so the id passed to findRequiredView is what selects the
          // action.
          target.onClick(p0);
        }
      });
    // The title text view is only stored. It has no listener, so a tap on it never reaches
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_Maintitle, "field 'tvMainTitle'");
    target.tvMainTitle = finder.castView(view, R.id.tv_Maintitle, "field 'tvMainTitle'");
    view = finder.findRequiredView(source, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao' and method 'onClick'");
    target.btn_add_HuaXiao = finder.castView(view, R.id.btn_add_HuaXiao, "field 'btn_add_HuaXiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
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
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The event list is stored without a click binding. The activity installs its own item
    // listener on it in initdata, so row taps do not go through onClick.
    view = finder.findRequiredView(source, R.id.xj_mListView, "field '_mListView'");
    target._mListView = finder.castView(view, R.id.xj_mListView, "field '_mListView'");
    view = finder.findRequiredView(source, R.id.dqy_btn, "field 'dqy_btn'");
    target.dqy_btn = finder.castView(view, R.id.dqy_btn, "field 'dqy_btn'");
    // qyBtn is both stored and clickable. The activity changes its background to mark the selected
    // tab, so it needs the field as well as the click binding.
    view = finder.findRequiredView(source, R.id.qyBtn, "field 'qyBtn' and method 'onClick'");
    target.qyBtn = finder.castView(view, R.id.qyBtn, "field 'qyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.qierRL, "field 'qierRL'");
    target.qierRL = finder.castView(view, R.id.qierRL, "field 'qierRL'");
    view = finder.findRequiredView(source, R.id.iv_title_back_, "field 'iv_title_back_'");
    target.iv_title_back_ = finder.castView(view, R.id.iv_title_back_, "field 'iv_title_back_'");
    view = finder.findRequiredView(source, R.id.CX_iv, "field 'CX_iv'");
    target.CX_iv = finder.castView(view, R.id.CX_iv, "field 'CX_iv'");
    view = finder.findRequiredView(source, R.id.tongjifenxiLL, "field 'tongjifenxiLL'");
    target.tongjifenxiLL = finder.castView(view, R.id.tongjifenxiLL, "field 'tongjifenxiLL'");
    view = finder.findRequiredView(source, R.id.sjs_zltv, "field 'sjs_zltv'");
    target.sjs_zltv = finder.castView(view, R.id.sjs_zltv, "field 'sjs_zltv'");
    view = finder.findRequiredView(source, R.id.ycl_sl, "field 'ycl_sl'");
    target.ycl_sl = finder.castView(view, R.id.ycl_sl, "field 'ycl_sl'");
    view = finder.findRequiredView(source, R.id.dcl_sl, "field 'dcl_sl'");
    target.dcl_sl = finder.castView(view, R.id.dcl_sl, "field 'dcl_sl'");
    view = finder.findRequiredView(source, R.id.wcl_sl, "field 'wcl_sl'");
    target.wcl_sl = finder.castView(view, R.id.wcl_sl, "field 'wcl_sl'");
    // GWXJ_RL and the five GWXJ*_RL rows that follow are each stored and clickable. The activity
    // resizes them in init, and a tap reaches onClick, which opens PingJiaLieBiao with a different
    // from value for each row.
    view = finder.findRequiredView(source, R.id.GWXJ_RL, "field 'GWXJ_RL' and method 'onClick'");
    target.GWXJ_RL = finder.castView(view, R.id.GWXJ_RL, "field 'GWXJ_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_title, "field 'wpj_title'");
    target.wpj_title = finder.castView(view, R.id.wpj_title, "field 'wpj_title'");
    view = finder.findRequiredView(source, R.id.GWXJyi_RL, "field 'GWXJyi_RL' and method 'onClick'");
    target.GWXJyi_RL = finder.castView(view, R.id.GWXJyi_RL, "field 'GWXJyi_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_yxtv, "field 'wpj_yxtv'");
    target.wpj_yxtv = finder.castView(view, R.id.wpj_yxtv, "field 'wpj_yxtv'");
    view = finder.findRequiredView(source, R.id.GWXJer_RL, "field 'GWXJer_RL' and method 'onClick'");
    target.GWXJer_RL = finder.castView(view, R.id.GWXJer_RL, "field 'GWXJer_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_ertitle, "field 'wpj_ertitle'");
    target.wpj_ertitle = finder.castView(view, R.id.wpj_ertitle, "field 'wpj_ertitle'");
    view = finder.findRequiredView(source, R.id.GWXJ1_RL, "field 'GWXJ1_RL' and method 'onClick'");
    target.GWXJ1_RL = finder.castView(view, R.id.GWXJ1_RL, "field 'GWXJ1_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_santitle, "field 'wpj_santitle'");
    target.wpj_santitle = finder.castView(view, R.id.wpj_santitle, "field 'wpj_santitle'");
    view = finder.findRequiredView(source, R.id.GWXJsi_RL, "field 'GWXJsi_RL' and method 'onClick'");
    target.GWXJsi_RL = finder.castView(view, R.id.GWXJsi_RL, "field 'GWXJsi_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_sitv, "field 'wpj_sitv'");
    target.wpj_sitv = finder.castView(view, R.id.wpj_sitv, "field 'wpj_sitv'");
    view = finder.findRequiredView(source, R.id.GWXJwu_RL, "field 'GWXJwu_RL' and method 'onClick'");
    target.GWXJwu_RL = finder.castView(view, R.id.GWXJwu_RL, "field 'GWXJwu_RL'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wpj_wutitle, "field 'wpj_wutitle'");
    target.wpj_wutitle = finder.castView(view, R.id.wpj_wutitle, "field 'wpj_wutitle'");
    view = finder.findRequiredView(source, R.id.stBtn, "field 'stBtn' and method 'onClick'");
    target.stBtn = finder.castView(view, R.id.stBtn, "field 'stBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The ranking views from zbRL to ZB_allCityHPSum are stored without listeners. The activity
    // makes the two containers visible in init and writes rank text into the three TextViews.
    view = finder.findRequiredView(source, R.id.zbRL, "field 'zbRL'");
    target.zbRL = finder.castView(view, R.id.zbRL, "field 'zbRL'");
    view = finder.findRequiredView(source, R.id.zbDetailsRL, "field 'zbDetailsRL'");
    target.zbDetailsRL = finder.castView(view, R.id.zbDetailsRL, "field 'zbDetailsRL'");
    view = finder.findRequiredView(source, R.id.ZB_allCitySum, "field 'ZB_allCitySum'");
    target.ZB_allCitySum = finder.castView(view, R.id.ZB_allCitySum, "field 'ZB_allCitySum'");
    view = finder.findRequiredView(source, R.id.ZB_allCityCZSum, "field 'ZB_allCityCZSum'");
    target.ZB_allCityCZSum = finder.castView(view, R.id.ZB_allCityCZSum, "field 'ZB_allCityCZSum'");
    view = finder.findRequiredView(source, R.id.ZB_allCityHPSum, "field 'ZB_allCityHPSum'");
    target.ZB_allCityHPSum = finder.castView(view, R.id.ZB_allCityHPSum, "field 'ZB_allCityHPSum'");
    // From here on the ids are bound only to onClick and no field is assigned, so they have no
    // entry in reset. The activity can reach these views only through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.syy_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xyy_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shengxu_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jiangxu_Btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The four summary rows sjs_zltvRL to wcl_slRL are click targets around the count TextViews
    // stored above. Tapping the row, not just the number, reaches onClick.
    view = finder.findRequiredView(source, R.id.sjs_zltvRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ycl_slRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dcl_slRL, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wcl_slRL, "method 'onClick'");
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
   * Sets all 34 fields that inject assigned back to null, so the target no longer holds references
   * into the view hierarchy. The listeners stay on the views. Any target code that reads a view
   * field after this sees null.
   */
  @Override public void reset(T target) {
    target.iv_title_back = null;
    target.tvMainTitle = null;
    target.btn_add_HuaXiao = null;
    target.banner = null;
    target.gwBtn = null;
    target._mListView = null;
    target.dqy_btn = null;
    target.qyBtn = null;
    target.qierRL = null;
    target.iv_title_back_ = null;
    target.CX_iv = null;
    target.tongjifenxiLL = null;
    target.sjs_zltv = null;
    target.ycl_sl = null;
    target.dcl_sl = null;
    target.wcl_sl = null;
    target.GWXJ_RL = null;
    target.wpj_title = null;
    target.GWXJyi_RL = null;
    target.wpj_yxtv = null;
    target.GWXJer_RL = null;
    target.wpj_ertitle = null;
    target.GWXJ1_RL = null;
    target.wpj_santitle = null;
    target.GWXJsi_RL = null;
    target.wpj_sitv = null;
    target.GWXJwu_RL = null;
    target.wpj_wutitle = null;
    target.stBtn = null;
    target.zbRL = null;
    target.zbDetailsRL = null;
    target.ZB_allCitySum = null;
    target.ZB_allCityCZSum = null;
    target.ZB_allCityHPSum = null;
  }
}
