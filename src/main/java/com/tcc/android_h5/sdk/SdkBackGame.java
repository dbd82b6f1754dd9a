package com.tcc.android_h5.sdk;

import com.google.gson.JsonObject;
import com.tcc.android_h5.x5WebView.X5WebView;

public class SdkBackGame {
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private volatile static SdkBackGame backGameImp;

	private SdkBackGame() {
	}

	public static SdkBackGame getInstance() {
		if (backGameImp == null) {
			synchronized (SdkBackGame.class) {
				if (backGameImp == null) {
					backGameImp = new SdkBackGame();
				}
			}
		}
		return backGameImp;
	}

	/**
	 * Null until MainActivity.onCreate calls setGameOBJ; any back* call before that throws
	 * NullPointerException.
	 */
	private X5WebView webView;

	public void setGameOBJ(X5WebView gameObj){
		this.webView = gameObj;
	}


	public void backGameInit(int code) {
		String _code = String.valueOf(code);
		webView.backGameInit(_code);
	}
	public void backGameLogin(int code,String uid,String token,String timestamp)
	{
		com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
		String _code = String.valueOf(code);
		jsonObject.addProperty("status",_code);
		jsonObject.addProperty("userId",uid);
		jsonObject.addProperty("token",token);
		webView.backGameLogin(jsonObject.toString());
	}
	public void backGameLogout()
	{

		// Posted so reload runs on the view's UI thread, whatever thread the SDK callback arrives
		// on.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.reload();
			}
		});
	}
	public void backGamePay(int pay)
	{
		String _code = String.valueOf(pay);
		webView.backGamePay(_code);
	}

	public void backGameReport(int pay)
	{
		String _code = String.valueOf(pay);
		webView.backGameReport(_code);
	}
}
