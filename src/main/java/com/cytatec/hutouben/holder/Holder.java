package com.cytatec.hutouben.holder;

import android.content.Context;
import android.view.View;

/**
 * ViewHolder的接口类
 */
public interface Holder<T> {
	/**
	 * 创建View
	 * @param context
	 * @return 创建的View
	 */
    public View createView(Context context);

	/**
	 * 绑定数据
	 * @param context
	 * @param position
	 * @param data
	 */
    public void UpdateUI(Context context, int position, T data);
}
