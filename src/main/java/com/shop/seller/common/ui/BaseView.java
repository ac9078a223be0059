/*
 * Contract a view gives presenters: its Context and a loading dialog it can show or hide.
 */
package com.shop.seller.common.ui;

import android.content.Context;

public interface BaseView {

    Context context();

    void showLoadingDialog();
    void dismissLoadingDialog();
}
