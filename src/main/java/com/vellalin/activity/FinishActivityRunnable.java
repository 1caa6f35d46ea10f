/*
 * Finishes the init activity reached through the task, when posted after CheckVersionTask's delay.
 */
package com.vellalin.activity;

class FinishActivityRunnable implements Runnable {
    
    final CheckVersionTask task;
    
    FinishActivityRunnable(CheckVersionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.finish();
    }
}
