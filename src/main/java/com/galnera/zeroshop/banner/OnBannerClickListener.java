/*
 * Callback receiving the image index of a tapped banner page.
 */
package com.galnera.zeroshop.banner;

public interface OnBannerClickListener
{

    public abstract void onBannerClick(int i);
}
