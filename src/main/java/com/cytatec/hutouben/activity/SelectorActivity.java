/*
 * Lists every image in external media storage, newest first, in a grid backed by
 * PhotoGalleyAdapter. Confirm returns the adapter's shared selection to the caller as a string
 * list extra named "list" with RESULT_OK and closes the screen. The caller reads it in
 * onActivityResult.
 */
package com.cytatec.hutouben.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.base.BaseActivity;
import com.cytatec.hutouben.utils.photoutil.PhotoGalleyAdapter;
import com.cytatec.hutouben.view.HeadView;

import java.util.ArrayList;

/**
 * 选择手机里的图片，完成时把所选路径以 "list" 返回
 */
public class SelectorActivity extends BaseActivity {
    @BindView(R.id.hv_head)
    HeadView hvHead;
    @BindView(R.id.gv_photo)
    GridView gvPhoto;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector;
    }

    @Override
    protected void initView() {
        hvHead.setTitle("选择图片");
    }

    @Override
    protected void initData() {
        ArrayList<String> paths = new ArrayList<>();
        // The projection asks only for the DATA column (the file path), sorted by DATE_ADDED
        // descending so the newest photos come first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The query can return null; the grid is then simply empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Index 0 is the DATA column, the only one in the projection.
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        gvPhoto.setAdapter(new PhotoGalleyAdapter(this, paths));
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        Intent data = new Intent();
        // mSelectedImage is a static field of PhotoGalleyAdapter; it is copied into an ArrayList
        // because putStringArrayListExtra takes only that type.
        data.putStringArrayListExtra("list", new ArrayList<>(PhotoGalleyAdapter.mSelectedImage));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
