/*
 * Handles each auto-scroll message by advancing the controller's shared page position by one and
 * moving the pager there.
 */
package com.galnera.zeroshop.banner;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler
{

    ScrollHandler(BannerController controller)
    {
        super();
        this.controller = controller;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        controller.position++;
        controller.viewPager.setCurrentItem(controller.position);
    }

    final BannerController controller;
}
