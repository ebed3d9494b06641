/*
 * Holds a banner's horizontal offset and touch-down X and Y, each starting at zero.
 */
package com.galnera.zeroshop.banner;

class TouchState
{

    TouchState(BannerRound bannerRound)
    {
        banner = bannerRound;
        offsetX = 0.0F;
        downX = 0.0F;
        downY = 0.0F;
    }

    final BannerRound banner;
    float offsetX;
    float downX;
    float downY;
}
