package com.cytatec.hutouben.hykj;

/**
 * 是否可以拉动的 接口
 */

public interface Pullable {

	//是否可以下拉
    boolean canPullDown();

	//是否可以上拉
    boolean canPullUp();

}
