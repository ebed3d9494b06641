package com.galnera.zeroshop.weight;

/**
 * One dot of a ProgressRoundView: its centre and radius.
 */
class ProgressDot {

	final ProgressRoundView view;
	float x;
	float y;
	float radius;

	ProgressDot(ProgressRoundView progressRoundView) {
		this.view = progressRoundView;
	}
}
