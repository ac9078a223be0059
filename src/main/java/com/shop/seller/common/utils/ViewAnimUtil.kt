/*
 * Animates a group of views opening or closing together. Each view gets its own ValueAnimator from
 * 0 to 1, or from 1 to 0, and all of them run in one 300 ms AnimatorSet. Every frame scales the
 * view's alpha and layout height by that fraction. Showing makes the views visible first; hiding
 * removes them from parentView, or marks them GONE when no parent is given. The optional callback
 * receives 2 when the set starts, 1 on every frame of every view, and 0 when the set ends.
 */
package com.shop.seller.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 *
 * 展开（收起）规格的动画
 * 透明度渐变和高度变化动画
 * animViews:(Array<View>)需要改变的view
 * viewHeight (Int)分块逻辑的view的高,以便计算
 * parentView、callback 可不传，例如specificationAnim(true,viewHeight,arrayOf(findViewById(R.id.firstLayout))) 最简单调用方式
 */
fun specificationAnim(  isShow: Boolean,
                   viewHeight: Int,
                   animViews: Array<View>,
                   parentView: ViewGroup? =null,
                   callback: ViewAnimCallback?=null) {
  val set = AnimatorSet()
  set.duration = 300 //设置动画完成时间

  val animators: MutableList<Animator> = ArrayList()
  for (view in animViews) {
    val animator = ValueAnimator.ofFloat(if(isShow)0f else 1f, if(isShow)1f else 0f)
    //为其设置值变化的监听，监听里面为每次值发生变化时做的事情
    animator.addUpdateListener { animation ->
      //获取当前第几帧的值 0.0-1.0
      val currentAnimValue = animation.animatedValue as Float
      // Height follows the fraction, so viewHeight 200 at fraction 0.25 gives 50 px.
      val realValue: Float = viewHeight * currentAnimValue
      view.alpha = currentAnimValue
      // The view's layout params must be MarginLayoutParams, or this cast throws.
      val lp = view.layoutParams as ViewGroup.MarginLayoutParams
      lp.height = realValue.toInt()
      view.layoutParams = lp
      callback?.animUpdate(1)
    }
    //监听动画开始和结束，然后做相应的事，这里是改变view显示和隐藏
    animator.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        //view开始渐变的时候将透明度修改为初始值
        if (isShow) {
          view.alpha = 0f
          view.visibility = View.VISIBLE
        }
      }

      override fun onAnimationEnd(animation: Animator) {
        //收起结束后将view从父布局移除，没有父布局时将其隐藏
        if (!isShow) {
          if (parentView!=null) {
            parentView.removeView(view)
          } else {
            view.visibility = View.GONE
          }
        }
      }
    })
    animators.add(animator)
  }

  set.playTogether(animators)
  set.addListener(object : Animator.AnimatorListener{
    override fun onAnimationStart(animation: Animator) {
      callback?.animUpdate(2)
    }

    override fun onAnimationEnd(animation: Animator) {
      callback?.animUpdate(0)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}



  })
  set.start()
}
