/*
 * Wraps a dialog built from loading_dialog that the back key can cancel but an outside touch
 * cannot. The constructor builds it, and show builds it again only if it is absent. show acts only
 * when the dialog is hidden and dismiss only when it is showing, so repeated calls do nothing
 * extra.
 */
package com.galnera.zeroshop.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.galnera.zeroshop.R;

public class LoadingDialog {

	private Dialog dialog ;
	private View view ;
	private Context context ;
	@SuppressLint("NewApi")
	public LoadingDialog(Context ctx){
		this.context = ctx ;
		// Both fields start null on a new instance, so this branch always runs during
		// construction.
		if(null==dialog){
			if(null==view){
				view = View.inflate(ctx, R.layout.loading_dialog, null);
			}
			dialog= new Dialog(ctx,R.style.DialogStyle);
			dialog.setContentView(view);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		
	}
	
	@SuppressLint("NewApi")
	public void show(){
		if(null == dialog){
			if(null==view){
				view = View.inflate(context, R.layout.loading_dialog, null);
			}
			dialog= new Dialog(context,R.style.DialogStyle);
			dialog.setContentView(view);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
		}
		if(!dialog.isShowing()){
			dialog.show();
		}
		
	}
	
	public void dismiss(){
	
		if(null!=dialog&&dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
}
