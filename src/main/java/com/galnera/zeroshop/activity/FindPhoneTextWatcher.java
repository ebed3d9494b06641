/*
 * Enables the send-code button when the phone field holds exactly 11 characters and canSendCode
 * allows it, and disables the button for any other length.
 */
package com.galnera.zeroshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.galnera.zeroshop.R;

class FindPhoneTextWatcher implements TextWatcher {
    final FindPasswordInputPhoneActivity activity;

    FindPhoneTextWatcher(FindPasswordInputPhoneActivity host) {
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
        if (activity.phoneInput.length() == 11) {
            // With 11 characters but canSendCode false, nothing is changed, so the button keeps
            // whatever state it already had.
            if (activity.canSendCode) {
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setBackgroundDrawable(activity
                        .getResources().getDrawable(R.drawable.button_blue_rect));
            }
        } else {
            // Any length other than 11 disables the button regardless of canSendCode.
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setBackgroundDrawable(activity
                    .getResources().getDrawable(R.drawable.button_gray_rect));
        }
    }
}
