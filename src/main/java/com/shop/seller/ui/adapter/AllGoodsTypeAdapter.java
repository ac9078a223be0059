/*
 * Binds rows of a goods picker: each row shows image, name, source label, stock, four badges and a
 * check box whose state lives in the bean's checkFlag. A row is greyed out and loses its choice
 * marker when stock is "0", or when both starttime and endtime are set and one of the item's time
 * slots matches any of four comparisons against that period. Tapping the box flips checkFlag,
 * redraws every row and sends the new checked count to the activity picked by from. The getters
 * below read the same beans the rows were drawn from.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.ChooseGoodsBean;
import com.shop.seller.ui.activity.AllGoodsTypeActivity;
import com.shop.seller.ui.activity.SearchListActivity;
import com.shop.seller.util.TimeTools;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AllGoodsTypeAdapter extends BaseAdapterWrapper<ChooseGoodsBean.GoodsListBean,AllGoodsTypeAdapter.AllgoodsHolder> {
    /**
     * Replaced with the bound item's timeList on each bind that has both period ends set, so it
     * only ever holds the list of the last such item.
     */
    public List<ChooseGoodsBean.GoodsListBean.TimeListBean> timeListBeans = new ArrayList<>();
    /**
     * "1" routes the selected count to AllGoodsTypeActivity; any other value, null included,
     * routes it to SearchListActivity.
     */
    public String from;
    /**
     * Picks the check-box rule in handleItemView: "1" disables the box of an already checked item,
     * "6" disables items with hasChoice and swaps the background, and other values leave the box
     * as it is.
     */
    public String type;
    /**
     * Chosen period start, compared only when endtime is also non-empty; ":00" is appended before
     * each comparison, so it is expected without seconds.
     */
    public String starttime;
    public String endtime;

    public AllGoodsTypeAdapter(Context context, List<ChooseGoodsBean.GoodsListBean> list, String weektime, String from, String type, String starttime, String endtime) {
        super(context, list);
        this.from = from;
        this.type = type;
        this.starttime = starttime;
        this.endtime = endtime;
    }


    @Override
    public AllgoodsHolder createHolder(ViewGroup parent, int viewType) {
        return new AllgoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_all_goods, parent, false));
    }

    @Override
    public void handleItemView(AllgoodsHolder holder, final ChooseGoodsBean.GoodsListBean itemData, int position) {

        HttpUtils.loadImage(mContext,itemData.goodsLogo,R.drawable.ic_manage_shop_icon_default,holder.img_goods_icon);
        holder.tv_goods_name.setText(itemData.goodsName);
        // Only the exact string "2800" gets the first label; any other value, null included, gets
        // the second.
        if ("2800".equals(itemData.goodsSellType)) {
            holder.tv_goods_from.setText("自营");
        } else {
            holder.tv_goods_from.setText("分销");
        }
        holder.tv_goods_inventory.setText(itemData.currentCount);
        // Zero stock clears ischeck on the bean itself; nothing in this adapter sets it back to
        // true, so the row stays greyed on later binds.
        if ("0".equals(itemData.currentCount)) {
            itemData.ischeck = false;
        }
        // A checked item gets a disabled box here, so with type "1" a tap can't uncheck it once
        // this row is rebound.
        if ("1".equals(type)) {
            if (itemData.checkFlag) {
                holder.img_goods_check.setEnabled(false);
            } else {
                holder.img_goods_check.setEnabled(true);

            }

        }
        if ("6".equals(type)) {
            if (itemData.hasChoice) {
                holder.img_goods_check.setEnabled(false);
                holder.img_goods_check.setBackgroundResource(R.drawable.icon_check_disable);
            } else {
                holder.img_goods_check.setEnabled(true);
                holder.img_goods_check.setBackgroundResource(R.drawable.selector_check_pay_way_new);
            }

        }

        holder.img_goods_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // notifyDataSetChanged rebinds all rows, so the other rows' enabled and greyed
                // states are worked out again from the updated flag.
                if (itemData.checkFlag) {
                    itemData.checkFlag = false;
                    holder.img_goods_check.setSelected(false);
                    notifyDataSetChanged();
                } else {
                    itemData.checkFlag = true;
                    holder.img_goods_check.setSelected(true);
                    notifyDataSetChanged();
                }


                // The count comes from a fresh scan of the whole list, not a running total, so it
                // stays right after repeated taps; e.g. three checked items send "3".
                if ("1".equals(from)) {
                    AllGoodsTypeActivity.changerNumber(getSelectIdList().size() + "");
                } else {
                    SearchListActivity.changerNumber(getSelectIdList().size() + "");
                }

            }
        });

        // Goods whose time slots overlap the chosen period cannot be chosen
        if (Util.isNotEmpty(starttime) && Util.isNotEmpty(endtime)) {
            timeListBeans = itemData.timeList;

            if (timeListBeans != null) {
                for (ChooseGoodsBean.GoodsListBean.TimeListBean timeListBean : timeListBeans) {

                    // The names are crossed: loosestarttime holds the slot's endTime and
                    // loosestoptime its startTime, so read the comparisons below with that in
                    // mind.
                    String loosestarttime = timeListBean.endTime;
                    String loosestoptime = timeListBean.startTime;
                    // Any one of the four branches clears ischeck; once cleared, the later slots
                    // can't bring it back.
                    if (TimeTools.subDateSeconds(starttime + ":00", loosestoptime) >= 0 && TimeTools.subDateSeconds(endtime + ":00", loosestarttime) <= 0) {
                        itemData.ischeck = false;

                    } else if (TimeTools.subDateSeconds(starttime + ":00", loosestarttime) <= 0 && TimeTools.subDateSeconds(starttime + ":00", loosestoptime) >= 0) {

                        itemData.ischeck = false;

                    } else if (TimeTools.subDateSeconds(endtime + ":00", loosestarttime) <= 0 && TimeTools.subDateSeconds(endtime + ":00", loosestoptime) >= 0) {

                        itemData.ischeck = false;

                    } else if (TimeTools.subDateSeconds(starttime + ":00", loosestoptime) <= 0 && TimeTools.subDateSeconds(endtime + ":00", loosestarttime) >= 0) {

                        itemData.ischeck = false;

                    }

                }
            }

        }


        // Runs after both clearing rules, so greying reflects stock and time slots together, and
        // both branches set every color so a recycled view never keeps the previous row's look.
        if (itemData.ischeck) {
            holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.main_font));
            holder.imagechoice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_goods_name.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_from.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.tv_goods_inventory.setTextColor(mContext.getResources().getColor(R.color.gray_font));
            holder.imagechoice.setVisibility(View.INVISIBLE);
        }
        // Re-applies the selection from checkFlag on every bind, because the click handler's
        // setSelected is lost when the view is recycled.
        if (itemData.checkFlag) {
            holder.img_goods_check.setSelected(true);

        } else {
            holder.img_goods_check.setSelected(false);
        }

        // Each badge shows only for the exact string "1"; GONE rather than INVISIBLE lets the
        // remaining badges close up.
        if("1".equals(itemData.shopActivityFlag)){
            holder.img1.setVisibility(View.VISIBLE);
        }else{
            holder.img1.setVisibility(View.GONE);
        }

        if("1".equals(itemData.groupFlag)){
            holder.img4.setVisibility(View.VISIBLE);
        }else{
            holder.img4.setVisibility(View.GONE);
        }

        if("1".equals(itemData.platformGroupGoodsFlag)){
            holder.img2.setVisibility(View.VISIBLE);
        }else{
            holder.img2.setVisibility(View.GONE);
        }

        if("1".equals(itemData.cashbackFlag)){
            holder.img3.setVisibility(View.VISIBLE);
        }else{
            holder.img3.setVisibility(View.GONE);
        }



    }


    /**
     * Returns the checked beans in list order; a null or empty list gives an empty result, never
     * null.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getSelectIdList() {
        ArrayList<ChooseGoodsBean.GoodsListBean> id_arry = new ArrayList<>();
        if (null != list_adapter && !Util.isListEmpty(list_adapter)) {
            for (ChooseGoodsBean.GoodsListBean model : list_adapter) {
                if (model.checkFlag) {
                    id_arry.add(model);
                }
            }
        }
        return id_arry;
    }
    /**
     * Copies every bean whatever its flags, so the result matches the adapter's list one to one.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getSelectIdListShop() {
        ArrayList<ChooseGoodsBean.GoodsListBean> id_arry = new ArrayList<>();
        if (null != list_adapter && !Util.isListEmpty(list_adapter)) {
            for (ChooseGoodsBean.GoodsListBean model : list_adapter) {

                    id_arry.add(model);
                }

        }
        return id_arry;
    }

    /**
     * Keeps only beans with a non-empty goodsId; e.g. three beans, one with a blank id, give a
     * list of two.
     */
    public ArrayList<ChooseGoodsBean.GoodsListBean> getAllList() {
        ArrayList<ChooseGoodsBean.GoodsListBean> id_arry = new ArrayList<>();
        if (list_adapter.size() == 0)
            return id_arry;
        for (ChooseGoodsBean.GoodsListBean bean : list_adapter) {
            if (!TextUtils.isEmpty(bean.goodsId)) {
                id_arry.add(bean);
            }
        }
        return id_arry;
    }

    public class AllgoodsHolder extends BaseAdapterWrapper.BaseHolder{

        public ImageView img_goods_icon;
        public TextView tv_goods_name;
        public TextView tv_goods_from;
        public TextView tv_goods_inventory;
        public ImageView img_goods_check;
        public ImageView img1;
        public ImageView img2;
        public ImageView img3;
        public ImageView img4;
        public LinearLayout imagechoice;

        public AllgoodsHolder(View view) {
            super(view);
            img_goods_icon = view.findViewById(R.id.img_goods_icon);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_from = view.findViewById(R.id.tv_goods_from);
            tv_goods_inventory = view.findViewById(R.id.tv_goods_inventory);
            img_goods_check = view.findViewById(R.id.img_goods_check);
             img1=view.findViewById(R.id.img1);
             img2=view.findViewById(R.id.img2);
            img3=view.findViewById(R.id.img3);
            img4=view.findViewById(R.id.img4);
            imagechoice=view.findViewById(R.id.imagechoice);
        }
    }

}
