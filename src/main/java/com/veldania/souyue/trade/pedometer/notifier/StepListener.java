/*
 * Callbacks a step source raises: one step, a value push and a timeout.
 */
package com.veldania.souyue.trade.pedometer.notifier;

public interface StepListener {

    public void onStep();
    
    public void passValue();
    
    public void timeOut();
}
