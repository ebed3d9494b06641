/*
 * One-method callback for when an action finishes; DeleteResponseHandler calls it after a
 * successful delete.
 */
package com.galnera.zeroshop.utils;

public interface OnCompleteListener {

	public void onComplete();
}
