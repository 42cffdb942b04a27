/*
 * Receives a broadcast with its source, its payload and an integer event code.
 */
package com.cytatec.hutouben.specSelect.observer;

public interface IObserver {
    void onMessageReceived(IObservable observable, Object object, int eventCode);

}
