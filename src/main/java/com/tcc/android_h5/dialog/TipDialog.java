/*
 * A dialog with no title and a transparent background that shows one web page. The layout is
 * inflated in the constructor so SetUrl can load a page before show, and SetUrl returns the dialog
 * for chaining.
 */
package com.tcc.android_h5.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chaomaomao.R;

public class TipDialog extends Dialog {
  WebView webView;
  Context context;

  public TipDialog(Context context) {
    super(context);
    setCanceledOnTouchOutside(true);
    // requestWindowFeature must run before setContentView, which InitView calls further down.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setCanceledOnTouchOutside(true);
    this.context = context;
    InitView();
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getWindow().setAttributes(getWindow().getAttributes());
    super.onCreate(savedInstanceState);

  }

  private void InitView()
  {
    setContentView(R.layout.privacy_content);
    webView = findViewById(R.id.webview_content);
    // LOAD_NO_CACHE makes each opening fetch the page from the network.
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
  }

  public TipDialog SetUrl(String url)
  {
    webView.loadUrl(url);
    return this;
  }
}
