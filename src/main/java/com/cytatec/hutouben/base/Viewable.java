/*
 * Screen contract for shared code: a loading indicator, intent string lookup, activity launch with
 * optional string extras, toasts, the host BaseActivity and a refresh hook.
 */
package com.cytatec.hutouben.base;

import java.util.Map;

public interface Viewable {
    public void addLoading();
    public void removeLoading();
    public String getIntentValue(String key);
    public void startActivity(Class target,Map<String,String> bundle);
    public void startActivity(Class target);
    public void showToast(String msg);
    public BaseActivity getTargetActivity();
    public void refresh();
}
