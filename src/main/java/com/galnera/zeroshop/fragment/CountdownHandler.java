/*
 * Runs on each timer tick on the handler's thread. It walks the fragment's prize list and lowers
 * each waiting item's seconds by one. As soon as one item has reached zero, it reloads page 1,
 * then redraws the grid.
 */
package com.galnera.zeroshop.fragment;

import android.os.Handler;
import android.os.Message;

import com.galnera.zeroshop.model.NewPrizeEntity;

class CountdownHandler extends Handler {
    final NewPrizeFragment fragment;

    CountdownHandler(NewPrizeFragment newprizefragment) {
        fragment = newprizefragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // counts down the leading items that are still waiting for their draw
        for(int i = 0; i < fragment.list.size() && ((NewPrizeEntity)fragment.list.get(i)).status == 2; i++)
        {
            // A countdown at 1 drops to 0 on one tick and starts the reload on the next; break
            // leaves later items unchanged for that tick.
            if(((NewPrizeEntity)fragment.list.get(i)).seconds == 0L)
            {
                fragment.pageMode = -1;
                fragment.page = 1;
                fragment.loadNewPrizes();
                break;
            }
            if(((NewPrizeEntity)fragment.list.get(i)).seconds > 0L)
                ((NewPrizeEntity)fragment.list.get(i)).seconds = ((NewPrizeEntity)fragment.list.get(i)).seconds - 1L;
        }

        fragment.adapter.notifyDataSetChanged();
    }
}
