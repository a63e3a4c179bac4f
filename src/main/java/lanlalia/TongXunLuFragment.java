/*
 * Shows a contact list loaded from a SOAP web service, filters it as the user types, and offers to
 * call a contact who is tapped. onCreateView inflates the layout and calls init, which wires the
 * search box, sets up the pinyin format and starts getLieBiao. That method fetches users on an IO
 * thread and builds SortModel entries on the main thread, then fills the shared list and creates
 * or refreshes the adapter. The search code and the click handler both read that same list. A tap
 * opens a dialog whose button goes through callPhone, which may first ask for CALL_PHONE, and TEL
 * carries the number across that request.
 */
package lanlalia;

import adapter.TongXunLuFragmentAdapter1;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirevo.shengyang.suishoupai.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import jianpinsousuo.SortModel;
import jianpinsousuo.SortToken;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sousuo.CharacterParser;
import sousuo.ClearEditText;
import sousuo.PinyinComparator;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

/**
 * 通讯录
 */
public class TongXunLuFragment extends Fragment {
    /**
     * Taken from the host activity at the first onCreateView and used for inflating, toasts and
     * the adapter.
     */
    private Context mCtx = null;
    private View view;
    TongXunLuFragmentAdapter1 adapter;
    ClearEditText clearEditText;
    ListView listView_Ss1;
    /**
     * Holds the full, unfiltered contacts. getLieBiao clears it before each load, and search
     * results are always built from it.
     */
    private List<SortModel> list = new ArrayList<SortModel>();
    /**
     * Number from the most recently opened dialog, read again by onRequestPermissionsResult to
     * retry the call once permission is granted.
     */
    String TEL ="";
    private AlertDialog builder;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private HanyuPinyinOutputFormat format = null;
    /**
     * Last readings returned by getCharPinYin. ChangeToPinYin resets it to null.
     */
    private String[] pinyin;
    private MyProgressDialog progressDialog;



