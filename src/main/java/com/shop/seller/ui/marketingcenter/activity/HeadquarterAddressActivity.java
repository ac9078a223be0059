/*
 * Shows the headquarters shipping address, fetched from the server, as a one-row list, and lets
 * the seller open ShipAddressInfoActivity to add or edit it. onCreate binds the list and the add
 * button, and every onResume fetches the address again. A non-empty reply is stored in jsonObject,
 * wrapped in a one-element array and handed to a new adapter, while an empty reply shows the add
 * prompt instead. The inner adapter draws that single object, and its edit icon passes the object
 * on as JSON text.
 */
package com.shop.seller.ui.marketingcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpCallBack;
import com.shop.seller.common.http.HttpFailedData;
import com.shop.seller.common.wrapper.BaseActivity;
import com.shop.seller.http.MerchantClientApi;
import com.shop.seller.ui.activity.ShipAddressInfoActivity;

public class HeadquarterAddressActivity extends BaseActivity {
    public ListView listview;
    public HeadquarterAddressAdapter addressAdapter;

    /**
     * Holds the latest non-empty reply; it starts as an empty object and is replaced, not merged,
     * on each successful fetch.
     */
    public JSONObject jsonObject=new JSONObject();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headquarter_address);
        initView();
        bindListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fetch runs here, the address is loaded again each time the screen returns to
        // the foreground, including after coming back from ShipAddressInfoActivity. listview is
        // already set by then, since onCreate calls bindListener first.
        getHeadShopSendAddress();
    }

    public final void getHeadShopSendAddress() {
        MerchantClientApi.getHttpInstance().getHeadShopSendAddress().enqueue(new HttpCallBack<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject jsonObject, String successCode, String successMsg) {
               // size() counts the reply's keys, so a reply with no fields at all is treated as no
               // address yet.
               if (jsonObject.size()!=0){
                   HeadquarterAddressActivity.this.jsonObject=jsonObject;
                   JSONArray array=new JSONArray();
                   array.add(HeadquarterAddressActivity.this.jsonObject);
                   // A new adapter is built on every successful fetch, so repeated resumes replace
                   // the row instead of adding another one.
                   addressAdapter = new HeadquarterAddressAdapter(HeadquarterAddressActivity.this, array);
                   listview.setAdapter(addressAdapter);
                   // The scroll view and tv_add are hidden while an address exists, and the else
                   // branch shows them when the reply is empty.
                   findViewById(R.id.scrollView).setVisibility(View.GONE);
                   findViewById(R.id.tv_add).setVisibility(View.GONE);
               }
               else {
                   findViewById(R.id.scrollView).setVisibility(View.VISIBLE);
                   findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
               }
            }

            @Override
            public void onFailure(HttpFailedData failedData) {

            }
        });
    }

    public final void bindListener() {
        // listview must be assigned here before the first onResume fetch calls setAdapter on it.
        listview=findViewById(R.id.listview);
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address screen with no extras, unlike the adapter's edit icon, which
                // passes the current address.
                startActivity(new Intent(HeadquarterAddressActivity.this, ShipAddressInfoActivity.class));
            }
        });

    }

    public final void initView() {



    }




    /**
     * Backs the ListView with a JSONArray; as built in getHeadShopSendAddress, the array holds one
     * object, so the list shows one row.
     */
    public class HeadquarterAddressAdapter extends BaseAdapter {
        public Context context;
        public JSONArray   list;



        public HeadquarterAddressAdapter(Context context, JSONArray list) {

            this.list = list;
            this.context=context;
        }



        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The row is inflated once and its children are cached in a ViewHolder stored as
                // the tag, so recycled rows skip findViewById.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_headquarter_address, null);
                viewHolder=new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
                viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
                viewHolder.img = convertView.findViewById(R.id.img);

            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The list only ever holds the single headquarter address
            JSONObject jsonObject = list.getJSONObject(0);

            viewHolder.tv_name.setText(jsonObject.getString("sendSellerName"));
            viewHolder.tv_phone.setText(jsonObject.getString("sendSellerPhone"));

            // TextUtils.isEmpty treats null and "" alike, so a missing sendAddress leaves
            // tv_address with the text it already had. Otherwise the address and its detail are
            // joined with no separator, so "A" and "B" give "AB".
            if (!TextUtils.isEmpty(jsonObject.getString("sendAddress"))){
                viewHolder.tv_address.setText(jsonObject.getString("sendAddress")+jsonObject.getString("sendAddressDetail"));
            }
            String longitude=jsonObject.getString("sendAddressLon");
            String  latitude=jsonObject.getString("sendAddressLat");


            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(HeadquarterAddressActivity.this,ShipAddressInfoActivity.class);
                    // The row's object goes out as a JSON string under the extra key "jsonObject";
                    // the listener captures the same object the row displays.
                    intent.putExtra("jsonObject",jsonObject.toJSONString());
                    startActivity(intent);
                }
            });

            return convertView;
        }
        public class ViewHolder{
            public TextView tv_name,tv_phone,tv_address;
            public ImageView img;
        }
    }
}
