/*
 * Timer task that, on each tick, posts an empty message to the controller's handler to advance the
 * banner.
 */
package com.galnera.zeroshop.banner;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask
{

    AutoScrollTask(BannerController controller)
    {
        super();
        this.controller = controller;
    }

    public void run()
    {
        controller.handler.sendEmptyMessage(0);
    }

    final BannerController controller;
}
