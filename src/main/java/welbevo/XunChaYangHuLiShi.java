/*
 * Shows counts of records that a SOAP web-service call returns for the logged-in person, and lets
 * the user pick a start and an end date before opening YangHuLiShi with them. onCreate sets the
 * layout and injects views. init then reads the loginperson extra, sizes the banner and starts the
 * request on a background thread. The results are tallied on the main thread into four counter
 * views. The date pickers write year-MM-dd text into the two date fields, and isPass checks that
 * text before it is forwarded as startdata and enddata.
 */
package welbevo;

import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bean.loginperson;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.mirevo.shengyang.suishoupai.R;

import java.io.InputStream;
import java.util.Calendar;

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

/**
 * Description:巡查
 */
public class XunChaYangHuLiShi extends AppCompatActivity {
    @InjectView(R.id.iv_title_back)
    Button iv_title_back;//标题，返回

    @InjectView(R.id.tv_Maintitle)
    TextView tvMainTitle;//标题
    @InjectView(R.id.btn_add_HuaXiao)
    Button btn_add_HuaXiao;//添加话销
    @InjectView(R.id.banner_)
    ImageView banner;//banner


    @InjectView(R.id.xc_Nnum)
    TextView xc_Nnum;//巡査总数量
    @InjectView(R.id.xc_Jnum)
    TextView xc_Jnum;//巡査完成的总数量
    @InjectView(R.id.xc_Ynum)
    TextView xc_Ynum;//巡查有待办的总数量
    @InjectView(R.id.xc_Znum)
    TextView xc_Znum;//已完成但未评价的数量


    @InjectView(R.id.ls_startData)
    TextView ls_startData;//开始时间
    @InjectView(R.id.ls_endData)
    TextView ls_endData;//结束时间


    /**
     * mouth1 and day1 hold the padded parts of the last start-date pick, and mouth2, day2 and
     * dateStr1 those of the end date, so the two dialogs never overwrite each other.
     */
    private String day1;
    private String mouth1;
    private String mouth2;
    private String day2;
    private String dateStr1;

