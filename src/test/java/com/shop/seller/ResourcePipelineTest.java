package com.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: ids that the code writes as numbers keep their values and find their views. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

  @Test
  public void pinnedLiteralIdFindsItsViewInAnInflatedLayout() {
    assertEquals(2131299429, R.id.tv_updata);
    assertEquals(R.id.tv_updata, com.shop.seller.common.R.id.tv_updata);
    View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.updata_dialog, null);
    assertTrue(root.findViewById(2131299429) instanceof TextView);
  }
}
