/*
 * Wraps an Android Dialog around an inflated layout and fills it through chained setters.
 * builder() must run first, because it creates the dialog and looks up every view that the
 * setters, show() and dismiss() use; calling any of them earlier hits a null field. Both button
 * setters go through bind, which sets the button's text and click handling and recomputes the
 * divider from both buttons' visibility. Because of that recomputation, the buttons can be set in
 * either order.
 */
package com.shop.seller.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;

/**
 * A small alert: title, message and up to two buttons, built with
 * builder().setTitle().setMsg().setNegativeButton().setPositiveButton().show(). A button runs its
 * listener (if any) and closes the dialog; parts that are not set stay hidden.
 */
public class CustomerDialog {
    /**
     * Used to inflate the layout, create the dialog and resolve the colour resources given to the
     * button setters.
     */
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    /**
     * Divider between the two buttons; bind shows it only while both buttons are visible.
     */
    private View lineBtn;

    public CustomerDialog(Context context) {
        this.context = context;
    }

    public CustomerDialog builder() {
        // Inflated with no parent, so the layout's root is given no parent layout params; the
        // dialog's content view holds it instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer, null);
        txtTitle = view.findViewById(R.id.txt_customerDialog_title);
        txtMsg = view.findViewById(R.id.txt_customerDialog_msg);
        btnNeg = view.findViewById(R.id.btn_customerDialog_neg);
        btnPos = view.findViewById(R.id.btn_customerDialog_pos);
        lineBtn = view.findViewById(R.id.line_customerDialog_btn);
        dialog = new Dialog(context, R.style.MerchantNormalDialogStyle);
        dialog.setContentView(view);
        // Everything starts hidden, so only the parts a caller sets later appear. Calling builder
        // again replaces the dialog and all views.
        setGone();
        return this;
    }

    /** Hides every part again (title, message, buttons), for a dialog filled from scratch. */
    public CustomerDialog setGone() {
        txtTitle.setVisibility(View.GONE);
        txtMsg.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        btnPos.setVisibility(View.GONE);
        lineBtn.setVisibility(View.GONE);
        return this;
    }

    public CustomerDialog setTitle(String title) {
        txtTitle.setText(title);
        // TextUtils.isEmpty is true for null as well as "", so either keeps the title hidden.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomerDialog setMsg(String msg) {
        // Any gravity other than 1 centres the text, so 0 gives a centred message.
        return setMsg(msg, 0);
    }

    /** gravity 1: the message is aligned to the start (long texts); otherwise centred. */
    public CustomerDialog setMsg(String msg, int gravity) {
        txtMsg.setText(msg);
        txtMsg.setGravity(gravity == 1 ? Gravity.START : Gravity.CENTER);
        txtMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomerDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(btnPos, text, listener);
        return this;
    }

    public CustomerDialog setPositiveButton(String text, int colorRes, View.OnClickListener listener) {
        bind(btnPos, text, listener);
        // colorRes must be a colour resource id; it is resolved against the context each time.
        btnPos.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public CustomerDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(btnNeg, text, listener);
        return this;
    }

    public CustomerDialog setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        bind(btnNeg, text, listener);
        btnNeg.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // The button is shown even when text is empty or null, unlike the title and message.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the click only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // The dialog closes after the listener returns, so the listener runs while the
                // dialog is still showing.
                dialog.dismiss();
            }
        });
        // Example: after setNegativeButton alone, btnPos is still GONE, so the divider stays GONE.
        // A later setPositiveButton makes both visible and shows it.
        lineBtn.setVisibility(btnNeg.getVisibility() == View.VISIBLE && btnPos.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Fails if builder() has not been called, since dialog is then null.
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
