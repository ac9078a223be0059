/*
 * Shows a dialog with the goods remark and a list of seller note records, built from the data
 * passed to the constructor. Each section is hidden when its data is empty, and an empty-state
 * image and message appear when both are empty. show() widens the window to 80 percent of the
 * display width after the dialog is shown.
 */
package com.shop.seller.ui.pop;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.wrapper.BaseDialog;
import com.shop.seller.http.bean.SellerNoteBaen;
import com.shop.seller.ui.adapter.OrderRemarkListAdapter;

import java.util.List;

public class OrderRemarksDialog extends BaseDialog {

    public OrderRemarkListAdapter remarkAdapter;
    public List<SellerNoteBaen.SellerNoteListBean> orderTimeList;
    public String goodsRemark;
    public ListView lv_list;
    public TextView tv_goods_remark;
    public Activity context;

    /**
     * Only stores the arguments; no views exist until onCreate runs, where all three are read.
     */
    public OrderRemarksDialog(Activity context,List<SellerNoteBaen.SellerNoteListBean> orderTimeList,String goodsRemark) {
        super(context);
        this.context = context;
        this.orderTimeList = orderTimeList;
        this.goodsRemark = goodsRemark;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_remarks);

        lv_list = findViewById(R.id.lv_list);
        tv_goods_remark = findViewById(R.id.tv_goods_remark);
        tv_goods_remark.setText(goodsRemark);
        remarkAdapter = new OrderRemarkListAdapter(context,orderTimeList);
        lv_list.setAdapter(remarkAdapter);
        // An empty remark hides the remark text and its header block (rl_top), leaving only the
        // records section.
        if (goodsRemark.equals("")) {
            findViewById(R.id.rl_top).setVisibility(View.GONE);
            tv_goods_remark.setVisibility(View.GONE);
        }
        // With no records, the record-time heading and the list are hidden, though the adapter is
        // still set on the list.
        if (orderTimeList.size() == 0) {
            findViewById(R.id.tv_record_time).setVisibility(View.GONE);

            lv_list.setVisibility(View.GONE);

        }
        // Only when both sources are empty do iv_image and tv_no_remark become visible; the hides
        // repeat the two checks above.
        if (goodsRemark.equals("") && orderTimeList.size() == 0) {
            findViewById(R.id.rl_top).setVisibility(View.GONE);
            tv_goods_remark.setVisibility(View.GONE);
            findViewById(R.id.tv_record_time).setVisibility(View.GONE);

            lv_list.setVisibility(View.GONE);
            findViewById(R.id.iv_image).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_no_remark).setVisibility(View.VISIBLE);

        }
        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so the dialog window exists and its attributes can be
        // changed.
        final WindowManager m = context.getWindowManager();
        final Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        final WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // The int cast truncates, so a 1082 px wide display gives 865.6, stored as 865.
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        getWindow().setAttributes(p);
    }
}
