/*
 * A singleton that passes SDK results back to the game's X5 web view as strings. setGameOBJ must
 * be called before any report, since every report method dereferences the stored view.
 */
package com.tcc.android_h5.sdk;

import com.google.gson.JsonObject;
import com.tcc.android_h5.x5WebView.X5WebView;

public class SdkBackGame {
	private volatile static SdkBackGame instance;

	private SdkBackGame() {
	}

	/**
	 * Double-checked locking, with volatile making the fully built instance visible to other
	 * threads.
	 */
	public static SdkBackGame getInstance() {
		if (instance == null) {
			synchronized (SdkBackGame.class) {
				if (instance == null) {
					instance = new SdkBackGame();
				}
			}
		}
		return instance;
	}

	private X5WebView webView;

	public void setGameOBJ(X5WebView gameObj){
		this.webView = gameObj;
	}


	public void backGameInit(int code) {
		webView.backGameInit(String.valueOf(code));
	}
	public void backGameLogin(int code,String uid,String token,String timestamp)
	{
		JsonObject jsonObject = new JsonObject();
		// The page receives JSON such as {"status":"1","userId":"...","token":"..."}, and failures
		// send status "0" with empty strings.
		jsonObject.addProperty("status",String.valueOf(code));
		jsonObject.addProperty("userId",uid);
		jsonObject.addProperty("token",token);
		webView.backGameLogin(jsonObject.toString());
	}
	public void backGameLogout()
	{

		// post queues the reload on the view's UI thread, whichever thread called this method.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.reload();
			}
		});
	}
	public void backGamePay(int code)
	{
		webView.backGamePay(String.valueOf(code));
	}

	public void backGameReport(int code)
	{
		webView.backGameReport(String.valueOf(code));
	}
}