    /**
     * Matches one or more characters in U+4E00–U+9FA5. parseSortKey splits on it and
     * parseSortKeyLollipop uses it to spot keys made only of such characters.
     */
    String chReg = "[\\u4E00-\\u9FA5]+";//正则表达式，用于判断是否为中文






    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if(mCtx == null && getActivity() != null){
            mCtx = getActivity();
        }



        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = LayoutInflater.from(mCtx).inflate(R.layout.tongxunlufragment_layout, container, false);
        // Must run after view is assigned, since init looks up every child widget inside it.
        init();
        return view;
    }

    private void init() {
        clearEditText= (ClearEditText) view.findViewById(R.id.clearEditText1);
        listView_Ss1=(ListView)view. findViewById(R.id.listView_Ss1);
        //搜索界面取消按钮
        Button SS_Cancel = (Button) view.findViewById(R.id.SS_Cancel1);
        SS_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditText.setText("");
            }
        });
        // Both objects must exist before the list loads, because parseSortKeyLollipop and
        // getSortLetter use characterParser.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        //搜索框事件
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Reads the whole box text. Non-empty text shows search results, and empty
                    // text restores the full list. Before the first load finishes adapter is null,
                    // so typing changes nothing, and any exception while filtering leaves the
                    // current rows in place.
                    String content = clearEditText.getText().toString();
                    if (content.length() > 0) {
                        ArrayList<SortModel> fileterList = (ArrayList<SortModel>) search(content);
                        if (adapter != null) {
                            adapter.updateListView(fileterList);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.updateListView(list);
                        }
                    }

                } catch (Exception e) {
                }
            }

        });
        //初始化拼音输出格式
        ChangeToPinYin();
        getLieBiao();

    }



    /**
     * Runs the V_YHXX_GetList SOAP call off the main thread and turns its records into the contact
     * list. Progress is dismissed on both success and error.
     */
    private void getLieBiao() {
        progressDialog = new MyProgressDialog(getActivity(), false, "");
        // Clearing first keeps a reload from appending duplicate contacts.
        list.clear();
        Observable.create(new Observable.OnSubscribe<SoapObject>() {
            @Override
            public void call(Subscriber<? super SoapObject> subscriber) {
                try {
                    String nameSpace = "http://tempuri.org/";
                    String methodName = "V_YHXX_GetList";
                    //通过WSDL，获取EndPoint（URL）
                    String endPoint = Path.get_Path();
                    String soapAction = "http://tempuri.org/V_YHXX_GetList";
                    //生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
                    SoapObject request = new SoapObject(nameSpace, methodName);
                    //设置需调用WebService接口需要传入的两个参数qymcs、yhm
                    request.addProperty("qymcs","");
                    // Both filter parameters are sent empty.
                    request .addProperty("yhm", "");
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // Makes ksoap2 encode the request in the form .NET web services expect.
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(request);
                    // Ten-second timeout (1000 * 10 ms).
                    HttpTransportSE ht = new HttpTransportSE(endPoint ,1000 * 10);
                    ht.debug = true;
                    try {
                        // Any transport failure is reported as the generic message "error". The
                        // return stops the code below from reading an unfilled envelope.
                        ht.call(soapAction, envelope);
                    } catch (Exception e) {
                        subscriber.onError(new Exception("error"));
                        return;
                    }
                    if (envelope.getResponse() != null) {
                        // An empty result prints as anyType{} and is treated the same as a null
                        // response, producing the "无数据" error.
                        if (envelope.getResponse().toString().equals("anyType{}")) {
                            subscriber.onError(new Exception("无数据"));
                        } else {//获取返回的数据
                            // bodyIn is the whole response body. onNext reads V_YHXX_GetListResult
                            // from it.
                            SoapObject soapProvince = (SoapObject)envelope.bodyIn;
                            subscriber.onNext(soapProvince);
                            subscriber.onCompleted();
                        }
                    } else {
                        subscriber.onError(new Exception("无数据"));
                    }
                } catch (Exception e) {
                    // Other failures, such as from Path.get_Path, are passed on with only their
                    // message.
                    subscriber.onError(new Exception(e.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                CancelPD();
                // The "无数据" marker becomes the toast "暂无数据". Any other message is shown as is, so
                // a network failure shows "error".
                if ("无数据".equals(e.getMessage())) {
                    Toast.makeText(mCtx, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mCtx,""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNext(SoapObject result) {
                CancelPD();
                // Each child of the result is one user record.
                SoapObject get_info_listResult = (SoapObject)result.getProperty("V_YHXX_GetListResult");
                int propertyCount1 = get_info_listResult.getPropertyCount();
                for (int i = 0; i < propertyCount1; i++) {
                    SoapObject Soap = (SoapObject)get_info_listResult.getProperty(i);
                    //Role             String
                    if(GongGongLei.getDataReal(Soap,"Role").equals("3")){
                    }else{

                        // SSQYXX is the sort key for both the section letter and the spelling
                        // tokens.
                        String sortKey =  GongGongLei.getDataReal(Soap,"SSQYXX");
                        SortModel lb = new SortModel(GongGongLei.getDataReal(Soap,"CName"), GongGongLei.getDataReal(Soap,"Tel"), sortKey);
                        Log.e("warn",Soap.toString());
                        lb.setID( GongGongLei.getDataReal(Soap, "ID"));
                        //CName
                        lb.setCName(GongGongLei.getDataReal(Soap, "CName"));
                        //Tel
                        lb.setTel(GongGongLei.getDataReal(Soap, "Tel"));
                        //Role
                        lb.setRole(GongGongLei.getDataReal(Soap, "Role"));
                        //SSQY
                        lb.setSSQY(GongGongLei.getDataReal(Soap, "SSQY"));
                        //SSQYXX
                        lb.setSSQYXX(GongGongLei.getDataReal(Soap,"SSQYXX"));
                        lb.setQXMC(GongGongLei.getDataReal(Soap,"QXMC"));
                        // Gives the uppercase first letter for keys starting with A–Z, "#" for
                        // most others, and null for a blank key.
                        String sortLetters = getSortLetterBySortKey(sortKey);
                        lb.sortLetters = sortLetters;
                        // Below API 21 only the Latin parts of the key are used. From API 21 on,
                        // the key is split into words or characters and run through
                        // CharacterParser.
                        if (Build.VERSION.SDK_INT < 21) {
                            lb.sortToken = parseSortKey(sortKey);
                        } else {
                            lb.sortToken = parseSortKeyLollipop(sortKey);

                        }


                        list.add(lb);
                    }
                }


                //排序
                Collections.sort(list, new Comparator<SortModel>() {
                    public int compare(SortModel str1, SortModel str2) {
                        return Integer.parseInt(str2.getRole()) - Integer.parseInt(str1.getRole());
                    }
                });




                // A load into a list view that does not yet show the adapter creates the adapter
                // and the click listener. Other loads only refresh the existing adapter.
                if(adapter != null && listView_Ss1.getAdapter() == adapter){
                    adapter.updateListView(list);
                }else{

                    adapter = new TongXunLuFragmentAdapter1(mCtx, list);
                    listView_Ss1.setAdapter(adapter);
                    // The click listener is attached only when a new adapter is installed.
                    listView_Ss1.setOnItemClickListener(new onitemclick());
                }
            }
        });
    }

    /**
     * Matches the tapped row to a contact by the ID shown in the row, not by position, because a
     * filtered list has different positions than list. The first contact with that ID wins.
     */
    private class onitemclick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView TXLRYLB_id=(TextView) view.findViewById(R.id.TXLRYLB_id);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getID().equals(TXLRYLB_id.getText().toString())) {
                    setBuilder(list.get(i).getCName(),list.get(i).getTel());
                    break;
                }
            }

        }
    }

    /**
     * Builds and shows the contact dialog. It saves Tel in TEL so a call held up by a permission
     * request can be retried later. An empty Tel shows "暂无联系方式", and the button labelled "确定" only
     * closes the dialog.
     */
    private void setBuilder(String name,String Tel) {
        TEL=Tel;
        builder = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dituxuanjielu_layout, null);
        builder.setView(view);
        TextView street_name = (TextView) view.findViewById(R.id.street_name);
        TextView street_show = (TextView) view.findViewById(R.id.street_show);
        TextView tel_nei = (TextView) view.findViewById(R.id.tel_nei);
        Button cancel = (Button) view.findViewById(R.id.street_cancel);
        Button _sure = (Button) view.findViewById(R.id.street_sure);

        street_show.setText(name);
        if(Tel.equals("")){
            street_name.setText("暂无联系方式");
        }else{
            street_name.setText(Tel);
        }

        tel_nei.setVisibility(View.GONE);
        if (Tel.equals("")) {
            _sure.setText("确定");
        } else {
            _sure.setText("拨打电话");
        }

        // 确定事件
        _sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the call intent starts.
                builder.dismiss();
                if (!Tel.equals("")) {
                    callPhone(Tel);
                }
            }
        });
        //取消事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                builder.dismiss();

            }
        });

        builder.show();

    }
    /**
     * Nulling the field makes a second call harmless, because onNext and onError both dismiss the
     * dialog.
     */
    private void CancelPD() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Request code matched in onRequestPermissionsResult. The array asks only for CALL_PHONE.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CALL_PHONE
    };

    /**
     * 拨打电话（有权限时直接拨打，否则申请权限）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once, unlike ACTION_DIAL. A number 123 becomes the URI "tel:123".
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
// 检测是否拥有动态权限
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission no call is placed here. The fragment asks itself, so the
            // answer reaches its onRequestPermissionsResult, which retries the call using TEL.
            requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            startActivity(intent);
        }
    }
    // 参数三：用户的操作结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before index 0 is read.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户点了 允许
                    callPhone(TEL);

                } else {
                    // 点了拒绝后给用户一个提示。
                    Toast.makeText(getActivity(), "您拒绝了该权限，无法拨打电话，请尽快授权", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    // 改变拼音变换
    public void ChangeToPinYin() {
        // Readings come without tone marks or numbers, so 中 gives "zhong".
        format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyin = null;
    }

     //获取字符的拼音
    public String getCharPinYin(char pinYinStr) {
        try {
            try {
                // Returns null for non-Chinese characters and several readings for characters with
                // more than one. Only the first reading is returned below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(pinYinStr, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pinyin == null) {
            return null;
        }
        return pinyin[0];
    }
    //按号码、姓名、排序键或拼音过滤联系人
    private List<SortModel> search(String str) {
        List<SortModel> filterList = new ArrayList<SortModel>();// 过滤后的list
        if (str.matches("^([0-9]|[/+]).*")) {
            // Hyphens and whitespace are removed, so "138-00 1" is searched as "138001".
            String simpleStr = str.replaceAll("\\-|\\s", "");
            for (SortModel contact : list) {
                if (contact.number != null && contact.name != null) {
                    if ((contact.simpleNumber.contains(simpleStr) || contact.name.contains(str))) {
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        } else {
            for (SortModel contact : list) {
                if (contact.number != null && contact.name != null) {
                    Log.e("warn",""+contact.number+"contact.number");
                    boolean isNameContains = contact.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    // Spaces are removed from the sort key, so "zhang san" matches the query
                    // "zhangsan".
                    boolean isSortKeyContains = contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(str.toLowerCase(Locale.CHINESE));
                    boolean isSimpleSpellContains = contact.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));
                    boolean isWholeSpellContains = contact.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE));


                    if (isNameContains || isSortKeyContains || isSimpleSpellContains || isWholeSpellContains) {
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }

                }else{
                    Log.e("warn","null.number");
                }
            }
        }
        return filterList;
    }


    /**
     * Builds spelling tokens from the Latin parts of a sort key. Spaces are removed, then the key
     * is split at runs of Chinese characters. For example, "ZHANG 张 SAN 三" gives the pieces
     * "ZHANG" and "SAN", so simpleSpell becomes "ZS" and wholeSpell becomes "ZHANGSAN".
     */
    public SortToken parseSortKey(String sortKey) {
        SortToken token = new SortToken();
        if (sortKey != null && sortKey.length()>0) {
            sortKey = sortKey.replace(" ","");
            String[] enStrs = sortKey.split(chReg);
            for (String str : enStrs) {
                if(str.length()>0) {
                    token.simpleSpell += str.charAt(0);
                    token.wholeSpell += str;
                }
            }
        }
        return token;
    }





    /**
     * A key made only of Chinese characters is split into single characters, e.g. "张三" gives "张"
     * and "三". Any other key is split before each capital letter or at whitespace, e.g. "ZhangSan"
     * gives "Zhang" and "San". Each piece adds its sort letter to simpleSpell and its spelling to
     * wholeSpell.
     */
    public SortToken parseSortKeyLollipop(String sortKey) {
        SortToken token = new SortToken();
        if (sortKey != null && sortKey.length()>0) {
            boolean isChinese = sortKey.matches(chReg);
            String[] enStrs = sortKey.split(isChinese ? "" : "(?=[A-Z])|\\s");
            for (String str : enStrs) {
                // Skips empty pieces, such as the leading one some split patterns produce.
                if(str.length()>0) {
                    token.simpleSpell += getSortLetter(String.valueOf(str.charAt(0)));
                    token.wholeSpell += characterParser.getSelling(str);
                }
            }
        }
        return token;
    }
    /**
     * Uppercases the first character of the name's spelling. It returns that letter if it is A–Z,
     * and "#" otherwise or for a null name.
     */
    private String getSortLetter(String name) {
        String letter = "#";
        if (name != null) {
            String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase(Locale.CHINESE);
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                letter = sortString.toUpperCase(Locale.CHINESE);
            }
        }
        return letter;
    }


    /**
     * The first trimmed character is uppercased. "li si" gives "L". From API 21 on, any non-Latin
     * start gives "#". Below API 21, a character in U+4E00–U+9FFF is converted through
     * getSortLetter.
     */
    private String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || "".equals(sortKey.trim())) {
            return null;
        }

        String letter = "#";
        //汉语拼音排序问题
        String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            letter = sortString.toUpperCase(Locale.CHINESE);
        } else if (Build.VERSION.SDK_INT < 21) {//before lollipop version
            //if it is chinese
            if(sortString.matches("^[\u4e00-\u9fff]+$")){
                letter = getSortLetter(sortString.toUpperCase(Locale.CHINESE));
            }
        }
        return letter;
    }


}
