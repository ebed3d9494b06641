/*
 * Enables the next button only while the captcha field holds exactly six characters, switching it
 * between the blue and gray backgrounds. It reads the field itself rather than the Editable passed
 * in. The other two TextWatcher callbacks are left empty.
 */
package com.galnera.zeroshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnera.zeroshop.R;

class FindCodeTextWatcher implements TextWatcher {
    final FindPasswordInputPhoneActivity activity;

    FindCodeTextWatcher(FindPasswordInputPhoneActivity host){
        activity = host;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Five or seven characters both disable the button; only a length of 6 enables it.
        if (activity.captchaInput.length() == 6) {
            activity.nextButton.setEnabled(true);
            activity.nextButton.setBackgroundDrawable(activity
                    .getResources().getDrawable(R.drawable.button_blue_rect));
        } else {
            activity.nextButton.setEnabled(false);
            activity.nextButton.setBackgroundDrawable(activity
                    .getResources().getDrawable(R.drawable.button_gray_rect));
        }
    }
}
