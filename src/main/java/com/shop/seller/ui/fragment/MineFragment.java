/*
 * Shows the seller's "mine" page: a header with shop name, ID, expiry date, score and logo, plus
 * role badges and entry rows whose visibility depends on the stored role. Each time the fragment
 * resumes while visible, two requests run side by side. One stores shop-type flags in SpUtil and
 * then redraws the badges through showUserType. The other fills the header texts and caches the
 * linked courier id and name and the check status, which later clicks read. Clicks are dispatched
 * by view id to activities, ARouter routes or web pages, and the identity switch dialog leads to
 * changeIdentity, which updates the role and reloads the flags.
 */
package com.shop.seller.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.CommonData;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.ui.pop.AskDialog;
import com.shop.seller.common.utils.SpUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.HomepageSellerShopInfo;
import com.shop.seller.ui.activity.EvaluationAndCollectionActivity;
import com.shop.seller.ui.activity.InviteShopsActivity;
import com.shop.seller.ui.activity.MyWalletActivity;
import com.shop.seller.ui.activity.RelationUserActivity;
import com.shop.seller.ui.activity.ServicePhoneActivity;
import com.shop.seller.ui.activity.SettingActivity;
import com.shop.seller.ui.activity.ShopHeadquartersManageActivity;
import com.shop.seller.ui.activity.ShopManageActivity;
import com.shop.seller.ui.activity.ShopMessageActivity;
import com.shop.seller.ui.pop.ChangeIdentityDialog;
import com.shop.seller.ui.pop.MineQrCodeDialog;
import com.shop.seller.common.wrapper.BaseFragment;

