/*
 * Backs the shop-decoration editor list: each entry of the bean's decorationComponentList is one
 * page module, drawn by a holder picked from its componentType, and a header entry of type 7999 is
 * inserted at index 0 when the adapter is built. Every holder extends BaseModelHolder, which wires
 * the shared move-up, delete, add-below and hide/show buttons and writes changes straight back
 * into the shared bean by list index. Edit buttons post a
 * ManageShopTourActivity.ManageShopTourEvent carrying an Intent on EventBus, and setImage,
 * setClassificationList and setNotice take edited data back by module index and refresh the
 * matching visible holder. Position 1, the first module under the header, cannot move up, so its
 * move button is drawn gray, and add, delete and move keep that styling in step.
 */
package com.shop.seller.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.imagepicker.util.Utils;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.shop.seller.R;
import com.shop.seller.common.ui.pop.TipsDialog;
import com.shop.seller.common.utils.CustomTouchHelper;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.utils.WindowInfoUtil;
import com.shop.seller.http.bean.ManageShopTourBaen;
import com.shop.seller.ui.activity.BannerManageActivity;
import com.shop.seller.ui.activity.ShopNoticesActivity;
import com.shop.seller.ui.activity.TravelsActivity;
import com.shop.seller.ui.manageshop.ClassificationListActivity;
import com.shop.seller.ui.manageshop.ManageShopTourActivity;
import com.shop.seller.ui.pop.DialogChooseModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * //店铺装修模块列表适配器，位置0固定为店铺头部
 */
