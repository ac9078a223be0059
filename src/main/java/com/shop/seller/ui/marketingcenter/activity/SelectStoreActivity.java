/*
 * Lets the user pick branch stores from a province, city and store tree, and returns the picked
 * ones to the caller as a JSON string. onCreate either takes the tree from the Intent or fetches
 * it through getAllBranchStore, and forMateData flattens it into the static options2Items and
 * options3Items. Both adapters read those lists, and the check callbacks and onRightBtnClick
 * mutate and scan them in place. The two type check boxes call forfiltrate, which narrows the tree
 * to a store type and feeds it back into forMateData; clearing both boxes reloads everything
 * instead. Checked state lives in each bean's checked field as "1" or "0".
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.http.bean.ProvinceShopListBean;
import com.shop.seller.ui.marketingcenter.adapter.JobLeftAdapter;
import com.shop.seller.ui.marketingcenter.adapter.JobrightExpAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 选择门店
 */
public class SelectStoreActivity extends BaseActivity {

    /**
     * 分别为省、市、门店
     */
    public static List<ProvinceShopListBean.ProvinceListBean> options1Items = new ArrayList<>();
    /**
     * City lists per province, in the same order as options1Items. Each entry is the very cityList
     * object of its province bean, so a write through either path reaches the same city beans.
     */
    public static List<List<ProvinceShopListBean.ProvinceListBean.CityListBean>> options2Items = new ArrayList<>();
    /**
     * Store lists indexed as [province][city][store]. Each city position matches the same position
     * in options2Items, because both are built in one loop over the same cityList; the inner lists
     * are new ArrayLists holding the same store beans.
     */
    public static List<List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>>> options3Items = new ArrayList<>();
    public ExpandableListView menu_lvmenu_right;
    public ListView side_menu_left;
    public CheckBox check_self, check_add;
    public JobLeftAdapter leftAdapter;
    public JobrightExpAdapter rightAdapter;
    /**
     * Passed to the right adapter on every rebuild; set to false when the tree comes from the
     * Intent.
     */
    public boolean showButton = true;
    /**
     * 已选择的门店id
     */
    public List<String> branchStoreIdList = new ArrayList<>();
    /**
     * Read from the Intent; when it equals "200" the tree is always fetched anew, even if the
     * Intent carries one.
     */
    public String fixSubStatus = "";
    /**
     * Sent unchanged as the argument of the getAllBranchStore request.
     */
    public String activityType = "";

