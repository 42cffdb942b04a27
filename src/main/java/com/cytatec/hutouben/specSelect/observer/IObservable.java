/*
 * Subject contract: add or remove observers, and broadcast an object with an event code.
 */
package com.cytatec.hutouben.specSelect.observer;

public interface IObservable {
    void addObserver(IObserver observer);
    void deleteObserver(IObserver observer);
    void notifyObservers(Object object, int eventCode);

}
