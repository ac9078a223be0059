/*
 * Supplies a fixed title and selected and unselected icon values to the tab layout's
 * CustomTabEntity interface. Both icons default to 0 when omitted, and all three values are set
 * only in the constructor.
 */
package com.shop.seller.common.bean

import com.flyco.tablayout.listener.CustomTabEntity

class GeneralTabEntity : CustomTabEntity {
    val title: String
    override fun getTabUnselectedIcon(): Int {
        return unSelectIcon
    }

    override fun getTabSelectedIcon(): Int {
        return selectIcon
    }

    private val unSelectIcon: Int
    private val selectIcon: Int

    constructor(title: String, selectIcon: Int = 0, unselectIcon: Int = 0) {
        this.title = title
        this.selectIcon = selectIcon
        this.unSelectIcon = unselectIcon
    }

    override fun getTabTitle(): String {
        return title
    }
}
