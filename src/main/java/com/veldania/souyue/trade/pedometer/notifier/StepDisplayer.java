/*
 * Counts steps from onStep calls only once they come in an unbroken run, and pushes the running
 * total to every registered Listener on each change. setSteps seeds the total and restarts the
 * run, and timeOut is handed straight to the listeners.
 */
package com.veldania.souyue.trade.pedometer.notifier;

import com.veldania.souyue.trade.pedometer.activity.PedometerSettings;

import java.util.ArrayList;

public class StepDisplayer implements StepListener {
    private int                      mCount       = 0;

    private int                      type         = 0;

    private boolean                  isFirst      = true;
    private Long                     currentTime, startTime;
    PedometerSettings                mSettings;
    private int                      tempStep;
    private ArrayList<Listener>      mListeners   = new ArrayList<Listener>();

    public StepDisplayer(PedometerSettings settings) {
        mSettings = settings;
        notifyListener();
    }

    public void setSteps(int steps) {
        mCount = steps;
        notifyListener();
        // Cleared after notifying, so the next onStep starts a new run timed from that step.
        isFirst = true;
    }

    /**
     * Each call within 2000 ms of the previous one extends the run, and a longer gap restarts it
     * at 1 without counting anything. In one run, the 1st call sets tempStep to 1, the 11th finds
     * tempStep at 10 and adds all 10 at once, and each later call adds 1.
     */
    public void onStep() {
        long temp = System.currentTimeMillis();
        if (isFirst) {
            startTime = temp;
            notifyListener();
            isFirst = false;
            tempStep = 1;
        } else {
            currentTime = temp;
            if (currentTime - startTime > 2000) {
                tempStep = 1;
            } else {
                if (tempStep == 10) {
                    mCount += tempStep;
                } else if (tempStep >= 10) {
                    mCount++;
                }
                tempStep++;
            }
            startTime = currentTime;
            notifyListener();
        }
    }

    public void reloadSettings() {
        notifyListener();
    }

    @Override
    public void passValue() {
    }

    public void addListener(Listener l) {
        mListeners.add(l);
    }

    public void notifyListener() {
        for (Listener listener : mListeners) {
            listener.stepsChanged(mCount);
        }
    }

    @Override
    public void timeOut() {
        for (Listener listener : mListeners) {
            listener.timeOut();
        }
    }

    public interface Listener {
        public void stepsChanged(int value);

        public void passValue();

        public void timeOut();
    }
}
