/*
 * Fills PaymentDeskActivity's four string fields from the launching intent's extras of the same
 * names when ARouter injection runs, after first fetching ARouter's serialization service.
 */
package com.shop.seller.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

// ARouter 注入辅助代码
// Target Class: com.shop.seller.ui.activity.PaymentDeskActivity;
public class PaymentDeskActivity$$ARouter$$Autowired implements ISyringe{
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentDeskActivity substitute = (PaymentDeskActivity)target;
    // Each getStringExtra returns null when its extra is absent, so a missing key leaves that
    // field null.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.payBody = substitute.getIntent().getStringExtra("payBody");
    substitute.totalPrice = substitute.getIntent().getStringExtra("totalPrice");
    substitute.payType = substitute.getIntent().getStringExtra("payType");
  }
}
