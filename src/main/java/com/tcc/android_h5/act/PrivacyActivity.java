/*
 * Shows the privacy consent screen. Agreeing stores a flag in SharedPreferences and replaces this
 * screen with MainActivity; refusing only shows a toast saying consent is required. The consent
 * text gets three tappable blue ranges, and each one opens its agreement page in a TipDialog.
 */
package com.tcc.android_h5.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chaomaomao.R;
import com.tcc.android_h5.dialog.TipDialog;

public class PrivacyActivity extends Activity implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.privacy_view);
    InitView();
  }

  /**
   * Writes "FALSE" under key onlyOne in the gameLocalStorage preferences, and apply saves it
   * asynchronously. finish removes this screen so back from the game cannot return here, and the
   * fade pair animates the switch.
   */
  private void startMainActivity() {
    SharedPreferences tcc_local_store = getSharedPreferences("gameLocalStorage", Context.MODE_PRIVATE);//存数据

    SharedPreferences.Editor editor = tcc_local_store.edit();
    editor.putString("onlyOne", "FALSE");
    editor.apply();


    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    this.finish();
  }
  private void InitView() {
    findViewById(R.id.agree_btn).setOnClickListener(this);
    findViewById(R.id.disagree_btn).setOnClickListener(this);


    TextView textView = findViewById(R.id.privacy_text);
    String text = textView.getText().toString();

    SpannableStringBuilder  styledText = new SpannableStringBuilder ();
    styledText.append(text);
    // Each range runs from the last occurrence of its first character to one past the last
    // occurrence of its closing character, so every one of these characters must appear in the
    // layout text, with each start before its end; lastIndexOf returns -1 for a missing character,
    // and setSpan then throws.
    int userStart=text.lastIndexOf("本");
    int userEnd=text.lastIndexOf("议")+1;
    int priStart=text.lastIndexOf("隐");
    int priEnd=text.lastIndexOf("策")+1;
    int childStart=text.lastIndexOf("儿");
    int childEnd=text.lastIndexOf("则")+1;
    // Each link pairs a ClickableSpan with a blue ForegroundColorSpan over the same range, and
    // every tap builds a new TipDialog.
    styledText.setSpan(new ClickableSpan() {
      public void onClick(View v) {
        new TipDialog(PrivacyActivity.this).SetUrl("https://agreement.example/page/agreement/user_agreement.html").show();
      }
    }, userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E90FF")),
            userStart, userEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    styledText.setSpan(new ClickableSpan() {
      public void onClick(View v) {
        new TipDialog(PrivacyActivity.this).SetUrl("https://agreement.example/page/agreement/privacy_policy.html").show();
      }
    }, priStart, priEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E90FF")),
            priStart, priEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


    styledText.setSpan(new ClickableSpan() {
      public void onClick(View v) {
        new TipDialog(PrivacyActivity.this).SetUrl("https://agreement.example/page/agreement/children_rules.html").show();
      }
    }, childStart, childEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#1E90FF")),
            childStart, childEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod the ClickableSpans would receive no taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(styledText);
  }
  @Override
  public void onClick(View view) {
    // Only these two buttons are registered with this listener, so no other id reaches here.
    if(view.getId() == R.id.agree_btn)
    {
      startMainActivity();

    }
    else if(view.getId() == R.id.disagree_btn)
    {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      // The offsets below are counted on this exact string: 14 to 20 is 《用户协议》, 21 to 27 is 《隐私政策》
      // and 39 to 41 is 同意, all colored orange. Any change to the wording means recounting them.
      String str = "为保护您的隐私安全，请先阅读《用户协议》与《隐私政策》，阅读完成后，请点击下方同意按钮进入游戏。若拒绝，您将无法进入游戏。";
      builder.append(str);
      builder.setSpan(null,14,20,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA02A")),14,20,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(null,21,27,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA02A")),21,27,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

      builder.setSpan(null,39,41,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
      builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA02A")),39,41,SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

      Toast toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
      toast.setText(builder);
      toast.show();
    }
  }
}