/**
 * Registered in initView as the click listener for most rows and buttons; onClick tells them apart
 * by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    public View mView;
    public TextView tv_shop_name, tv_shop_score, tv_relation_user, tv_Help_Apply_WX_Message, tv_Help_Apply_WX, tv_shop_id, tv_shop_data;
    public ImageView img_shop_icon, img_qrcode,img_saveCode_code;
    public RelativeLayout rl_Help_Apply_WX_Message, layout_save_code;  //申请小程序账号入口、保存图像二维码
    public TextView shop_type;
    public TextView user_type; //身份
    public TextView orderCostMessage;
    /**
     * Filled by personalCenterPage and passed as extras when the linked-user row is opened; both
     * stay empty strings until that request succeeds.
     */
    public String linkPaotuiId = "";
    public String linkPaotuiName = "";
    /**
     * Read in onClick to decide whether the applet-help row shows the verification prompt; while
     * still empty the click goes straight to the applet application page.
     */
    public String checkStatus = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Pushes the margin view down by the status bar height so the content starts below it;
        // this reads layout params, so it must run after inflation.
        belowStatusBar(mView.findViewById(R.id.view_margin));
        // mView must already be assigned here because initView ends with showUserType, which looks
        // up rows through mView.
        initView(mView);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab switch that only changes the hint still reloads the data this way, and hiding the
        // page mirrors it with onPause.
        if (isVisibleToUser && isResumed()) { // fragment可见并且加载完成时，手动调用Resume()
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips both requests while the page is hidden, so a resumed but off-screen page does not
        // load; the manual call from setUserVisibleHint reaches this point once the page is
        // visible.
        if (!getUserVisibleHint()){
            return;
        }
        // The two requests are not ordered; showUserType below first draws with the flags from the
        // previous load, and getInfo calls it again once new flags are stored.
        getInfo();
        personalCenterPage();
        showUserType();

    }

    /**
     * 获取个人信息
     */
    public final void getInfo() {
        MerchantClientApi.getHttpInstance().getHomePageSellerShopInfo()
                .enqueue(new HttpCallBack<HomepageSellerShopInfo>(getContext()) {
                    @Override
                    public void onSuccess(HomepageSellerShopInfo bean, String msg, String result) {
                        // The four keys saved here are the ones showUserType reads, so the redraw
                        // right after sees the new values.
                        SpUtil sp = new SpUtil(MineFragment.this.getContext());
                        //店铺是否为总店铺，0 不是，1 是
                        sp.saveData("shopMainF", bean.headShopFlag);
                        //是否直营店铺，0 否，1 是
                        sp.saveData("directFlag", bean.directFlag);
                        //是否是加盟店铺，0 否，1 是
                        sp.saveData("franchiseFlag", bean.franchiseFlag);
                        //头铺是否有总部，0 否，1 是
                        sp.saveData("headquartersFlag", bean.headquartersFlag);
                        showUserType();
                    }

                    // A failed load leaves the previously stored flags and badges as they were.
                    @Override
                    public void onFailure(HttpFailedData failedData) {

                    }
                });
    }

    /**
     * Fills the header and status rows from the returned JSON by key, and caches linkPaotuiId,
     * linkPaotuiName and checkStatus in fields for onClick.
     */
    public final void personalCenterPage() {
        //获取个人信息
        MerchantClientApi.getHttpInstance().personalCenterPage().enqueue(new HttpCallBack<JSONObject>(getActivity()) {
            @Override
            public void onSuccess(JSONObject mRoot, String msg, String data) {
                //有效期
                tv_shop_data.setText("有效期至" + mRoot.getString("expiryTime"));
                //用户ID
                tv_shop_id.setText("ID:" + mRoot.getString("sellerId"));
                //供货商评分
                tv_shop_score.setText(mRoot.getString("sellerScore") + "分");
                //店铺名称
                tv_shop_name.setText(mRoot.getString("shopName"));
                //店铺详情图片
                HttpUtils.loadImage(MineFragment.this.getActivity(), mRoot.getString("logo"), com.shop.seller.R.drawable.pic_defaultuser, img_shop_icon);

                // 关联跑腿中心
                linkPaotuiId = mRoot.getString("linkPaotuiId");
                linkPaotuiName = mRoot.getString("linkPaotuiName");
                // The courier center counts as linked whenever its id is non-empty; the name alone
                // does not decide it.
                if (Util.isNotEmpty(linkPaotuiId)) {
                    tv_relation_user.setText("已关联");
                } else {
                    tv_relation_user.setText("未关联");
                }

                //小程序账号信息填写状态
                String status = mRoot.getString("appletState");
                // Only the exact code "5100" shows the unfilled text; any other value, including a
                // missing one, reads as filled.
                if ("5100".equals(status)) {
                    tv_Help_Apply_WX_Message.setText("未填写");   //未填写
                } else {
                    tv_Help_Apply_WX_Message.setText("已填写");   //已填写
                }

                //缴费状态
                String payTime = mRoot.getString("payTime");
                String orderCost = mRoot.getString("orderCost");
                // Both payTime and orderCost must be non-empty to count as paid. Paying hides the
                // applet-info entry row, and otherwise the row is shown again, so its visibility
                // follows each reload.
                if (Util.isNotEmpty(payTime) && Util.isNotEmpty(orderCost)) {
                    tv_Help_Apply_WX.setText("已缴费");   //已缴费
                    rl_Help_Apply_WX_Message.setVisibility(View.GONE);
                } else {
                    tv_Help_Apply_WX.setText("未缴费");   //未缴费
                    rl_Help_Apply_WX_Message.setVisibility(View.VISIBLE);
                }
                orderCostMessage.setText(mRoot.getString("orderCostMessage"));
                //认证状态，1600 为未认证
                checkStatus = mRoot.getString("checkStatus");
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {

            }
        });
    }

    /**
     * 控件初始化绑定
     */
    public final void initView(View view) {
        //会员中心
        view.findViewById(R.id.rl_CenterOfMemver).setOnClickListener(this);
        //商店管理
        view.findViewById(R.id.rl_ShopManage).setOnClickListener(this);
        //关联用户
        view.findViewById(R.id.rl_relation_user).setOnClickListener(this);
        //我的钱包
        view.findViewById(R.id.rl_wallet).setOnClickListener(this);
        //评价与收藏
        view.findViewById(R.id.rl_evaluation_and_Collection).setOnClickListener(this);
        //我的邀请
        view.findViewById(R.id.rl_InviteShops).setOnClickListener(this);
        view.findViewById(R.id.btn_manage_Goods).setOnClickListener(this);   //商品管理
        view.findViewById(R.id.btn_DataCenter).setOnClickListener(this);   //数据中心
        view.findViewById(R.id.btnQrCode).setOnClickListener(this);   //二维码按钮
        view.findViewById(R.id.rl_Help_Apply_WX).setOnClickListener(this);   //帮助申请微信小程序账号
        view.findViewById(R.id.rl_dealDetail).setOnClickListener(this);   //供货商评分细则
        view.findViewById(R.id.rl_serviceNum).setOnClickListener(this);   //服务号码
        view.findViewById(R.id.rl_Help_Apply_setting).setOnClickListener(this);  //帮助-设置

        // Kept as a field because personalCenterPage shows or hides this row by payment state.
        rl_Help_Apply_WX_Message = view.findViewById(R.id.rl_Help_Apply_WX_Message); // 帮助申请微信小程序账号入口
        rl_Help_Apply_WX_Message.setOnClickListener(this);

        // The logo doubles as the button that opens the shop details page.
        img_shop_icon = view.findViewById(R.id.img_shop_icon);//设置商铺logo
        img_shop_icon.setOnClickListener(this);

        tv_shop_name = view.findViewById(R.id.tv_shop_name);//设置商铺名字
        tv_shop_id = view.findViewById(R.id.tv_shop_id);//设置用户ID
        tv_shop_data = view.findViewById(R.id.tv_shop_data);//有效期
        tv_shop_score = view.findViewById(R.id.tv_shop_score);//供货商评分
        tv_relation_user = view.findViewById(R.id.tv_relation_user);//关联用户
        img_qrcode = view.findViewById(R.id.img_qrcode);//设置二维码图片
        tv_Help_Apply_WX_Message = view.findViewById(R.id.tv_Help_Apply_WX_Message);//小程序账号信息填写状态
        tv_Help_Apply_WX = view.findViewById(R.id.tv_Help_Apply_WX);//缴费状态
        orderCostMessage = view.findViewById(R.id.orderCostMessage);//缴费提示信息

        //保存二维码所需设置
        layout_save_code = view.findViewById(R.id.layout_save_code);   //保存图片
        img_saveCode_code = view.findViewById(R.id.img_saveCode_code);    //保存图片中的二维码

        //游客账户没有权限 隐藏设置
        if (CommonData.isTravelAccount()) {
            // INVISIBLE hides the row but keeps its space in the layout, whereas GONE would
            // collapse it.
            view.findViewById(R.id.rl_Help_Apply).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.rl_Help_Apply).setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.switchs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ChangeIdentityDialog dialog = new ChangeIdentityDialog(getContext());
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The chosen type is read only when the dialog closes; an empty type
                        // leaves the identity unchanged and sends no request.
                        if (!TextUtils.isEmpty(dialog.getChangeType())) {
                            changeIdentity(dialog.getChangeType());
                        }
                    }
                });

            }
        });
        shop_type = view.findViewById(R.id.shop_type);
        user_type = view.findViewById(R.id.user_type);
        // Needs shop_type and user_type bound just above; at this point it draws the badges from
        // whatever flags were stored by an earlier load.
        showUserType();
    }

    /**
     * Once the server accepts the change, the new type is saved as "ut" and in CommonData.userType,
     * and getInfo refreshes flags and badges. A refusal (shown as a toast) or a network failure
     * leaves the identity unchanged.
     */
    public final void changeIdentity(final String type) {
        MerchantClientApi.getHttpInstance().changeMainRole(type).enqueue(new HttpCallBack<Object>(getActivity()) {
            @Override
            public void onSuccess(Object data, String code, String message) {
                SpUtil sp = new SpUtil(getActivity());
                // Both are updated before getInfo, so the showUserType call in getInfo's success
                // handler draws the new role from CommonData.userType.
                sp.saveData("ut", type);
                CommonData.userType = type;
                getInfo();
            }

            @Override
            public void onFailure(HttpFailedData failedData) {
            }
        });
    }

    /**
     * Redraws the role and shop-type badges and shows or hides role-dependent rows, using
     * CommonData.userType and integers stored in SpUtil. Later checks override earlier ones: for
     * example, with gsf set to 1 and userType 8802, the badge first takes icon_shequ and then
     * icon_zong.
     */
    public final void showUserType() {
        SpUtil sp = new SpUtil(getContext());
        if (new SpUtil(getContext()).getInt("gsf") == 1) {
            user_type.setBackgroundResource(R.drawable.icon_shequ);
        }
        // Runs after the gsf check, so when both flags are 1 the ltf background wins, and it is
        // also the only branch that sets the badge text.
        if (new SpUtil(getContext()).getInt("ltf") == 1) {
            user_type.setBackgroundResource(R.drawable.btn_lt);
            user_type.setText("i邻淘商家");
        }
        if ("8802".equals(CommonData.userType)) {
            user_type.setBackgroundResource(R.drawable.icon_zong);
            mView.findViewById(R.id.ll_switch).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_ManageTravelAccount).setVisibility(View.VISIBLE);
            shop_type.setBackgroundResource(R.drawable.icon_clean);
            shop_type.setText("总部");
        } else if ("8803".equals(CommonData.userType)) {
            user_type.setBackgroundResource(R.drawable.icon_men);
            mView.findViewById(R.id.ll_switch).setVisibility(View.VISIBLE);
            // The travel-account management row appears when the shop either has a headquarters or
            // is itself the main shop, and is hidden otherwise.
            if (sp.getInt("headquartersFlag") == 1 || sp.getInt("shopMainF") ==1){
                mView.findViewById(R.id.rl_ManageTravelAccount).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.rl_ManageTravelAccount).setVisibility(View.GONE);
            }
            // Only the first matching flag labels the shop, checked in the order main, franchise,
            // direct; with none set, the badge keeps its previous text and background.
            if (sp.getInt("shopMainF") == 1) {
                shop_type.setBackgroundResource(R.drawable.icon_clean);
                shop_type.setText("总店");
            } else if (sp.getInt("franchiseFlag") == 1) {
                shop_type.setBackgroundResource(R.drawable.icon_clean);
                shop_type.setText("加盟");
            } else if (sp.getInt("directFlag") == 1) {
                shop_type.setBackgroundResource(R.drawable.icon_clean);
                shop_type.setText("直营");
            }
        } else if ("8800".equals(CommonData.userType)) {
            mView.findViewById(R.id.switchs).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_CenterOfMemver).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.rl_ManageTravelAccount).setVisibility(View.GONE);
        } else {
            mView.findViewById(R.id.switchs).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_CenterOfMemver).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_ManageTravelAccount).setVisibility(View.GONE);
            user_type.setVisibility(View.GONE);
        }
        // Runs after the role branches: for 8901 with headquartersFlag 0, both applet entry rows
        // are hidden.
        if ("8901".equals(CommonData.userType) && sp.getInt("headquartersFlag") == 0) {
            mView.findViewById(R.id.rl_Help_Apply_WX).setVisibility(View.GONE);
            mView.findViewById(R.id.rl_Help_Apply_WX_Message).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        // Ids without a case here fall through and nothing happens.
        switch (v.getId()) {
            case R.id.rl_wallet://我的钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.rl_ShopManage://商店管理
                // This is the same 8802 check that labels the badge 总部 in showUserType; it picks
                // the headquarters management screen over the single-shop one.
                if ("8802".equals(CommonData.userType)) {
                    startActivity(new Intent(getActivity(), ShopHeadquartersManageActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ShopManageActivity.class));
                }
                break;
            case R.id.rl_relation_user://关联用户
                intent = new Intent(getActivity(), RelationUserActivity.class);
                // Sends the values cached by personalCenterPage, which are empty strings if that
                // request has not succeeded yet.
                intent.putExtra("linkPaotuiId", linkPaotuiId);
                intent.putExtra("linkPaotuiName", linkPaotuiName);
                startActivity(intent);
                break;
            case R.id.rl_evaluation_and_Collection://评价与收藏
                startActivity(new Intent(getActivity(), EvaluationAndCollectionActivity.class));
                break;
            case R.id.rl_InviteShops://我的邀请
                startActivity(new Intent(getActivity(), InviteShopsActivity.class));
                break;
            case R.id.rl_dealDetail://供货商评分细则
                HttpUtils.getUrlLink(getActivity(), "supplierGradeRule", "供货商评分规则");
                break;
            case R.id.rl_serviceNum://服务号码
                startActivity(new Intent(getActivity(), ServicePhoneActivity.class));
                break;
            case R.id.btn_manage_Goods:    //商品管理
                // Opened by route path through ARouter instead of a class reference.
                ARouter.getInstance().build("/manageGoods/ManageGoodsActivity").navigation();
                break;
            case R.id.btn_DataCenter:     //数据中心
                HttpUtils.getUrlLink(getActivity(), "dataCenter", "数据中心");
                break;
            case R.id.img_shop_icon://商店详情
                intent = new Intent(getActivity(), ShopMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Help_Apply_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_CenterOfMemver:
                HttpUtils.getUrlLink(getActivity(), "applyForManagerShop",
                        "选择店铺类型");
                break;
            case R.id.rl_Help_Apply_WX_Message://填写微信小程序账号信息
                HttpUtils.getUrlLink(getActivity(), "addAppletId",
                        "填写微信小程序账号信息", null);
                break;
            case R.id.btnQrCode://我的二维码
                MineQrCodeDialog mineQrCodeDialog = new MineQrCodeDialog(getActivity());
                mineQrCodeDialog.show();
                break;
            case R.id.rl_Help_Apply_WX://帮助申请微信小程序账号
                // checkStatus comes from personalCenterPage. An unverified shop gets a prompt
                // whose confirm opens the shop verification page instead of the applet
                // application, and cancelling does nothing.
                if ("1600".equals(checkStatus)) {
                    AskDialog dialog = new AskDialog(getActivity(), "店铺未认证", "店铺认证后,才能帮助您申请小程序账号", "暂不认证", "立即认证");
                    dialog.show();
                    dialog.setCallback(new BaseDialog.DialogBtnCallback() {
                        @Override
                        public void onConfirm(Bundle param) {
                            HttpUtils.getUrlLink(getActivity(), "attestationShop", "认证店铺", null);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    HttpUtils.getUrlLink(getActivity(), "applyApplet",
                            "帮助申请微信小程序账号", null);
                }
                break;
        }
    }

    public final void belowStatusBar(View view){
        // Looks the platform status_bar_height dimension up by name; an identifier of 0 means it
        // was not found, and then the margin is left unchanged, just as it is for a zero height.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            int height = getResources()
                    .getDimensionPixelSize(identifier);
            if (height>0){
                // The cast means the view passed in must sit inside a RelativeLayout.
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)view.getLayoutParams();
                param.topMargin = height;
                view.setLayoutParams(param);
            }
        }
    }
}