    /**
     * The province beans that forfiltrate narrows; it replaces their cityList and each city's
     * branchStoreList in place.
     */
    public List<ProvinceShopListBean.ProvinceListBean> provinceListBeanArrayList = new ArrayList<>();
    /**
     * Full city list of each province as first seen by forfiltrate, so a later filter starts again
     * from all cities. IdentityHashMap compares keys by reference, so a bean stays found after its
     * cityList field is replaced, and two beans with equal fields stay apart.
     */
    private final Map<ProvinceShopListBean.ProvinceListBean, List<ProvinceShopListBean.ProvinceListBean.CityListBean>> allCities = new IdentityHashMap<>();
    /**
     * Full store list of each city as first seen by forfiltrate, keyed by city bean reference for
     * the same reason; getAllBranchStore reads the checked stores out of it before emptying both
     * maps.
     */
    private final Map<ProvinceShopListBean.ProvinceListBean.CityListBean, List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>> allStores = new IdentityHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        // Views are looked up first, since initData and the fetch callback use check_self,
        // check_add and both lists.
        initView();
        // Unchecked casts of the extras; a missing extra gives null, which the check below treats
        // like an empty list and forMateData skips for the id list.
        List<ProvinceShopListBean.ProvinceListBean> provinceList = (List<ProvinceShopListBean.ProvinceListBean>) getIntent().getSerializableExtra("provinceList");
        branchStoreIdList = (List<String>) getIntent().getSerializableExtra("branchStoreIdList");
        fixSubStatus = getIntent().getStringExtra("fixSubStatus");
        activityType = getIntent().getStringExtra("activityType");
        // The server fetch is chosen when no tree was passed or fixSubStatus is "200". Otherwise
        // the passed tree is shown as it is, with no "全部" row and no check listener, since
        // forMateData never runs on that path.
        if (provinceList == null || provinceList.size() == 0 || "200".equals(fixSubStatus)) {
            getAllBranchStore();
        } else {
            // The passed tree becomes both the left list and the source that forfiltrate narrows.
            options1Items = provinceList;
            provinceListBeanArrayList = provinceList;
            //解析省市区数据
            options3Items.clear();
            options2Items.clear();
            options3Items = new ArrayList<>();
            // Same flattening as forMateData, but without inserting a "全部" city.
            for (int a = 0; a < provinceList.size(); a++) {
                options2Items.add(provinceList.get(a).cityList);
                List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>> third = new ArrayList<>();
                for (int b = 0; b < provinceList.get(a).cityList.size(); b++) {
                    List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean> branch = new ArrayList<>();
                    for (int c = 0; c < provinceList.get(a).cityList.get(b).branchStoreList.size(); c++) {
                        branch.add(provinceList.get(a).cityList.get(b).branchStoreList.get(c));
                    }
                    third.add(branch);
                }
                options3Items.add(third);
            }
            showButton = false;
        }
        // initData runs on both paths. On the fetch path it runs before the response, with
        // whatever options1Items holds then, and forMateData replaces both adapters once data
        // arrives.
        initData();
    }

    @Override
    public void onRightBtnClick() {
        super.onRightBtnClick();
        // Only stores still in options3Items are read, so while a type filter is on, checked
        // stores of the other type are not part of the result.
        JSONArray jsonArray = new JSONArray();
        int num1 = 0, num2 = 0;
        for (int r = 0; r < options3Items.size(); r++) {
            List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>> provinceStores = options3Items.get(r);
            for (int t = 0; t < provinceStores.size(); t++) {
                List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean> cityStores = provinceStores.get(t);
                for (int y = 0; y < cityStores.size(); y++) {
                    ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean entity = cityStores.get(y);
                    if ("1".equals(entity.checked)) {
                        JSONObject js = new JSONObject();
                        js.put("branchStoreId", entity.branchStoreId);
                        js.put("shopName", entity.shopName);
                        js.put("provinceCode", entity.provinceCode);
                        js.put("cityCode", entity.cityCode);
                        js.put("branchStoreType", entity.branchStoreType);
                        jsonArray.add(js);
                        // Example: one checked 8701 store and two checked 8702 stores give
                        // "共选择3家门店" and "(直营1家/加盟2家）". A checked store of any other type counts in
                        // the total only.
                        if ("8701".equals(entity.branchStoreType)) {
                            num1++;
                        } else if ("8702".equals(entity.branchStoreType)) {
                            num2++;
                        }
                    }
                }
            }
        }
        Intent it = new Intent();
        it.putExtra("message", "共选择" + jsonArray.size() + "家门店");
        it.putExtra("message1", "(直营" + num1 + "家/加盟" + num2 + "家）");
        // With nothing checked, choiceShop is an empty string rather than "[]".
        if (jsonArray.size() != 0) {
            it.putExtra("choiceShop", jsonArray.toJSONString());
        } else  {
            it.putExtra("choiceShop", "");
        }
        // The result goes back under ACTIVITY_RESULT_SUC from BaseActivity, and the screen closes.
        setResult(ACTIVITY_RESULT_SUC, it);
        finish();
    }

    /**
     * 获取所有门店
     */
    public final void getAllBranchStore() {
        // After a filter, the reload brings new beans: the stores checked so far are carried over
        // to them through branchStoreIdList.
        if (!allStores.isEmpty()) {
            branchStoreIdList = new ArrayList<>();
            for (List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean> stores : allStores.values()) {
                for (ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean store : stores) {
                    if ("1".equals(store.checked)) {
                        branchStoreIdList.add(store.branchStoreId);
                    }
                }
            }
            // Emptied so that the next forfiltrate records the freshly loaded beans instead of the
            // old ones.
            allCities.clear();
            allStores.clear();
        }
        //根据返回的直营、加盟标识决定对应勾选框是否可用
        MerchantClientApi.getHttpInstance().getAllBranchStore(activityType)
                .enqueue(new HttpCallBack<ProvinceShopListBean>(this) {

                    @Override
                    public void onSuccess(ProvinceShopListBean data, String msg, String url) {
                        // A flag other than "1" greys out that check box and makes it unclickable,
                        // so its filter cannot be turned on by a tap.
                        if ("1".equals(data.directFlag)) {
                            check_self.setClickable(true);
                            check_self.setTextColor(getResources().getColor(R.color.main_font));
                        } else {
                            check_self.setClickable(false);
                            check_self.setTextColor(getResources().getColor(R.color.grayFontColor));
                        }
                        if ("1".equals(data.franchiseFlag)) {
                            check_add.setClickable(true);
                            check_add.setTextColor(getResources().getColor(R.color.main_font));
                        } else {
                            check_add.setClickable(false);
                            check_add.setTextColor(getResources().getColor(R.color.grayFontColor));
                        }
                        // The fetched provinces replace the static list and the filter source;
                        // forMateData then rebuilds both adapters and applies branchStoreIdList.
                        options1Items = data.provinceList;
                        provinceListBeanArrayList = data.provinceList;
                        forMateData(options1Items);
                    }

                    @Override
                    public void onFailure(HttpFailedData errData) {

                    }
                });
    }

    /**
     * 格式化数据
     */
    public final void forMateData(List<ProvinceShopListBean.ProvinceListBean> data) {
        //解析省市区数据
        options3Items.clear();
        options3Items = new ArrayList<>();
        options2Items.clear();
        options3Items = new ArrayList<>();
        // Each province gets a "全部" city with an empty cityCode and an empty store list at index 0
        // of its cityList, so the list passed in is changed. Each city's stores are then copied
        // into a new list, and a null branchStoreList gives an empty one.
        for (int a = 0; a < data.size(); a++) {
            ProvinceShopListBean.ProvinceListBean.CityListBean city = new ProvinceShopListBean.ProvinceListBean.CityListBean();
            city.cityCode = "";
            city.cityName = "全部";
            city.branchStoreList = new ArrayList();
            data.get(a).cityList.add(0, city);
            options2Items.add(data.get(a).cityList);
            List<List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean>> third = new ArrayList<>();
            for (int b = 0; b < data.get(a).cityList.size(); b++) {
                List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean> branch = new ArrayList<>();
                if (data.get(a).cityList.get(b).branchStoreList != null) {
                    for (int c = 0; c < data.get(a).cityList.get(b).branchStoreList.size(); c++) {
                        branch.add(data.get(a).cityList.get(b).branchStoreList.get(c));
                    }
                }
                third.add(branch);
            }
            options3Items.add(third);
        }

        // Stores whose id is in branchStoreIdList are marked "1" and all others "0". When the list
        // is null or empty, the checked flags are left as they are. The list is applied only once,
        // so later filters keep the user's changes.
        if (branchStoreIdList != null && branchStoreIdList.size() != 0) {
            for (int i = 0; i < branchStoreIdList.size(); i++) {
                for (int n = 0; n < options3Items.size(); n++) {
                    for (int m = 0; m < options3Items.get(n).size(); m++) {
                        for (int p = 0; p < options3Items.get(n).get(m).size(); p++) {
                            // Example: with ids [A] and stores A, B and C, store A becomes "1"
                            // while B and C become "0"; an id that matches no store changes
                            // nothing.
                            if (options3Items.get(n).get(m).get(p).branchStoreId.equals(branchStoreIdList.get(i))) {
                                options3Items.get(n).get(m).get(p).checked = "1";
                            } else if (!branchStoreIdList.contains(options3Items.get(n).get(m).get(p).branchStoreId)) {
                                options3Items.get(n).get(m).get(p).checked = "0";
                            }
                        }
                    }
                }
            }
            branchStoreIdList = null;
        }

        // New adapters replace the ones from initData. The item click and group listeners set in
        // initData stay on the views and reach the new right adapter through the rightAdapter
        // field. The check listener is set only here.
        leftAdapter = new JobLeftAdapter(this, data);
        side_menu_left.setAdapter(leftAdapter);
        rightAdapter = new JobrightExpAdapter(this, options2Items, options3Items, showButton);
        menu_lvmenu_right.setGroupIndicator(null);
        menu_lvmenu_right.setAdapter(rightAdapter);
        rightAdapter.setOnCheckClickListener(new JobrightExpAdapter.mOnCheckClickListener() {
            @Override
            public void OnGroudClickListener(int groupPosition, int currentindex, boolean check) {
                // An empty cityCode marks the "全部" row. Checking it also sets checked on every
                // city of the province in data and on each of their stores; unchecking it clears
                // them. Its own store list is empty, so num becomes "0" or "".
                if (Util.isNotEmpty(options2Items.get(groupPosition).get(currentindex).cityCode)) {
                    //非全部
                    if (check) {
                        // Checking a real city marks it and all its stores "1" and stores the
                        // store count in num, so 3 stores give num "3". Unchecking resets all of
                        // them to "0" and num to "".
                        options2Items.get(groupPosition).get(currentindex).checked = "1";
                        for (int i = 0; i < options3Items.get(groupPosition).get(currentindex).size(); i++) {
                            options3Items.get(groupPosition).get(currentindex).get(i).checked = "1";
                        }
                        options2Items.get(groupPosition).get(currentindex).num = "" + options3Items.get(groupPosition).get(currentindex).size();
                    } else {
                        options2Items.get(groupPosition).get(currentindex).checked = "0";
                        for (int i = 0; i < options3Items.get(groupPosition).get(currentindex).size(); i++) {
                            options3Items.get(groupPosition).get(currentindex).get(i).checked = "0";
                        }
                        options2Items.get(groupPosition).get(currentindex).num = "";
                    }
                } else {
                    //全部
                    if (check) {
                        options2Items.get(groupPosition).get(currentindex).checked = "1";
                        for (int i = 0; i < options3Items.get(groupPosition).get(currentindex).size(); i++) {
                            options3Items.get(groupPosition).get(currentindex).get(i).checked = "1";
                        }
                        // Walks every city of the province, the "全部" row at index 0 included, and
                        // uses the same index i into options3Items. This relies on options3Items
                        // having been built from this cityList in the same order. These city beans
                        // are the ones in options2Items, because both hold the same list.
                        for (int i = 0; i < data.get(groupPosition).cityList.size(); i++) {
                            data.get(groupPosition).cityList.get(i).checked = "1";
                            for (int s = 0; s < options3Items.get(groupPosition).get(i).size(); s++) {
                                options3Items.get(groupPosition).get(i).get(s).checked = "1";
                            }
                        }
                        options2Items.get(groupPosition).get(currentindex).num = "" + options3Items.get(groupPosition).get(currentindex).size();
                    } else {
                        options2Items.get(groupPosition).get(currentindex).checked = "0";
                        for (int i = 0; i < options3Items.get(groupPosition).get(currentindex).size(); i++) {
                            options3Items.get(groupPosition).get(currentindex).get(i).checked = "0";
                        }
                        for (int i = 0; i < data.get(groupPosition).cityList.size(); i++) {
                            data.get(groupPosition).cityList.get(i).checked = "0";
                            for (int s = 0; s < options3Items.get(groupPosition).get(i).size(); s++) {
                                options3Items.get(groupPosition).get(i).get(s).checked = "0";
                            }
                        }
                        options2Items.get(groupPosition).get(currentindex).num = "";
                    }
                }
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnChildClickListener(int groupPosition, int currentindex, int itemPosition, boolean check) {
                // Only the store's own flag changes. The city's checked and num fields stay as
                // they were, even when this was its last checked store.
                if (check) {
                    options3Items.get(groupPosition).get(currentindex).get(itemPosition).checked = "1";
                } else {
                    options3Items.get(groupPosition).get(currentindex).get(itemPosition).checked = "0";
                }
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化Data
     */
    public final void initData() {
        // Province list on the left. Tapping a row highlights it and, through setCurrentindex,
        // tells the right adapter which province's cities to show.
        leftAdapter = new JobLeftAdapter(this, options1Items);
        side_menu_left.setAdapter(leftAdapter);
        side_menu_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftAdapter.setleftItemColor(position);
                rightAdapter.setCurrentindex(position);
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter = new JobrightExpAdapter(this, options2Items, options3Items, showButton);
        menu_lvmenu_right.setGroupIndicator(null);
        // Expanding one city collapses every other, so at most one store list is open at a time.
        menu_lvmenu_right.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = menu_lvmenu_right.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        menu_lvmenu_right.collapseGroup(i);
                    }
                }
            }
        });
        menu_lvmenu_right.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // currentindex selects the province and groupPosition a city within it.
                int currentindex = rightAdapter.getCurrentindex();//获取第几个市集合
                try {
                    // Toggles the city's state between "1" and "0"; any other value, null
                    // included, becomes "1". Returning false leaves the default expand or collapse
                    // to the list.
                    if ("1".equals(options2Items.get(currentindex).get(groupPosition).state)) {
                        options2Items.get(currentindex).get(groupPosition).state = "0";
                    } else {
                        options2Items.get(currentindex).get(groupPosition).state = "1";
                    }
                } catch (Exception e) {
                    options2Items.get(currentindex).get(groupPosition).state = "1";
                }
                return false;
            }
        });
        menu_lvmenu_right.setAdapter(rightAdapter);
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        side_menu_left = (ListView) findViewById(R.id.side_menu_left);
        menu_lvmenu_right = (ExpandableListView) findViewById(R.id.menu_lvmenu_right);
        check_self = (CheckBox) findViewById(R.id.check_self);
        check_add = (CheckBox) findViewById(R.id.check_add);

        check_self.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only while the user touches the box, so checked changes made
                // from code do not start a filter or reload.
                if (buttonView.isPressed()) {
                    // Checking a box, or clearing one while the other stays checked, narrows the
                    // stores with forfiltrate. Clearing the last one reloads the full tree from
                    // the server through getAllBranchStore, which also carries the checked ids
                    // over.
                    if (isChecked) {
                        forfiltrate();
                    } else {
                        //都不选的时候返回所有店铺
                        //有一个选中时过滤店铺
                        if (!check_self.isChecked() && !check_add.isChecked()) {
                            getAllBranchStore();
                        } else {
                            forfiltrate();
                        }
                    }
                }
            }
        });
        check_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rules as check_self, with the roles of the two boxes swapped.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        forfiltrate();
                    } else {
                        //都不选的时候返回所有店铺
                        //有一个选中时过滤店铺
                        if (!check_self.isChecked() && !check_add.isChecked()) {
                            getAllBranchStore();
                        } else {
                            forfiltrate();
                        }
                    }
                }
            }
        });
    }

    /**
     * 过滤 店铺
     */
    public final void forfiltrate() {
        // Before matching, each province's full city list and each city's full store list are put
        // back from allCities and allStores, and recorded there on first use. Switching from one
        // box to the other therefore starts from every store.
        List<ProvinceShopListBean.ProvinceListBean> Items = new ArrayList<>();
        for (int i = 0; i < provinceListBeanArrayList.size(); i++) {
            List<ProvinceShopListBean.ProvinceListBean.CityListBean> city = new ArrayList<>();
            ProvinceShopListBean.ProvinceListBean.CityListBean entity = new ProvinceShopListBean.ProvinceListBean.CityListBean();
            boolean flag = false;
            if (!allCities.containsKey(provinceListBeanArrayList.get(i))) {
                allCities.put(provinceListBeanArrayList.get(i), provinceListBeanArrayList.get(i).cityList);
            }
            provinceListBeanArrayList.get(i).cityList = allCities.get(provinceListBeanArrayList.get(i));
            for (int j = 0; j < provinceListBeanArrayList.get(i).cityList.size(); j++) {
                ProvinceShopListBean.ProvinceListBean.CityListBean source = provinceListBeanArrayList.get(i).cityList.get(j);
                if (!allStores.containsKey(source)) {
                    allStores.put(source, source.branchStoreList);
                }
                source.branchStoreList = allStores.get(source);
                List<ProvinceShopListBean.ProvinceListBean.CityListBean.BranchStoreListBean> shop = new ArrayList<>();
                for (int k = 0; k < provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.size(); k++) {
                    // Both boxes keep types 8701 and 8702, check_self alone keeps 8701, and
                    // check_add alone keeps 8702. Example: city C1 with stores x (8701) and y
                    // (8702) and city C2 with z (8702), with only check_self on, leaves C1 with
                    // [x] and drops C2.
                    if (check_self.isChecked() && check_add.isChecked()) {
                        if (provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType.equals("8701") || provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType.equals("8702")) {
                            shop.add(provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k));
                            flag = true;
                        }
                    } else if (check_self.isChecked()) {
                        if (provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType.equals("8701")) {
                            shop.add(provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k));
                            flag = true;
                        }
                    } else if (check_add.isChecked()) {
                        if (provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k).branchStoreType.equals("8702")) {
                            shop.add(provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.get(k));
                            flag = true;
                        }
                    }
                }
                // The filter writes its result back into the beans held in
                // provinceListBeanArrayList. The full lists are kept aside on the first filter and
                // put back above, so each filter starts from every store. Unchecking both boxes
                // calls getAllBranchStore, which is the path that brings back the full list.
                provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList = shop;
                // Cities left with no stores are dropped. This also drops the "全部" row added by
                // forMateData, since its store list is empty; forMateData adds a fresh one for the
                // filtered tree.
                if (provinceListBeanArrayList.get(i).cityList.get(j).branchStoreList.size() != 0) {
                    city.add(provinceListBeanArrayList.get(i).cityList.get(j));
                }
            }
            provinceListBeanArrayList.get(i).cityList = city;
            // flag is set only when some store matched, so a province with no matching store is
            // left out of the filtered tree.
            if (flag) {
                Items.add(provinceListBeanArrayList.get(i));
            }
        }
        // The filtered provinces go through forMateData, which rebuilds options2Items,
        // options3Items and both adapters. provinceListBeanArrayList still holds all provinces,
        // each with its cityList now narrowed.
        forMateData(Items);
    }
}
