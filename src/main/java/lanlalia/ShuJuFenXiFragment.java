/*
 * Builds a statistics screen with three tabs, each filled from SOAP web calls made on an IO thread
 * and handled on the main thread. The history tab runs one chain and the today tab runs another;
 * each step starts the next from its callback, and both share the area maps, the chart manager and
 * progressDialog1. The history chain loads the area list, then this year's records for completion
 * and praise rates, then this year's accepted counts for a pie chart. A second history chain
 * counts users per area. The today chain counts today's and yesterday's processed and accepted
 * records, draws two bar charts and writes day-over-day comparison texts.
 */
package lanlalia;

import adapter.ColorAdapter;
import adapter.HaoPingAdapter;
import adapter.QuYuLieBiaoAdapter;
import adapter.WanChengDuAdapter;
import adapter.YHXXAdapter;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.ChuZhiLv;
import bean.ColorArray;
import bean.HaoPingLv;
import bean.XunJianBean;
import bean.loginperson;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.mirevo.shengyang.suishoupai.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.BarChartManager;
import utils.ExpandListView;
import utils.GongGongLei;
import utils.LogUtils;
import utils.MyGridView;
import utils.MyProgressDialog;
import utils.Path;

/**
 * Keeps all fetched data in fields so switching tabs reuses it. The emptiness of list, map_person
 * and the value of barchart decide whether a tab fetches again.
 */
