/*
 * Builds a filter drawer for wallet transactions: a two-column grid of selectable transaction
 * types fetched from the server, grouped under expense and income headers. The host must call
 * setActivity after onCreateView has inflated the view; it sizes the drawer and starts initData,
 * whose request callback then calls initControls to attach the grid. mDatas and list are shared by
 * the request callback, the span lookup and the OK handler. Pressing OK gathers the checked types
 * and posts them as one Bundle over EventBus to both the account flow and the transaction record
 * screens.
 */
package com.shop.seller.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseFragment;
import com.shop.seller.goods.http.bean.DrawerMenuBean;
import com.shop.seller.goods.ui.adapter.DrawerMenuRecyAdapter;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.TransactionTypeBean;
import com.shop.seller.ui.activity.AccountFlowActivity;
import com.shop.seller.ui.activity.TransactionRecordActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyWalletRightFragment extends BaseFragment {
    public View view;
    public DrawerMenuRecyAdapter pAdapter;
    public GridLayoutManager gManager;
    /**
     * Type codes written into each DrawerMenuBean with setType: titleFlag marks a group header and
     * GridFlag a selectable cell. They are mutable statics, so a change affects every instance.
     */
    public static int titleFlag = 3;
    public static int GridFlag = 1;

    public RecyclerView recy_pinned;
    public Activity activity;
    /**
     * Grid rows in display order, rebuilt by each initData call and handed to the adapter in
     * initControls.
     */
    public List<DrawerMenuBean> mDatas;
    /**
     * Adapter positions of the half-width cells added from the response. Position 0 is not stored
     * here, and the list is only appended to, never cleared.
     */
    public List<Integer> list = new ArrayList<>();
    /**
     * Passed unchanged to getTransactionType to choose which types the server returns.
     */
    public String typeId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_distribution_goods_drawer_layout, null);
        return view;
    }

    /**
     * Stores the host and type filter, sizes the drawer, then starts loading. It must run after
     * onCreateView, because it reads view and its layout params.
     */
    public void setActivity(Activity activity, String typeId) {
        this.activity = activity;
        this.typeId = typeId;
        WindowManager p = activity.getWindowManager(); //获取屏幕宽、高用
        int width = p.getDefaultDisplay().getWidth();
        int height = p.getDefaultDisplay().getHeight();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Dividing first keeps the math in ints: a 1085-pixel-wide screen gives 1085 / 10 * 9 =
        // 108 * 9 = 972, slightly under a true 90%.
        layoutParams.width = width / 10 * 9;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(layoutParams);

        initData();
    }

    /**
     * Ids of the cells that were checked when OK was last pressed. Each press replaces the list,
     * and the label loop in the same handler reads it.
     */
    public List listType = new ArrayList<>();


    /**
     * Builds mDatas in display order: the "全部" cell at position 0, then the expense header and
     * cells, then the income header and cells. The grid and the OK button are wired in both
     * callbacks, so after a failed request only the "全部" cell is shown.
     */
    public void initData() {


        mDatas = new ArrayList<>();
        // The "全部" cell has id "0" and sits at position 0, where the span lookup gives it one
        // column.
        DrawerMenuBean bean = new DrawerMenuBean();

        bean.setTypeName("全部");
        bean.setTypeText("全部");
        bean.setCityId("");
        bean.setParentId("");
        bean.setPictureUrl("");
        bean.setHasNextFlag("");
        bean.setType(GridFlag);
        bean.setSordid(1);
        bean.setCheck(false);
        bean.setId("0");
        mDatas.add(bean);


        // The response arrives asynchronously. mDatas already holds the "全部" cell, and the
        // callback appends to it before initControls builds the adapter.
        MerchantClientApi.getHttpInstance().getTransactionType(typeId).enqueue(new HttpCallBack<TransactionTypeBean>(getActivity(), true) {
            @Override
            public void onSuccess(TransactionTypeBean data, String msg, String errorCode) {

                List<TransactionTypeBean.ExpendBean> expend = data.expend;
                List<TransactionTypeBean.IncomeBean> income = data.income;

                if (null != expend) {
                    // The header takes a full row because its position is never added to list.
                    DrawerMenuBean bean1 = new DrawerMenuBean();

                    bean1.setTypeName("支出");
                    bean1.setTypeText("");
                    bean1.setCityId("");
                    bean1.setParentId("");
                    bean1.setPictureUrl("");
                    bean1.setHasNextFlag("");
                    bean1.setType(titleFlag);
                    bean1.setSordid(1);
                    bean1.setCheck(false);
                    mDatas.add(bean1);

                    // A synthetic "全部支出" entry with id "1" is inserted at the front of the
                    // server's expense list, so it becomes the first cell under the header and
                    // gets sordid 0.
                    TransactionTypeBean.ExpendBean expendBean = new TransactionTypeBean.ExpendBean();
                    expendBean.id = "1";
                    expendBean.title = "全部支出";
                    expend.add(0, expendBean);

                    for (int i = 0; i < expend.size(); i++) {


                        DrawerMenuBean drawerMenuBean = new DrawerMenuBean();
                        drawerMenuBean.setTypeText(expend.get(i).title);
                        drawerMenuBean.setTypeName(expend.get(i).title);
                        drawerMenuBean.setType(GridFlag);
                        // sordid is the index within this group, counting the synthetic entry as
                        // 0.
                        drawerMenuBean.setSordid(i);
                        drawerMenuBean.setCheck(false);
                        drawerMenuBean.setId(expend.get(i).id);

                        mDatas.add(drawerMenuBean);
                        // Records the adapter position of the cell just added. For example, with
                        // two server expense types mDatas becomes 0 全部, 1 header, 2 全部支出, 3 and 4
                        // the types, and list gets 2, 3 and 4.
                        list.add(mDatas.size() - 1);

                    }
                }


                // Income follows the same steps, so its positions continue after the expense rows;
                // in the example above the income header lands at 5.
                if (null != income) {
                    DrawerMenuBean bean1 = new DrawerMenuBean();

                    bean1.setTypeName("收入");
                    bean1.setTypeText("");
                    bean1.setCityId("");
                    bean1.setParentId("");
                    bean1.setPictureUrl("");
                    bean1.setHasNextFlag("");
                    bean1.setType(titleFlag);
                    bean1.setSordid(1);
                    bean1.setCheck(false);
                    mDatas.add(bean1);

                    TransactionTypeBean.IncomeBean incomeBean = new TransactionTypeBean.IncomeBean();
                    // The synthetic entry for all income uses id "2".
                    incomeBean.id = "2";
                    incomeBean.title = "全部收入";
                    income.add(0, incomeBean);

                    for (int i = 0; i < income.size(); i++) {
                        DrawerMenuBean drawerMenuBean = new DrawerMenuBean();
                        drawerMenuBean.setTypeText(income.get(i).title);
                        drawerMenuBean.setTypeName(income.get(i).title);
                        drawerMenuBean.setType(GridFlag);
                        drawerMenuBean.setSordid(i);
                        drawerMenuBean.setCheck(false);
                        drawerMenuBean.setId(income.get(i).id);
                        mDatas.add(drawerMenuBean);

                        list.add(mDatas.size() - 1);

                    }
                }

                initControls();
            }

            @Override
            public void onFailure(HttpFailedData httpFailedData) {
                initControls();
            }
        });


    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void initControls() {
        // Runs once per initData callback. Each call creates a new layout manager and adapter over
        // the current mDatas.
        recy_pinned = (RecyclerView) view.findViewById(R.id.recy_pinned);

        gManager = new GridLayoutManager(getActivity(), 2);
        // With two spans, a cell takes half a row and a header takes the full row. In the example,
        // positions 0 and 2 to 4 get 1 and header position 1 gets 2, so 全部 sits alone at the left
        // of the first row.
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (0 == position) {

                    return 1;
                } else if (list.contains(position)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });


        recy_pinned.setLayoutManager(gManager);

        pAdapter = new DrawerMenuRecyAdapter(mDatas, getActivity());
        recy_pinned.setAdapter(pAdapter);
        recy_pinned.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }


        });

        // Reads check state from the beans in mDatas, the same list the adapter was given.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listType = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isCheck()) {
                        listType.add(mDatas.get(i).getId());
                    }
                }

                Bundle bundle = new Bundle();
                StringBuilder stringBuilder = new StringBuilder();
                // Labels follow mDatas order, not click order, and are joined with "/": checking
                // 全部支出 and a type X gives "全部支出/X". Any bean whose id matches a checked id is
                // included.
                for (DrawerMenuBean bean : mDatas) {
                    if (listType.contains(bean.getId())) {
                        // Skips the separator before the first label, so an empty selection yields
                        // an empty string.
                        if (!stringBuilder.toString().equals("")) {
                            stringBuilder.append("/");
                        }
                        stringBuilder.append(bean.getTypeText());
                    }
                }

                bundle.putString("goodsType", stringBuilder.toString());
                bundle.putString("goodsIdList", Util.listToString(listType));
                // Both events carry code 0 and the same Bundle; whichever screen is subscribed
                // receives it.
                EventBus.getDefault().post(new AccountFlowActivity.AccountFlowEvent(0, bundle));
                EventBus.getDefault().post(new TransactionRecordActivity.TransactionRecordEvent(0,bundle));

            }
        });


    }


}
