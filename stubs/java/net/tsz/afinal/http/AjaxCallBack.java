// Stands in for afinal's net.tsz.afinal.http.AjaxCallBack: a small working replacement written from
// the app's callers. FinalHttp calls onStart on the caller's thread, then onSuccess (the body as a
// String) or onFailure on the main thread. Every method does nothing unless overridden.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