@SuppressLint("InflateParams")
public class ManageShopTourModelListAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity: both add buttons cast it to Activity to build DialogChooseModule; it
     * also supplies the inflater, resources and intents.
     */
    public Context mContext;
    /**
     * The shared model: every holder reads and writes decorationComponentList by index, so list
     * order is the on-screen module order, header included.
     */
    public ManageShopTourBaen shopFitUpInfoBean;
    /**
     * The list this adapter feeds; the set* methods and the delete handler use it to find the
     * holder currently showing a given position.
     */
    public RecyclerView recyclerView;
    /**
     * Index of the most recently inserted module, written by both add dialogs as the clicked
     * holder's position plus one.
     */
    public int addPosition;

    /**
     * Inserts the header entry into the caller's bean, so the list must be non-null here and every
     * bean index shifts by one: the module at bean index 0 is at position 1 in this adapter. Each
     * construction with the same bean inserts another header.
     */
    public ManageShopTourModelListAdapter(Context context, ManageShopTourBaen bean, RecyclerView recyclerView) {
        this.mContext = context;
        this.shopFitUpInfoBean = bean;
        this.recyclerView = recyclerView;
        ManageShopTourBaen.DecorationComponentListBean decorationComponentListBean = new ManageShopTourBaen.DecorationComponentListBean();
        decorationComponentListBean.componentType = 7999;
        shopFitUpInfoBean.decorationComponentList.add(0,decorationComponentListBean);
    }

    @Override
    public int getItemViewType(int position) {
        // The module's componentType is used as the view type unchanged; a code with no case in
        // onCreateViewHolder gets a banner holder there.
        return shopFitUpInfoBean.decorationComponentList.get(position).componentType;
    }

    public void remove(int position) {
        shopFitUpInfoBean.decorationComponentList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every item from the removed index onward so each holder's cached postion, which
        // the hide/show and edit handlers use to index the bean, matches its new index.
        notifyItemRangeChanged(position, shopFitUpInfoBean.decorationComponentList.size());
    }

    public void add(int position, int type) {
        ManageShopTourBaen.DecorationComponentListBean bean = new ManageShopTourBaen.DecorationComponentListBean();
        bean.componentType = type;
        shopFitUpInfoBean.decorationComponentList.add(position, bean);
        notifyItemInserted(position);
        // As in remove: holders after the insert shift down one and are rebound so their cached
        // postion follows, e.g. inserting at 2 makes the module that was at 2 rebind as 3.
        notifyItemRangeChanged(position, shopFitUpInfoBean.decorationComponentList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Holders for 7903, 7904 and 7906 to 7908 are inflated with no parent and so get no layout
        // params from their root; onBindViewHolder sets new params on every item anyway.
        switch (viewType){
            case 7900:
                return new BunnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_banner, parent, false));
            case 7901:
                return new NoticeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_notice, parent, false));
            case 7903:
                return new ClassificationModelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_classification,null));
            case 7904:
                return new CheckViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_check,null));
            case 7906:
                return new OnVacationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_on_vacation,null));
            case 7907:
                return new HotelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_hotel,null));
            case 7908:
                return new ScenicSpotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_scenic_spot,null));
            case 7910:
                return new PlayTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_play_top, parent, false));
            case 7999:
                //装修中的头部进件商户信息的标题
                return new TopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_top, parent, false));
            // An unlisted componentType gets a banner layout, but onBindViewHolder has no matching
            // case for it, so only the shared controls and layout params are bound.
            default:
                return new BunnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_banner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        // Every holder type extends BaseModelHolder, so this cast and the shared iv_hide and
        // tv_move handling hold for all view types.
        final BaseModelHolder baseModelHolder= (BaseModelHolder) holder;
        // The holder keeps its own copy of hideFlag for the hide button to toggle; each click
        // updates this copy and the bean entry together.
        baseModelHolder.hideFlag=shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag;
        // The check module (7904) shows its hidden state by restyling in isHide instead of with
        // the iv_hide overlay; for the rest, "1" shows the overlay and null or any other value
        // hides it.
        if (holder.getItemViewType() != 7904) {
            if (shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag!=null && shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag.equals("1")) {
                //显示
                baseModelHolder.iv_hide.setVisibility(View.VISIBLE);
            } else {
                //隐藏
                baseModelHolder.iv_hide.setVisibility(View.GONE);
            }
        }
        // Each case caches postion on the holder before its init method, because those methods and
        // later click handlers read the bean by that index. The header (7999) has no case, so a
        // TopHolder keeps postion at its default 0, which is where the constructor puts the header
        // entry.
        switch (getItemViewType(postion)) {

            case 7900:
                //轮播图
                BunnerViewHolder bunnerViewHolder = (BunnerViewHolder) holder;
                bunnerViewHolder.postion = postion;
                bunnerViewHolder.initBanner();
                break;
            case 7901:
                //公告
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
                noticeViewHolder.postion = postion;
                noticeViewHolder.setNotice();
                break;

            case 7903:
                //宫格导航
                ClassificationModelHolder classificationModelHolder = (ClassificationModelHolder) holder;
                classificationModelHolder.postion = postion;
                // Besides setting columns, initRecyclerView fills an empty icon list with eight
                // placeholders.
                classificationModelHolder.initRecyclerView();
                break;

            case 7904:
                CheckViewHolder checkViewHolder=(CheckViewHolder)holder;
                checkViewHolder.postion=postion;
                // isHide restyles the check module from the hideFlag copied above.
                checkViewHolder.isHide();
                break;

            case 7906:
                OnVacationViewHolder onVacationViewHolder=(OnVacationViewHolder)holder;
                onVacationViewHolder.postion=postion;
                onVacationViewHolder.initRecyclerView();
                break;
            case 7907:
                HotelViewHolder hotelViewHolder=(HotelViewHolder)holder;
                hotelViewHolder.postion=postion;
                hotelViewHolder.initRecyclerView();
                break;
            case 7908:
                ScenicSpotViewHolder scenicSpotViewHolder=(ScenicSpotViewHolder)holder;
                scenicSpotViewHolder.postion=postion;
                scenicSpotViewHolder.initRecyclerView();
                break;
            case 7910:
                PlayTopViewHolder playTopViewHolder=(PlayTopViewHolder)holder;
                playTopViewHolder.postion=postion;
                playTopViewHolder.initRecyclerView();
                break;
        }
        ((BaseModelHolder) holder).tv_move.setSelected(postion==1?false:true);
        if (postion==1){
            ((BaseModelHolder) holder).tv_move.setTextColor(Color.parseColor("#999999"));
        }else {
            ((BaseModelHolder) holder).tv_move.setTextColor(Color.parseColor("#ffffff"));
        }
        //占满一行
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // New params replace the inflated ones on each bind: width fills the parent, height wraps,
        // and setFullSpan(true) makes the item span every column when the outer list uses a
        // StaggeredGridLayoutManager.
        params.setFullSpan(true);
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        if(shopFitUpInfoBean.decorationComponentList==null)
            return  0;
        return shopFitUpInfoBean.decorationComponentList.size();
    }

    /**
     * Replaces the banner module's images at position with imgList. An empty imgList leaves one
     * placeholder whose image is "", as initBanner does, so the pager still has a page for the
     * empty icon.
     */
    public void setImage(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> imgList, final int position) {

        // The holder is looked up among the views currently laid out, so this expects the module
        // at position to be a banner on screen.
        final BunnerViewHolder holder= (BunnerViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        shopFitUpInfoBean.decorationComponentList.get(position).list.clear();
        shopFitUpInfoBean.decorationComponentList.get(position).list.addAll(imgList);
        if(shopFitUpInfoBean.decorationComponentList.get(position).list.size()==0)
        {
            ManageShopTourBaen.DecorationComponentListBean.ListBean no=new ManageShopTourBaen.DecorationComponentListBean.ListBean();
            no.image="";
            shopFitUpInfoBean.decorationComponentList.get(position).list.add(no);
        }
        // addImage refreshes the counter and pager on the attached holder; notifyItemChanged then
        // rebinds it, and initBanner sets a new pager adapter over the updated list.
        holder.addImage(position);
        notifyItemChanged(position);

    }

    /**
     * Writes the edited grid-navigation icons back into the module at position. An empty result is
     * refilled with eight placeholders whose typeLogo is "0" to "7", so initRecyclerView finds
     * eight entries, keeps 4 columns and grays the edit button.
     */
    public void setClassificationList(List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list, final int position) {
        final ClassificationModelHolder holder= (ClassificationModelHolder) recyclerView.findViewHolderForAdapterPosition(position);
        shopFitUpInfoBean.decorationComponentList.get(position).list.clear();
        shopFitUpInfoBean.decorationComponentList.get(position).list.addAll(list);
        if(Util.isListEmpty(shopFitUpInfoBean.decorationComponentList.get(position).list))
        {
            for(int i=0; i<8; i++){
                ManageShopTourBaen.DecorationComponentListBean.ListBean catory=new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                catory.typeLogo=""+i;
                shopFitUpInfoBean.decorationComponentList.get(position).list.add(catory);
            }
        }
        // Refreshes the attached holder at once with the new column count, then rebinds all items.
        holder.initRecyclerView();
        holder.classificationModelListAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    /**
     * Stores notice for the notice module at position and shows it on that module's visible holder
     * straight away.
     */
    public void setNotice(String notice, final int position) {
        final NoticeViewHolder holder= (NoticeViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // Entry 0 of the module list holds the notice text. It is created when the list is empty
        // (the list too when it is null), and updated in place otherwise.
        if (shopFitUpInfoBean.decorationComponentList.get(position).list == null || shopFitUpInfoBean.decorationComponentList.get(position).list.size() == 0) {
            ManageShopTourBaen.DecorationComponentListBean.ListBean noticeBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
            noticeBean.notice = notice;
            if (shopFitUpInfoBean.decorationComponentList.get(position).list == null) {
                shopFitUpInfoBean.decorationComponentList.get(position).list = new ArrayList<ManageShopTourBaen.DecorationComponentListBean.ListBean>();
            }
            shopFitUpInfoBean.decorationComponentList.get(position).list.add(noticeBean);
        } else {
            shopFitUpInfoBean.decorationComponentList.get(position).list.get(0).notice = notice;
        }
        // The text is set on the holder directly; a rebind is posted only while the RecyclerView
        // is computing layout, because RecyclerView rejects adapter notifications during layout,
        // and the post runs it once layout is done.
        holder.setNotice();
        if(recyclerView.isComputingLayout())
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
    }

    /**
     * Turns the move button of the on-screen holder at position white, marking it movable again;
     * TopHolder calls it after inserting at 1.
     */
    public void setBtnReSet(int position) {
        BaseModelHolder baseModelHolder= (BaseModelHolder) recyclerView.findViewHolderForAdapterPosition(position);
        baseModelHolder.tv_move.setTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * Base for all module holders: finds the shared controls and wires move up, delete, add below
     * and hide/show. Move, add and delete read getAdapterPosition() at click time; hide/show uses
     * the postion cached at bind.
     */
    public class BaseModelHolder extends RecyclerView.ViewHolder{

        public RelativeLayout main_layout;
        public TextView tv_gone,tv_delete,tv_add,tv_move;
        public ImageView iv_hide;
        /**
         * Index into decorationComponentList, set in onBindViewHolder; add, remove and move rebind
         * the shifted items so it follows the list.
         */
        public int postion;
        /**
         * Copy of the module's hideFlag; "1" means hidden.
         */
        public String hideFlag;

        public BaseModelHolder(View convertView) {
            super(convertView);
            // main_layout gives the height that the hide overlay is stretched to.
            main_layout = (RelativeLayout) convertView.findViewById(R.id.rl_class);
            iv_hide = (ImageView) convertView.findViewById(R.id.iv_hide);
            tv_gone = (TextView) convertView.findViewById(R.id.tv_gone);
            tv_move = (TextView) convertView.findViewById(R.id.tv_move);
            tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);

            // Move-up needs no per-type code; move() works on the shared list.
            tv_move.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    move();
                }
            });
            // Only layouts with a tv_add view get this button. It inserts a new module right below
            // this one: the dialog offers the bean's chooseComponentList and reports the picked
            // type, e.g. picking on the module at 3 inserts the new one at 4.
            if(tv_add!=null&&getItemViewType()!=7999) {
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogChooseModule dialog = new DialogChooseModule((Activity) mContext, shopFitUpInfoBean.chooseComponentList) {
                            @Override
                            public void btnPickBySelect(int type) {

                                addPosition = BaseModelHolder.this.getAdapterPosition() + 1;
                                add(BaseModelHolder.this.getAdapterPosition() + 1, type);
                            }
                        };
                        dialog.show();
                    }
                });
            }
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //删除第一个模块时，下一个模块成为第一个，其上移按钮置灰
                    if(BaseModelHolder.this.getAdapterPosition()==1&&getItemCount()>2){
                        BaseModelHolder baseModelHolder= (BaseModelHolder) recyclerView.findViewHolderForAdapterPosition(BaseModelHolder.this.getAdapterPosition()+1);
                        baseModelHolder.tv_move.setTextColor(Color.parseColor("#999999"));
                    }
                    // remove rebinds everything from this index on, so the module that moves into
                    // position 1 is also restyled by onBindViewHolder.
                    remove(BaseModelHolder.this.getAdapterPosition());
                }
            });

            // Toggles the module's hideFlag between "1" and "0" in both the holder and the bean;
            // null counts as shown, so the first tap hides.
            if(tv_gone!=null&&getItemViewType()!=7904) {
                tv_gone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The overlay is sized to the module's measured height first so that, when
                        // shown, it covers the whole module.
                        int height = main_layout.getMeasuredHeight();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_hide.getLayoutParams();
                        layoutParams.height = height;
                        iv_hide.setLayoutParams(layoutParams);

                        // The label names the next action: a hidden module's button reads 显示
                        // (show), a shown one's reads 隐藏 (hide).
                        if ("1".equals(hideFlag)) {//显示
                            hideFlag = "0";
                            shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag = "0";
                            tv_gone.setText("隐藏");
                            iv_hide.setVisibility(View.GONE);
                        } else {//隐藏
                            hideFlag = "1";
                            shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag = "1";
                            tv_gone.setText("显示");
                            iv_hide.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        /**
         * Swaps this module with the one above it. NO_POSITION and position 1 do nothing, so move
         * never swaps a module into the header slot at 0; e.g. from 3, the entries at 3 and 2
         * swap.
         */
        public void move() {

            int currentPosition=this.getAdapterPosition();
            if(currentPosition!=RecyclerView.NO_POSITION){
                if(getAdapterPosition()!=1){
                    Collections.swap(shopFitUpInfoBean.decorationComponentList, currentPosition, currentPosition - 1);
                    notifyItemMoved(currentPosition, currentPosition - 1);
                    // Both positions are rebound so their cached postion and move-button color
                    // follow the swap; moving the module at 2 up makes it position 1 and grays its
                    // button.
                    notifyItemChanged(currentPosition);
                    notifyItemChanged(currentPosition - 1);
                }
            }

        }
    }


    /**
     * //进件商户信息头部
     * //布局,元素和操作
     */
    public class TopHolder extends BaseModelHolder {
        /**
         * Shadows the base tv_add: here the add control is the shop-name view, the same view as
         * txt_manageShop_shopName.
         */
        public TextView tv_add;
        public TextView txt_manageShop_shopName;

        public TopHolder(View convertView) {
            super(convertView);

            tv_add = (TextView) convertView.findViewById(R.id.txt_manageShop_shopName);
            txt_manageShop_shopName = (TextView) convertView.findViewById(R.id.txt_manageShop_shopName);
            // The shop name is set once when the holder is created, not on each bind.
            txt_manageShop_shopName.setText(shopFitUpInfoBean.shopName);
            // With the header at 0, the new module lands at 1 and takes the first slot.
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogChooseModule dialog = new DialogChooseModule((Activity) mContext, shopFitUpInfoBean.chooseComponentList) {
                        @Override
                        public void btnPickBySelect(int type) {

                            addPosition = TopHolder.this.getAdapterPosition() + 1;
                            add(TopHolder.this.getAdapterPosition() + 1, type);
                            // The module that was first is now at position 2 and can move up
                            // again, so its move button turns white (when there was one).
                            if(getItemCount()>2){
                                setBtnReSet(2);
                            }
                        }
                    };
                    dialog.show();
                }
            });
        }
    }

    /**
     * //导览表单viewholder
     */
    public class PlayTopViewHolder extends BaseModelHolder {
        public TextView tv_edit;
        public RecyclerView	list_play;
        public PlayListAdapter playListAdapter;

        public PlayTopViewHolder(View convertView) {
            super(convertView);

            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            // Edit does not start TravelsActivity here: it posts the intent, with viewType "1" as
            // an extra, in a ManageShopTourEvent on the default EventBus.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TravelsActivity.class);
                    intent.putExtra("viewType", "1");
                    EventBus.getDefault().post(new ManageShopTourActivity.ManageShopTourEvent(1, intent));
                }
            });
            list_play = (RecyclerView) convertView.findViewById(R.id.list_play);
            list_play.setItemAnimator(new DefaultItemAnimator());
        }

        public final void initRecyclerView() {

            // The layout manager and spacing are set only once per holder. A later bind, which may
            // be for another module of this type, gives the list a new adapter for that module.
            if(playListAdapter!=null){
                playListAdapter = new PlayListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);
                list_play.setAdapter(playListAdapter);
                return;
            }

            // Two columns with 10 dp gaps; auto-measure lets the nested grid size to its items
            // inside the module.
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext,2);
            ((GridLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);

            list_play.setLayoutManager(mLayoutManager);
            // The decoration is added only on this first pass, guarded by the early return above,
            // so gaps do not stack up on rebinds.
            list_play.addItemDecoration(new GridSpacingItemDecoration(2, Utils.dp2px(mContext, 10.0F), false));
            playListAdapter = new PlayListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);
            list_play.setAdapter(playListAdapter);
        }
    }


    /**
     * //景点模块，横向列表
     */
    public class ScenicSpotViewHolder extends BaseModelHolder {
        public RecyclerView list_onvacation;
        public SecnicSpotListAdapter hotelListAdapter;

        public ScenicSpotViewHolder(View convertView) {
            super(convertView);
            list_onvacation = (RecyclerView) convertView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());
        }

        public final void initRecyclerView() {

            // Layout manager set once per holder, a new adapter on a later bind, as in PlayTopViewHolder.
            if(hotelListAdapter!=null){
                hotelListAdapter = new SecnicSpotListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);
                list_onvacation.setAdapter(hotelListAdapter);
                return;
            }

            // A single horizontal row; auto-measure lets its height follow its items.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mLayoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(mLayoutManager);

            hotelListAdapter = new SecnicSpotListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);

            list_onvacation.setAdapter(hotelListAdapter);
        }

    }

    /**
     * //酒店模块，横向列表
     */
    public class HotelViewHolder extends BaseModelHolder {
        public RecyclerView list_onvacation;
        public HotelListAdapter hotelListAdapter;

        public HotelViewHolder(View convertView) {
            super(convertView);
            list_onvacation = (RecyclerView) convertView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());
        }

        public final void initRecyclerView() {

            // Layout manager set once per holder, a new adapter on a later bind, as in PlayTopViewHolder.
            if(hotelListAdapter!=null){
                hotelListAdapter = new HotelListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);
                list_onvacation.setAdapter(hotelListAdapter);
                return;
            }

            // Horizontal row, built the same way as the scenic-spot module.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            mLayoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(mLayoutManager);

            hotelListAdapter = new HotelListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);

            list_onvacation.setAdapter(hotelListAdapter);
        }

    }


    /**
     * //度假模块，纵向列表
     */
    public class OnVacationViewHolder extends BaseModelHolder {
        public RecyclerView list_onvacation;
        public OnVacationListAdapter onVacationListAdapter;

        public OnVacationViewHolder(View convertView) {
            super(convertView);
            list_onvacation = (RecyclerView) convertView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());
        }

        public final void initRecyclerView() {

            // Layout manager set once per holder, a new adapter on a later bind, as in PlayTopViewHolder.
            if(onVacationListAdapter!=null){
                onVacationListAdapter = new OnVacationListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);
                list_onvacation.setAdapter(onVacationListAdapter);
                return;
            }

            // Vertical list; auto-measure lets it grow with its items inside the module.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mLayoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(mLayoutManager);

            onVacationListAdapter = new OnVacationListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list);

            list_onvacation.setAdapter(onVacationListAdapter);
        }

    }


    /**
     * //宫格导航
     * //导览表单viewholder
     */
    public class ClassificationModelHolder extends BaseModelHolder {
        public RecyclerView list_manageShop_classification;
        public TextView tv_edit;
        public GridLayoutManager manager = null;
        public TourClassificationModelListAdapter classificationModelListAdapter;

        public ClassificationModelHolder(View convertView) {
            super(convertView);
            list_manageShop_classification = (RecyclerView) convertView.findViewById(R.id.list_manageShop_classification);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current icons (as Serializable) and this module's index in a
                    // ManageShopTourEvent tagged 10; setClassificationList takes the same index
                    // back.
                    Intent intent = new Intent(mContext, ClassificationListActivity.class);
                    intent.putExtra("listobj", (Serializable) shopFitUpInfoBean.decorationComponentList.get(postion).list);
                    intent.putExtra("position", postion);
                    EventBus.getDefault().post(new ManageShopTourActivity.ManageShopTourEvent(1, intent, 10));
                }
            });
        }

        public void initRecyclerView() {

            // Column count: 4 by default, the item count when there are 1 to 3 (e.g. 2 icons give
            // 2 columns), and 4 again above that, so 6 icons lay out as 4 + 2.
            int viewNum = 4;
            //一行显示数量进行判断
            if (Util.isListEmpty(shopFitUpInfoBean.decorationComponentList.get(postion).list)) {
                //一开始是空的话会默认添加八个假图标
                for (int i = 0; i < 8; i++) {
                    ManageShopTourBaen.DecorationComponentListBean.ListBean catory = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                    catory.typeLogo = "" + i;
                    shopFitUpInfoBean.decorationComponentList.get(postion).list.add(catory);
                }
            } else if (shopFitUpInfoBean.decorationComponentList.get(postion).list.size() < 4) {
                viewNum = shopFitUpInfoBean.decorationComponentList.get(postion).list.size();
            } else if (shopFitUpInfoBean.decorationComponentList.get(postion).list.size() == 8) {
                tv_edit.setSelected(true);
                tv_edit.setTextColor(mContext.getResources().getColor(R.color.gray_d));
            }
            //没有grid，添加上这个grid
            if (manager == null) {
                manager = new GridLayoutManager(mContext, viewNum, GridLayoutManager.VERTICAL, false);
                list_manageShop_classification.setLayoutManager(manager);
            }
            //重新设置列数
            manager.setSpanCount(viewNum);
            //没有适配器时创建
            if (classificationModelListAdapter == null) {
                classificationModelListAdapter = new TourClassificationModelListAdapter(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list, new TourClassificationModelListAdapter.DelCallback() {

                });


                list_manageShop_classification.setAdapter(classificationModelListAdapter);

                //长按拖拽排序，拖拽事件监听
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                    @Override
                    public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

                        // Dragging swaps the two entries in the adapter's list and moves the row,
                        // returning true to report the move as done.
                        int fromPosition = source.getAdapterPosition();
                        int toPosition = target.getAdapterPosition();
                        Collections.swap(classificationModelListAdapter.getList_adapter(), fromPosition, toPosition);
                        classificationModelListAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int orientation) {

                    }

                }));
                // The touch helper is attached only together with the first adapter, so each
                // holder's grid gets one drag handler.
                itemTouchHelper.attachToRecyclerView(list_manageShop_classification);
            } else {
                // A later bind may be for another module of this type: the grid shows that module's list.
                classificationModelListAdapter.list_adapter = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                classificationModelListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * //买单模块
     * //viewholder
     */
    public class CheckViewHolder extends BaseModelHolder {
        public ImageView iv_icon;
        public TextView tv_buy;
        public TextView tv_text;
        /**
         * Shadows the base tv_gone with the same view (both use R.id.tv_gone); the listener set
         * below replaces any the base constructor set, since a view keeps one click listener.
         */
        public TextView tv_gone;
        public TextView tv_edit;
        //容器
        public LinearLayout list_manageShop_classification;

        public CheckViewHolder(View convertView) {
            super(convertView);

            iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            tv_gone = (TextView) convertView.findViewById(R.id.tv_gone);
            list_manageShop_classification = (LinearLayout) convertView.findViewById(R.id.list_manageShop_classification);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Toggles hideFlag like the base hide button but, having no overlay, calls isHide to
            // restyle the whole module.
            tv_gone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(hideFlag)) {
                        tv_gone.setText("隐藏");
                        hideFlag = "0";
                        shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag = "0";
                    } else {
                        hideFlag = "1";
                        tv_gone.setText("显示");
                        shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag = "1";
                    }
                    isHide();
                }
            });
        }

        /**
         * Draws the check module from hideFlag: "1" gives the disabled background, icon, gray text
         * and gray button, labelled 显示; null or any other value gives the normal style, labelled
         * 隐藏. Bind calls it so a recycled holder shows its new module's state.
         */
        public void isHide() {
            if ("1".equals(hideFlag)) {
                //显示
                tv_gone.setText("显示");
                list_manageShop_classification.setBackgroundResource(R.mipmap.icon_maidanbg_disable);
                tv_text.setTextColor(mContext.getResources().getColor(R.color.gray_A6A6A6));
                iv_icon.setImageResource(R.mipmap.icon_text_disable);
                tv_buy.setBackgroundResource(R.drawable.corners_gray_cccccc_3);
                tv_buy.setTextColor(mContext.getResources().getColor(R.color.gray_A6A6A6));
            } else {
                //隐藏
                tv_gone.setText("隐藏");
                list_manageShop_classification.setBackgroundResource(R.mipmap.icon_maidanbg);
                tv_text.setTextColor(mContext.getResources().getColor(R.color.font_9E8777));
                iv_icon.setImageResource(R.mipmap.icon_text);
                tv_buy.setBackgroundResource(R.drawable.corners_4c3f3f_bg_3);
                tv_buy.setTextColor(mContext.getResources().getColor(R.color.font_F3E5DA));
            }
        }
    }

    /**
     * 公告
     */
    public class NoticeViewHolder extends BaseModelHolder {

        public ImageView iv_show;
        public TextView tv_notice;
        public TextView tv_edit;

        public NoticeViewHolder(View convertView) {
            super(convertView);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);
            // Opens a dialog with the full notice from list entry 0; nothing happens when the list
            // is null, empty or that notice is null.
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shopFitUpInfoBean.decorationComponentList.get(postion).list != null && shopFitUpInfoBean.decorationComponentList.get(postion).list.size() >= 1) {
                        if (shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0). notice != null) {
                            TipsDialog tipsDialog = new TipsDialog(mContext, shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0).notice, "知道了"," 店铺公告");
                            tipsDialog.show();
                        }
                    }
                }
            });
            // Editing goes through EventBus with this module's index in an event tagged 11;
            // setNotice takes that index to store the result.
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopNoticesActivity.class);
                    intent.putExtra("position", postion);
                    EventBus.getDefault().post(new ManageShopTourActivity.ManageShopTourEvent(1, intent, 11));
                }
            });
        }

      //设置公告
        public void setNotice() {
            // A notice module with a null or empty list shows no text, also on a holder that showed
            // another notice module before.
            if (shopFitUpInfoBean.decorationComponentList.get(postion).list!= null && shopFitUpInfoBean.decorationComponentList.get(postion).list.size() > 0) {

                tv_notice.setText(shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0).notice);
            } else {
                tv_notice.setText("");
            }
        }


    }

    /**
     * //轮播图
     */
    public class BunnerViewHolder extends BaseModelHolder {
        public ViewPager pager_manageShop_tour_banner;
        public TextView tv_edit;
        public BannerPagerAdapter shopBannerAdapter;
        public TextView tv_index;
        public RelativeLayout rl_index;

        public BunnerViewHolder(View convertView) {
            super(convertView);
            tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            rl_index = (RelativeLayout) convertView.findViewById(R.id.rl_index);

          //修改，添加图片的监听
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current images and this module's index in a ManageShopTourEvent
                    // tagged 12; setImage takes the same index back.
                    Intent intent = new Intent(mContext, BannerManageActivity.class);
                    intent.putExtra("listobj", (Serializable) shopFitUpInfoBean.decorationComponentList.get(postion).list);
                    intent.putExtra("position", postion);
                    EventBus.getDefault().post(new ManageShopTourActivity.ManageShopTourEvent(1, intent, 12));
                }
            });
            pager_manageShop_tour_banner = (ViewPager) convertView.findViewById(R.id.pager_manageShop_tour_banner);
            ViewGroup.LayoutParams linearParams = (ViewGroup.LayoutParams) pager_manageShop_tour_banner.getLayoutParams(); // 取控件当前的布局参数
            // Pager height is screen width divided by 2.4, e.g. a width of 1080 gives 450, fixing
            // the banner at a 2.4:1 ratio.
            linearParams.height = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4F);// 控件的高按屏幕宽度比例设置
            pager_manageShop_tour_banner.setLayoutParams(linearParams);

        }

        /**
         * Refreshes the counter and current pager adapter after setImage changed the list;
         * initBanner must have run on this holder first, since it creates shopBannerAdapter.
         */
        public void addImage(int position) {

            if (shopFitUpInfoBean.decorationComponentList.get(position).list.size() == 0) {
                tv_index.setVisibility(View.GONE);
            } else {
                tv_index.setVisibility(View.VISIBLE);
                tv_index.setText(pager_manageShop_tour_banner.getCurrentItem() + "/" + shopFitUpInfoBean.decorationComponentList.get(position).list.size());
            }
            shopBannerAdapter.notifyDataSetChanged();

        }

      //轮播图初始化
        public final void initBanner() {
            // Guarantees a non-null list with at least one entry: an empty module gets one
            // placeholder whose image is "", so the pager has a page for the empty icon, and the
            // counter is hidden.
            if (shopFitUpInfoBean.decorationComponentList.get(postion).list == null || shopFitUpInfoBean.decorationComponentList.get(postion).list.size() == 0) {
                //如果没有数据，添加一个空数据对象显示图标
                tv_index.setVisibility(View.GONE);
                if (shopFitUpInfoBean.decorationComponentList.get(postion).list == null) {
                    shopFitUpInfoBean.decorationComponentList.get(postion).list = new ArrayList<ManageShopTourBaen.DecorationComponentListBean.ListBean>();
                }
                ManageShopTourBaen.DecorationComponentListBean.ListBean noPic = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                noPic.image = "";
                shopFitUpInfoBean.decorationComponentList.get(postion).list.add(noPic);
            }
            // The counter is 1-based, e.g. page 0 of 3 reads "1/3".
            tv_index.setText(pager_manageShop_tour_banner.getCurrentItem() + 1 + "/" + shopFitUpInfoBean.decorationComponentList.get(postion).list.size());
            rl_index.setVisibility(View.VISIBLE);
            // Keeps up to 5 pages on each side of the current one alive.
            pager_manageShop_tour_banner.setOffscreenPageLimit(5);
            // A new adapter on every bind, so a recycled holder shows this module's images.
            shopBannerAdapter = new BannerPagerAdapter(shopFitUpInfoBean.decorationComponentList.get(postion).list, mContext);
            pager_manageShop_tour_banner.setAdapter(shopBannerAdapter);
            pager_manageShop_tour_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reads postion when a page is chosen, so it counts the module the holder is
                    // bound to now; e.g. selecting page 2 of 4 shows "3/4".
                    tv_index.setText(position + 1 + "/" + shopFitUpInfoBean.decorationComponentList.get(postion).list.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }
}
