/*
 * Shows a statistics screen with three tabs (history, today and forecast) that the user switches
 * by tapping their labels. onCreate inflates the layout, binds the annotated fields through
 * ButterKnife and then runs init. init sets up the title bar, fills the start-date label, selects
 * the history tab and creates a bar chart manager. Each tab handler recolors all three labels,
 * shows only the chosen tab's underline and sets the visibility of the today and history panels,
 * so the last tab tapped decides the screen state.
 */
package synonor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.mirevo.shengyang.suishoupai.R;

import utils.BarChartManager;
import utils.GongGongLei;

public class ShuJu extends AppCompatActivity {

    /*标题栏布局*/
    @InjectView(R.id.iv_title_back)
    Button iv_title_back; // 标题栏的返回按钮
    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;
    @InjectView(R.id.iv_title_back_)
    ImageView iv_title_back_; //标题栏上的返回图标
    /*主体布局*/
    @InjectView(R.id.PW_LSBtn)
    TextView PW_LSBtn;  //历史数据的按钮
    @InjectView(R.id.PW_LSBtn_hx)
    TextView PW_LSBtn_hx;//历史按钮的横线
    @InjectView(R.id.PW_TodayBtn)
    TextView PW_TodayBtn;//今日数据的按钮
    @InjectView(R.id.PW_TodayBtn_hx)
    TextView PW_TodayBtn_hx;// 今日按钮的横线
    @InjectView(R.id.PW_YCBtn_hx)
    TextView PW_YCBtn_hx;//预测按钮的横线
    @InjectView(R.id.PW_YCBtn)
    TextView PW_YCBtn;//预测按钮
    @InjectView(R.id.Bar_chat1)
    BarChart Bar_chat1;//历史数据
    @InjectView(R.id.Line_chat2)
    LineChart Line_chat2;//今日数据
    @InjectView(R.id.LS_fxrl)
    LinearLayout LS_fxrl;
    @InjectView(R.id.Today_RL)
    RelativeLayout Today_RL;
    @InjectView(R.id.bnnys_3)
    TextView bnnys_3;//历史起始月日

    /**
     * setContentView must come before ButterKnife.inject, which looks the views up in the inflated
     * content, and init must follow inject because it reads the bound fields; in another order,
     * the required-view lookups fail or init touches null fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuju_layout);
        ButterKnife.inject(this);

        init();
    }

    /**
     * Receives clicks from the four listeners the injector sets; the back button ends the activity
     * and the other three switch tabs.
     */
    @OnClick({R.id.iv_title_back, R.id.PW_LSBtn, R.id.PW_TodayBtn, R.id.PW_YCBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.PW_LSBtn:
                PW_LSBtnClick();
                break;
            case R.id.PW_TodayBtn:
                PW_TodayBtnClick();
                break;
            case R.id.PW_YCBtn:
                PW_YCBtnClick();
                break;
        }
    }

    /**
     * Selects the history tab: its label gets the pwclick color and its underline shows, the other
     * two labels get pwno with hidden underlines, and both Today_RL and LS_fxrl end up gone.
     */
    private void PW_LSBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_LSBtn_hx.setVisibility(View.VISIBLE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_TodayBtn_hx.setVisibility(View.GONE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_YCBtn_hx.setVisibility(View.GONE);

        Today_RL.setVisibility(View.GONE);
        LS_fxrl.setVisibility(View.GONE);
    }

    /**
     * Follows the same pattern for the today tab, and it is the only handler that makes Today_RL
     * visible.
     */
    private void PW_TodayBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_LSBtn_hx.setVisibility(View.GONE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_TodayBtn_hx.setVisibility(View.VISIBLE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_YCBtn_hx.setVisibility(View.GONE);

        Today_RL.setVisibility(View.VISIBLE);
        LS_fxrl.setVisibility(View.GONE);
    }

    /**
     * Selects the forecast tab; like the history handler, it hides both panels.
     */
    private void PW_YCBtnClick() {
        PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_LSBtn_hx.setVisibility(View.GONE);
        PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
        PW_TodayBtn_hx.setVisibility(View.GONE);
        PW_YCBtn.setTextColor(getResources().getColor(R.color.pwclick));
        PW_YCBtn_hx.setVisibility(View.VISIBLE);

        Today_RL.setVisibility(View.GONE);
        LS_fxrl.setVisibility(View.GONE);
    }

    /**
     * Shows the back icon and hides the add button in the title bar, then calls PW_LSBtnClick so
     * the screen opens on the history tab with matching colors and underlines.
     */
    private void init() {
        iv_title_back_.setVisibility(View.VISIBLE);
        iv_title_back_.setImageResource(R.drawable.fanhui);
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText(getString(R.string.app_name));

        bnnys_3.setText(GongGongLei.getTimer4());

        PW_LSBtnClick();
        showBarChartAlong();
    }

    private void showBarChartAlong() {
        BarChartManager barChartManager = new BarChartManager(Bar_chat1);
    }

}
