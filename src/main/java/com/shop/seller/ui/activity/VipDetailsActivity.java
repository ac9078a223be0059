/*
 * Shows one member's details for the memberId in the intent and lets the seller edit a note about
 * them. getMemberInfo fills the views from one VipBean response and records the loaded note. The
 * cancel button puts that recorded note back into the edit box. The save button sends the box's
 * text through updateMemberInfo, which updates the recorded note only when the server accepts it.
 * The label in vipTypeName is visible only when the response's head flag is "1".
 */
package com.shop.seller.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.view.MerchantTitleBar;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.VipBean;

/**
 * 会员详情
 */
public class VipDetailsActivity extends BaseActivity implements View.OnClickListener {
    public ImageView vip_details_logo;//会员头像
    public TextView vip_details_name;//会员昵称
    public TextView vip_details_phone;//会员电话
    public TextView vip_details_order_count;//订单数量
    public TextView vip_details_finish_count;//完成订单数量
    public TextView vip_details_total;//累计消费
    public TextView vip_details_nearly_count;//近期光临次数

    public TextView vip_details_first_date;//首次消费时间
    public TextView vip_details_nearly_date;//近期消费时间
    public TextView vip_details_nearly_date1;//近期浏览时间
    public EditText vip_details_note;//备注
    public Button vip_details_cancel;//取消编辑
    public Button vip_details_save;//保存修改
    public TextView vipTypeName;//头商
    public TextView vip_details_back_count;//头商贡献值

    /**
     * Replaced by the intent extra in onCreate; it is the key for both the load and the save.
     */
    public String memberId = "";
    /**
     * Last note known to be on the server; because it starts empty, pressing cancel before the
     * load finishes empties the box.
     */
    public String note = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_details);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        //沉浸式通知栏黑色字体
        XStatusBarHelper.setStatusBarDarkMode(this);
        memberId = getIntent().getStringExtra("memberId");

        // The order is needed: views must be found before listeners are bound to them and before
        // the response writes into them.
        initialization();
        bindListener();
        getMemberInfo();
    }

    /**
     * 初始化
     */
    public final void initialization() {
        MerchantTitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.getBtn_titleBar_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vip_details_logo = findViewById(R.id.vip_details_logo);
        vip_details_name = findViewById(R.id.vip_details_name);
        vip_details_phone = findViewById(R.id.vip_details_phone);
        vip_details_order_count = findViewById(R.id.vip_details_order_count);
        vip_details_finish_count = findViewById(R.id.vip_details_finish_count);
        vip_details_total = findViewById(R.id.vip_details_total);
        vip_details_nearly_count = findViewById(R.id.vip_details_nearly_count);
        vip_details_first_date = findViewById(R.id.vip_details_first_date);
        vip_details_nearly_date = findViewById(R.id.vip_details_nearly_date);
        vip_details_nearly_date1 = findViewById(R.id.vip_details_nearly_date1);
        vip_details_note = findViewById(R.id.vip_details_note);
        vip_details_cancel = findViewById(R.id.vip_details_cancel);
        vip_details_save = findViewById(R.id.vip_details_save);
        vipTypeName = findViewById(R.id.vipTypeName);
        vip_details_back_count = findViewById(R.id.vip_details_back_count);

    }

    /**
     * 绑定监听
     */
    public final void bindListener() {
        vip_details_cancel.setOnClickListener(this);
        vip_details_save.setOnClickListener(this);
    }

    /**
     * BaseActivity's handling runs first; cancel only resets the box locally and sends no request.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.vip_details_cancel://取消编辑
                vip_details_note.setText(note);
                break;
            case R.id.vip_details_save://保存修改
                updateMemberInfo();
                break;
        }
    }

    /**
     * 获取会员信息
     */
    public final void getMemberInfo() {
        MerchantClientApi.getHttpInstance().getMemberInfo(memberId).enqueue(new HttpCallBack<VipBean>(this, false) {

            @Override
            public void onSuccess(VipBean data, String code, String message) {
                HttpUtils.loadImage(VipDetailsActivity.this, data.getBuyerLogo(), R.drawable.pic_defaultuser, vip_details_logo);//会员头像
                vip_details_name.setText(data.getBuyerName());//会员昵称
                // When the phone is empty the phone view keeps its layout text.
                if (Util.isNotEmpty(data.getPhone())) {
                    // Only 11-character values are masked: the pattern keeps the first 3 and last
                    // 4 digits, so 12345678901 becomes 123****8901. An 11-character value that is
                    // not all digits fails to match and is shown unchanged, as are other lengths.
                    if (data.getPhone().length() == 11) {
                        String phoneNum = data.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        vip_details_phone.setText(phoneNum);
                    } else {
                        vip_details_phone.setText(data.getPhone());
                    }
                }
                // Each count is shown with a fixed unit text appended.
                vip_details_order_count.setText(data.getOrderCount() + "\u5355");//订单数量
                vip_details_finish_count.setText(data.getCompleteOrderCount() + "\u5355");//完成订单数量
                vip_details_total.setText(data.getTotalCost() + "\u5143");//累计消费
                vip_details_nearly_count.setText(data.getThreeMonthsOrderCount() + "\u6b21");//近期光临次数
                vip_details_first_date.setText(data.getFirstOrderTime());//首次消费时间
                vip_details_nearly_date.setText(data.getLatelyOrderTime());//近期消费时间
                vip_details_nearly_date1.setText(data.getLatelyLookTime());//近期浏览时间
                vip_details_note.setText(data.getNote());//备注
                // Recorded alongside filling the box, so cancel restores exactly the loaded text.
                note = data.getNote();
                vip_details_back_count.setText(data.getHeadMemberCost());//头商贡献值
                // Putting the literal first lets a null flag fall through to hiding the label
                // instead of throwing.
                if ("1".equals(data.getHeadFlag())) {
                    vipTypeName.setVisibility(View.VISIBLE);
                } else {
                    vipTypeName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }

    /**
     * 修改信息
     */
    public final void updateMemberInfo() {
        final String sentNote = vip_details_note.getText().toString();
        MerchantClientApi.getHttpInstance().updateMemberInfo(memberId, sentNote).enqueue(new HttpCallBack<VipBean>(this) {
            @Override
            public void onSuccess(VipBean data, String code, String message) {
                // note is updated only after the server accepts the save, so after a failed save,
                // cancel still restores the earlier value. The text that was sent is recorded, so
                // text typed while the request was in flight is not taken as saved.
                note = sentNote;
                // The toast shows the server's message text on a successful save.
                ToastUtil.show(VipDetailsActivity.this, message);
            }

            @Override
            public void onFailure(HttpFailedData data) {

            }
        });
    }
}
