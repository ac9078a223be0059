/*
 * A full-width popup that lists address search results in a RecyclerView. Each row shows the
 * detail address above the address. A row tap is passed to the caller's listener with the clicked
 * view and position, and setData swaps in a new result list.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.http.bean.AddressBean;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;

import java.util.List;

public class AddressSearchPop extends PopupWindow {

    /**
     * The list given last, either by the constructor or by setData.
     */
    public List<AddressBean> data;
    public Context context;

    public RecyclerView recyclerView;
    public CommonViewItemAdapter<AddressBean> adapter;
    public OnItemClickListener itemClickListener;

    public AddressSearchPop(Activity context, List<AddressBean> data, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.data = data;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow sizes are in pixels, so this is a fixed 500 px height whatever the screen
        // density.
        setHeight(500);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_address_search, null);
        setContentView(v);
        // A non-null background is what lets PopupWindow dismiss on an outside touch or the back
        // key on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Lets the popup open with the soft keyboard showing, so it can sit under a search field
        // while the user types.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        recyclerView = v.findViewById(R.id.recyclerView);
        adapter = new CommonViewItemAdapter<AddressBean>(R.layout.item_address) {
            @Override
            public void convert(BaseViewHolder helper, AddressBean item) {
                super.convert(helper, item);
                helper.setText(R.id.mTextView, item.getDetailAddress());
                helper.setText(R.id.mTextView1, item.getAddress());
            }

            // Both bind overrides only delegate to the base adapter.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
            }
        };
        // Always reports that vertical scrolling is allowed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The position is passed through unchanged, so the caller indexes its own result list with
        // it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClickListener.onItemClick(view, position);
            }
        });
        // The data is set before the adapter is attached, so the first layout already shows the
        // rows.
        adapter.setNewData(data);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<AddressBean> data) {
        this.data = data;
        // hand the new list to the adapter so it is actually displayed
        adapter.setNewData(this.data);
    }


    /**
     * Implemented by the caller to react to a tapped address row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
