/*
 * Builds a floating reprint bubble whose arrow points up or down, chosen by a constructor flag.
 * Tapping the bubble calls the caller's listener and closes the popup.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;

/**
 * 重新打印菜单
 */
public class PrintOrderPop extends PopupWindow {

    public RelativeLayout print_view;
    public setOnClickListener mListener;
    public Context mContext;

    /**
     * A show value of 1 picks the up-arrow background. Any other value picks the down-arrow
     * background.
     */
    public PrintOrderPop(Context context, int show, setOnClickListener listener) {
        super(context);
        mListener = listener;
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_print_view, null);
        setContentView(view);
        // Focusable and not outside-touchable, so the popup takes input while shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the print_view drawable is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        print_view = view.findViewById(R.id.print_view);
        print_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener, the tap does nothing and the popup stays open.
                if (mListener != null) {
                    mListener.OnClick();
                    dismiss();
                }
            }
        });
        TextView pop_text = view.findViewById(R.id.pop_text);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) pop_text.getLayoutParams();
        // The 10 and 6 dp values are converted with Util.dipToPx, then truncated to whole pixels.
        int px10 = (int) Util.dipToPx(mContext, 10);
        int px6 = (int) Util.dipToPx(mContext, 6);
        if (show == 1) {
            print_view.setBackgroundResource(R.drawable.icon_floating_up);
            // The up-arrow art uses the smaller 6 dp top margin, so the text keeps a 10 dp margin
            // on the other three sides.
            layout.setMargins(px10, px6, px10, px10);
            pop_text.setLayoutParams(layout);
        } else {
            print_view.setBackgroundResource(R.drawable.icon_floating_down);
            // The down-arrow art uses the smaller 6 dp bottom margin instead.
            layout.setMargins(px10, px10, px10, px6);
            pop_text.setLayoutParams(layout);
        }
    }

    /**
     * 点击监听回调
     */
    public interface setOnClickListener {
        void OnClick();

    }
}
