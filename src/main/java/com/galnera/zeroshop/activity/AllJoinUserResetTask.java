package com.galnera.zeroshop.activity;

class AllJoinUserResetTask implements Runnable {
    final AllJoinUser activity;

    AllJoinUserResetTask(AllJoinUser host){
        activity = host;
    }
    @Override
    public void run() {
        // Mode -1 makes the callback replace the list, and the page number restarts at 1.
        activity.loadMode = -1;
        activity.page = 1;
        activity.loadJoinLogs();
    }
}
