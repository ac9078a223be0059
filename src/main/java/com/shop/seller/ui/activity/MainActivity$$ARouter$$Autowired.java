/*
 * ARouter's inject call runs this: it fetches the SerializationService, then sets
 * MainActivity.firstSelectTab from the int extra "firstSelectTab", keeping the field's current
 * value (initially -1) when the extra is absent.
 */
package com.shop.seller.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.firstSelectTab = substitute.getIntent().getIntExtra("firstSelectTab", substitute.firstSelectTab);
  }
}
