/*
 * Holds the views of one intro page (its root view, image and button), plus the activity that owns
 * it.
 */
package com.galnera.zeroshop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

class IntroPageHolder {
    final IntroduceActivity activity;

    IntroPageHolder(IntroduceActivity introduceActivity) {
        this.activity = introduceActivity;
    }

	View pageView;
	ImageView imageView;
    Button button;
}
