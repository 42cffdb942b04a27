/*
 * Generic subclass of Gson's TypeToken that declares no members of its own.
 */
package com.cytatec.hutouben.service;

import com.google.gson.reflect.TypeToken;

public class DefaultType<T> extends TypeToken {
}
