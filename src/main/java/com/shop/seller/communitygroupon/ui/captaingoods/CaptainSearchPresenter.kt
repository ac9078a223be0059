/*
 * Meets the presenter contract for the search view with empty attach and detach methods and keeps
 * no state.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import com.shop.seller.common.ui.BasePresenter

class CaptainSearchPresenter : BasePresenter<ICaptainSearchView> {
    override fun takeView(view: ICaptainSearchView) {
    }

    override fun dropView() {
    }
}
