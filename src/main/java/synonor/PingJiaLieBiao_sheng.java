/*
 * Shows a paged list of events loaded from a SOAP web service, chosen by the "from" intent extra,
 * either a rating value or "未评价". onCreate injects the views and calls init, which labels the tab,
 * sizes the banner, reads the logged-in person and calls GuanWang. That resets paging and calls
 * ShuaXin, which empties the list and runs getLBResult on an io thread. Its result comes back on
 * the main thread, where setData fills one bean per row, a header row is prepended and initdata
 * binds the adapter. getPageSum asks the service for a row count, turns it into PageSum and then
 * refreshes; it runs again when a detail screen returns result code 1. The fields num, PageSum,
 * sb, list and adapter carry state between these steps.
 */
package synonor;

import adapter.XunChaBiaoAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bean.XunJianBean;
import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;
import com.mirevo.shengyang.suishoupai.ShiJianWuEdit;

import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

@SuppressWarnings("deprecation")
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class PingJiaLieBiao_sheng extends AppCompatActivity {

	// Filled by the generated injector during ButterKnife.inject in onCreate; all of these are
	// null before that call.
	@InjectView(R.id.iv_title_back)
	Button iv_title_back;
	@InjectView(R.id.tv_Maintitle)
	TextView tvMainTitle;
	@InjectView(R.id.btn_add_HuaXiao)
	Button btn_add_HuaXiao;
	@InjectView(R.id.banner_)
	ImageView banner;
	@InjectView(R.id.gwBtn)
	TextView gwBtn;
	@InjectView(R.id.stBtn)
	TextView stBtn;
	@InjectView(R.id.xj_mListView)
	ListView _mListView;
	@InjectView(R.id.dqy_btn)
	TextView dqy_btn;
	@InjectView(R.id.CX_iv)
	ImageView CX_iv;

	// Values "1" to "5" set the tab label and are sent to the service as pjfs; "未评价" switches
	// getLBResult to the other method and its row filter.
	String from = "";
	String yema = "";
	// Active tab: -1 for none, then 1, 2 or 3; each tab method returns without doing anything when
	// its tab is already active.
	int sb = -1;
	// One-based page number shown in dqy_btn and bounded by ShangYiYe and XiaYiYe.
	int num = 1;
	// The same list instance is handed to the adapter, so clearing or appending here changes what
	// the list view shows after updateListView.
	private List<XunJianBean> list = new ArrayList<XunJianBean>();
	XunChaBiaoAdapter adapter;

	// -1 means the page count is unknown; getPageSum replaces it.
	int PageSum = -1;
	// Search filters sent to GetXUNJIANCount; initSearchData empties all four.
	String SJBH = "";
	String QuYuName = "";
	String DateS = "";
	String DateE = "";

	// Stays null when the intent has no "loginperson" extra; getPageSum reads its ID.
	loginperson loginperson;

	// A new dialog is created for each request, and that request's subscriber cancels it.
	private MyProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The content view must be set before inject, which finds the views in it, and inject must
		// run before init, which uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunchayanghuliebiao_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ButterKnife.inject(this);
		init();
	}

	private void init() {

		tvMainTitle.setText(getString(R.string.app_name));
		// The intent must carry "from": a missing extra makes this null and the equals calls below
		// throw.
		from = getIntent().getStringExtra("from");
		// Any value other than "1" to "5" leaves the label as the layout defines it.
		if (from.equals("1")) {
			gwBtn.setText("一星评价");
		} else if (from.equals("2")) {
			gwBtn.setText("二星评价");
		} else if (from.equals("3")) {
			gwBtn.setText("三星评价");
		} else if (from.equals("4")) {
			gwBtn.setText("四星评价");
		} else if (from.equals("5")) {
			gwBtn.setText("五星评价");
		}

		gwBtn.setBackgroundColor(this.getResources().getColor(R.color.color_384A7C));// 按钮背景设置为蓝色
		stBtn.setBackgroundColor(this.getResources().getColor(R.color.transparent));// 按钮背景设置为透明

		// The search icon starts out hidden.
		CX_iv.setVisibility(View.INVISIBLE);

		bannerSize();

		dqy_btn.setText("当前第" + num + "页");

		if (getIntent().getSerializableExtra("loginperson") != null) {
			loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
		}

		// sb is still -1 here, so GuanWang always runs and loads page 1.
		GuanWang();

	}

	// Both injected buttons land here, but only the back button has an action; the add button
	// falls through to default.
	@OnClick({ R.id.iv_title_back, R.id.btn_add_HuaXiao })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	// First tab: it refreshes directly without fetching a page count, so PageSum keeps whatever
	// value it already had.
	private void GuanWang() {
		if (sb != 1) {
			num = 1;
			sb = 1;
			initSearchData();
			dqy_btn.setText("当前第" + num + "页");
			gwBtn.setBackground(getResources().getDrawable(R.color.transparent));
			stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
			ShuaXin();
		}
	}

	// PageSum is set to -1 just above, so the check below always takes the getPageSum branch,
	// which refreshes once the count arrives.
	private void ShuiTi() {
		if (sb != 2) {
			PageSum = -1;
			num = 1;
			initSearchData();
			sb = 2;
			dqy_btn.setText("当前第" + num + "页");
			gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
			stBtn.setBackground(getResources().getDrawable(R.color.transparent));
			if (PageSum == -1) {
				getPageSum();
			} else {
				ShuaXin();
			}
		}
	}

	// Third tab: like ShuiTi it resets and recounts, but leaves both tab backgrounds blue.
	private void QiYe() {
		if (sb != 3) {
			PageSum = -1;
			num = 1;
			sb = 3;
			initSearchData();
			dqy_btn.setText("当前第" + num + "页");
			gwBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
			stBtn.setBackground(getResources().getDrawable(R.color.color_384A7C));
			if (PageSum == -1) {
				getPageSum();
			} else {
				ShuaXin();
			}
		}
	}

	private void initSearchData() {
		QuYuName = "";
		SJBH = "";
		DateE = "";
		DateS = "";
	}

	// Stops at page 1 with a toast; otherwise it moves back one page and reloads.
	private void ShangYiYe() {
		if (num == 1) {
			Toast.makeText(PingJiaLieBiao_sheng.this, "当前已是第一页", Toast.LENGTH_SHORT).show();
		} else {
			num--;
			ShuaXin();
			dqy_btn.setText("当前第" + num + "页");
		}
	}

	// Stops when num has reached PageSum or passed it. While PageSum is still -1, num 1 already
	// exceeds it, so every page counts as the last.
	private void XiaYiYe() {
		if (num == PageSum || num > PageSum) {
			Toast.makeText(PingJiaLieBiao_sheng.this, "当前已是最后一页", Toast.LENGTH_SHORT).show();
		} else {
			num++;
			ShuaXin();
			dqy_btn.setText("当前第" + num + "页");
		}
	}

	// Sorts ascending by report time and redraws; an empty list is left alone.
	private void shengxu() {
		if (list.size() != 0) {
			dateCampare_shengxu comparator = new dateCampare_shengxu();
			Collections.sort(list, comparator);
			Log.e("warn", "升序");
			if (adapter != null) {
				adapter.updateListView(list);
			}
		}
	}

	// Same as shengxu but newest first, using dateCampare.
	private void jiangxu() {
		if (list.size() != 0) {
			dateCampare comparator = new dateCampare();
			Collections.sort(list, comparator);
			Log.e("warn", "降序");
			if (adapter != null) {
				adapter.updateListView(list);
			}
		}
	}

	// Empties the list and pushes the empty list to the adapter first, so old rows vanish while
	// the request runs; the response then appends into this same list.
	private void ShuaXin() {
		list.clear();
		if (adapter != null) {
			adapter.updateListView(list);
		}
		getLBResult();
	}

	// Builds the SOAP request on an io thread and emits the whole response body once; any failure
	// becomes onError with a message that decides which toast is shown.
	private void getLBResult() {
		progressDialog = new MyProgressDialog(PingJiaLieBiao_sheng.this, false, "");
		Observable.create(new Observable.OnSubscribe<SoapObject>() {
			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					// 获取webservice路径
					String endPoint = Path.get_Path();
					String methodName = "";
					String soapAction = "";
					// "未评价" queries by area; every other value queries by rating and sends from as
					// the score.
					if (from.equals("未评价")) {
						methodName = "V_SJ_GetListForSSQYID";
						soapAction = "http://tempuri.org/V_SJ_GetListForSSQYID";
					} else {
						methodName = "V_SJ_GetListForPJFS";
						soapAction = "http://tempuri.org/V_SJ_GetListForPJFS";
					}
					SoapObject rpc = new SoapObject(nameSpace, methodName);

					rpc.addProperty("qy_sjid", "");
					// The area id comes from the "qyid" extra, and zt restricts the query to
					// events in the completed state.
					rpc.addProperty("sjjid", getIntent().getStringExtra("qyid"));
					rpc.addProperty("xjid", "");
					rpc.addProperty("jdid", "");
					rpc.addProperty("zt", getString(R.string.string_已完成));
					Log.e("warn", getIntent().getStringExtra("qyid") + "所属区域id");
					if (from.equals("未评价")) {
						rpc.addProperty("ms", "");
					} else {
						rpc.addProperty("pjfs", from);
					}

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					// dotNet makes ksoap2 encode the request the way ASP.NET-style services
					// expect.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);

					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					// A transport failure is reported and the method returns, so nothing else is
					// emitted for this call.
					try {
						// 调用 WebService
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}

					Log.e("warn", envelope.getResponse() + "---");
					if (envelope.getResponse() != null) {

						// ksoap2 renders an empty complex result as "anyType{}", so it is treated
						// the same as no response.
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							// The whole bodyIn is passed on, and onNext extracts the
							// method-specific Result property from it.
							SoapObject soapProvince = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapProvince);
						}

					} else {
						subscriber.onError(new Exception("无数据"));
					}

				} catch (Exception e) {
					// Any other exception, including a failed cast, is re-emitted as onError
					// carrying only its message.
					if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()));
					} else {
						subscriber.onError(new Exception(e.getMessage()));
					}
				}
			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// The dialog is dismissed on every error path; "无数据" shows the no-data toast
				// instead of a failure message.
				GongGongLei.cancelPD(progressDialog);
				Log.e("warn", "" + e.getMessage());
				if ("无数据".equals(e.getMessage())) {
					Toast.makeText(PingJiaLieBiao_sheng.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
				} else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
					Toast.makeText(PingJiaLieBiao_sheng.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PingJiaLieBiao_sheng.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNext(SoapObject result) {
				GongGongLei.cancelPD(progressDialog);

				SoapObject get_info_listResult;
				// The result property name is the method name followed by "Result", matching the
				// branch chosen in call.
				if (from.equals("未评价")) {
					get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSSQYIDResult");
				} else {
					get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForPJFSResult");
				}
				int propertyCount1 = get_info_listResult.getPropertyCount();

				for (int i = 0; i < propertyCount1; i++) {
					XunJianBean lb = new XunJianBean();
					SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
					Log.e("warn", soap2.toString());
					setData(soap2, lb);

					// In "未评价" mode a row is kept only if SFPJ is not "1" and its state equals the
					// completed string. In rating mode every row is kept.
					if (from.equals("未评价")) {// 未评价(只取已完成的事件)
						if (lb.getSFPJ().equals("1")) {// 已评价-跳过
						} else {// 未评价
							if (lb.getState().equals(getString(R.string.string_已完成))) {// 只显示未评价并且已完成的
								list.add(lb);
							}
						}
					} else {
						list.add(lb);

					}
				}
				// A header row carrying the column titles goes in at index 0 after the data rows
				// are added, which is why item clicks ignore position 0.
				XunJianBean lb = new XunJianBean();
				lb.setQY_XJMC("所属区域");
				lb.setQY_XZMC("街路名称");
				lb.setState("状态");
				lb.setOp_time("上报时间");
				list.add(0, lb);
				initdata();
			}
		});
	}

	// Copies one service row into the bean field by field, using the service's column names.
	private void setData(SoapObject soap, XunJianBean lb) {
		lb.setID(GongGongLei.getDataReal(soap, "ID"));
		lb.setQuYu(GongGongLei.getDataReal(soap, "SSQY"));
		lb.setJieLu(GongGongLei.getDataReal(soap, "JLMC"));
		lb.setSJBH(GongGongLei.getDataReal(soap, "SJ_BM"));
		lb.setMiaoShu(GongGongLei.getDataReal(soap, "MS"));
		lb.setState(GongGongLei.getDataReal(soap, "SJZT"));
		// Replacing "T" turns an ISO-style timestamp into the "yyyy-MM-dd HH:mm:ss" form that the
		// comparators parse.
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

		// An empty street name is shown as "未填写"; a null one is left as it is.
		if (lb.getQY_XZMC() != null) {
			if (lb.getQY_XZMC().equals("")) {// 如果为空字符串则显示未填写
				lb.setQY_XZMC("未填写");
			}
		}

	}

	// The first call creates the adapter and click handler; later calls only hand the refilled
	// list to the existing adapter.
	private void initdata() {
		if (adapter == null) {
			adapter = new XunChaBiaoAdapter(this, list, "");
			_mListView.setAdapter(adapter);
			_mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position != 0) {
						Intent intent = new Intent(PingJiaLieBiao_sheng.this, ShiJianWuEdit.class);
						// Opens the tapped event for editing with request code 0; onActivityResult
						// reloads the list when that screen returns result code 1.
						intent.putExtra("item", (Serializable) list.get(position));
						intent.putExtra("loginperson", loginperson);
						startActivityForResult(intent, 0);
					}
				}
			});
		} else {
			adapter.updateListView(list);
		}
	}

	// Asks the service for the number of uncompleted rows matching the current filters, sets
	// PageSum, and always ends by refreshing the list.
	private void getPageSum() {

		progressDialog = new MyProgressDialog(PingJiaLieBiao_sheng.this, false, "");
		Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					// 获取webservice路径
					String endPoint = Path.get_Path();
					String methodName = "GetXUNJIANCount";
					String soapAction = "http://tempuri.org/GetXUNJIANCount";
					SoapObject rpc = new SoapObject(nameSpace, methodName);

					rpc.addProperty("userid", loginperson.getID());
					rpc.addProperty("DateS", DateS);
					rpc.addProperty("DateE", DateE);
					rpc.addProperty("SH_State", getString(R.string.string_未完成));// 仅查询未完成的
					// The list mode is sent as XunJianFenLei.
					rpc.addProperty("XunJianFenLei", from);
					rpc.addProperty("SJBH", SJBH);
					rpc.addProperty("QuYuName", QuYuName);

					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);

					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						// 调用 WebService
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						subscriber.onError(new Exception(e.getMessage()));
						return;
					}

					if (envelope.getResponse() != null) {

						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception("无数据"));
						} else {
							subscriber.onNext(envelope.getResponse().toString());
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

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			// "无数据" sets PageSum to 1. Other errors leave PageSum as it was, and the list is
			// refreshed either way.
			@Override
			public void onError(Throwable e) {
				GongGongLei.cancelPD(progressDialog);
				if ("无数据".equals(e.getMessage())) {
					PageSum = 1;

				}
				ShuaXin();
			}

			@Override
			public void onNext(String result) {
				GongGongLei.cancelPD(progressDialog);

				// Pages are rounded up: with a page size of 10 and a count of 23, 23 / 10 = 2.3,
				// which ceils to 3.
				float c = Float.valueOf(Path.get__pageSize1());
				float d = Float.valueOf(result);
				PageSum = (int) Math.ceil(d / c);
				ShuaXin();
			}
		});
	}

	// For example, a screen 1080 pixels wide gives 1080 * 500 / 1022 = 528 with integer division.
	@SuppressLint("DefaultLocale")
	private void bannerSize() {// 根据屏幕大小变化imageview的大小 参照比为：1022：500
		int width = GongGongLei.getScreenWidth(PingJiaLieBiao_sheng.this);
		int imgh = (width) * 500 / 1022;
		Log.e("warn", width + ":" + imgh);
		GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
		// The bitmap is kept in a field so that onDestroy can recycle it.
		bitmap = readBitMap(this, R.drawable.banner);
		banner.setImageBitmap(bitmap);
	}

	// RGB_565 uses two bytes per pixel and has no alpha channel, which halves the memory of the
	// default four-byte format.
	public Bitmap readBitMap(Context context, int resId) { 
		BitmapFactory.Options opt = new BitmapFactory.Options(); 
		opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		opt.inPurgeable = true; 
		opt.inInputShareable = true; 
		InputStream is = context.getResources().openRawResource(resId); 
		return BitmapFactory.decodeStream(is, null, opt); 
		}

	Bitmap bitmap = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bitmap stays null if bannerSize never ran.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	// Only the result code is checked, so any child returning 1 triggers a recount followed by a
	// reload.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1) {
			getPageSum();
		}
	}

	// Orders rows oldest first by parsing each Op_time. A value that fails to parse, such as the
	// header row's title, makes the comparison return 0.
	public class dateCampare_shengxu implements Comparator<XunJianBean> {
		@Override
		public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
			int i = 0;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date dt1 = df.parse((zf_tzzb1).getOp_time());
				Date dt2 = df.parse((zf_tzzb2).getOp_time());
				if (dt1.getTime() > dt2.getTime()) {
					i = 1;
				} else if (dt1.getTime() < dt2.getTime()) {
					i = -1;
				} else
					i = 0;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return i;
		}
	}

	// Same parsing as dateCampare_shengxu with the signs swapped, so rows come newest first.
	public class dateCampare implements Comparator<XunJianBean> {
		@Override
		public int compare(XunJianBean zf_tzzb1, XunJianBean zf_tzzb2) {
			int i = 0;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date dt1 = df.parse((zf_tzzb1).getOp_time());
				Date dt2 = df.parse((zf_tzzb2).getOp_time());
				if (dt1.getTime() > dt2.getTime()) {
					i = -1;
				} else if (dt1.getTime() < dt2.getTime()) {
					i = 1;
				} else
					i = 0;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return i;
		}
	}

}