public class ShuJuFenXiFragment extends Fragment {
	/**
	 * Set once from the hosting activity in onCreateView; every adapter, dialog, toast and string
	 * lookup uses it.
	 */
	private Context mCtx = null;
	private View view;
	private List<loginperson> list_yh = new ArrayList<>();
	loginperson person;
	TextView PW_LSBtn;
	TextView PW_LSBtn_hx;
	TextView PW_TodayBtn;
	TextView PW_TodayBtn_hx;
	TextView PW_YCBtn_hx;
	TextView PW_YCBtn;
	BarChart Bar_chat1;// 柱形图
	BarChart Line_chat2;
	LinearLayout LS_fxrl;
	RelativeLayout Today_RL;
	/**
	 * Stays 0 until showBarChartAlong has drawn the today charts; gates the today fetch in
	 * PW_TodayBtnClick.
	 */
	int barchart = 0;// 是否已经显示了
	/**
	 * Created lazily by whichever chart path runs first, and kept for the fragment's life.
	 */
	BarChartManager barChartManager = null;
	/**
	 * Area beans from getf_idResult, one per returned row. An empty list makes the history tab
	 * fetch again, and the area grid is bound to this same list instance.
	 */
	private List<XunJianBean> list = new ArrayList<>();
	TextView bnnys_3;
	MyGridView SJFX_QY;
	MyGridView LSFX_MyGridView1, LSFXHP_MyGridView;
	MyGridView YHSL_MyGridView1;// 用户活跃程度
	View LSFXView;
	QuYuLieBiaoAdapter adapter_qy;
	/**
	 * Area ID to this year's records from the completion query; getPBResult computes the rates
	 * from it.
	 */
	Map<String, List<XunJianBean>> map_allQY = new HashMap<>();
	/**
	 * Area ID to area name, used to label areas that had no records this year.
	 */
	Map<String, String> map_allQYName = new HashMap<>();
	/**
	 * Area ID to a bean whose SJ_Num counts this year's accepted records; getALLShouLi feeds it to
	 * the pie chart.
	 */
	Map<String, XunJianBean> map_allSLQY = new HashMap<>();
	/**
	 * Today's accepted count per area, held in bean instances separate from the yearly ones so the
	 * two counts never share an SJ_Num.
	 */
	Map<String, XunJianBean> map_TodayallSLQY = new HashMap<>();
	/**
	 * Today's processed count per area; this is a third set of bean instances built from the same
	 * area rows.
	 */
	Map<String, XunJianBean> map_TodayallCLQY = new HashMap<>();
	Map<String, List<XunJianBean>> map_TodayallQY = new HashMap<>();
	Map<String, String> map_TodayallQYName = new HashMap<>();
	/**
	 * Filled by todaydata from the today maps and handed to the charts; getTodayResult clears both
	 * lists first.
	 */
	List<XunJianBean> list_sl = new ArrayList<>();
	List<XunJianBean> list_cl = new ArrayList<>();
	WanChengDuAdapter adapter_wcd;
	HaoPingAdapter adapter_hp;
	/**
	 * Shared by the history and today chains; each step may replace it, and cancelP dismisses
	 * whichever dialog is current.
	 */
	private MyProgressDialog progressDialog;
	private MyProgressDialog progressDialog1;
	/**
	 * Dialog for the area-and-user chain, dismissed only through cancelPx.
	 */
	private MyProgressDialog progressDialog_qy;
	TextView saddqq;
	TextView saddqq1;
	/**
	 * Counters for the comparison text, filled by the today chain; getTodayResult resets them
	 * first.
	 */
	int TodaySLSUM = 0;// 今天受理
	int TodayCLSUM = 0;// 今天处理
	int yesCLSUM = 0;// 昨日处理总数
	int yesSLSUM = 0;// 昨日受理总数
	/**
	 * Area name to a bean whose SJ_Num counts users in that area. An empty map makes the history
	 * tab run getQuYuLBResult again.
	 */
	Map<String, XunJianBean> map_person = new HashMap<>();
	PieChart _PieChart;
	ExpandListView peicharttv;
	TextView xxxxrwSL, xxxxrwcL;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call takes the activity, so a context that is already set is kept.
		if (mCtx == null && getActivity() != null) {
			mCtx = getActivity();
		}
		view = LayoutInflater.from(mCtx).inflate(R.layout.shujufenxi_layout, container, false);
		// Views must be bound before the first tab handler runs, because that handler touches
		// them.
		init();
		// Opening on the history tab starts both history chains on first display.
		PW_LSBtnClick();
		return view;
	}

	private void init() {
		// The arguments must carry a serializable loginperson under "loginperson"; every web call
		// reads its area ID or area name.
		person = (loginperson) getArguments().getSerializable("loginperson");
		LSFXView = view.findViewById(R.id.LSFXView);
		PW_LSBtn = (TextView) view.findViewById(R.id.PW_LSBtn);
		PW_LSBtn_hx = (TextView) view.findViewById(R.id.PW_LSBtn_hx);
		PW_TodayBtn = (TextView) view.findViewById(R.id.PW_TodayBtn);
		PW_TodayBtn_hx = (TextView) view.findViewById(R.id.PW_TodayBtn_hx);
		PW_YCBtn_hx = (TextView) view.findViewById(R.id.PW_YCBtn_hx);
		PW_YCBtn = (TextView) view.findViewById(R.id.PW_YCBtn);
		Bar_chat1 = (BarChart) view.findViewById(R.id.Bar_chat1);
		Line_chat2 = (BarChart) view.findViewById(R.id.Line_chat2);
		LS_fxrl = (LinearLayout) view.findViewById(R.id.LS_fxrl);
		Today_RL = (RelativeLayout) view.findViewById(R.id.Today_RL);
		bnnys_3 = (TextView) view.findViewById(R.id.bnnys_3);
		SJFX_QY = (MyGridView) view.findViewById(R.id.SJFX_QY);
		LSFX_MyGridView1 = (MyGridView) view.findViewById(R.id.LSFX_MyGridView1);
		LSFXHP_MyGridView = (MyGridView) view.findViewById(R.id.LSFXHP_MyGridView);
		YHSL_MyGridView1 = (MyGridView) view.findViewById(R.id.YHSL_MyGridView1);
		_PieChart = (PieChart) view.findViewById(R.id._PieChart);
		peicharttv = (ExpandListView) view.findViewById(R.id.peicharttv);
		saddqq = (TextView) view.findViewById(R.id.saddqq);
		saddqq1 = (TextView) view.findViewById(R.id.saddqq1);
		xxxxrwSL = (TextView) view.findViewById(R.id.xxxxrw);
		xxxxrwcL = (TextView) view.findViewById(R.id.xxxxrw2);
		// Shows the date string from getTime2; the today queries use the same call for their day
		// bounds.
		bnnys_3.setText(GongGongLei.getTime2());
		// Each button gets its own listener instance, and onClick dispatches by view ID.
		PW_LSBtn.setOnClickListener(new onclick());
		PW_TodayBtn.setOnClickListener(new onclick());
		PW_YCBtn.setOnClickListener(new onclick());
	}

	/** 历史分析 */
	private void PW_LSBtnClick() {
		PW_LSBtn.setTextColor(getResources().getColor(R.color.pwclick));// 颜色
		PW_LSBtn_hx.setVisibility(View.VISIBLE);
		PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
		PW_TodayBtn_hx.setVisibility(View.GONE);
		PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
		PW_YCBtn_hx.setVisibility(View.GONE);
		Today_RL.setVisibility(View.GONE);
		LSFXView.setVisibility(View.VISIBLE);
		LS_fxrl.setVisibility(View.GONE);
		// The area list is fetched only while empty, so later visits reuse the loaded rates and
		// pie. If the fetch failed or returned no rows, the next visit tries again.
		if (list.size() == 0) {
			getf_idResult();
		}
		// The user count chain reruns only while no areas are known for it.
		if (map_person.size() == 0) {
			getQuYuLBResult();
		}

	}

	/** 今日概况 */
	private void PW_TodayBtnClick() {
		PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));// 颜色
		PW_LSBtn_hx.setVisibility(View.GONE);
		PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwclick));
		PW_TodayBtn_hx.setVisibility(View.VISIBLE);
		PW_YCBtn.setTextColor(getResources().getColor(R.color.pwno));
		PW_YCBtn_hx.setVisibility(View.GONE);
		Today_RL.setVisibility(View.VISIBLE);
		LS_fxrl.setVisibility(View.GONE);
		LSFXView.setVisibility(View.GONE);
		// barchart is raised by showBarChartAlong once the today charts are drawn.
		// While it is 0, every visit to this tab starts the today chain again.
		if (barchart == 0) {
			getTodayResult();
		}
	}

	/** 区域列表 */
	private void PW_YCBtnClick() {
		PW_LSBtn.setTextColor(getResources().getColor(R.color.pwno));// 颜色
		PW_LSBtn_hx.setVisibility(View.GONE);
		PW_TodayBtn.setTextColor(getResources().getColor(R.color.pwno));
		PW_TodayBtn_hx.setVisibility(View.GONE);
		PW_YCBtn.setTextColor(getResources().getColor(R.color.pwclick));
		PW_YCBtn_hx.setVisibility(View.VISIBLE);
		LSFXView.setVisibility(View.GONE);
		Today_RL.setVisibility(View.GONE);
		// The area tab issues no web call; it shows the list that the history chain already
		// loaded.
		LS_fxrl.setVisibility(View.VISIBLE);
		initdata3();
	}

	/**
	 * The first call creates the manager, draws both charts and raises barchart. Later
	 * calls draw only while barchart is 0, then raise it. The manager is shared with the pie chart
	 * path, so whichever path runs first creates it.
	 */
	private void showBarChartAlong(List<XunJianBean> list_sl, List<XunJianBean> list_cl) {
		// With a null manager, the first branch both creates it and draws. The else branch is
		// reached after the pie path has created the manager, and there barchart decides whether
		// to draw.
		if (barChartManager == null) {
			barChartManager = new BarChartManager(Bar_chat1);
			barChartManager.showData(list_sl);
			barChartManager.showData1(Line_chat2, list_cl);
			barchart++;
		} else {
			if (barchart == 0) {
				barChartManager.showData(list_sl);
				barChartManager.showData1(Line_chat2, list_cl);
				barchart++;
			}
		}
	}

	/**
	 * 年的数据
	 * 
	 * @param list
	 */
	private void showBarChartAlong1(List<XunJianBean> list) {
		// Creates the BarChartManager if the today charts have not created it yet, then draws
		// the pie and its legend. The colour list is sized to the area
		// count so the legend has one colour per entry.
		if (barChartManager == null) {
			barChartManager = new BarChartManager(Bar_chat1);
		}
		// Draws the pie from the per-area accepted counts, already sorted by getALLShouLi.
		barChartManager.showData3(_PieChart, mCtx, list);
		// One colour per area, so the legend rows line up with the pie slices.
		ArrayList<Integer> color = ColorArray.getandroidPieColor(list.size());
		ColorAdapter colorAdapter = new ColorAdapter(mCtx, color, list);
		peicharttv.setAdapter(colorAdapter);
	}

	/** 分析的下拉列表区域 */
	private void getf_idResult() {
		// This dialog stays up across getPBResult, which does not create one, until getALLShouLi
		// or an error here calls cancelP.
		progressDialog1 = new MyProgressDialog(mCtx, false, "");
		// The body runs on an IO thread because of subscribeOn below, and it signals exactly one
		// onNext or onError.
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "QY_GetListForF_ID";
					String soapAction = "http://tempuri.org/QY_GetListForF_ID";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					// The parent area ID; the service returns the child areas under it.
					rpc.addProperty("f_id", person.getSSQY_ID());
					// A SOAP 1.0 envelope with ksoap2's dotNet flag set, matching the tempuri.org
					// .NET service convention used by every call here.
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					// A transport failure is signalled once, and the response is then not read.
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							// An empty response is turned into the marker message "无数据", which the
							// subscribers treat as no data rather than as a failure.
							subscriber.onError(new Exception("无数据"));
						} else {
							// bodyIn is passed on instead of getResponse so that onNext can read
							// the named "...Result" property itself.
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					// Both branches forward the message unchanged, so onError sees the same text
					// either way.
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		// Work runs on Schedulers.io and callbacks run on the Android main thread, so onNext can
		// touch views and fields directly.
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Dismisses the dialog on failure because the rest of the history chain will not
				// run.
				cancelP();
				Log.e("warn", "" + e.getMessage());
				// The no-data marker ends the chain without a toast; "服务器维护中" shows a fixed
				// message, and any other error shows its own text.
				if (!"无数据".equals(e.getMessage())) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				// Each child of the Result property is one area row holding ID and QYMC.
				SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
				int porrcount = get_info_listResult.getPropertyCount();
				for (int i = 0; i < porrcount; i++) {
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					XunJianBean x = new XunJianBean();
					x.setQuYuID(GongGongLei.getDataReal(soap, "ID"));
					x.setQuYu(GongGongLei.getDataReal(soap, "QYMC"));
					x.setSJ_Num(0);
					// Each area gets an empty record list, so an area with no records this year
					// still appears in the rates, with the negative marker set in getPBResult.
					map_allQY.put(x.getQuYuID(), new ArrayList<XunJianBean>());
					map_allQYName.put(x.getQuYuID(), x.getQuYu());
					map_allSLQY.put(x.getQuYuID(), x);
					// Separate beans for today's accepted and processed counts, so incrementing
					// one never changes the yearly counts or the other today map.
					XunJianBean x1 = new XunJianBean();
					x1.setQuYuID(GongGongLei.getDataReal(soap, "ID"));
					x1.setQuYu(GongGongLei.getDataReal(soap, "QYMC"));
					x1.setSJ_Num(0);
					map_TodayallSLQY.put(x1.getQuYuID(), x1);
					XunJianBean x2 = new XunJianBean();
					x2.setQuYuID(GongGongLei.getDataReal(soap, "ID"));
					x2.setQuYu(GongGongLei.getDataReal(soap, "QYMC"));
					x2.setSJ_Num(0);
					map_TodayallCLQY.put(x2.getQuYuID(), x2);
					// Rows with a repeated ID are added to the list each time, while each map
					// keeps only the last bean for that ID.
					list.add(x);
				}
				// The year queries must wait for this step, because they bucket records by the
				// area IDs placed in the maps here.
				getPBResult();
			}
		});
	}

	/**
	 * 完成度
	 */
	private void getPBResult() {
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetListForWCSJ";
					String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					// The day bounds span the whole current year from GongGongLei.getYear, in the
					// same date-time form as the other calls.
					rpc.addProperty("kssj", GongGongLei.getYear() + "-01-01T00:00:00");
					rpc.addProperty("jssj", GongGongLei.getYear() + "-12-31T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					// Filters by the logged-in user's area; the other filters are sent empty.
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					Log.e("warn", GongGongLei.getYear() + "-01-01---------" + GongGongLei.getYear() + "-12-31");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		// Neither callback here dismisses the dialog; getALLShouLi does that when it finishes.
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				Log.e("warn", "" + e.getMessage());
				if (!"无数据".equals(e.getMessage())) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
				// The accepted count pie still loads even when the rate query fails.
				getALLShouLi();
			}

			@Override
			public void onNext(SoapObject result) {
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					setData(soap, lb);
					// Records are grouped by QY_XJID; a record whose QY_XJID is not one of the
					// loaded area IDs is dropped.
					if (map_allQY.get(lb.getQY_XJID()) != null) {
						map_allQY.get(lb.getQY_XJID()).add(lb);
					}
				}
				List<List<XunJianBean>> list_cz = new ArrayList<>();
				for (List<XunJianBean> xx : map_allQY.values()) {
					list_cz.add(xx);
				}
				List<ChuZhiLv> list_wcd = new ArrayList<>();
				List<HaoPingLv> list_hplES = new ArrayList<>();
				// Loops over every area, producing one completion entry and one praise entry each,
				// including areas with no records.
				for (Entry<String, List<XunJianBean>> entry : map_allQY.entrySet()) {
					List<XunJianBean> quyu = entry.getValue();
					int yichuli = 0;
					int haoping = 0;
					int pingjiasum = 0;
					for (int j = 0; j < quyu.size(); j++) {
						// A record counts as processed when its state equals the string_已完成
						// resource.
						if (quyu.get(j).getState().equals(getString(R.string.string_已完成))) {
							yichuli++;
						}
						// A record counts as rated only when SFPJ is "1" and PJFS is non-empty; a
						// score of 3 or more counts as praise.
						if (quyu.get(j).getSFPJ().equals("1")) {
							if (!quyu.get(j).getPJFS().equals("")) {
								pingjiasum++;
								if (Integer.parseInt(quyu.get(j).getPJFS()) >= 3) {
									haoping++;
								}
							}
						}
					}
					// -1 starts both rates; it is only overwritten when the area has records.
					double wcd = -1;
					ChuZhiLv lv = new ChuZhiLv();
					HaoPingLv hpl = new HaoPingLv();
					double hp = -1;
					if (quyu.size() > 0) {
						// Example: an area with 4 records, 3 of them processed, gives 3 / 4 * 100
						// = 75.0.
						wcd = (double) (yichuli) / quyu.size() * 100;
						lv.setQY_ID(quyu.get(0).getQY_XJID());
						lv.setCzl(wcd);
						lv.setQY_Name(quyu.get(0).getQY_XJMC());
						list_wcd.add(lv);
						// With records but no ratings, the praise rate is 0 rather than a negative
						// value. Example: 2 rated and 1 praised gives 50.0.
						hp = 0;
						if (pingjiasum != 0) {
							hp = (double) (haoping) / pingjiasum * 100;
						}
						hpl.setQY_Name(quyu.get(0).getQY_XJMC());
						hpl.setQY_ID(quyu.get(0).getQY_XJID());
						hpl.setHpl(hp);
						list_hplES.add(hpl);
					} else {
						// An area with no records gets -1 - 1 = -2 for both rates, and its name
						// comes from map_allQYName because there is no record to read it from.
						lv.setQY_ID(entry.getKey());
						lv.setCzl(wcd - 1);
						lv.setQY_Name(map_allQYName.get(entry.getKey()));
						list_wcd.add(lv);
						hpl.setQY_Name(map_allQYName.get(entry.getKey()));
						hpl.setQY_ID(entry.getKey());
						hpl.setHpl(hp - 1);
						list_hplES.add(hpl);
					}
				}
				// Sorted by the ordering ChuZhiLv defines; the grid shows entries in that order.
				Collections.sort(list_wcd);
				Log.e("warn", list_wcd.size() + "完成度");
				adapter_wcd = new WanChengDuAdapter(mCtx, list_wcd);
				LSFX_MyGridView1.setAdapter(adapter_wcd);
				// 评论
				Collections.sort(list_hplES);
				// Sorted by the ordering HaoPingLv defines before binding the praise grid.
				adapter_hp = new HaoPingAdapter(mCtx, list_hplES);
				LSFXHP_MyGridView.setAdapter(adapter_hp);
				// Called only after both grids are bound, so the pie step follows the rates on
				// success.
				getALLShouLi();
			}
		});
	}

	/** 总受理信息数 */
	private void getALLShouLi() {
		// Same year bounds and area filter as getPBResult, but through V_SJ_GetList, whose rows
		// are counted as accepted.
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetList";
					String soapAction = "http://tempuri.org/V_SJ_GetList";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					rpc.addProperty("kssj", GongGongLei.getYear() + "-01-01T00:00:00");
					rpc.addProperty("jssj", GongGongLei.getYear() + "-12-31T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		// The end of the history chain, so both callbacks dismiss the shared dialog.
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelP();
				Log.e("warn", "" + e.getMessage());
				if (!"无数据".equals(e.getMessage())) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				// Dismissed before parsing, so the dialog closes even if parsing the rows fails.
				cancelP();
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					LogUtils.e(soap.toString() + "受理数据");
					setData(soap, lb);
					// Adds one per record to the matching area bean. Example: 5 rows with one
					// area's QY_XJID leave that bean at SJ_Num 5; rows for unknown areas are
					// skipped.
					if (map_allSLQY.get(lb.getQY_XJID()) != null) {
						map_allSLQY.get(lb.getQY_XJID()).setSJ_Num(map_allSLQY.get(lb.getQY_XJID()).getSJ_Num() + 1);
					}
				}
				// This local list hides the field of the same name, so the today chart lists are
				// not touched here.
				List<XunJianBean> list_sl = new ArrayList<>();
				for (Entry<String, XunJianBean> entry : map_allSLQY.entrySet()) {
					list_sl.add(entry.getValue());
				}
				// Sorted by XunJianBean's own ordering before drawing.
				Collections.sort(list_sl);
				showBarChartAlong1(list_sl);
			}
		});
	}

	/**
	 * Safe to call more than once: it nulls the field after dismissing, so a second call does
	 * nothing.
	 */
	private void cancelP() {
		if (progressDialog1 != null) {
			progressDialog1.dismiss();
			progressDialog1 = null;
		}
	}

	/** 数据 */
	private void setData(SoapObject soap, XunJianBean lb) {
		// Copies the SOAP fields one by one into the bean; every list and count step in this class
		// reads its records through here.
		lb.setID(GongGongLei.getDataReal(soap, "ID"));
		lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
		lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
		lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
		lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
		lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
		// Every "T" in SBSJ becomes a space, turning the date-time form into one with a space
		// between date and time.
		lb.setOp_time(GongGongLei.getDataReal(soap, "SBSJ").replaceAll("T", " "));
		lb.setWCSJ(GongGongLei.getDataReal(soap, "WCSJ"));
		lb.setAddress(GongGongLei.getDataReal(soap, "SBDZ"));
		lb.setX(GongGongLei.getDataReal(soap, "SB_X"));
		lb.setY(GongGongLei.getDataReal(soap, "SB_Y"));
		lb.setSH_Address(GongGongLei.getDataReal(soap, "CLDZ"));
		lb.setSH_X(GongGongLei.getDataReal(soap, "CL_X"));
		lb.setSH_Y(GongGongLei.getDataReal(soap, "CL_Y"));
		lb.setSFPJ(GongGongLei.getDataReal(soap, "SFPJ"));
		lb.setPDCS(GongGongLei.getDataReal(soap, "PDCS"));
		lb.setSBRID(GongGongLei.getDataReal(soap, "SBR_ID"));
		lb.setPJR_ID(GongGongLei.getDataReal(soap, "PJR_ID"));
		lb.setCLR_ID(GongGongLei.getDataReal(soap, "CLR_ID"));
		lb.setSH_BZ(GongGongLei.getDataReal(soap, "CLFK"));
		lb.setPJFS(GongGongLei.getDataReal(soap, "PJFS"));
		lb.setPJYJ(GongGongLei.getDataReal(soap, "PJYJ"));
		lb.setQY_SJID(GongGongLei.getDataReal(soap, "QY_SJID"));
		lb.setQY_SJJID(GongGongLei.getDataReal(soap, "QY_SJJID"));
		lb.setQY_XJID(GongGongLei.getDataReal(soap, "QY_XJID"));
		lb.setQY_XZID(GongGongLei.getDataReal(soap, "QY_XZID"));
		lb.setQY_SJMC(GongGongLei.getDataReal(soap, "QY_SJMC"));
		lb.setQY_SJJMC(GongGongLei.getDataReal(soap, "QY_SJJMC"));
		lb.setQY_XJMC(GongGongLei.getDataReal(soap, "QY_XJMC"));
		lb.setSBR_MC(GongGongLei.getDataReal(soap, "SBR_MC"));
		lb.setSBR_TEL(GongGongLei.getDataReal(soap, "SBR_TEL"));
		lb.setPJR_MC(GongGongLei.getDataReal(soap, "PJR_MC"));
		lb.setPJR_TEL(GongGongLei.getDataReal(soap, "PJR_TEL"));
		lb.setPJR_SSDW(GongGongLei.getDataReal(soap, "PJR_SSDW"));
		lb.setCLR_MC(GongGongLei.getDataReal(soap, "CLR_MC"));
		lb.setCLR_TEL(GongGongLei.getDataReal(soap, "CLR_TEL"));
		lb.setCLR_SSDW(GongGongLei.getDataReal(soap, "CLR_SSDW"));
		lb.setSSQY_XX(GongGongLei.getDataReal(soap, "SSQY_XX"));
		lb.setQY_XZMC(GongGongLei.getDataReal(soap, "QYXZMC"));
		lb.setSJ_FLMC(GongGongLei.getDataReal(soap, "SJ_FLMC"));
		lb.setSJ_FLID(GongGongLei.getDataReal(soap, "SJ_FLID"));
		// An empty QYXZMC is shown as "未填写"; a non-empty value is kept as is.
		if (lb.getQY_XZMC() != null && lb.getQY_XZMC().equals("")) {
			lb.setQY_XZMC("未填写");
		}
	}

	/**
	 * 区域列表，点击进入该区事件列表
	 */
	private void initdata3() {
		// The adapter and click listener are set up once; later visits to this tab reuse them.
		if (adapter_qy == null) {
			// Bound to the same list instance that getf_idResult fills.
			adapter_qy = new QuYuLieBiaoAdapter(mCtx, list);
			SJFX_QY.setAdapter(adapter_qy);
			SJFX_QY.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent(mCtx, GeQuShiJianLieBiao.class);
					intent.putExtra("loginperson", person);
					// Passes the tapped row's area ID, taken from list at the same position as the
					// adapter row.
					intent.putExtra("from", list.get(i).getQuYuID());
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	/**
	 * 今日概况
	 */
	private void getTodayResult() {
		// Resetting first stops a repeated run from adding onto the previous run's counts.
		TodaySLSUM = 0;
		TodayCLSUM = 0;
		yesCLSUM = 0;
		yesSLSUM = 0;
		// Cleared so that todaydata does not append the area beans a second time.
		list_sl.clear();
		list_cl.clear();
		// Zeroes each per-area count held in the beans that getf_idResult created.
		for (XunJianBean value : map_TodayallSLQY.values()) value.setSJ_Num(0);
		for (XunJianBean value : map_TodayallCLQY.values()) value.setSJ_Num(0);
		// Each today step creates its own dialog, and the matching callback dismisses it through
		// cancelP.
		progressDialog1 = new MyProgressDialog(mCtx, false, "");
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetListForWCSJ";
					String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					// Today's whole day, with the date taken from getTime2.
					rpc.addProperty("kssj", GongGongLei.getTime2() + "T00:00:00");
					rpc.addProperty("jssj", GongGongLei.getTime2() + "T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					LogUtils.e(person.getSSQY_ID() + "区域id");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		// First step of the today chain. It goes on to the yesterday processed query, then today
		// accepted, then yesterday accepted, then YesBJ.
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelP();
				Log.e("warn", "" + e.getMessage());
				// No data counts as zero and the chain continues. Any other error stops it with
				// barchart still 0, so the next visit to the tab starts again.
				if ("无数据".equals(e.getMessage())) {
					saddqq1.setText("0件");
					getYesTodayResult();
				} else {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				cancelP();
				// Each row is one record from the completion query for today.
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					setData(soap, lb);
					// The per-area bar counts every processed record returned.
					if (map_TodayallCLQY.get(lb.getQY_XJID()) != null && lb.getState().equals(mCtx.getString(R.string.string_已完成))) {
						map_TodayallCLQY.get(lb.getQY_XJID()).setSJ_Num(map_TodayallCLQY.get(lb.getQY_XJID()).getSJ_Num() + 1);
					}
					// The total also requires WCSJ to contain today's date string. A processed
					// record with a WCSJ on another day raises its area's bar but not TodayCLSUM.
					if (lb.getState().equals(mCtx.getString(R.string.string_已完成)) && lb.getWCSJ().contains(GongGongLei.getTime2())) {
						TodayCLSUM++;
					}
				}
				saddqq1.setText(TodayCLSUM + "件");
				// Chained from onNext so TodayCLSUM is final before the comparison at the end of
				// the chain.
				getYesTodayResult();
			}
		});

	}

	/**
	 * Moves the current today beans into the chart lists and draws; the per-area counts must be
	 * complete by the time this is called.
	 */
	private void todaydata() {
		for (XunJianBean xx : map_TodayallSLQY.values()) {
			Log.e("warn", xx.getQuYu() + "受理" + xx.getSJ_Num());
			// The order follows the HashMap's iteration order; no sort is applied here.
			list_sl.add(xx);
		}
		for (XunJianBean xx : map_TodayallCLQY.values()) {
			Log.e("warn", xx.getQuYu() + "处理" + xx.getSJ_Num());
			list_cl.add(xx);
		}
		// Draws only while barchart is 0, so after a successful draw later calls add to the lists
		// but change no chart.
		showBarChartAlong(list_sl, list_cl);
	}

	/** 获取昨日处理总数 */
	private void getYesTodayResult() {
		// Replaces progressDialog1, which the previous step has already dismissed.
		progressDialog1 = new MyProgressDialog(mCtx, false, "");
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetListForWCSJ";
					String soapAction = "http://tempuri.org/V_SJ_GetListForWCSJ";
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					// Yesterday's whole day, with the date from getYesdata.
					rpc.addProperty("kssj", getYesdata() + "T00:00:00");
					rpc.addProperty("jssj", getYesdata() + "T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelP();
				Log.e("warn", "" + e.getMessage());
				// No rows from yesterday leaves yesCLSUM at 0 and the chain goes on.
				if ("无数据".equals(e.getMessage())) {
					getTodaySLResult();
				} else {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				cancelP();
				// Only the total is counted here; yesterday's records are not bucketed by area.
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForWCSJResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					setData(soap, lb);
					// Same rule as today's total: processed state and a WCSJ containing
					// yesterday's date.
					if (lb.getState().equals(mCtx.getString(R.string.string_已完成)) && lb.getWCSJ().contains(getYesdata())) {
						yesCLSUM++;
					}
				}
				LogUtils.e(yesCLSUM + "昨日处理数量");
				// Goes on to today's accepted query only after yesCLSUM is final.
				getTodaySLResult();
			}
		});

	}

	/** 对比 */
	private void YesBJ() {
		// Writes two texts from the four counters, each as a percentage change or as a plain count
		// when yesterday is 0.
		int zz = 0;
		String res = "";
		float bfb;
		int zz1 = 0;
		// Equal counts take this branch. Example: today 12 and yesterday 8 give (12 - 8) / 8 *
		// 100, shown as "50.00%".
		if (TodayCLSUM - yesCLSUM >= 0) {
			zz = TodayCLSUM - yesCLSUM;
			if (yesCLSUM != 0) {
				bfb = (float) zz / yesCLSUM * 100;
				res = String.format("%.2f", bfb) + "%";
			} else {
				// With yesterday at 0, a percentage cannot be formed, so today's count is shown
				// instead, for example "5件".
				res = TodayCLSUM + "件";
			}
			xxxxrwcL.setText("今日全市处理较\n昨日增长" + res);
		} else {
			// Here yesterday is larger. Example: today 3 and yesterday 6 give (6 - 3) / 6 * 100,
			// shown as "50.00%".
			zz1 = yesCLSUM - TodayCLSUM;
			// When today is 0, the text is "100%", which is the same value the formula would give.
			if (yesCLSUM != 0 && TodayCLSUM != 0) {
				bfb = (float) zz1 / yesCLSUM * 100;
				res = String.format("%.2f", bfb) + "%";
			} else {
				res = "100%";
			}
			xxxxrwcL.setText("今日全市处理较\n昨日下降" + res);
		}
		// The accepted comparison follows the same rules as the processed one above.
		if (TodaySLSUM - yesSLSUM >= 0) {
			zz = TodaySLSUM - yesSLSUM;
			if (yesSLSUM != 0) {
				bfb = (float) zz / yesSLSUM * 100;
				res = String.format("%.2f", bfb) + "%";
			} else {
				res = TodaySLSUM + "件";
			}
			xxxxrwSL.setText("今日全市受理较\n昨日增长" + res);
		} else {
			zz1 = yesSLSUM - TodaySLSUM;
			if (yesSLSUM != 0) {
				bfb = (float) zz1 / yesSLSUM * 100;
				res = String.format("%.2f", bfb) + "%";
			} else {
				res = "100%";
			}
			xxxxrwSL.setText("今日全市受理较\n昨日下降" + res);
		}
	}

	/** 今日受理 */
	private void getTodaySLResult() {
		// The third step of the today chain; it counts today's accepted records.
		progressDialog1 = new MyProgressDialog(mCtx, false, "");
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetList";
					String soapAction = "http://tempuri.org/V_SJ_GetList";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					rpc.addProperty("kssj", GongGongLei.getTime2() + "T00:00:00");
					rpc.addProperty("jssj", GongGongLei.getTime2() + "T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					LogUtils.e(person.getSSQY_ID() + "区域id");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelP();
				Log.e("warn", "" + e.getMessage());
				if ("无数据".equals(e.getMessage())) {
					// No accepted records today: the label shows 0 and the charts are still drawn
					// with the processed counts from the first step.
					saddqq.setText("0件");
					todaydata();
					getYesTodaySLResult();
				} else {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				cancelP();
				// Each row is one record accepted today.
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					setData(soap, lb);
					// Bucketed into the per-area accepted bean by QY_XJID, as in the yearly count.
					if (map_TodayallSLQY.get(lb.getQY_XJID()) != null) {
						map_TodayallSLQY.get(lb.getQY_XJID()).setSJ_Num(map_TodayallSLQY.get(lb.getQY_XJID()).getSJ_Num() + 1);
					}
					// The total counts every row, including rows whose area is not in the map.
					TodaySLSUM++;
				}
				saddqq.setText(TodaySLSUM + "件");
				// Draws the charts here, because this is the first point at which both the
				// processed and the accepted per-area counts are complete.
				todaydata();
				// The yesterday accepted count is the last query before the comparison.
				getYesTodaySLResult();
			}
		});
	}

	/** 获取昨日受理总数 */
	private void getYesTodaySLResult() {
		// The last query step of the today chain.
		progressDialog1 = new MyProgressDialog(mCtx, false, "");
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_SJ_GetList";
					String soapAction = "http://tempuri.org/V_SJ_GetList";
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("sbrID", "");
					rpc.addProperty("pjrID", "");
					rpc.addProperty("clrID", "");
					rpc.addProperty("kssj", getYesdata() + "T00:00:00");
					rpc.addProperty("jssj", getYesdata() + "T23:59:59");
					rpc.addProperty("sjzt", "");
					rpc.addProperty("ssqy_sjid", "");
					rpc.addProperty("ssqy_sjjID", person.getSSQY_ID());
					rpc.addProperty("ssqy_xjid", "");
					rpc.addProperty("ssqyxzID", "");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelP();
				Log.e("warn", "" + e.getMessage());
				if ("无数据".equals(e.getMessage())) {
					YesBJ();
				} else {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				cancelP();
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					setData(soap, lb);
					// Every row counts; the state and date fields are not checked.
					yesSLSUM++;
				}
				// All four counters are final at this point, so the comparison texts are written
				// last.
				YesBJ();
			}
		});

	}

	/** 昨日日期 */
	private String getYesdata() {
		// Computes yesterday in the device's default calendar and time zone, formatted like the
		// day strings used in the queries.
		Date dNow = new Date();// 当前时间
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(dNow);// 把当前时间赋给日历
		// Calendar.add rolls back across month and year boundaries, so the first day of a month
		// gives the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -1); // 设置为前一天
		dBefore = calendar.getTime(); // 得到前一天的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		String defaultStartDate = sdf.format(dBefore); // 格式化前一天
		return defaultStartDate;
	}

	/** 区域列表 */
	private void getQuYuLBResult() {
		// Cleared so that a rerun does not keep areas from an earlier run.
		map_person.clear();
		// A separate dialog lets this chain run alongside the rate chain without closing its
		// dialog.
		progressDialog_qy = new MyProgressDialog(mCtx, false, "");
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "QY_GetListForF_ID";
					String soapAction = "http://tempuri.org/QY_GetListForF_ID";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					rpc.addProperty("f_id", person.getSSQY_ID());
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// Failure ends this chain, so the dialog is closed here.
				cancelPx();
				Log.e("warn", "" + e.getMessage());
				if (!"无数据".equals(e.getMessage())) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				// Uses the same area query as getf_idResult but keeps its own beans, keyed by
				// name.
				SoapObject get_info_listResult = (SoapObject) result.getProperty("QY_GetListForF_IDResult");
				int porrcount = get_info_listResult.getPropertyCount();
				for (int i = 0; i < porrcount; i++) {
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					XunJianBean x = new XunJianBean();
					x.setQuYuID(GongGongLei.getDataReal(soap, "ID"));
					x.setQuYu(GongGongLei.getDataReal(soap, "QYMC"));
					x.setSJ_Num(0);
					// Keyed by area name because user rows carry area text, not IDs; two areas
					// with the same name share one entry.
					map_person.put(x.getQuYu(), x);
				}
				// The user query must run after this step, because it matches users against these
				// area names.
				getYHLBResult();
			}
		});
	}

	/**
	 * Same pattern as cancelP, for the area-and-user dialog.
	 */
	private void cancelPx() {
		if (progressDialog_qy != null) {
			progressDialog_qy.dismiss();
			progressDialog_qy = null;
		}
	}

	/**
	 * 用户分析
	 */
	private void getYHLBResult() {
		// Fetches the users under the logged-in user's area and counts them per child area.
		Observable<SoapObject> get_listObservable = Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "V_YHXX_GetList";
					String soapAction = "http://tempuri.org/V_YHXX_GetList";
					// 创建soapobject对象，设置所要调用的方法及命名空间
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					// Filters by area name rather than ID, using the logged-in user's SSQY.
					rpc.addProperty("qymcs", person.getSSQY());
					rpc.addProperty("yhm", "");
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}
					// 若服务器成功返回数据
					if (envelope.getResponse() != null) {
						// 判断是否为空
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}
					} else {
						subscriber.onError(new Exception("无数据"));
					}
				} catch (Exception e) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}
		});
		get_listObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				cancelPx();
				Log.e("warn", "" + e.getMessage());
				if (!"无数据".equals(e.getMessage())) {
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						Toast.makeText(mCtx, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mCtx, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNext(SoapObject result) {
				// Closes the dialog before counting, since this is the last step of the chain.
				cancelPx();
				SoapObject get_info_listResult = (SoapObject) result.getProperty("V_YHXX_GetListResult");
				int propertyCount1 = get_info_listResult.getPropertyCount();
				for (int i = 0; i < propertyCount1; i++) {
					loginperson lb = new loginperson();
					SoapObject soap = (SoapObject) get_info_listResult.getProperty(i);
					lb.setID(GongGongLei.getDataReal(soap, "ID"));
					lb.setSSQY_ID(GongGongLei.getDataReal(soap, "SSQY_ID"));
					lb.setUserName(GongGongLei.getDataReal(soap, "CName"));
					lb.setSSQYXX(GongGongLei.getDataReal(soap, "SSQYXX"));
					// Each user is tested against each area, so the work grows as users times
					// areas.
					for (XunJianBean xx : map_person.values()) {
						// Counts a user when SSQYXX contains the parent name, a dash and the area
						// name, for example "P-C" for parent P and area C. A user whose SSQYXX
						// holds several such strings counts in each matching area.
						String quyu = person.getSSQY() + "-" + xx.getQuYu();
						if (lb.getSSQYXX().contains(quyu)) {
							xx.setSJ_Num(xx.getSJ_Num() + 1);
						}
					}
				}
				// The grid order follows the HashMap's iteration order; no sort is applied.
				List<XunJianBean> list_p = new ArrayList<>();
				for (XunJianBean xx : map_person.values()) {
					list_p.add(xx);
				}
				// This local adapter, despite its name, is a YHXXAdapter over user counts and is
				// not the adapter_wcd field.
				YHXXAdapter adapter_wcd = new YHXXAdapter(mCtx, list_p);
				YHSL_MyGridView1.setAdapter(adapter_wcd);
			}
		});
	}

	/**
	 * One shared handler type for the three tab buttons.
	 */
	private class onclick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Unknown IDs do nothing, so only the three tab buttons change the screen.
			switch (view.getId()) {
			case R.id.PW_LSBtn:
				PW_LSBtnClick();
				break;
			case R.id.PW_YCBtn:
				PW_YCBtnClick();
				break;
			case R.id.PW_TodayBtn:
				PW_TodayBtnClick();
				break;
			default:
				break;
			}
		}
	}
}
