package com.cytatec.hutouben.specSelect.listener;

import android.widget.ImageView;

/**
 * Image loading is left to whoever implements this interface.
 */
public interface ShowGoodImgListener {
    /**
     * 显示图片
     * @param imageView 商品图片控件
     * @param imgUrl 图片链接
     */
    void displayImg(ImageView imageView, String imgUrl);
}
