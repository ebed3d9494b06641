/*
 * Builds a dialog from the center_dialog layout that is centred, content-high and about nine
 * tenths of the screen width; callers fill it through getView and show or close it through
 * getDialog.
 */
package com.galnera.zeroshop.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnera.zeroshop.R;

public class CenterDialog {

	Activity activity;
	Dialog dialog = null;
	View view = null;
	Window window = null;
	WindowManager.LayoutParams layoutParams;
	
	public Dialog getDialog() {
		return dialog;
	}
	
	public View getView() {
		return view;
	}

	public CenterDialog(Activity activity) {
		this.activity = activity;
		
		view = View.inflate(activity, R.layout.center_dialog, null);
		dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(view);
		
		window = dialog.getWindow();
		layoutParams = window.getAttributes();
		// If the reported screen width is 1081, then 1081 * 0.9 = 972.9 and the cast truncates it
		// to 972.
		layoutParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.9);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		// The back key does not close this dialog, so code holding getDialog must dismiss it.
		dialog.setCancelable(false);
	}

}
