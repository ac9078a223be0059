/*
 * Offers three fixed audience choices as a single-select list and reports the chosen label, its id
 * and rightPeopleid through ConfirmCallBack. mData holds the options, and boolData is a parallel
 * list of check flags that the adapter draws from; content and id mirror whichever option is
 * checked. onCreate builds the adapter before filling both lists, and then, if a starting id was
 * passed in, checks the matching option.
 */
package com.shop.seller.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.CancleDialogItemBaen;
import com.shop.seller.ui.adapter.RightPersonDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class RightPersonDialog extends Dialog implements View.OnClickListener {
    public ConfirmCallBack confirmCallBack;
    public TextView tv_title;
    public TagView btn_cancelOrder_confirm;
    public ImageView btn_cancelOrder_cancel;
    public List<CancleDialogItemBaen> mData = new ArrayList<>();
    /**
     * Must stay the same length as mData, because idCheck and resetCheck index mData by boolData's
     * positions.
     */
    public List<Boolean> boolData = new ArrayList<>();
    public ListView lv_list;
    public RightPersonDialogAdapter adapter;
    public String content;
    public String id;
    /**
     * The starting id comes from the caller, is overwritten by each row tap and is returned on
     * confirm.
     */
    public String rightPeopleid;

    public RightPersonDialog(Context context, ConfirmCallBack confirmCallBack, String rightPeopleid) {
        super(context, R.style.TransparentDialog);
        this.confirmCallBack = confirmCallBack;
        this.rightPeopleid = rightPeopleid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_right_person);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        btn_cancelOrder_confirm = findViewById(R.id.btn_cancelOrder_confirm);
        btn_cancelOrder_cancel = findViewById(R.id.btn_cancelOrder_cancel);
        lv_list = findViewById(R.id.lv_list);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("适用人群");
        bindListener();
        loaddata();
        if (Util.isNotEmpty(rightPeopleid)) {
            idCheck(rightPeopleid);
        }
    }

    /**
     * Checks the option whose id equals the argument and unchecks the rest; for example "6401"
     * marks index 1 and takes content and id from it. With no match every flag is false and
     * content stays null, so confirm shows the prompt.
     */
    public final void idCheck(String id) {
        for (int i = 0; i < boolData.size(); i++) {
            if (mData.get(i).getId().equals(id)) {
                boolData.set(i, true);
                content = mData.get(i).getText();
                this.id = mData.get(i).getId();
            } else {
                boolData.set(i, false);
            }

        }
        adapter.setboolData(boolData);
    }

    public final void bindListener() {
        btn_cancelOrder_cancel.setOnClickListener(this);
        btn_cancelOrder_confirm.setOnClickListener(this);
        adapter = new RightPersonDialogAdapter(getContext(), mData, boolData);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                rightPeopleid = mData.get(i).getId();
                resetCheck(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancelOrder_cancel:
                dismiss();
                break;
            case R.id.btn_cancelOrder_confirm:
                // content is set only once an option has been checked, either by idCheck or by a
                // row tap.
                if (content == null || content.equals("")) {
                    Toast.makeText(getContext(), "请选择一个选项", Toast.LENGTH_SHORT).show();
                } else {
                    confirmCallBack.onConfirm(content, id, rightPeopleid);
                }
                break;
        }
    }

    /**
     * Does the same single-select update as idCheck, but by position; the flags are pushed back to
     * the adapter so the list redraws the new check.
     */
    public final void resetCheck(int index) {
        for (int i = 0; i < boolData.size(); i++) {
            if (i != index) {
                boolData.set(i, false);
            } else {
                boolData.set(i, true);
                content = mData.get(index).getText();
                id = mData.get(index).getId();
            }
        }
        adapter.setboolData(boolData);
    }

    /**
     * Appends rather than replaces, so it relies on being called only once from onCreate; every
     * flag starts false, so nothing is checked until idCheck or a tap.
     */
    public final void loaddata() {
        mData.add(CancleDialogItemBaen.creatBean("全部用户", "6400"));
        mData.add(CancleDialogItemBaen.creatBean("新用户", "6401"));
        mData.add(CancleDialogItemBaen.creatBean("老用户", "6402"));
        boolData.add(false);
        boolData.add(false);
        boolData.add(false);
        adapter.setData(mData);
        adapter.setboolData(boolData);
    }

    public interface ConfirmCallBack {
        void onConfirm(String content1, String id1, String rightPeopleid);
    }
}
