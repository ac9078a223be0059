package com.shop.seller.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name, so the name must stay as it is.
class `OrderDetailActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    /**
     * Casts without checking, so injecting into anything other than an OrderDetailActivity throws
     * ClassCastException.
     */
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as OrderDetailActivity
        // orderid is null when the launching intent has no "orderId" extra.
        target.orderid = target.intent.getStringExtra("orderId")
    }
}
