/*
 * Fetches ARouter's SerializationService, then copies the int extra "selectTab" from the target
 * ManageGoodsActivity's intent into its selectTab field, keeping the field's current value when
 * the extra is missing.
 */
package com.shop.seller.goods.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ManageGoodsActivity$$ARouter$$Autowired` : ISyringe {
  var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ManageGoodsActivity
    substitute.selectTab = substitute.intent.getIntExtra("selectTab", substitute.selectTab)
  }
}
