/*
 * Implements press-twice-to-exit. A lazily created singleton keeps the time of the last press.
 * When showToast is called again within two seconds, it finishes the given activities and ends the
 * process. Otherwise it records the time and shows a short toast. The first call always shows the
 * toast, because the timestamp starts at zero.
 */
package com.cytatec.hutouben.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class TwiceConfirmExitUtil
{

    private long timeStamp = 0;
    private static TwiceConfirmExitUtil instance;

    private TwiceConfirmExitUtil()
    {
    }

    public static TwiceConfirmExitUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (TwiceConfirmExitUtil.class)
            {
                if (instance == null)
                {
                    instance = new TwiceConfirmExitUtil();
                }
            }
        }
        return instance;
    }

    public void showToast(Context context, List<? extends Activity> acs)
    {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms differ by 1500, so the second press exits. A
        // press at 12500 ms after one at 10000 ms differs by 2500, so it only re-arms and shows
        // the toast.
        if (currentTime - timeStamp < 2_000) {
            if (acs != null && acs.size() > 0) {
                for (Activity ac : acs) {
                    if (ac != null) {
                        ac.finish();
                    }
                }
            }
            System.exit(0);
        } else {
            timeStamp = currentTime;
            Toast.makeText(context.getApplicationContext(), "再按一次返回将退出虎头奔", Toast.LENGTH_SHORT).show();
        }
    }
}
