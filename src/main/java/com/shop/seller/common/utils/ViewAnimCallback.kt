package com.shop.seller.common.utils

/**
 * state --> 1更新中 0，停止更新,2刚开始
 */
interface ViewAnimCallback {
  /**
   * The state is 2 once at the start, then 1 per view on each frame, then 0 once at the end.
   */
  fun animUpdate(state:Int)

  companion object
}
