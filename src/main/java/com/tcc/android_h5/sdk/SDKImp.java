/*
 * Adapts the game's SDKInterface calls to the JYGLogicImp channel SDK singleton and turns its
 * results into SdkBackGame reports for the web page. In the callbacks, SDK code 0 is reported to
 * the page as 1 and code 1 as 0, and any other code is ignored. Parameter objects are copied field
 * by field into the SDK's own types, and lifecycle methods forward each activity event unchanged.
 */
package com.tcc.android_h5.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galmeren.general.callback.JYGCallback;
import com.galmeren.general.model.JYPayParam;
import com.galmeren.general.model.JYRoleParam;
import com.galmeren.jygeneralimp.api.JYGLogicImp;

public class SDKImp implements SDKInterface{
	@Override
	public void onInit(final Activity activity) {
		JYGLogicImp.getInstance().init(activity,new JYGCallback<String>() {
			@Override
			public void callback(int code, String msg) {
				switch (code) {
					case 0:
						SdkBackGame.getInstance().backGameInit(1);
						break;
					case 1:
						SdkBackGame.getInstance().backGameInit(0);
						break;
				}
			}
		});
		// This logout callback reloads the game page whatever code the SDK sends, so logouts
		// started from the SDK side also reach the page.
		JYGLogicImp.getInstance().setLogoutCallback(new JYGCallback() {
			@Override
			public void callback(int code, Object o) {
				SdkBackGame.getInstance().backGameLogout();
			}
		});
	}

	@Override
	public void onLogin(final Activity activity) {
		JYGLogicImp.getInstance().login(activity,new JYGCallback<Bundle>() {
			@Override
			public void callback(int code, Bundle bundle) {
				switch (code) {
					case 0://成功
						// On success the token comes from bundle key oauth_token and uid from uid;
						// timestamp is epoch seconds, e.g. 1700000000123 ms becomes "1700000000".
						String access_token = bundle.getString("oauth_token");
						String uid = bundle.getString("uid");
						String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
						SdkBackGame.getInstance().backGameLogin(1,uid,access_token,timestamp);
						break;
					case 1://失败
						// On failure the SDK's message is shown, and the page gets status 0 with
						// empty user fields.
						String message = bundle.getString("message");
						Toast.makeText(activity,message,Toast.LENGTH_LONG).show();
						SdkBackGame.getInstance().backGameLogin(0,"","","");
						break;
				}
			}
		});
	}
	@Override
	public void onLogout(final Activity activity) {
		// A successful logout (0) reloads the page through backGameLogout.
		JYGLogicImp.getInstance().logout(activity,new JYGCallback<String>() {
			@Override
			public void callback(int code, String msg) {
				switch (code) {
					case 0:
						SdkBackGame.getInstance().backGameLogout();
						break;
					case 1:
						// A failed logout leaves the page as it is and shows msg.
						Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
						break;
				}
			}
		});
	}

	@Override
	public void onPay(final Activity activity, PayParam param) {
		// Each PayParam field is passed to the matching JYPayParam setter with no conversion or
		// checks.
		final JYPayParam payParam = new JYPayParam();
		payParam.setCp_order_sn(param.getCp_order_sn());	          //充值订单 CP单号
		payParam.setProduct_id(param.getProduct_id());              //商品唯一ID
		payParam.setProduct_name(param.getProduct_name());                 //支付商品名称
		payParam.setProduct_desc(param.getProduct_desc());                            //支付商品描述
		payParam.setProduct_price(param.getProduct_price());                          //价格
		payParam.setRole_server_id(param.getRole_server_id());                      //角色所在服唯一ID
		payParam.setRole_server_name(param.getRole_server_name());                         //角色所在服名称
		payParam.setRole_id(param.getRole_id());                         //角色唯一ID
		payParam.setRole_name(param.getRole_name());                           //角色名称
		payParam.setExtension(param.getExtension());                         //透传CP自定义透传参数
		payParam.setRole_level(param.getRole_level());                            //角色等级
		JYGLogicImp.getInstance().pay(activity,payParam,new JYGCallback() {
          @Override
          public void callback(int code, Object o) {
              switch (code) {
                  case 0:
                      SdkBackGame.getInstance().backGamePay(1);
                      break;
                  case 1:
                      SdkBackGame.getInstance().backGamePay(0);
                      // A failed payment both reports 0 and shows a long toast, while success only
                      // reports.
                      Toast.makeText(activity,"支付失败",Toast.LENGTH_LONG).show();
                      break;
              }
          }
      });
	}

	@Override
	public void onEnterGame(Activity activity, RoleParam param) {
		JYRoleParam roleParam = new JYRoleParam();
		roleParam.setRole_id(param.getRole_id());               //角色id
		roleParam.setRole_name(param.getRole_name());          //角色姓名
		roleParam.setRole_level(param.getRole_level());         //角色等级
		roleParam.setRole_server_id(param.getRole_server_id());          //区服ID
		roleParam.setRole_server_name(param.getRole_server_name());//区服名称
		JYGLogicImp.getInstance().enterGame(activity,roleParam);
		// enterGame takes no callback, so 1 is reported as soon as the call returns. onCreateRole
		// and onRoleUp build the same role object and report the same way.
		SdkBackGame.getInstance().backGameReport(1);
	}

	@Override
	public void onCreateRole(Activity activity, RoleParam param) {
		JYRoleParam roleParam = new JYRoleParam();
		roleParam.setRole_id(param.getRole_id());               //角色id
		roleParam.setRole_name(param.getRole_name());          //角色姓名
		roleParam.setRole_level(param.getRole_level());         //角色等级
		roleParam.setRole_server_id(param.getRole_server_id());          //区服ID
		roleParam.setRole_server_name(param.getRole_server_name());//区服名称
		JYGLogicImp.getInstance().createRole(activity,roleParam);
		SdkBackGame.getInstance().backGameReport(1);
	}

	@Override
	public void onRoleUp(Activity activity, RoleParam param) {
		JYRoleParam roleParam = new JYRoleParam();
		roleParam.setRole_id(param.getRole_id());               //角色id
		roleParam.setRole_name(param.getRole_name());          //角色姓名
		roleParam.setRole_level(param.getRole_level());         //角色等级
		roleParam.setRole_server_id(param.getRole_server_id());          //区服ID
		roleParam.setRole_server_name(param.getRole_server_name());//区服名称
		JYGLogicImp.getInstance().roleUpLevel(activity,roleParam);
		SdkBackGame.getInstance().backGameReport(1);
	}

	@Override
	public void onExit(final Activity activity) {
		// Only code 0 ends the app: the activity finishes, the process kills itself and
		// System.exit stops the VM. Any other code leaves the game running, so back can be pressed
		// again.
		JYGLogicImp.getInstance().exitGame(activity,new JYGCallback() {
			@Override
			public void callback(int code, Object o) {
				switch (code)
				{
					case 0:
						activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
						break;
				}
			}
		});
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// Each lifecycle method from here on passes the activity and its arguments straight to the
		// SDK singleton.
		JYGLogicImp.getInstance().onCreate(activity,savedInstanceState);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		JYGLogicImp.getInstance().onNewIntent(activity,intent);
	}

	@Override
	public void onStart(Activity activity) {
		JYGLogicImp.getInstance().onStart(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		JYGLogicImp.getInstance().onRestart(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		JYGLogicImp.getInstance().onActivityResult(activity,requestCode,resultCode,data);
	}

	@Override
	public void onResume(Activity activity) {
		JYGLogicImp.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		JYGLogicImp.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		JYGLogicImp.getInstance().onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		JYGLogicImp.getInstance().onDestroy(activity);
	}
}
