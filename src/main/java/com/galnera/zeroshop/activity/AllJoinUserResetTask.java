package com.galnera.zeroshop.activity;

class AllJoinUserResetTask implements Runnable {
    final AllJoinUser activity;

    AllJoinUserResetTask(AllJoinUser host){
        activity = host;
    }
    @Override
    public void run() {
        // Mode -1 makes the callback replace the list. The page number is left as it is.
        activity.loadMode = -1;
        activity.loadJoinLogs();
    }
}
