/*
 * Groups small static helpers: a network check, a color lookup, hiding the soft keyboard, reading
 * the bundled province JSON, loading images with Glide, and two-decimal formatting. None of the
 * methods depends on another.
 */
package com.cytatec.hutouben.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class Tools {

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static int getColorValueByResId(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view's window token tells the input manager which window's keyboard to close. A
            // null view is ignored.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 读取省市区数据 assets/province.json
     */
    public static String getAddressJson(Context context) {
        // Reads the whole asset into memory in 8 KB chunks and decodes it as UTF-8. Any
        // IOException is printed and the method returns null, so callers must check for null.
        try {
            InputStream in = context.getAssets().open("province.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void ImageLoaderShow(Context context, String url, ImageView imageView) {
        // Glide loads the URL asynchronously and sets the image when it is ready.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 保留两位小数
     */
    public static String saveNum(double num) {
        // The pattern always gives two decimals: 3.14159 gives "3.14", 5 gives "5.00" and 0.5
        // gives "0.50". The default locale supplies the decimal separator.
        return new DecimalFormat("0.00").format(num);
    }
}
