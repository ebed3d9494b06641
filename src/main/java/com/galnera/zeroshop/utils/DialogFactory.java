/*
 * Creates a Dialog themed DialogStyle with the given view as its content; it does not show the
 * dialog.
 */
package com.galnera.zeroshop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galnera.zeroshop.R;

/**
 * Builds DialogStyle dialogs around a given view.
 */
public class DialogFactory {

	public static Dialog createDialog(Activity activity, View view) {
		Dialog dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(view);
		return dialog;
	}
}
