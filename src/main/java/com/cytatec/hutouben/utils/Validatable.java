/*
 * Contract for objects that check themselves and report the outcome as a String.
 */
package com.cytatec.hutouben.utils;

public interface Validatable
{
    String validate();
}
