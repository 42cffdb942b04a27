// Stand-in for the Baidu OCR UI's CameraActivity: a camera that "takes" a plain picture and saves it to the outputFilePath extra.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4A7BB7);
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra("outputFilePath"))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
