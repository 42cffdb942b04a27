/*
 * Single callback that tells a screen its refresh has finished, with two boolean outcome flags.
 */
package com.cytatec.hutouben.base;

public interface PullRefreshable {
    public void refreshEnd(boolean isSuccess, boolean isEnd);
}