    /**
     * Assigned in init from the intent extra; getBadgeResult sends its ID as sbrID, so it must be
     * set before the request starts.
     */
    loginperson loginperson;
    /**
     * Both calendars are created in init with the current time and only supply the date each
     * picker first shows; a pick does not update them.
     */
    private Calendar calender;
    private Calendar calender2;
    private String dateStr;
    /**
     * Created in getBadgeResult so that both onNext and onError can cancel it through
     * GongGongLei.cancelPD.
     */
    private MyProgressDialog progressDialog;
    /**
     * Kept as a field so onDestroy can recycle the banner image.
     */
    Bitmap bitmap;// 声明bitmap对象,将图片文件转换成bitmap


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.xunchayanghulishi_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Injection must follow setContentView so the ids resolve in the inflated layout, and must
        // precede init, which uses the bound views.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        if (getIntent().getSerializableExtra("loginperson") != null) {
            loginperson = (loginperson) getIntent().getSerializableExtra("loginperson");
        }
        // INVISIBLE hides the add button but keeps its space in the title bar layout.
        btn_add_HuaXiao.setVisibility(View.INVISIBLE);
        tvMainTitle.setText(getString(R.string.app_name));
        bannerSize();
        calender = Calendar.getInstance();
        calender2 = Calendar.getInstance();
        getBadgeResult();
    }

    /**
     * One handler serves every bound click, told apart by the clicked view's id.
     */
    @OnClick({R.id.iv_title_back, R.id.ls_xcBtn, R.id.ls_yhBtn, R.id.ls_startData, R.id.ls_endData})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ls_xcBtn:
                break;
            case R.id.ls_startData://开始时间
                selectStartTime();
                break;

            case R.id.ls_endData://结束时间
                selectEndTime();
                break;
            case R.id.ls_yhBtn:
                // Only when both dates are filled does it start YangHuLiShi. It forwards this
                // activity's own title (through GongGongLei.getRes), loginperson and from extras,
                // plus the two date texts exactly as shown.
                if (isPass()) {
                    Intent intent = new Intent(this, YangHuLiShi.class);
                    intent.putExtra("title", GongGongLei.getRes(getIntent().getStringExtra("title")));
                    intent.putExtra("loginperson", getIntent().getSerializableExtra("loginperson"));
                    intent.putExtra("startdata", ls_startData.getText().toString());
                    intent.putExtra("enddata", ls_endData.getText().toString());
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * The start date is checked first, so when both fields are empty only the start-date toast
     * appears.
     */
    private boolean isPass() {
        boolean isPass = false;
        if (ls_startData.getText().toString().equals("")) {
            Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if (ls_endData.getText().toString().equals("")) {
            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else {
            isPass = true;
        }
        return isPass;
    }


    //开始时间选择
    private void selectStartTime() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added before padding: month index 2
                // with day 5 becomes "03" and "05", while index 10 with day 12 stays "11" and
                // "12".
                if (monthOfYear + 1 <= 9) {
                    mouth1 = "0" + (monthOfYear + 1);
                } else {
                    mouth1 = String.valueOf((monthOfYear + 1));
                }
                if (dayOfMonth <= 9) {
                    day1 = "0" + dayOfMonth;
                } else {
                    day1 = String.valueOf(dayOfMonth);
                }

                // The year is not padded, so the text takes the form year-MM-dd; this is the exact
                // string isPass tests and the next screen receives.
                dateStr = String.valueOf(year) + "-" + mouth1 + "-" + day1;
                ls_startData.setText(dateStr);


            }
        }, calender.get(Calendar.YEAR), calender.get(calender.MONTH), calender.get(calender.DAY_OF_MONTH));
        dialog.show();
    }

    //结束时间选择
    private void selectEndTime() {
        DatePickerDialog dialog = new DatePickerDialog(XunChaYangHuLiShi.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Uses the same padding as the start picker, but the result goes into the end-date
                // field.
                if (monthOfYear + 1 <= 9) {
                    mouth2 = "0" + (monthOfYear + 1);
                } else {
                    mouth2 = String.valueOf((monthOfYear + 1));
                }
                if (dayOfMonth <= 9) {
                    day2 = "0" + dayOfMonth;
                } else {
                    day2 = String.valueOf(dayOfMonth);
                }
                dateStr1 = String.valueOf(year) + "-" + mouth2 + "-" + day2;
                ls_endData.setText(dateStr1);

            }
        }, calender2.get(Calendar.YEAR), calender2.get(calender2.MONTH), calender2.get(calender2.DAY_OF_MONTH));
        dialog.show();
    }


    private void bannerSize() {

        // The height keeps a 500:1022 ratio to the screen width with integer division, so a width
        // of 1080 gives 540000 / 1022 = 528.
        int width = GongGongLei.getScreenWidth(this);
        //banner高度  高／宽 ＝  500／1022
        int imgh = width * 500 / 1022;
        Log.e("warn", width + ":" + imgh);
        // The size is applied to the banner before the decoded image is set on it.
        GongGongLei.setRelativeLayoutHeightAndWidth(banner, imgh, width);
        //给banner设置图片
        bitmap = readBitMap(this, R.drawable.banner);
        banner.setImageBitmap(bitmap);
    }

    //将资源文件转换为bitmap,以便销毁
    public Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha; inPurgeable and
        // inInputShareable let the system free the pixel data and decode it again when needed.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap is null if decoding failed, hence the check before recycle.
        if (bitmap != null) {
            bitmap.recycle();//销毁掉bitmap
        }
    }

    private void getBadgeResult() {
        progressDialog = new MyProgressDialog(XunChaYangHuLiShi.this, false, "");
        // The call runs on an io thread through subscribeOn, and results arrive on the main thread
        // through observeOn, so both callbacks may touch views. Each path emits exactly one onNext
        // or one onError, and onCompleted is never sent.
        Observable
                .create(new Observable.OnSubscribe<SoapObject>() {
                    @Override
                    public void call(Subscriber<? super SoapObject> subscriber) {
                        try {
                            String nameSpace = "http://tempuri.org/";
                            String endPoint = Path.get_Path();
                            String methodName = "V_SJ_GetListForSBR";
                            String soapAction = "http://tempuri.org/V_SJ_GetListForSBR";
                            SoapObject rpc = new SoapObject(nameSpace, methodName);
                            // sbrID carries the login person's ID and zt is sent empty; dotNet
                            // makes ksoap2 encode the call in the style .NET services expect.
                            rpc.addProperty("sbrID", loginperson.getID() );
                            rpc.addProperty("zt", "");
                            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                            envelope.dotNet = true;
                            envelope.setOutputSoapObject(rpc);
                            HttpTransportSE ht = new HttpTransportSE(endPoint);
                            ht.debug = true;
                            try {
                                // A transport failure is passed on with only its message, and
                                // return skips the response checks below.
                                ht.call(soapAction, envelope);
                            } catch (Exception e) {
                                subscriber.onError(new Exception(e.getMessage()));
                                return;
                            }
                            Log.e("warn", envelope.getResponse() + "---");
                            // A null response and a response whose text is "anyType{}" both become
                            // the "无数据" error, which onError turns into the no-data toast.
                            if (envelope.getResponse() != null) {
                                if (envelope.getResponse().toString().equals("anyType{}")) {
                                    subscriber.onError(new Exception("无数据"));
                                } else {
                                    // The whole body object is emitted rather than getResponse(),
                                    // so onNext first reads the V_SJ_GetListForSBRResult property
                                    // from it.
                                    SoapObject soapProvince1 = (SoapObject) (envelope.bodyIn);
                                    subscriber.onNext(soapProvince1);
                                }
                            } else {
                                subscriber.onError(new Exception("无数据"));
                            }
                        } catch (Exception e) {
                            // Every other failure is passed on as a new Exception with only the
                            // original message, which is what onError matches against.
                            if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                                subscriber.onError(new Exception(e.getMessage()));
                            } else {
                                subscriber.onError(new Exception(e.getMessage()));
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SoapObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        GongGongLei.cancelPD(progressDialog);
                        Log.e("warn", e.getMessage() + "");
                        // Messages are matched in order: "无数据" shows the no-data resource,
                        // "服务器维护中" shows a contact-administrator text, and anything else is
                        // appended to a failure prefix, where a null message prints as "null".
                        if ("无数据".equals(e.getMessage()))
                            Toast.makeText(XunChaYangHuLiShi.this, getString(R.string.string_暂无数据), Toast.LENGTH_SHORT).show();
                        else if (e.getMessage() != null && e.getMessage().equals("服务器维护中")) {
                            Toast.makeText(XunChaYangHuLiShi.this, "获取信息失败,请联系管理员", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(XunChaYangHuLiShi.this, "获取信息失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(SoapObject result) {
                        GongGongLei.cancelPD(progressDialog);
                        int daichuli = 0; //获取待处理的数据
                        int yichuli = 0;//得到以处理的，此处不待处理和处理中的 都待处理
                        int pingjia = 0;//得到以处理的但是没有评价的

                        SoapObject get_info_listResult = (SoapObject) result.getProperty("V_SJ_GetListForSBRResult");
                        int propertyCount1 = get_info_listResult.getPropertyCount();
                        for (int i = 0; i < propertyCount1; i++) {
                            SoapObject soap2 = (SoapObject) get_info_listResult.getProperty(i);
                            Log.e("warn", soap2.toString());
                            // Statuses are compared against string resources. Records matching the
                            // 待确认, 处理中, 已完成 with SFPJ "1" and 已完成 with SFPJ "0" resources give
                            // total 4, daichuli 2, yichuli 2 and pingjia 1. pingjia is therefore
                            // always a subset of yichuli.
                            if (GongGongLei.getDataReal(soap2, "SJZT").equals(getString(R.string.string_待确认)) || GongGongLei.getDataReal(soap2, "SJZT").equals(getString(R.string.string_处理中))) {
                                daichuli++;
                            }
                            if (GongGongLei.getDataReal(soap2, "SJZT").equals(getString(R.string.string_已完成))) {
                                yichuli++;
                            }
                            if (GongGongLei.getDataReal(soap2, "SJZT").equals(getString(R.string.string_已完成)) && !GongGongLei.getDataReal(soap2, "SFPJ").equals("1")) {
                                pingjia++;
                            }
                        }
                        // The total is the raw child count, so a record whose status matches none
                        // of the resources is counted only here.
                        xc_Nnum.setText(propertyCount1 + "");
                        xc_Jnum.setText(yichuli + "");
                        xc_Ynum.setText(daichuli + "");
                        xc_Znum.setText(pingjia + "");

                    }
                });

    }


}
