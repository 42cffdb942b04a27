/*
 * A vertical, non-reversed LinearLayoutManager created without any Context.
 */
package com.cytatec.hutouben.view;

import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直列表布局（无需 Context，可在字段初始化时创建）
 */
public class VegaLayoutManager extends LinearLayoutManager {

    public VegaLayoutManager() {
        super(null, VERTICAL, false);
    }
}
