/*
 * Makes the back key need two presses to quit: while intercept() is true, the first press shows a
 * toast and records exitTime, and a second press within 2000 ms ends the process with
 * System.exit(0).
 */
package com.cytatec.hutouben.base;

import android.view.KeyEvent;

import com.cytatec.hutouben.view.HomeScrollView;

public abstract class HomeBaseActivity extends BaseActivity implements HomeScrollView.onScrollChangedListener {

    protected long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Subclasses that return false from intercept() get plain default key handling.
        if (!intercept()){
            return super.onKeyDown(keyCode, event);
        }else {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Presses 1500 ms apart exit; presses 2500 ms apart only show the toast again.
                if (System.currentTimeMillis() - exitTime > 2000) {// System.currentTimeMillis()无论何时调用，肯定大于2000
                    showToast("再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    /***
     * 是否拦截按键事件 默认拦截
     * **/
    public boolean intercept(){
        return true;
    };

}
