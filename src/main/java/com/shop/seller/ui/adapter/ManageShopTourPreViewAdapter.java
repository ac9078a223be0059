/*
 * Renders a shop's tour-decoration preview as a RecyclerView whose rows are the entries of
 * shopFitUpInfoBean.decorationComponentList. Each entry's componentType is used directly as the
 * view type. onCreateViewHolder picks a holder and layout for that type. onBindViewHolder copies
 * the entry's list and position into the holder and then calls the holder's setup method, which
 * builds a banner pager, notice text or a nested list. Every holder extends BaseModelHolder, which
 * hides the title button and exposes main_layout, so binding can collapse a row to zero height
 * when it is flagged hidden or has nothing to show.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.shop.seller.ui.activity.TravelsActivity;
import com.shop.seller.ui.manageshop.ManageShopTourActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManageShopTourPreViewAdapter extends RecyclerView.Adapter {
    public Context mContext;
    /**
     * The preview's data, read by every adapter method. The banner binding may append a
     * placeholder entry to a component's empty list inside it.
     */
    public ManageShopTourBaen shopFitUpInfoBean;

    public ManageShopTourPreViewAdapter(Context mContext, ManageShopTourBaen manageShopTourBaen, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.shopFitUpInfoBean = manageShopTourBaen;

    }

    @Override
    public int getItemViewType(int position) {
        // The component type doubles as the view type, so it must match one of the values tested
        // in onCreateViewHolder. Any other value gets the banner layout there.
        return shopFitUpInfoBean.decorationComponentList.get(position).componentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Banner, notice, play and top layouts are inflated against parent with attachToRoot
        // false, so their root layout params apply. The others are inflated with a null parent and
        // get their params only from onBindViewHolder.
        if (viewType == 7900) {
            BunnerViewHolder viewHolder = new BunnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_banner, parent, false));
            return viewHolder;
        } else if (viewType == 7901) {
            NoticeViewHolder viewHolder = new NoticeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_notice, parent, false));
            return viewHolder;
        } else if (viewType == 7903) {
            ClassificationModelHolder viewHolder = new ClassificationModelHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_classification, null));
            return viewHolder;
        } else if (viewType == 7904) {
            CheckViewHolder viewHolder = new CheckViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_check, null));
            return viewHolder;
        } else if (viewType == 7906) {
            OnVacationViewHolder viewHolder = new OnVacationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_on_vacation, null));
            return viewHolder;
        } else if (viewType == 7907) {
            HotelViewHolder viewHolder = new HotelViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_hotel, null));
            return viewHolder;
        } else if (viewType == 7908) {
            ScenicSpotViewHolder viewHolder = new ScenicSpotViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_scenic_spot, null));
            return viewHolder;
        } else if (viewType == 7910) {
            PlayTopViewHolder viewHolder = new PlayTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_play_top, parent, false));
            return viewHolder;
        } else if (viewType == 7999) {
            // The top row needs no binding: its shop name is set in the TopHolder constructor, and
            // onBindViewHolder has no case for this type.
            TopHolder viewHolder = new TopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_top, parent, false));
            return viewHolder;
        }
        // Fallback for unrecognised component types. onBindViewHolder has no case for them, so
        // this banner holder only gets the hideFlag visibility and is never filled.
        BunnerViewHolder viewHolder = new BunnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_manage_shop_tour_banner, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int postion) {
        // The cast holds because every holder built in onCreateViewHolder extends BaseModelHolder.
        BaseModelHolder modelHolder = (BaseModelHolder) viewHolder;
        modelHolder.hideFlag = shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag;
        // A hideFlag of "1" collapses the row: main_layout is hidden and the item gets zero
        // height. Any other value, null included, shows the row. Params are rebuilt on each bind
        // because a recycled holder may still carry a previous row's collapsed state.
        if (shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag != null && shopFitUpInfoBean.decorationComponentList.get(postion).hideFlag.equals("1")) {
            modelHolder.main_layout.setVisibility(View.GONE);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            viewHolder.itemView.setLayoutParams(params);
        } else {
            modelHolder.main_layout.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Visible rows span all columns of the staggered grid; collapsed rows do not set full
            // span.
            params.setFullSpan(true);
            viewHolder.itemView.setLayoutParams(params);
        }
        // The holder is filled even when hidden. Banner, notice and classification rows can still
        // be collapsed here when their content is empty.
        switch (getItemViewType(postion)) {
            case 7900:
                BunnerViewHolder bunnerViewHolder = (BunnerViewHolder) viewHolder;
                bunnerViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                bunnerViewHolder.postion = postion;
                // initBanner runs before the emptiness test, so an empty list already holds its
                // placeholder entry with an empty image and get(0) below is safe.
                // bunnerViewHolder.list is read again afterwards because initBanner may have
                // replaced a null list with a new one-placeholder list.
                bunnerViewHolder.initBanner();

                if (bunnerViewHolder.list.get(0).image == null || bunnerViewHolder.list.get(0).image.equals("")) {
                    modelHolder.main_layout.setVisibility(View.GONE);
                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    viewHolder.itemView.setLayoutParams(params);
                } else {
                    // When the first banner has an image, the row keeps the visibility chosen from
                    // hideFlag above.
                    return;
                }
                break;
            case 7901:
                NoticeViewHolder noticeViewHolder = (NoticeViewHolder) viewHolder;
                noticeViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                noticeViewHolder.postion = postion;
                noticeViewHolder.setNotice();
                // setNotice adds no placeholder, unlike the banner, so the list is tested for
                // emptiness before get(0) is read. A null or empty first notice collapses the row.
                if (Util.isListEmpty(noticeViewHolder.list) || shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0).notice == null || shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0).notice.equals("")) {
                    modelHolder.main_layout.setVisibility(View.GONE);
                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    viewHolder.itemView.setLayoutParams(params);
                } else {
                    return;
                }
                break;
            case 7903:
                ClassificationModelHolder classificationModelHolder = (ClassificationModelHolder) viewHolder;
                classificationModelHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                classificationModelHolder.postion = postion;
                classificationModelHolder.initRecyclerView();
                // An empty list or a first entry whose typeLogo is "0" collapses the row. In the
                // empty case initRecyclerView has already filled the grid with placeholders, but
                // the row stays hidden.
                if (Util.isListEmpty(classificationModelHolder.list) || shopFitUpInfoBean.decorationComponentList.get(postion).list.get(0).typeLogo.equals("0")) {
                    modelHolder.main_layout.setVisibility(View.GONE);
                    StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    viewHolder.itemView.setLayoutParams(params);
                } else {
                    return;
                }
                break;
            case 7904:
                // Check rows only store their data: the holder has no setup method, and visibility
                // follows hideFlag alone.
                CheckViewHolder checkViewHolder = (CheckViewHolder) viewHolder;
                checkViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                checkViewHolder.postion = postion;

                break;
            case 7906:
                // The list rows from here on are never collapsed for empty content; only hideFlag
                // hides them.
                OnVacationViewHolder onVacationViewHolder = (OnVacationViewHolder) viewHolder;
                onVacationViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                onVacationViewHolder.postion = postion;
                onVacationViewHolder.initRecyclerView();
                break;
            case 7907:
                HotelViewHolder hotelViewHolder = (HotelViewHolder) viewHolder;
                hotelViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                hotelViewHolder.postion = postion;
                hotelViewHolder.initRecyclerView();
                break;
            case 7908:
                ScenicSpotViewHolder scenicSpotViewHolder = (ScenicSpotViewHolder) viewHolder;
                scenicSpotViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                scenicSpotViewHolder.postion = postion;
                scenicSpotViewHolder.initRecyclerView();
                break;

            case 7910:
                PlayTopViewHolder playTopViewHolder = (PlayTopViewHolder) viewHolder;
                playTopViewHolder.list = shopFitUpInfoBean.decorationComponentList.get(postion).list;
                playTopViewHolder.postion = postion;
                playTopViewHolder.initRecyclerView();
                break;

        }

    }


    @Override
    public int getItemCount() {
        // A null component list yields zero rows, so getItemViewType and onBindViewHolder, which
        // do not check for null, are not reached.
        return shopFitUpInfoBean.decorationComponentList == null ? 0 : shopFitUpInfoBean.decorationComponentList.size();
    }


    /**
     * Shared base for all rows. Every row layout must contain views with ids ll_title_btn and
     * main_layout, or setVisibility in the constructor fails on a null view. The title button is
     * hidden in this preview.
     */
    public class BaseModelHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onBindViewHolder before the subclass setup method runs; setup methods and click
         * listeners read it from here.
         */
        public List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list;
        public int postion;
        public RelativeLayout main_layout;
        public RelativeLayout ll_title_btn;
        /**
         * Copied from the component on each bind. The visibility decision itself reads the
         * component directly.
         */
        public String hideFlag;

        public BaseModelHolder(View itemView) {
            super(itemView);
            ll_title_btn = itemView.findViewById(R.id.ll_title_btn);
            main_layout =  itemView.findViewById(R.id.main_layout);
            ll_title_btn.setVisibility(View.GONE);
        }

    }


    public class TopHolder extends BaseModelHolder {
        public TextView txt_manageShop_shopName;

        public TopHolder(View itemView) {
            super(itemView);
            txt_manageShop_shopName = itemView.findViewById(R.id.txt_manageShop_shopName);
            // shopName is read once, when the holder is created, so the text is not refreshed on a
            // rebind.
            txt_manageShop_shopName.setText(shopFitUpInfoBean.shopName);
        }
    }

    public class BunnerViewHolder extends BaseModelHolder {
        public BannerPagerAdapter shopBannerAdapter;
        public TextView tv_index;
        public RelativeLayout rl_index;
        public ViewPager pager_manageShop_tour_banner;

        public BunnerViewHolder(View itemView) {
            super(itemView);
            tv_index = itemView.findViewById(R.id.tv_index);
            rl_index = itemView.findViewById(R.id.rl_index);
            pager_manageShop_tour_banner = itemView.findViewById(R.id.pager_manageShop_tour_banner);
            ViewGroup.LayoutParams params = pager_manageShop_tour_banner.getLayoutParams();
            // Banner height is the screen width divided by 2.4, so a 1080 px wide screen gives 450
            // px. It is set once per holder.
            params.height = (int) (WindowInfoUtil.getScreenWidth(mContext) / 2.4f);
            pager_manageShop_tour_banner.setLayoutParams(params);

        }

        /**
         * Runs on each bind. Later binds replace the adapter and its page listener.
         */
        public final void initBanner() {
            // A non-null adapter means this holder was bound before. The old page listener is
            // removed so listeners do not pile up across binds, and the counter is shown again in
            // case the previous bind hid it.
            if (shopBannerAdapter != null) {
                tv_index.setVisibility(View.VISIBLE);
                pager_manageShop_tour_banner.clearOnPageChangeListeners();
            }
            // A null or empty list gets one entry with an empty image so the pager has a page to
            // show. For a non-null empty list this entry is added to the component's own list. The
            // counter is hidden because only the placeholder is shown.
            if (list == null || list.size() == 0) {
                tv_index.setVisibility(View.GONE);
                if (list == null)
                    list = new ArrayList<>();
                ManageShopTourBaen.DecorationComponentListBean.ListBean bean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                bean.image = "";
                list.add(bean);
            }
            rl_index.setVisibility(View.VISIBLE);
            // Keeps up to five pages on each side of the current page alive.
            pager_manageShop_tour_banner.setOffscreenPageLimit(5);
            shopBannerAdapter = new BannerPagerAdapter(list, mContext);
            pager_manageShop_tour_banner.setAdapter(shopBannerAdapter);
            // The int sum is done before the string join, so current page 0 of 3 shows "1/3".
            tv_index.setText(pager_manageShop_tour_banner.getCurrentItem() + 1 + "/" + list.size());
            pager_manageShop_tour_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    // Reads list when the page is selected; selecting index 2 of 3 pages shows
                    // "3/3".
                    tv_index.setText(i + 1 + "/" + list.size());

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    public class NoticeViewHolder extends BaseModelHolder {
        public TextView tv_edit;
        public ImageView iv_show;
        public TextView tv_notice;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            iv_show = itemView.findViewById(R.id.iv_show);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the first notice at click time, so the list from the latest bind is
                    // used. The other two arguments are fixed label strings for the dialog.
                    TipsDialog tipsDialog = new TipsDialog(mContext, list.get(0).notice, "知道了", " 店铺公告");
                    tipsDialog.show();
                }
            });
        }

        public void setNotice() {
            // A null or empty list leaves the previous text in place, but onBindViewHolder
            // collapses such rows.
            if (list != null && list.size() > 0)
                tv_notice.setText(list.get(0).notice);
        }

    }


    public class ClassificationModelHolder extends BaseModelHolder {
        public TourClassificationModelListAdapter classificationModelListAdapter;
        public RecyclerView list_manageShop_classification;

        public ClassificationModelHolder(View itemView) {
            super(itemView);
            list_manageShop_classification = itemView.findViewById(R.id.list_manageShop_classification);

        }


        /**
         * Builds the grid on each bind. The drag helper is attached only once per holder.
         */
        public final void initRecyclerView() {
            // Captured before the adapter is replaced below, to tell whether this is the first
            // bind.
            boolean firstInit = classificationModelListAdapter == null;
            List<ManageShopTourBaen.DecorationComponentListBean.ListBean> list_adapter = new ArrayList<>();
            // The grid has four columns, or fewer when there are fewer entries. Three entries give
            // 3 columns; six entries give 4 columns over two rows.
            int span = 4;
            if (Util.isListEmpty(list)) {
                // With no entries the grid shows eight placeholders whose typeLogo is their index
                // as text, "0" to "7", laid out four per row.
                for (int i = 0; i < 8; i++) {
                    ManageShopTourBaen.DecorationComponentListBean.ListBean listBean = new ManageShopTourBaen.DecorationComponentListBean.ListBean();
                    listBean.typeLogo = i + "";
                    list_adapter.add(listBean);
                }
            } else {
                if (this.list.size() < span) {
                    span = this.list.size();
                }
                // The grid gets its own ArrayList, so the holder's list object is not the one
                // handed to the adapter.
                list_adapter.addAll(list);
            }

            GridLayoutManager layoutManager = new GridLayoutManager(mContext,
                    span, LinearLayoutManager.VERTICAL, false);

            // A new layout manager is set on every bind because span can change with the entry
            // count.
            list_manageShop_classification.setLayoutManager(layoutManager);
            TourClassificationModelListAdapter.DelCallback delCallback = new TourClassificationModelListAdapter.DelCallback() {


            };
            classificationModelListAdapter = new TourClassificationModelListAdapter(mContext, list_adapter, delCallback);
            list_manageShop_classification.setAdapter(classificationModelListAdapter);
            // A helper is built on every bind. Its onMoved reads classificationModelListAdapter
            // through the holder field, so the helper attached on the first bind still swaps items
            // in the newest adapter.
            final ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(
                    new CustomTouchHelper(new CustomTouchHelper.TouchCallback() {
                        @Override
                        public boolean onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                            // The two entries are swapped in the adapter's list before the move is
                            // announced, so the shown order matches the data.
                            Collections.swap(classificationModelListAdapter.getList_adapter(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                            classificationModelListAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                            return true;
                        }

                        @Override
                        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                        }
                    }));
            if (firstInit)
                mItemTouchHelper.attachToRecyclerView(list_manageShop_classification);


        }
    }

    public class CheckViewHolder extends BaseModelHolder {
        public TextView tv_edit;

        public CheckViewHolder(View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }


    /**
     * Vacation row: a vertical list, set up once per holder. Later binds replace the adapter.
     */
    public class OnVacationViewHolder extends BaseModelHolder {
        public OnVacationListAdapter onVacationListAdapter;
        public RecyclerView list_onvacation;

        public OnVacationViewHolder(View itemView) {
            super(itemView);
            list_onvacation = itemView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());

        }

        public final void initRecyclerView() {
            if (onVacationListAdapter != null) {
                onVacationListAdapter = new OnVacationListAdapter(mContext, list);
                list_onvacation.setAdapter(onVacationListAdapter);
                return;
            }
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            // Auto-measure lets the nested list size itself to its content inside the outer row.
            layoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(layoutManager);
            onVacationListAdapter = new OnVacationListAdapter(mContext, list);
            list_onvacation.setAdapter(onVacationListAdapter);
        }

    }


    /**
     * Hotel row: a horizontal list, set up once per holder; later binds replace the adapter. The field name is shared with the
     * other list rows because they use the same view id.
     */
    public class HotelViewHolder extends BaseModelHolder {
        public HotelListAdapter hotelListAdapter;
        public RecyclerView list_onvacation;
        public HotelViewHolder(View itemView) {
            super(itemView);

            list_onvacation = itemView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());

        }

        public final void initRecyclerView() {
            if (hotelListAdapter != null) {
                hotelListAdapter = new HotelListAdapter(mContext, list);
                list_onvacation.setAdapter(hotelListAdapter);
                return;
            }
            // Horizontal, unlike the vertical vacation row; the rest of the setup is the same.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(layoutManager);
            hotelListAdapter = new HotelListAdapter(mContext, list);
            list_onvacation.setAdapter(hotelListAdapter);
        }

    }


    /**
     * Scenic spot row: a horizontal list, set up once per holder. Later binds replace the adapter.
     */
    public class ScenicSpotViewHolder extends BaseModelHolder {
        /**
         * Holds a SecnicSpotListAdapter despite the field name.
         */
        public SecnicSpotListAdapter hotelListAdapter;
        public RecyclerView list_onvacation;
        public ScenicSpotViewHolder(View itemView) {
            super(itemView);

            list_onvacation = itemView.findViewById(R.id.list_onvacation);
            list_onvacation.setItemAnimator(new DefaultItemAnimator());

        }

        public final void initRecyclerView() {
            if (hotelListAdapter != null) {
                hotelListAdapter = new SecnicSpotListAdapter(mContext, list);
                list_onvacation.setAdapter(hotelListAdapter);
                return;
            }
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            list_onvacation.setLayoutManager(layoutManager);
            hotelListAdapter = new SecnicSpotListAdapter(mContext, list);
            list_onvacation.setAdapter(hotelListAdapter);
        }

    }


    public class PlayTopViewHolder extends BaseModelHolder {
        public PlayListAdapter playListAdapter;
        public RecyclerView list_play;
        public TextView tv_edit;

        public PlayTopViewHolder(View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent is not started here. It is wrapped in a ManageShopTourEvent and
                    // posted on the default EventBus, so opening TravelsActivity is left to
                    // whatever receives that event.
                    Intent intent = new Intent(mContext, TravelsActivity.class);
                    intent.putExtra("viewType", "1");
                    EventBus.getDefault().post(new ManageShopTourActivity.ManageShopTourEvent(1,intent));
                }
            });
            list_play = itemView.findViewById(R.id.list_play);
            list_play.setItemAnimator(new DefaultItemAnimator());

        }

        /**
         * Two-column grid, set up once per holder; later binds only replace the adapter. The item decoration is added only on this first
         * run, so spacing is not stacked on later binds.
         */
        public final void initRecyclerView() {
            if (playListAdapter != null) {
                playListAdapter = new PlayListAdapter(mContext, list);
                list_play.setAdapter(playListAdapter);
                return;
            }
            // Two columns. spanCount below repeats the same number for the spacing decoration, so
            // the two values must change together.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            layoutManager.setAutoMeasureEnabled(true);
            list_play.setLayoutManager(layoutManager);
            int spanCount = 2;
            // Spacing is 10 dp converted to pixels, for example 30 px on a screen with density 3.
            list_play.addItemDecoration(new GridSpacingItemDecoration(spanCount, Utils.dp2px(mContext, 10f), false));
            playListAdapter = new PlayListAdapter(mContext, list);
            list_play.setAdapter(playListAdapter);
        }

    }

}
