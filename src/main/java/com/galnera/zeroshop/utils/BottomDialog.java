/*
 * Builds a dialog from the bottom_dialog layout that spans the screen width, sits at the bottom
 * and is as tall as its content; callers fill it through getView and show or close it through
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

public class BottomDialog {

	Activity activity;
	Dialog dialog = null;
	View view = null;
	Window window = null;
	WindowManager.LayoutParams layoutParams;
	
	public Dialog getDialog() {
		return dialog;
	}
	
	/**
	 * Callers use this inflated view to find and wire the child views before showing the dialog.
	 */
	public View getView() {
		return view;
	}

	public BottomDialog(Activity activity) {
		this.activity = activity;
		
		view = View.inflate(activity, R.layout.bottom_dialog, null);
		dialog = new Dialog(activity, R.style.DialogStyle);
		dialog.setContentView(view);
		
		window = dialog.getWindow();
		layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.BOTTOM);
		// The back key does not close this dialog, so the caller must dismiss it through
		// getDialog.
		dialog.setCancelable(false);
	}

}
