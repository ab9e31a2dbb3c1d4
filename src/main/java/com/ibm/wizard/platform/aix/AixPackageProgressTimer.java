/*
 * Drives a simulated progress percentage on a MutableOperationState while other work runs. The
 * constructor publishes the starting percentage. run then adds a fixed increment after every sleep
 * until stopped or until the total is reached. done() raises the stop flag, waits briefly for run
 * to finish, and pins progress at 95.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.MutableOperationState;

class AixPackageProgressTimer
implements Runnable{

    private static final String copyright =
    "(C) Copyright Example Vendor 2000.";

    private MutableOperationState state;
    private boolean stop,thread_done;
    private int totalTime;
    private int approcTime;
    private static long SLEEPTIME = 250;
    /**
     * The long arithmetic (10 * 250) / 1000 is 2500 / 1000, which truncates to 2, so each 250 ms
     * tick adds 2 units.
     */
    private static long TIMEINCREMENT = (10 * SLEEPTIME) / 1000;
    // set how often you wish to update the status

    public AixPackageProgressTimer(MutableOperationState state,int total,int appro) {
        AixPlatformTools.aixDebugLog(4, "AixPackageProgressTimer Constructor()");
        this.state = state;
        stop = false;
        thread_done = false;
        approcTime = appro;
        totalTime = total;
        // A zero or negative total is replaced with 10, which keeps the percentage divisions below
        // from dividing by zero.
        if (totalTime <= 0)
        totalTime = 10;
        // The integer division happens before Math.round, so the fraction is already truncated.
        // For example, appro 3 and total 10 gives 300 / 10 = 30.
        state.setPercentComplete(Math.round((approcTime * 100)/totalTime));
    }
    public void done() {
        stop = true;
        int i =0;
        // The wait lasts at most 5 sleeps, about 1.25 seconds, before progress is forced to 95
        // whether or not run has ended.
        while ( !thread_done && i++ < 5) {
            try {
                Thread.sleep(SLEEPTIME);
            } catch (java.lang.InterruptedException e) {}
        }
        AixPlatformTools.aixDebugLog(4, "  - done: " + approcTime + " of: " + totalTime);
        AixPlatformTools.aixDebugLog(4, "  - do: " + (totalTime - approcTime));
        state.setPercentComplete(95);
        AixPlatformTools.aixDebugLog(4, "  (done)- PercentComplete: " + state.getProgress().getPercentComplete());
        AixPlatformTools.aixDebugLog(4, "  (done)- currentProgress: " + approcTime);
        AixPlatformTools.aixDebugLog(4, "  (done)- TotalTime: " + totalTime);
    }
    public void run() {

        while((stop == false) && (approcTime < totalTime))  {

            try{
                Thread.sleep(SLEEPTIME);
            }  catch (java.lang.InterruptedException e) {}
            approcTime = (int) ((double) (approcTime) + TIMEINCREMENT);

            // Starting from 0 with a total of 10, progress reaches 10 after five ticks, giving 100
            // percent, and the loop exits.
            int percent = Math.round((approcTime * 100)/totalTime);
            state.setPercentComplete(percent);
        }// end while
        thread_done = true;
    }
}
