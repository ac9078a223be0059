/*
 * Binds a list of delivery platforms (logo, name, fee, open status, checked state) into rows and
 * handles taps on them. The list from getData() is mutated in place by clicks and then diffed
 * against mOldData, a snapshot refreshed by setNewData and diffItemRefresh, so that only changed
 * rows are rebound. A tap on a row that is open with status 10101 toggles its check, keeps the two
 * Meituan options exclusive through setMeituanStatus, refreshes the rows and reports to
 * CallBack.ClickCheck. A tap on a row that still needs opening shows a confirmation dialog whose
 * positive button reports to CallBack.CallBack. A tap on the calculate child view opens the
 * platform's service page.
 */
package com.shop.seller.ui.dialog.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shop.seller.R;
import com.shop.seller.common.ui.activity.GeneralWebViewActivity;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.http.bean.MakeOrderBean;
import com.shop.seller.ui.adapter.CommonViewItemAdapter;
import com.shop.seller.ui.view.CustomerDialog;
import com.shop.seller.util.DiffUtilCallback;
import com.shop.seller.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

public class SendMethodAdapter extends CommonViewItemAdapter<MakeOrderBean.DataDTO.SenderListDTO> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    public Context mContext;
    /**
     * Snapshot of the rows as last bound. The diff reads it as the "old" side.
     */
    public List<MakeOrderBean.DataDTO.SenderListDTO> mOldData;
    public CallBack callBack;
    /**
     * Appended as a query parameter for the sanliuwu platform's service link. It stays empty until
     * setCityId is called.
     */
    public String cityId="";

    public SendMethodAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.mOldData = new ArrayList<>();
        mContext = context;
        // The adapter registers itself as both its row listener and its child-view listener, so no
        // outside wiring is needed.
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
    }
    /**
     * 用于RecycleView更新单项刷新
     *
     * @param data 条目的数据
     */
    public void diffItemRefresh(final List<MakeOrderBean.DataDTO.SenderListDTO> data) {
        DiffUtilCallback<MakeOrderBean.DataDTO.SenderListDTO> diffUtilCallback = new DiffUtilCallback<MakeOrderBean.DataDTO.SenderListDTO>(mOldData, data) {
            @Override
            public boolean areItemsTheSame(int o, int n) {
                // Rows are matched by id, so a reordered list yields moves rather than
                // remove-and-insert pairs.
                return mOldData.get(o).getId().equals(data.get(n).getId());
            }
            @Override
            public boolean areContentsTheSame(int o, int n) {
                MakeOrderBean.DataDTO.SenderListDTO r = mOldData.get(o);
                MakeOrderBean.DataDTO.SenderListDTO r2 = data.get(n);
                // The last term, !a != b, is true only when both checked flags are equal. The fees
                // are compared with ==.
                return r.getOpenStatus().equals(r2.getOpenStatus())
                        && r.getDispatchFee()==r2.getDispatchFee()
                        && r.getRealFee()==r2.getRealFee()
                        && r.getUseFlag().equals(r2.getUseFlag())
                        && (!r.isChecked()!=r2.isChecked());
            }
        };

        // This dispatch must run before mOldData is replaced, because the callback reads old
        // positions from it. If mOldData held the same objects as data, an in-place setChecked
        // would compare equal and no rebind would be sent.
        DiffUtil.calculateDiff(diffUtilCallback).dispatchUpdatesTo(this);
        mOldData.clear();
        mOldData.addAll(ObjectUtil.depCopy(data));
    }
    @Override
    public void setNewData(List<MakeOrderBean.DataDTO.SenderListDTO> data) {
        // Each full reload resets the snapshot too. Otherwise the next diffItemRefresh would diff
        // against stale rows.
        super.setNewData(data);
        mOldData.clear();
        mOldData.addAll(ObjectUtil.depCopy(data));
    }

    @Override
    public void convert(BaseViewHolder helper, MakeOrderBean.DataDTO.SenderListDTO item) {
        super.convert(helper, item);

        Glide.with(mContext).load(item.getPlatfromLogUrl()).into(((ImageView)helper.getView(R.id.iv_icon)));
        helper.setText(R.id.title, ""+item.getPlatformDesc());

       // BaseViewHolder.setGone(id, true) makes the view VISIBLE and false makes it GONE. The
       // status message is shown only for status 10103.
       if(item.getOpenStatus().equals("10103")){
           helper.setGone(R.id.tv_opstatus_msg, true);
           helper.setText(R.id.tv_opstatus_msg, TextUtils.isEmpty(item.getOpenStatusDesc())?"":item.getOpenStatusDesc());
       }else{
           helper.setGone(R.id.tv_opstatus_msg, false);
           helper.setText(R.id.tv_opstatus_msg, "");
       }
        helper.setText(R.id.cityName, item.getPlatformName());

        helper.setText(R.id.fee, ""+(item.getRealFee()));
        TextView textView = helper.getView(R.id.df_fee);
        // Views are recycled, so the strike-through flags are set on every bind.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Example: with a real fee of 8 and a dispatch fee of 10, fee shows 8 and df_fee shows 10
        // with the 元 suffix, struck through. With equal fees, df_fee and unit2 are hidden.
        if(item.getRealFee()!=item.getDispatchFee()){
            helper.setGone(R.id.unit2,true);
            helper.setText(R.id.df_fee,item.getDispatchFee()+"元");
            helper.setGone(R.id.df_fee,true);
        }else{
            helper.setGone(R.id.df_fee,false);
            helper.setGone(R.id.unit2,false);
        }


        if (item.isChecked()) {
            helper.setImageResource(R.id.iv_check, R.drawable.pop_deliver_checked_y);
        } else {
            helper.setImageResource(R.id.iv_check, R.drawable.pop_deliver_checked_n);
        }

        // A useFlag of "1" greys the row to half alpha and hides the fee. The status then picks
        // the label shown in tv_not_available.
        if ("1".equals(item.getUseFlag())) {
            helper.setVisible(R.id.unit, false);
            helper.setVisible(R.id.fee, false);
            helper.setVisible(R.id.km, false);
            helper.setText(R.id.tv_not_available, "暂不可用");
            helper.setGone(R.id.tv_not_available, true);
            helper.setAlpha(R.id.rl_root, 0.5f);
            Log.i("test",item.getPlatformName()+"设置灰色");
            switch (item.getOpenStatus()) {
                case "10101":
                    // A row that is open but blocked, such as the Meituan partner disabled by
                    // setMeituanStatus, shows its fee again when that fee is positive. It stays
                    // greyed, and onItemClick ignores it.
                    if(item.getRealFee()>0){
                        Log.i("test",item.getPlatformName()+"可用，但不能选择");
                        helper.setVisible(R.id.unit, true);
                        helper.setVisible(R.id.fee, true);
                        helper.setVisible(R.id.km, true);
                        helper.setText(R.id.tv_not_available, "");
                        helper.setGone(R.id.tv_not_available, false);
                    }
                    break;
                case "10102":
                case "10104":
                    helper.setText(R.id.tv_not_available, "点击开通");
                    break;
                case "10103":
                    helper.setText(R.id.tv_not_available, "审核中");
                    break;
            }
        } else {
            // setVisible uses INVISIBLE rather than GONE, so fee, unit and km keep their space.
            // Each visibility set in the other branch is undone here for recycled views.
            helper.setVisible(R.id.unit, true);
            helper.setVisible(R.id.fee, true);
            helper.setVisible(R.id.km, true);
            helper.setText(R.id.tv_not_available, "");
            helper.setGone(R.id.tv_not_available, false);
            helper.setAlpha(R.id.rl_root, 1f);
        }
        // This routes taps on the calculate view to onItemChildClick instead of onItemClick.
        helper.addOnClickListener(R.id.delivery_order_calculate);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (R.id.delivery_order_calculate == view.getId()) {
            // An empty service link shows a toast and starts nothing.
            if (!TextUtils.isEmpty(getData().get(position).getServiceDesc())) {
                Intent intent = new Intent(mContext, GeneralWebViewActivity.class);
                intent.putExtra("fullFlag", "");
                // Only the sanliuwu platform gets the city id appended. With cityId still empty,
                // the link ends in "&cityId=".
                if(getData().get(position).getPlatformIndentification().equals("sanliuwu")){
                    intent.putExtra("url", getData().get(position).getServiceDesc()+"&cityId="+cityId);
                }else{
                    intent.putExtra("url", getData().get(position).getServiceDesc());
                }

                intent.putExtra("appKey", "协议");
                String type = getData().get(position).getId();
                String title = "";
                Log.i("type", type);
                // The page title is chosen from the row id. Any id outside 1 to 7 gets the generic
                // agreement title.
                switch (type) {
                    case "1":
                        title = "美团-快速达配送服务说明";
                        break;
                    case "2":
                        title = "美团-光速达配送服务说明";
                        break;
                    case "6":
                        title = "闪送配送服务说明";
                        break;
                    case "3":
                        title = "达达配送服务说明";
                        break;
                    case "4":
                        title = "365跑腿网配送服务说明";
                        break;
                    case "5":
                        title = "顺丰同城配送服务说明";
                        break;
                    case "7":
                        title = "UU跑腿配送服务说明";
                        break;
                    default:
                        title = "入驻协议";
                        break;
                }
                intent.putExtra("title", title);
                mContext.startActivity(intent);
            } else {
                ToastUtil.show(mContext, "缺少协议链接");
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row passes if it is usable (useFlag "0") or still needs opening (10102 or 10104). A
        // greyed row with status 10101 or 10103 does nothing. setCallBack must have been called
        // before any tap reaches here.
        if (getData().get(position).getUseFlag().equals("0") || "10102".equals(getData().get(position).getOpenStatus()) || "10104".equals(getData().get(position).getOpenStatus())) {
            if(getData().get(position).getOpenStatus().equals("10101")){
                // The order matters: toggle, update the Meituan partner's useFlag, then diff
                // against the snapshot. The rebind then covers both rows before the caller is
                // told.
                getData().get(position).setChecked(!getData().get(position).isChecked());
                setMeituanStatus(position);
                diffItemRefresh(getData());
                callBack.ClickCheck(position);
            }else {
                // A usable row that is not yet open also lands here. For openType "0" or "1" the
                // dialog asks generically by platform name. Any other type keeps the Meituan
                // authorization wording.
                String openType = getData().get(position).getOpenType();
                String mess = "授权后，后台系统将获取您的取货门店ID、门店名称、经营品类、门店地址、门店经纬度、联系人姓名及电话,开通后即可使用美团进行配送。";
                String tittle = "确认授权开通美团进行货物配送吗？开通后您可以使用美团快速达或美团光速达进行配送。";
                switch (openType) {
                    case "0":
                    case "1":
                        tittle = "";
                        mess = "确认开通\"" + getData().get(position).getPlatformName() + "\"进行货物配送吗?";
                        break;
                    case "2":
                        break;
                    default:
                        break;
                }
                new CustomerDialog(mContext).builder().setGone().setTitle(tittle).setMsg(mess)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认授权", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The adapter does not change the row here. Opening is left to the
                                // callback's owner, which is expected to reload the data.
                                callBack.CallBack(position);
                            }
                        }).show();
            }
        }
    }
    // Checking one Meituan option ("1"/"2") disables the other; unchecking re-enables it if it has a fee
    public final void setMeituanStatus(int pos){
        // Example: when the row with id "1" is checked, the row with id "2" gets useFlag "1". Ids
        // other than "1" and "2" change nothing.
        String key="";
        if(getData().get(pos).getId().equals("1")||getData().get(pos).getId().equals("2")){
            if(getData().get(pos).getId().equals("1")){
                key ="2";
            }else{
                key ="1";
            }
            for (int i = 0; i < getData().size(); i++) {
                if(getData().get(i).getId().equals(key)){
                    if(getData().get(pos).isChecked()){
                        getData().get(i).setUseFlag("1");
                    }else{
                        // When unchecking, a partner whose real fee is 0 or less keeps its current
                        // useFlag.
                        if(getData().get(i).getRealFee()>0){
                            getData().get(i).setUseFlag("0");
                        }
                    }
                    // Only the first row with the partner id is updated.
                    return;
                }
            }
        }
    }
    /**
     * CallBack receives the row position after the dialog is confirmed. ClickCheck receives it
     * after a check toggle has been applied and refreshed.
     */
    public interface CallBack {
        void CallBack(int position);

        void ClickCheck(int position);
    }
    public void setCityId(String cityId){
        this.cityId = cityId;
    }
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
