/*
 * Backs a RecyclerView of shop images, where each item is an UploadImageBean holding a local path,
 * a remote url, or neither. An item with neither is drawn as an add-photo tile, and tapping it
 * asks the host through ChooseImageCallback to pick images; picked images come back in through
 * addData. Local images show an upload progress bar until hasComplete is set, and remote ones load
 * through HttpUtils. The adapter works on the caller's list directly, so deletes here change that
 * list, and getUrlList reads the uploaded urls back out of it.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.http.bean.UploadImageBean;

import java.util.ArrayList;
import java.util.List;

public class AddShopImageAdapter extends RecyclerView.Adapter<AddShopImageAdapter.ImageHolder> {
    public List<UploadImageBean> list_adapter;
    public Context context;
    public ChooseImageCallback chooseImageCallback;

    public interface ChooseImageCallback {
        void onChooseImage();
    }


    public AddShopImageAdapter(Context context, List<UploadImageBean> list_adapter, ChooseImageCallback chooseImageCallback) {
        this.context = context;
        this.list_adapter = list_adapter;
        this.chooseImageCallback = chooseImageCallback;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_add_shop_image, parent, false));
    }

    public void addData(List<UploadImageBean> data) {
        // New images go in at the front, and items already in the list stay behind them. A full
        // refresh follows because every existing position shifts.
        list_adapter.addAll(0, data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String path = list_adapter.get(position).path;
        String url = list_adapter.get(position).url;
        // The add-photo label is hidden first so a recycled holder that once showed an empty tile
        // doesn't keep it; only the empty-tile branch turns it back on.
        holder.itemView.findViewById(R.id.txt_addShop_addImage).setVisibility(View.GONE);
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
            // 无图
            if (position < 9) {
                holder.img_addGoods_item.setVisibility(View.VISIBLE);
                holder.img_addGoods_item.setImageResource(R.drawable.ic_btn_add_photo);
                holder.itemView.findViewById(R.id.txt_addShop_addImage).setVisibility(View.VISIBLE); // 添加图片
                holder.btn_addGoods_delete.setVisibility(View.GONE);
			}else{
				holder.img_addGoods_item.setVisibility(View.GONE);
				holder.btn_addGoods_delete.setVisibility(View.GONE);
			}
            holder.progress_addGoods_img.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(path)) {
                // 有图（本地路径）
                holder.img_addGoods_item.setVisibility(View.VISIBLE);
                // Local files skip Glide's memory and disk caches, so each bind decodes the file
                // again instead of reusing a cached bitmap.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).load(path).into(holder.img_addGoods_item);
                holder.btn_addGoods_delete.setVisibility(View.VISIBLE);
                // While the upload runs, the item's progress value drives the bar; once
                // hasComplete is true the bar is hidden.
                if (!list_adapter.get(position).hasComplete) {
                    holder.progress_addGoods_img.setVisibility(View.VISIBLE);
                    holder.progress_addGoods_img.setProgress(list_adapter.get(position).progress);
                } else {
                    holder.progress_addGoods_img.setVisibility(View.GONE);
                }

            } else {
                // 有图（URL）
                holder.img_addGoods_item.setVisibility(View.VISIBLE);
                holder.btn_addGoods_delete.setVisibility(View.VISIBLE);
                holder.progress_addGoods_img.setVisibility(View.GONE);
                // A remote image has no upload progress, so the bar stays hidden. The default shop
                // icon drawable is passed along with the url.
                HttpUtils.loadImage(context, url, R.drawable.ic_manage_shop_icon_default, holder.img_addGoods_item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list_adapter == null ? 0 : list_adapter.size();
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView img_addGoods_item;
        public ImageButton btn_addGoods_delete;
        public ProgressBar progress_addGoods_img;


        public ImageHolder(View itemView) {
            super(itemView);
            img_addGoods_item = itemView.findViewById(R.id.img_addGoods_item);
            btn_addGoods_delete = itemView.findViewById(R.id.btn_addGoods_delete);
            progress_addGoods_img = itemView.findViewById(R.id.progress_addGoods_img);
            img_addGoods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while a layout change is pending, so
                    // taps in that window are ignored instead of indexing the list with -1.
                    int adaptPosi = getAdapterPosition();
                    if (adaptPosi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String path = list_adapter.get(adaptPosi).path;
                    // Only items without a url open the chooser. That covers the empty tile and
                    // any local image whose url is not yet set; tapping an item that has a url
                    // does nothing.
                    if (TextUtils.isEmpty(list_adapter.get(adaptPosi).url)) {
                        // 空图
                        if (chooseImageCallback != null) {
                            chooseImageCallback.onChooseImage();
                        }
                    }
                }
            });
            btn_addGoods_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adaptPosi = getAdapterPosition();
                    if (adaptPosi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removal is first announced for the animation, then the item is dropped from
                    // the shared list. The full refresh rebinds the remaining items so their
                    // positions and empty-tile state match the shorter list.
                    notifyItemRemoved(adaptPosi);
                    list_adapter.remove(adaptPosi);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public List<UploadImageBean> getList_adapter() {
        return list_adapter;
    }

    /**
     * Keeps list order and skips empty urls, e.g. [url A, empty tile, url B] gives [A, B]; local
     * images still without a url are left out.
     */
    public List<String> getUrlList() {
        List<String> list = new ArrayList<>();
        for (UploadImageBean bean : list_adapter) {
            if (!TextUtils.isEmpty(bean.url)) {
                list.add(bean.url);
            }
        }
        return list;
    }
}
