/*
 * Names the file used to save a photo in the app's internal files directory. Every call returns
 * the same path, so each new photo overwrites the previous one.
 */
package com.cytatec.hutouben.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /**
     * 拍照保存的文件，每次返回同一个文件
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
