package com.mirevo.shengyang.suishoupai;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

/**
 * Counts down on a verification-code button, keeping it unclickable until onFinish restores the
 * label and background.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private Button mTextView;


    /**
     * @param textView          The button showing the countdown
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link
      *                         #onFinish()}
       *                         is called.
        *@param countDownInterval The interval along the way to receive
          *                         {@link #onTick(long)} callbacks.
    */
    public CountDownTimerUtils(Button textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59999 ms shows "59秒".
        mTextView.setText(millisUntilFinished / 1000 + "秒");
        mTextView.setBackgroundResource(R.drawable.validate_code_press_bg);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Only the first two characters turn red: "59秒" colours "59", and "9秒" colours the whole
        // text, which is never shorter than two characters.
        spannableString.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.validate_code_normal_bg);
    }
}
