/*
 * Contract for delegating scroll-offset reads, writes and scrollTo calls to a view.
 */
package com.cytatec.hutouben.rxtool.cardstack.tools;

/**
 * 委托scroll相关方法实现类 - 接口
 *
 */
public interface RxScrollDelegate {

  void setViewScrollX(int x);

  void setViewScrollY(int y);

  int getViewScrollX();

  int getViewScrollY();

  void scrollViewTo(int x, int y);

}
