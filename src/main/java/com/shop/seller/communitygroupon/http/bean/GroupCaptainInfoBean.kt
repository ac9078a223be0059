package com.shop.seller.communitygroupon.http.bean

import java.io.Serializable

/**
 * 团长信息: the shop's captain application. status: empty = no application yet, otherwise the
 * 82xx code the apply screen acts on (8201 = 审核中, can be withdrawn; 8202 = can be 修改);
 * shopAddress is the shop's address shown on the form.
 */
class GroupCaptainInfoBean : Serializable {
    var name: String? = null
    var phone: String? = null
    var tel: String? = null
    var status: String? = null
    var shopAddress: String? = null
}
