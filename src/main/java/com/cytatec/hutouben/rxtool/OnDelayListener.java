/*
 * Callback contract exposing one no-argument, void method for callers to implement.
 */
package com.cytatec.hutouben.rxtool;

public interface OnDelayListener {
    public void doSomething();
}
