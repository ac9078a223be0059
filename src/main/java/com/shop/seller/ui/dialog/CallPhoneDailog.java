/*
 * Bottom dialog that shows a phone number and, when the phone row is tapped, opens the system
 * dialer pre-filled with it; any other listened tap, here the cancel row, just dismisses.
 */
package com.shop.seller.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.shop.seller.R;

public class CallPhoneDailog extends BaseBottomDialog implements View.OnClickListener {
    public ConstraintLayout clCancel;
    public ConstraintLayout clPhone;
    public Context context;
    public TextView tvPhone;
    public String phoneNumber;

    public CallPhoneDailog(Context context, String phoneNumber) {
        super(context);
        this.context = context;

        this.phoneNumber = phoneNumber;

        // tvPhone is assigned in onCreate, so this line needs onCreate to have run inside
        // super(context), or it throws.
        tvPhone.setText("呼叫 " + phoneNumber);
    }

    @Override
    public void onCreate() {
        setContentView(R.layout.layout_dialog_call_phone);
        clCancel = (ConstraintLayout) findViewById(R.id.cl_cancel);
        clPhone = (ConstraintLayout) findViewById(R.id.cl_phone);
        tvPhone = (TextView) findViewById(R.id.tv_phone_message);

        clPhone.setOnClickListener(this);
        clCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_phone) {
            // ACTION_DIAL only pre-fills the dialer and places no call; the dialog stays open, and
            // NEW_TASK lets a non-activity context start it.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            dismiss();
        }
    }
}
