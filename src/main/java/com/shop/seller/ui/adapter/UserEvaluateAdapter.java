/*
 * Binds buyer review rows. Each row shows the buyer's avatar and name, a star score, the date, up
 * to three review photos, the goods name and its spec. The review text goes into an ExpandTextView
 * limited to two lines, whose width is worked out from the screen width. Holders are created by
 * createHolder, and the inherited base adapter calls handleItemView with each item's data and
 * position. The two static helpers provide the screen width and the dp to pixel conversion used
 * for that text width.
 */
package com.shop.seller.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.http.HttpUtils;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.UserEvaluateBean;
import com.shop.seller.ui.view.ExpandTextView;
import com.shop.seller.common.wrapper.BaseAdapterWrapper;

import java.util.List;

public class UserEvaluateAdapter extends BaseAdapterWrapper<UserEvaluateBean.GoodsAssessListBean, UserEvaluateAdapter.UserEvaluateHolder> {
    public Context context;

    public UserEvaluateAdapter(Context context, List<UserEvaluateBean.GoodsAssessListBean> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    public UserEvaluateHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the layout params from the
        // XML are kept.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_evaluate, parent, false);
        UserEvaluateHolder holder = new UserEvaluateHolder(view);
        return holder;
    }

    @Override
    public void handleItemView(UserEvaluateHolder holder, UserEvaluateBean.GoodsAssessListBean data, int pos) {
        // The text width is the full screen width in pixels less 4dp, and it is passed to the view
        // before the line limit and the text are set. Example: a 1080px screen at density 3 gives
        // 1080 − 12 = 1068px.
        int textWidth = getScreenWidth(context) - dp2px(context, 4);
        holder.mContentExpandTextView.initWidth(textWidth);
        holder.mContentExpandTextView.setMaxLines(2);
        holder.mContentExpandTextView.setCloseText(data.assessText);
        HttpUtils.loadImage(mContext, data.buyerLogo, R.drawable.pic_defaultuser, holder.imageView);
        holder.tv_user_name.setText(data.buyerName);
        // The score must be an integer string: "4" shows four stars, while a null or non-numeric
        // value makes parseInt throw.
        holder.start.setRating(Integer.parseInt(data.assessScore));
        holder.tv_time.setText(data.createDate);
        // Each of the three photo slots is shown only when its URL is non-empty. Otherwise it is
        // set to GONE, which also clears a slot that a recycled holder had filled.
        if (Util.isNotEmpty(data.assessPic1)) {
            holder.imageView1.setVisibility(View.VISIBLE);
            HttpUtils.loadImage(mContext, data.assessPic1, R.drawable.ic_shop_banner_none, holder.imageView1);
        } else {
            holder.imageView1.setVisibility(View.GONE);
        }
        if (Util.isNotEmpty(data.assessPic2)) {
            holder.imageView2.setVisibility(View.VISIBLE);
            HttpUtils.loadImage(mContext, data.assessPic2, R.drawable.ic_shop_banner_none, holder.imageView2);
        } else {
            holder.imageView2.setVisibility(View.GONE);
        }
        if (Util.isNotEmpty(data.assessPic3)) {
            holder.imageView3.setVisibility(View.VISIBLE);
            HttpUtils.loadImage(mContext, data.assessPic3, R.drawable.ic_shop_banner_none, holder.imageView3);
        } else {
            holder.imageView3.setVisibility(View.GONE);
        }
        holder.tv_good_name.setText(data.goodsName);
        holder.tv_goods_count.setText(data.specName);
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        // Reads the width of the default display in pixels from DisplayMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dp2px(Context context, float dipValue) {
        // Scales dp by the display density and truncates toward zero. Example: 4dp at density 2.75
        // is 11.0 and gives 11; 1.5dp at the same density is 4.125 and gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Looks up each row view once, so binding can set them without searching again.
     */
    public class UserEvaluateHolder extends BaseHolder {
        public ImageView imageView;
        public ExpandTextView mContentExpandTextView;
        public TextView tv_goods_count;
        public TextView tv_good_name;
        public TextView tv_time;
        public RatingBar start;
        public TextView tv_user_name;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;


        public UserEvaluateHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_user);
            mContentExpandTextView = (ExpandTextView) itemView.findViewById(R.id.mContentExpandTextView);
            tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            start = (RatingBar) itemView.findViewById(R.id.start);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            imageView1 = (ImageView) itemView.findViewById(R.id.img_evaluate);
            imageView2 = (ImageView) itemView.findViewById(R.id.img_evaluate1);
            imageView3 = (ImageView) itemView.findViewById(R.id.img_evaluate2);
        }
    }
}
