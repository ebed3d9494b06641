package com.galnera.zeroshop.weight;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header of a HeaderGridView: the header view, the frame that holds it, its data and whether it
 * can be selected.
 */
class HeaderInfo {
	View view;
	ViewGroup layout;
	Object data;
	boolean selectable;
}
