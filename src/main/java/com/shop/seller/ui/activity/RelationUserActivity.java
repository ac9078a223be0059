/*
 * Shows which account the seller is linked to under linkPaotuiId and linkPaotuiName. One layout
 * appears when an id is present and another when it is not. The first values come from the
 * launching intent. onResume fetches personalCenterPage from the server and applies the fresh
 * values to the name label and the two layouts. The button opens LinkUserAppActivity, and coming
 * back from it triggers onResume, which fetches the data again.
 */
package com.shop.seller.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;

/**
 * 跑腿账号
 */
public class RelationUserActivity extends BaseActivity {

    public TextView tv_user_name;
    public Button btnSubmit;
    public LinearLayout layout_have_relation,layout_no_relation;
    /**
     * These start as empty strings but are replaced at once by the intent extras, then by the
     * server response on every resume.
     */
    public String linkPaotuiId ="",linkPaotuiName="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_user);

        Intent intent=getIntent();
        linkPaotuiId = intent.getStringExtra("linkPaotuiId");
        linkPaotuiName = intent.getStringExtra("linkPaotuiName");
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(linkPaotuiName);
        layout_no_relation = findViewById(R.id.layout_no_relation);
        layout_have_relation = findViewById(R.id.layout_have_relation);
        // Exactly one of the two layouts is visible. The same rule is repeated in the success
        // callback below, so both places must change together.
        if (Util.isNotEmpty(linkPaotuiId)) {
            layout_have_relation.setVisibility(View.VISIBLE);
            layout_no_relation.setVisibility(View.GONE);
        } else {
            layout_have_relation.setVisibility(View.GONE);
            layout_no_relation.setVisibility(View.VISIBLE);
        }
        btnSubmit = findViewById(R.id.update_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back from here. The refresh comes from onResume running when
                // this screen returns to the front.
                startActivity(new Intent(RelationUserActivity.this,LinkUserAppActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate as well, so the intent values appear first and are then
        // replaced by the server's values once the request succeeds.
        personalCenterPage();
    }

    //获取信息
    public final void personalCenterPage(){
        MerchantClientApi.getHttpInstance().personalCenterPage()
                .enqueue(new HttpCallBack<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject object, String code, String message) {
                        // Both fields are overwritten from the response JSON before the label and
                        // layouts are updated, so the shown state follows the server rather than
                        // the intent.
                        RelationUserActivity.this.linkPaotuiId = object.getString("linkPaotuiId");
                        RelationUserActivity.this.linkPaotuiName = object.getString("linkPaotuiName");
                        tv_user_name.setText(linkPaotuiName);
                        if (Util.isNotEmpty(linkPaotuiId)) {
                            layout_have_relation.setVisibility(View.VISIBLE);
                            layout_no_relation.setVisibility(View.GONE);
                        } else {
                            layout_have_relation.setVisibility(View.GONE);
                            layout_no_relation.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpFailedData data) {
                    }
                });
    }


}
