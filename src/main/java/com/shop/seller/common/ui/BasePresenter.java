/*
 * Contract for a presenter that attaches to and detaches from a view of type T.
 */
package com.shop.seller.common.ui;

public interface BasePresenter<T> {

    /**
     * 绑定视图
     */
    void takeView(T view);

    /**
     * 解绑视图
     */
    void dropView();
}
