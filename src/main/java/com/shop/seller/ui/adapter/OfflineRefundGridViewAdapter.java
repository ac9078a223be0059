/*
 * Backs a grid of picked images in which an entry with an empty path is shown as an add-photo
 * tile. getView reuses recycled rows through the ViewHolder tag, loads each image with Glide and
 * shows the delete button only for real images marked isDelete. Deleting removes the entry,
 * re-adds an empty-path tile when none remains, and refreshes the grid.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.shop.seller.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineRefundGridViewAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this with the caller's list, so deletions and added tiles change
     * that same list.
     */
    public List<ImageItem> mData = new ArrayList<>();

    public OfflineRefundGridViewAdapter(Context context, List<ImageItem> data) {
        this.context = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            //实例化 布局
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_offline_refund_gridview_item, null);
            viewHolder.img = convertView.findViewById(R.id.img);
            viewHolder.item_delete = convertView.findViewById(R.id.item_delete);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty path marks the add tile. The delete button's parent view is hidden, not just
        // the button.
        if (mData.get(position).path.equals("")) {
            ((View) viewHolder.item_delete.getParent()).setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.icon_addphoto).into(viewHolder.img);

        } else {

            if (mData.get(position).isDelete) {//本页面允许删除按钮
                ((View) viewHolder.item_delete.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) viewHolder.item_delete.getParent()).setVisibility(View.GONE);
            }
            Glide.with(context).load( mData.get(position).path)
                    .into( viewHolder.img);
        }
        // The listener is set on every getView call so that a recycled row deletes its current
        // position, not the one it was created for.
        viewHolder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.remove(position);
                // Ensures an add tile exists after a deletion. For [a, b, c] with no tile,
                // deleting b gives [a, c, empty]; for [a, b, empty], deleting a gives [b, empty]
                // and nothing is added.
                boolean flag = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).path.equals("")) {
                        flag = true;
                    }
                }
                if (!flag) {
                    ImageItem item = new ImageItem();
                    item.path = "";
                    mData.add(item);
                }
                notifyDataSetChanged();

            }

        });


        return convertView;
    }

    public class ViewHolder {
        public ImageView img;
        public ImageView item_delete;
    }
}
