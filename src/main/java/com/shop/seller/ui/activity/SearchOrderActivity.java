/*
 * Searches the seller's orders by a chosen field and shows the paged results in a pull-to-refresh
 * list. It also runs a one-second countdown on orders and an offline-refund flow. Searching from
 * the keyboard, refresh and load-more all set page and call searchGoods, which fills
 * orderListData, reports changes through diffItemRefresh and starts the shared runnable when an
 * order has time left. A refund opens OfflineRefundDialog, uploads each picked proof image to OSS,
 * gathers the URLs in uploadImage and, once enough have arrived, calls the cancel endpoint and
 * reloads the list. Images picked in onActivityResult go into the same dialog, so dialog must
 * exist before a picker result comes back.
 */
package com.shop.seller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lzy.imagepicker.bean.ImageItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shop.seller.common.http.BaseClient;
import com.shop.seller.R;
import com.shop.seller.common.bean.UploadImageBean;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.http.HttpResult;
import com.shop.seller.common.utils.OSSUtil;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.XStatusBarHelper;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.OrderListFragmentBean;
import com.shop.seller.ui.ordermanager.adapter.YsOrderAdapter;
import com.shop.seller.ui.pop.OfflineRefundDialog;
import com.shop.seller.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchOrderActivity  extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    public ImageView iv_search,iv_clear;
    public View bg_searchGoods;
    public LinearLayout layout_searchGoods_bar;
    public FrameLayout layout_searchGoods_emptyView;
    public RecyclerView list_searchGoods_goods;
    public SmartRefreshLayout refreshLayout_manageGoods_list;
    public EditText edt_searchGoods_input;
    public int page = 1;//页码
    public int size = 10;//每页条数
    public YsOrderAdapter ysOrderAdapter;
    public String searchType = "0";//0 订单号，收货人姓名或手机号 1：商品名称或商品规格 2：收货地址
    /**
     * Shared by the countdown runnable, the delayed finish in handleFinish and the upload-failure
     * toast, so onDestroy's removeCallbacks(runnable) stops only the countdown.
     */
    public Handler handler = new Handler();
    /**
     * Set only when the keyboard search action fires, so refresh, load-more and the adapter's
     * reload reuse the last submitted text, not whatever is typed now.
     */
    public String searchStr;
    /**
     * Read once from the launching intent and sent with every search request; it is null when the
     * extra is absent.
     */
    public String advanceSaleId;
    public View view;
    /**
     * Built lazily on the first showWindow call and reused afterward, so its option listeners and
     * dismiss listener are registered only once.
     */
    public PopupWindow popupWindow;
    public TextView tv_order_type;

    @Override
    public void onDestroy() {
        // Stops the countdown tick and the adapter's per-item timers so they do not outlive the
        // activity.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        if(ysOrderAdapter!=null){
            ysOrderAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_orders);
        XStatusBarHelper.tintStatusBar(this, getColorFromId(R.color.white), 0);
        XStatusBarHelper.setStatusBarDarkMode(this);
        advanceSaleId = getIntent().getStringExtra("advanceSaleId");
        initView();
        bindListener();
        // Posting the keyboard call defers it until after the current layout pass, when the
        // focused input is attached and able to accept the soft keyboard.
        edt_searchGoods_input.requestFocus();
        edt_searchGoods_input.setFocusable(true);
        edt_searchGoods_input.setFocusableInTouchMode(true);
        edt_searchGoods_input.post(new Runnable() {
            @Override
            public void run() {
                Util.showSoftKeyboard(edt_searchGoods_input, SearchOrderActivity.this);
            }
        });
    }

    public final void initView() {
        tv_order_type = findViewById(R.id.tv_order_type);
        iv_search = findViewById(R.id.iv_search);
        iv_clear = findViewById(R.id.iv_clear);
        bg_searchGoods = findViewById(R.id.bg_searchGoods);
        layout_searchGoods_bar = findViewById(R.id.layout_searchGoods_bar);
        layout_searchGoods_emptyView = findViewById(R.id.layout_searchGoods_emptyView);
        list_searchGoods_goods = findViewById(R.id.list_searchGoods_goods);
        refreshLayout_manageGoods_list = findViewById(R.id.refreshLayout_manageGoods_list);
        edt_searchGoods_input = findViewById(R.id.edt_searchGoods_input);
        // The adapter reports back through two callbacks: onRefresh re-runs searchGoods with the
        // current page, and onShowOfflineDialog starts the refund flow for one order.
        ysOrderAdapter = new YsOrderAdapter(R.layout.item_order_list, this, new YsOrderAdapter.OnClickListener() {
            @Override
            public void onRefresh(boolean isRefresh) {
                searchGoods(isRefresh);
            }

            @Override
            public void onShowOfflineDialog(String orderId, String orderStatus) {
                showOfflineRefundDialog(orderId, orderStatus);
            }
        });
        // The adapter is given orderListData, the same list that searchGoods and the countdown
        // later change and report through diffItemRefresh.
        ysOrderAdapter.setNewData(orderListData);
        list_searchGoods_goods.setLayoutManager(new LinearLayoutManager(this));
        list_searchGoods_goods.setAdapter(ysOrderAdapter);
    }

    public final void bindListener() {
        // The label and the arrow icon both open the type popup, flipping the arrow up and tinting
        // the label; the popup's dismiss listener restores both.
        tv_order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_search.setImageResource(R.mipmap.icon_upwards);
                tv_order_type.setTextColor(getResources().getColor(R.color.theme_blue));
                showWindow();
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_search.setImageResource(R.mipmap.icon_upwards);
                tv_order_type.setTextColor(getResources().getColor(R.color.theme_blue));
                showWindow();
            }
        });
        refreshLayout_manageGoods_list.setOnRefreshListener(this);
        refreshLayout_manageGoods_list.setOnLoadMoreListener(this);
        // The activity itself handles this click in onClick, which acts only on the finish button.
        findViewById(R.id.tv_searchGoods_finish).setOnClickListener(this);
        edt_searchGoods_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new query: it resets to the first
                // page and snapshots the input, and returning true consumes the event. Any other
                // action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    searchStr = edt_searchGoods_input.getText().toString();
                    searchGoods(true);
                    return true;
                }
                return false;
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also triggers onTextChanged below, which hides the clear
                // button's container as well.
                edt_searchGoods_input.setText("");
                ((View) iv_clear.getParent()).setVisibility(View.GONE);
            }
        });
        edt_searchGoods_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button's parent container is shown only while the input holds text.
                if(edt_searchGoods_input.getText().toString().equals("")){
                    ((View) iv_clear.getParent()).setVisibility(View.GONE);
                }else{
                    ((View) iv_clear.getParent()).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    /**
     * Sends searchType, searchStr, advanceSaleId, page and size. With isrefresh true the result
     * replaces the list; with false it is appended for load-more.
     */
    public void searchGoods(final boolean isrefresh) {
        MerchantClientApi.getHttpInstance().getFindOrderByIdOrPhone(searchType, searchStr, advanceSaleId, page,size)
                .enqueue(new HttpCallBack<OrderListFragmentBean>(this, true) {
            @Override
            public void onSuccess(OrderListFragmentBean result, String code, String message) {
                // Both indicators are closed whichever gesture started the request, so neither
                // spinner stays stuck.
                refreshLayout_manageGoods_list.finishLoadMore();
                refreshLayout_manageGoods_list.finishRefresh();
                // A refresh drops all old rows before adding the new page; a load-more keeps them
                // and appends.
                if (isrefresh) {
                    orderListData.clear();
                }
                if (result.getOrderList() != null) {
                    // The list is normalized through ObjectUtil before it is indexed.
                    result.setOrderList((List) ObjectUtil.getObjDefaultList(result.getOrderList()));
                    for (int i = 0; i < result.getOrderList().size(); i++) {
                        // showGoodsList is rebuilt for each order. A null goods list becomes
                        // empty, a collapsed order (isShow false) shows only its first item, and
                        // an expanded one shows all. For example, a collapsed order with 3 goods
                        // shows 1.
                        result.getOrderList().get(i).setShowGoodsList(new ArrayList<>());
                        if (result.getOrderList().get(i).getOrderGoodsList() == null) {
                            result.getOrderList().get(i).setOrderGoodsList(new ArrayList<>());
                        } else if (!result.getOrderList().get(i).isShow()) {
                            if (result.getOrderList().get(i).getOrderGoodsList().size() > 0)
                                result.getOrderList().get(i).getShowGoodsList().add(result.getOrderList().get(i).getOrderGoodsList().get(0));
                        } else {
                            result.getOrderList().get(i).getShowGoodsList().addAll(result.getOrderList().get(i).getOrderGoodsList());
                        }
                    }
                    orderListData.addAll(result.getOrderList());
                    diffItemRefresh();
                    // Removing any pending tick before maybe reposting keeps one countdown chain
                    // alive rather than stacking a new one per response.
                    handler.removeCallbacks(runnable);
                    boolean isTimer = false;
                    for (int i = 0; i < orderListData.size(); i++) {
                        // An order counts as timed when surplusSeconds is non-empty and has no
                        // minus sign. "0" passes this test too, so the countdown starts even if
                        // only zero values remain.
                        if (orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("")
                                && !orderListData.get(i).getSurplusSeconds().contains("-")) {
                            isTimer = true;
                        }
                    }
                    if (isTimer) {
                        handler.postDelayed(runnable, 1000);
                    }
                }

                // The empty state is chosen from the adapter's data after the update, so a refresh
                // returning no orders swaps the list for the empty view.
                if(ysOrderAdapter.getData().size()==0){
                    layout_searchGoods_emptyView.setVisibility(View.VISIBLE);
                    refreshLayout_manageGoods_list.setVisibility(View.GONE);
                }else{
                    layout_searchGoods_emptyView.setVisibility(View.GONE);
                    refreshLayout_manageGoods_list.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(HttpFailedData result) {
                refreshLayout_manageGoods_list.finishLoadMore();
                refreshLayout_manageGoods_list.finishRefresh();
                // onLoadMore raised page before the request, so a failed load-more steps it back
                // and the next attempt asks for the same page again; a refresh leaves page at 1.
                if (!isrefresh && page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is handled here; any other view that routes to this listener is
        // ignored.
        if (v.getId()==R.id.tv_searchGoods_finish) {
            handleFinish();
        }
    }

    /**
     * Slides the search bar up by its own height and fades the backdrop over 200 ms, then finishes
     * after 180 ms. The overridden finish turns off the window transition, so these animations are
     * the only exit effect.
     */
    public final void handleFinish() {
        Util.closeSoftKeyboard(edt_searchGoods_input, SearchOrderActivity.this);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        layout_searchGoods_bar.startAnimation(animation);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(200);
        bg_searchGoods.startAnimation(aa);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 180);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        handleFinish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; onFailure in searchGoods undoes this if the call
        // fails.
        page++;
        searchGoods(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        searchGoods(true);
    }

    /**
     * Holds the latest refund dialog. The confirm callback, the upload callbacks and
     * onActivityResult all read its choosePathList through this field.
     */
    public OfflineRefundDialog dialog;
    public void showOfflineRefundDialog(final String orderId, String orderStatus) {
        dialog = new OfflineRefundDialog(this, orderStatus, new OfflineRefundDialog.ConfirmCallBack() {
            @Override
            public void onConfirm(String remarks) {
                // URLs from an earlier confirm are discarded so the count checked in
                // UploadImageCallback starts from zero.
                uploadImage.clear();
                boolean isEmptyPic = false;
                for (int i = 0; i < dialog.choosePathList.size(); i++) {
                    if (dialog.choosePathList.get(i).path.equals("")) {
                        isEmptyPic = true;
                    }
                }
                // choosePathList can end in an empty-path entry that acts as the add slot. If that
                // placeholder is the only entry, nothing was picked, so a toast asks for proof and
                // nothing is uploaded.
                if (dialog.choosePathList.size() - 1 == 0 && isEmptyPic) {
                    ToastUtil.show(SearchOrderActivity.this, "以防后期纠纷，请上传线下退款凭证");
                    return;
                }
                showLoading("");
                // Each real image is uploaded on its own; URLs are added to uploadImage in the
                // order their success callbacks arrive, not in pick order.
                for (int i = 0; i < dialog.choosePathList.size(); i++) {
                    if (!dialog.choosePathList.get(i).path.equals("")) {
                        UploadImageBean imageBean = new UploadImageBean();
                        imageBean.path = dialog.choosePathList.get(i).path;
                        uploadImage(imageBean, orderId);
                    }
                }
            }
        }, null, this);
        dialog.show();
    }

    public List<String> uploadImage = new ArrayList<>();
    /**
     * Uploads the file under the "app/order/refund/" prefix with a fresh UUID as its name and
     * keeps the returned task on the bean. Each upload gets its own callback carrying the order
     * id.
     */
    public final synchronized void uploadImage(final UploadImageBean message, final String orderId) {
        message.uploadImageTask = OSSUtil.upLoadFile(this, message.path, "app/order/refund/", Util.getUUID(), 300, new UploadImageCallback(orderId));
    }
    public class UploadImageCallback implements OSSUtil.UploadCallBack {
        public String orderId;

        public UploadImageCallback(String orderId) {
            this.orderId = orderId;
        }
        @Override
        public synchronized void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            // The stored URL is the server root joined to the uploaded object's key.
            uploadImage.add(BaseClient.getSERVER_ROOT() + request.getObjectKey());
            boolean isHasEmpty = false;
            for (int i = 0; i < dialog.choosePathList.size(); i++) {
                if (dialog.choosePathList.get(i).path.equals("")) {
                    isHasEmpty = true;
                }
            }
            // && binds tighter than ||, so the cancel call goes out at 3 URLs, or when the URL
            // count equals the list size minus one while a placeholder is present. For example, 2
            // picked plus a placeholder is 3 entries, so it submits at 2 URLs.
            if (uploadImage.size() == 3 || uploadImage.size() == dialog.choosePathList.size() - 1 && isHasEmpty) {
                Call<HttpResult<JSONObject>> call = null;
                // The endpoint takes three image slots; slots without an uploaded image are sent
                // as empty strings.
                switch (uploadImage.size()) {
                    case 1:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), "", "");
                        break;
                    case 2:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), uploadImage.get(1), "");
                        break;
                    case 3:
                        call = MerchantClientApi.getHttpInstance().getSellerUnderLineCancelOrder(orderId, uploadImage.get(0), uploadImage.get(1), uploadImage.get(2));
                        break;
                }
                call.enqueue(new HttpCallBack<JSONObject>(SearchOrderActivity.this, false) {
                    @Override
                    public void onSuccess(JSONObject result, String code, String message) {
                        // On success the dialog and loading indicator close and the list reloads
                        // at the current page, replacing its rows.
                        dialog.dismiss();
                        dismissLoading();
                        searchGoods(true);
                    }

                    @Override
                    public void onFailure(HttpFailedData result) {

                    }
                });
            }

        }

        @Override
        public void onFailed(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // The failure is posted through handler, so the dialog change and toast run on the
            // thread that created handler, the UI thread, whichever thread reports the failure.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    ToastUtil.show(SearchOrderActivity.this, "凭证上传失败，请重试");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -111: image picker returned the selected items
        if (resultCode == ACTIVITY_RESULT_SUC && requestCode == 100) {
            // A successful picker result without an intent carries nothing to read.
            if (data == null) {
                return;
            }
            ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (list != null && list.size() > 0) {
                // A placeholder with an empty path is added only when the list has none and holds
                // fewer than 3 images, so the dialog keeps an add slot. For example, 2 picked
                // gives 3 entries, and 3 picked gives no add slot.
                boolean isHasEmpty = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).path.equals("")) {
                        isHasEmpty = true;
                    }
                }
                if (!isHasEmpty && list.size() < 3) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = "";
                    list.add(imageItem);
                }
                dialog.setImages(list);
            }
        } else {
            // Any other result, such as a cancelled pick, appends an empty-path entry to the
            // dialog's existing list.
            ImageItem imageItem = new ImageItem();
            imageItem.path = "";
            dialog.choosePathList.add(imageItem);
        }
    }
    public final void showWindow(){
        int  xPos = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 10);
        // The first call inflates the popup and wires its three options; later calls only show it
        // again.
        if (null == popupWindow) {
            LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflaterDl.inflate(R.layout.pop_order_search, null);
            final TextView tv_order_data =  view.findViewById(R.id.tv_order_data);
            final TextView tv_goods_data =  view.findViewById(R.id.tv_goods_data);
            final TextView tv_address =  view.findViewById(R.id.tv_address);
            // Each option highlights itself, updates the input hint and label, closes the popup
            // and sets searchType ("0", "1" or "2"). It does not run a search; the next keyboard
            // search uses the new type.
            tv_order_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_order_data.setTextColor(getResources().getColor(R.color.theme_blue));
                    tv_goods_data.setTextColor(getResources().getColor(R.color.main_font));
                    tv_address.setTextColor(getResources().getColor(R.color.main_font));
                    edt_searchGoods_input.setHint("订单号、收货人姓名或手机号");
                    tv_order_type.setText(tv_order_data.getText());
                    popupWindow.dismiss();
                    searchType = "0";
                }
            });
            tv_goods_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_order_data.setTextColor(getResources().getColor(R.color.main_font));
                    tv_goods_data.setTextColor(getResources().getColor(R.color.theme_blue));
                    tv_address.setTextColor(getResources().getColor(R.color.main_font));
                    edt_searchGoods_input.setHint("商品名称或商品规格");
                    tv_order_type.setText(tv_goods_data.getText());
                    popupWindow.dismiss();
                    searchType = "1";
                }
            });
            tv_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_order_data.setTextColor(getResources().getColor(R.color.main_font));
                    tv_goods_data.setTextColor(getResources().getColor(R.color.main_font));
                    tv_address.setTextColor(getResources().getColor(R.color.theme_blue));
                    edt_searchGoods_input.setHint("收货地址");
                    tv_order_type.setText(tv_address.getText());
                    popupWindow.dismiss();
                    searchType = "2";
                }
            });
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dismissing by any route, an option, an outside tap or back, returns the arrow and
            // label to their idle look.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_search.setImageResource(R.drawable.ic_arrow_down_theme);
                    tv_order_type.setTextColor(getResources().getColor(R.color.main_font));

                }
            });
        }
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Log.i("coder", "xPos:" + xPos);
        // The popup opens below the type label.
        popupWindow.showAsDropDown(tv_order_type);
    }
    public Handler handler_time = new Handler();
    /**
     * The rows the adapter shows; search results, the countdown and the refund reload all change
     * this list.
     */
    public List<OrderListFragmentBean.OrderListBean> orderListData = new ArrayList<>();
    /**
     * The state from the previous diffItemRefresh call, compared with orderListData on the next
     * call.
     */
    public List<OrderListFragmentBean.OrderListBean> oldData = new ArrayList<>();
    /**
     * Hands the current and previous lists to the adapter's diff update, then replaces oldData
     * with ObjectUtil.depCopy of the current list, so the next call compares against this state.
     */
    public void diffItemRefresh() {
        ysOrderAdapter.diffItemRefresh(orderListData, oldData);
        oldData.clear();
        oldData = ObjectUtil.depCopy(orderListData);
    }

    /**
     * Each tick lowers every positive surplusSeconds by one and writes it back as a string, for
     * example "5" becomes "4". "0" and negative values such as "-3" stay as they are. It then
     * pushes the changes through diffItemRefresh and reposts itself every second until searchGoods
     * or onDestroy removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < orderListData.size(); i++) {
                if (orderListData.get(i).getSurplusSeconds() != null && !orderListData.get(i).getSurplusSeconds().equals("")) {
                    long surplusSeconds = Long.parseLong(orderListData.get(i).getSurplusSeconds());
                    if (surplusSeconds > 0) {
                        surplusSeconds--;
                    }
                    orderListData.get(i).setSurplusSeconds(surplusSeconds + "");
                }

            }
            diffItemRefresh();
            //每隔1s循环执行run方法
            handler.postDelayed(this, 1000);
        }
    };
}
