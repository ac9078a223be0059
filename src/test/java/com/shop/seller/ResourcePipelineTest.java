package com.shop.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resource pipeline: an id that the common part shares with the app finds its view in an inflated layout. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

  @Test
  public void sharedIdFindsItsViewInAnInflatedLayout() {
    assertEquals(R.id.tv_updata, com.shop.seller.common.R.id.tv_updata);
    View root = View.inflate(RuntimeEnvironment.getApplication(), R.layout.updata_dialog, null);
    assertTrue(root.findViewById(R.id.tv_updata) instanceof TextView);
  }
}
