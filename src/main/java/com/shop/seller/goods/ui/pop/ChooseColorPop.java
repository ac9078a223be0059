/*
 * Shows a small popup row of five color swatches and stores the hex string of the tapped swatch in
 * selectColor before closing. The constructor calls init, which paints each swatch with
 * getColorBackground and passes the inflated view to initPop for the window settings. A caller
 * reads selectColor once the popup has dismissed.
 */
package com.shop.seller.goods.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.shop.seller.common.utils.Util;
import com.shop.seller.goods.R;

public class ChooseColorPop extends PopupWindow implements View.OnClickListener {

    /**
     * Null until a swatch is tapped. A click from any other view leaves it unchanged.
     */
    public String selectColor;

    public Context context;

    public ChooseColorPop(Context context){
        super(context);
        this.context=context;
        init();
    }

    public final void init(){

        View view= LayoutInflater.from(context).inflate(R.layout.pop_choose_color,null);
        View pop_choose_color1=view.findViewById(R.id.pop_choose_color1);
        View pop_choose_color2=view.findViewById(R.id.pop_choose_color2);
        View pop_choose_color3=view.findViewById(R.id.pop_choose_color3);
        View pop_choose_color4=view.findViewById(R.id.pop_choose_color4);
        View pop_choose_color5=view.findViewById(R.id.pop_choose_color5);

        // Each hex string here must match the one assigned for the same id in onClick, or the
        // color shown and the value stored will differ.
        pop_choose_color1.setBackground(getColorBackground("#49496B"));
        pop_choose_color2.setBackground(getColorBackground("#6392FE"));
        pop_choose_color3.setBackground(getColorBackground("#FF4757"));
        pop_choose_color4.setBackground(getColorBackground("#E8AE4A"));
        pop_choose_color5.setBackground(getColorBackground("#ACB3C6"));

        pop_choose_color1.setOnClickListener(this);
        pop_choose_color2.setOnClickListener(this);
        pop_choose_color3.setOnClickListener(this);
        pop_choose_color4.setOnClickListener(this);
        pop_choose_color5.setOnClickListener(this);
        initPop(view);

    }

    public final void initPop(View view){

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fixed 31dp height, with the width following the swatch row. The popup is focusable, and
        // outside touches are not passed to it.
        setHeight((int)Util.dipToPx(context,31));
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(ChooseColorPop.INPUT_METHOD_NEEDED);

    }

    /**
     * Builds a solid fill with 1dp rounded corners. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public final GradientDrawable getColorBackground(String color){

        GradientDrawable gd=new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        gd.setCornerRadius(Util.dipToPx(context,1));
        return gd;

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.pop_choose_color1) {
            selectColor="#49496B";
        } else if (id == R.id.pop_choose_color2) {
            selectColor="#6392FE";
        } else if (id == R.id.pop_choose_color3) {
            selectColor="#FF4757";
        } else if (id == R.id.pop_choose_color4) {
            selectColor="#E8AE4A";
        } else if (id == R.id.pop_choose_color5) {
            selectColor="#ACB3C6";
        }

       // Dismisses after every click, whether or not the id matched a swatch.
       dismiss();

    }

}
