/*
 * Logs a user in by sending the login name and password to a SOAP service on an I/O thread, then
 * routing the user by role on the main thread. dengLu builds the request inside an Observable and
 * turns failures into onError, with "无数据" marking an empty or missing response; a non-empty body
 * goes to onNext. onNext copies the result fields into a loginperson, then opens either
 * WanShanXinXi or the role's home screen. On a completed role login it saves the login name and
 * finishes the calling activity.
 */
package runnable;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import welbevo.XunChaShangBaoLieBiao;

import bean.loginperson;

import com.mirevo.shengyang.suishoupai.WanShanXinXi;

import belvato.ZhuYeActivity;

import synonor.ZhuYeLeaderActivity;

import lanlalia.MainZhuYe;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import evromex.ShouLiZhuYe;

import utils.GongGongLei;
import utils.MyProgressDialog;
import utils.Path;

//登陆线程
public class denglurunnable {
	/**
	 * Created in dengLu and cancelled by both onError and onNext, so each login attempt replaces
	 * it.
	 */
	private MyProgressDialog progressDialog;
	String userName;
	String password;
	Activity context;
	public denglurunnable(Activity xunChaShangBaoLieBiao, String userName,
			String password) {
		this.userName=userName;
		this.password=password;
		this.context=xunChaShangBaoLieBiao;
	}
	public void dengLu() {
		progressDialog = new MyProgressDialog(context, false, "");
		Observable.create(new Observable.OnSubscribe<SoapObject>() {

			@Override
			public void call(Subscriber<? super SoapObject> subscriber) {
				try {
					String nameSpace = "http://tempuri.org/";
					String endPoint = Path.get_Path();
					String methodName = "YHXX_GetObject";
					String soapAction = "http://tempuri.org/YHXX_GetObject";
					// URL的属性名和属性值
					SoapObject rpc = new SoapObject(nameSpace, methodName);
					// 属性名进行赋值
					rpc.addProperty("loginName", userName);

					rpc.addProperty("loginPWD", password);
					// 100 is the ksoap2 SOAP 1.0 version constant.
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							100);
					// Makes ksoap2 encode the request in the style a .NET service expects.
					envelope.dotNet = true;
					envelope.setOutputSoapObject(rpc);
					HttpTransportSE ht = new HttpTransportSE(endPoint);
					ht.debug = true;
					try {
						ht.call(soapAction, envelope);
					} catch (Exception e) {
						// The return stops the outer code from also reading the envelope, so only
						// one error is emitted.
						subscriber.onError( new Exception(e.getMessage()));
						return;
					}
					if (envelope.getResponse() != null) {
						// ksoap2 renders an empty object as "anyType{}"; this case and a null
						// response both become "无数据", which onError shows as wrong credentials.
						if (envelope.getResponse().toString().equals("anyType{}")) {
							subscriber.onError(new Exception( "无数据"));
						} else {
							SoapObject soapBody = (SoapObject) envelope.bodyIn;
							subscriber.onNext(soapBody);
						}
					} else {
						subscriber.onError(new Exception( "无数据"));
					}

				} catch (Exception e) {
					// Any other exception is rewrapped with only its message, which may be null;
					// onError then shows "登陆失败:null".
					if (e.getMessage() != null
							&& e.getMessage().equals("服务器维护中")) {
						subscriber.onError(new Exception(e.getMessage()) );
					} else {
						subscriber.onError(new Exception(e.getMessage()) );
					}
				}

			}

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SoapObject>() {

			@Override
			public void onCompleted() {
			}


			@Override
			public void onError(Throwable e) {
				// The constant is on the left of equals, so a null message falls through to the
				// last branch.
				if ("无数据".equals(e.getMessage())) {
					Toast.makeText(context, "账号密码错误或该账号不存在", Toast.LENGTH_SHORT).show();
				} else if (e.getMessage() != null
						&& e.getMessage().equals("服务器维护中")) {
					Toast.makeText(context, "登陆失败,请联系管理员", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "登陆失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				GongGongLei.cancelPD(progressDialog);
			}

			@Override
			public void onNext(SoapObject result) {
				GongGongLei.cancelPD(progressDialog);
				SoapObject get_info_listResult = (SoapObject) result
						.getProperty("YHXX_GetObjectResult");
				loginperson person = new loginperson();
				person.setID(GongGongLei.getDataReal(
						get_info_listResult, "ID"));
				person.setUserName(GongGongLei.getDataReal(
						get_info_listResult, "CName"));
				person.setLoginName(GongGongLei.getDataReal(
						get_info_listResult, "LoginName"));
				person.setLoginPwd(GongGongLei.getDataReal(
						get_info_listResult, "LoginPW"));
				person.setRole(GongGongLei.getDataReal(get_info_listResult,
						"Role"));
				person.setAddDateTime(GongGongLei.getDataReal(
						get_info_listResult, "AddDateTime"));
				person.setTel(GongGongLei
						.getDataReal(get_info_listResult, "Tel"));
				person.setSSQY(GongGongLei
						.getDataReal(get_info_listResult, "SSQY"));
				person.setSSQY_ID(GongGongLei.getDataReal(
						get_info_listResult, "SSQY_ID"));
				person.setDW(GongGongLei.getDataReal(
						get_info_listResult, "DW"));
				// If Tel or CName is empty and Role is not "3", the user goes to WanShanXinXi with
				// request code 0. The method returns before preferences are written or the
				// activity finishes.
				if (person.getTel().equals("") || person.getUserName().equals("")) {
					if(!person.getRole().equals("3")){
						Intent intent = new Intent(context,
								WanShanXinXi.class);
						intent.putExtra("loginperson", person);
						context.startActivityForResult(intent, 0);
						return;
					}
				}
				Intent intent = null;
				// Roles are matched as exact strings: "3", "1", "2", "10" and "11" each pick one
				// screen, so a value such as "03" matches none.
				if(person.getRole().equals("3")){
					intent = new Intent(context,
							XunChaShangBaoLieBiao.class);
				}else if (person.getRole().equals("1")) {
					intent = new Intent(context, ShouLiZhuYe.class);
				} else if(person.getRole().equals("2")){
					intent = new Intent(context, ZhuYeActivity.class);
				}else if(person.getRole().equals("10")){
					intent = new Intent(context, MainZhuYe.class);
				}else if(person.getRole().equals("11")){
					intent = new Intent(context, ZhuYeLeaderActivity.class);
				}
				// For an unmatched role the login activity stays open and nothing is saved.
				if (intent == null) {
					Toast.makeText(context, "登陆失败:未知的用户角色", Toast.LENGTH_SHORT).show();
					return;
				}
				intent.putExtra("loginperson", person);
				context.startActivity(intent);
				Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT)
						.show();
				// Reached only after a home screen is started; the login name is stored under
				// "use" in the private "yingkouuser" file.
				SharedPreferences sp = context
						.getSharedPreferences("yingkouuser",
								Activity.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("use", userName);
				edit.remove("pwd"); //密码不保存,并清除旧版明文保存的密码
				edit.commit();
				// Finishing last removes this screen from the back stack after the next one has
				// been launched.
				context.finish();
			}
		});
	}

}
