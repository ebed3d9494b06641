/*
 * Switches AllJoinUser to append mode (1), moves to the next page, and requests the join list
 * again.
 */
package com.galnera.zeroshop.activity;

class AllJoinUserLoadMoreTask implements Runnable {
    final AllJoinUser activity;

    AllJoinUserLoadMoreTask(AllJoinUser host){
        activity = host;
    }
    @Override
    public void run() {
        activity.loadMode = 1;
        activity.page++;
        activity.loadJoinLogs();
    }
}
