/*
 * A search view type that adds nothing to BaseView.
 */
package com.shop.seller.communitygroupon.ui.captaingoods

import com.shop.seller.common.ui.BaseView

interface ICaptainSearchView : BaseView
