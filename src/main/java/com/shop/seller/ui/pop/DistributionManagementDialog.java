/*
 * Full-width tip dialog showing a title, a tip text and a list of beans rendered by
 * DistributionManagementDialogAdapter. All content comes from the constructor, is bound once in
 * onCreate, and the close image dismisses it.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.http.bean.DisManagementDialogBaen;
import com.shop.seller.ui.adapter.DistributionManagementDialogAdapter;

import java.util.List;

/**
 * 提示弹窗
 */
public class DistributionManagementDialog extends Dialog implements View.OnClickListener{
    public TextView tv_title,tv_tip;
    public ListView lv_list;
    public ImageView btn_close;
    public DistributionManagementDialogAdapter adapter;
    public List<DisManagementDialogBaen>mData;
    public String title;
    public String tip;
    public DistributionManagementDialog(Context context, List<DisManagementDialogBaen>mData,String title,String tip) {
        super(context, R.style.TransparentDialog);
        this.mData=mData;
        this.title=title;
        this.tip=tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_distribution_management);
        // Zero decor padding plus MATCH_PARENT width lets the layout reach both screen edges,
        // while the height wraps the content.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_title=findViewById(R.id.tv_title);
        tv_tip=findViewById(R.id.tv_tip);
        lv_list=findViewById(R.id.lv_list);
        btn_close=findViewById(R.id.btn_close);
        tv_title.setText(title);
        tv_tip.setText(tip);

        // No context field is kept, so the dialog's own getContext() feeds the adapter.
        adapter=new DistributionManagementDialogAdapter(getContext(),mData);
        lv_list.setAdapter(adapter);
        btn_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the close image is registered with this listener; any other id is ignored.
            case R.id.btn_close://×
                dismiss();
                break;
        }
    }
}
