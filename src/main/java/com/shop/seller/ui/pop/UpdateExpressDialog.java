/*
 * A dialog with two text fields, a delivery method and an order number, plus confirm and cancel
 * buttons. AskHelper creates the dialog, lets callers set the button labels and a
 * DialogBtnCallback2, and then shows it. Labels must be set before showAskDialog, because onCreate
 * reads them when the dialog is first shown. Confirm requires both fields to be non-empty, then
 * dismisses and passes the two EditText views to onConfirm; cancel dismisses and calls onCancel.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.ToastUtil;
import com.shop.seller.common.wrapper.BaseDialog;

public class UpdateExpressDialog extends BaseDialog implements View.OnClickListener {
  public TextView btn_askDialog_cancel;
  public EditText et_peisong;
  public EditText et_order_num;

  public UpdateExpressDialog(Context context) {
    super(context);
  }

  /**
   * Default labels come from string resources; these initializers run after super(context), so
   * getContext() is available, and AskHelper's setters overwrite them before onCreate applies
   * them.
   */
  public String cancelBtn = getContext().getResources().getString(R.string.cancel);
  public String confirmBtn = getContext().getResources().getString(R.string.confirm);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_update_express);

    btn_askDialog_cancel = findViewById(R.id.btn_askDialog_cancel);
    et_peisong = findViewById(R.id.et_peisong);
    et_order_num = findViewById(R.id.et_order_num);
    TextView btn_askDialog_confirm = findViewById(R.id.btn_askDialog_confirm);
    // An empty cancel label keeps the layout's own text, while the confirm label is always
    // applied.
    if (!TextUtils.isEmpty(cancelBtn)) {
      btn_askDialog_cancel.setText(cancelBtn);
    }
    btn_askDialog_confirm.setText(confirmBtn);
    btn_askDialog_cancel.setOnClickListener(this);
    btn_askDialog_confirm.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_askDialog_confirm:
        // Only a truly empty field is rejected; whitespace-only input passes. The dialog is
        // dismissed before the callback runs.
        if (et_peisong.getText().toString().equals("")
                || et_order_num.getText().toString().equals("")) {
          ToastUtil.show(getContext(), "请输入配送方式或订单号");
          return;
        }
        dismiss();
        if (callback2 != null) {
          callback2.onConfirm(et_peisong, et_order_num);
        }
        break;
      case R.id.btn_askDialog_cancel:
        dismiss();
        if (callback2 != null) {
          callback2.onCancel();
        }
        break;
    }
  }

  /**
   * Fluent builder around one dialog instance; each setter returns this, so calls chain before
   * showAskDialog.
   */
  public static class AskHelper {
    public UpdateExpressDialog askDialog;

    public AskHelper(Context context) {
      this.askDialog = new UpdateExpressDialog(context);
    }

    public UpdateExpressDialog.AskHelper setConfirmBtnText(String confirm) {
      askDialog.confirmBtn = confirm;
      return this;
    }

    public UpdateExpressDialog.AskHelper setCancelBtnText(String cancel) {
      askDialog.cancelBtn = cancel;
      return this;
    }

    public UpdateExpressDialog.AskHelper setCallback(BaseDialog.DialogBtnCallback2 callback2) {
      askDialog.callback2 = callback2;
      return this;
    }

    public void showAskDialog() {
      askDialog.show();
    }
  }
}
