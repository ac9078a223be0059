/*
 * A popup window that lists the given strings in a vertically scrolling RecyclerView and reports a
 * tapped row's position to the caller's listener. The constructor does all the setup: it inflates
 * the layout, builds an adapter that sets each row's title and divider, and attaches the layout
 * manager, click forwarding and data. The popup wraps its content and closes on an outside touch.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;

import java.util.List;

public class PlatformTypePop extends PopupWindow {

    public RecyclerView recyclerView;
    public CommonViewItemAdapter<String> adapter;
    public OnItemClickListener itemClickListener;
    public List<String> data;

    /**
     * The listener is stored before the adapter click handler is set up, because that handler
     * calls it through the outer instance.
     */
    public PlatformTypePop(Context context, List<String> data, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.data = data;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);

        View view = LayoutInflater.from(context)
                .inflate(R.layout.pop_platform_type, null);
        setContentView(view);

        recyclerView = view.findViewById(R.id.recycler_view);

        // Each row shows its string in tv_title, and its divider is shown or hidden by the row's
        // position.
        adapter = new CommonViewItemAdapter<String>(R.layout.item_platform_type) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                super.convert(helper, item);
                helper.setText(R.id.tv_title, item);
                // The row at the last index of the data hides its divider; other rows show it.
                int index = helper.getLayoutPosition();
                // With three items, rows 0 and 1 show the divider and row 2, where 2 equals size
                // minus 1, hides it.
                helper.setVisible(R.id.divider, index != getData().size() - 1);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);

            }
        };
        // canScrollVertically is forced to true, so the list scrolls vertically when rows exceed
        // the popup's height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's click is passed on as the view and position only, so callers map the
        // position back to their own list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlatformTypePop.this.itemClickListener.onItemClick(view, position);
            }
        });

        // The data is given to the adapter before the adapter is attached to the RecyclerView.
        adapter.setNewData(data);
        recyclerView.setAdapter(adapter);

    }


    /**
     * The callback gets the tapped row's view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
