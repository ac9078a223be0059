/*
 * Lets the user tick days of the week on seven checkboxes, pre-ticked from a comma-separated list,
 * and returns the choice through the callback as a Bundle. onCreate puts the checkboxes into
 * lineView in order, so index i stands for day number i+1. On confirm, that list is walked to
 * build both a numeric list and a display string from the checkbox labels.
 */
package com.shop.seller.ui.pop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.shop.seller.R;
import com.shop.seller.common.ui.view.TagView;
import com.shop.seller.common.utils.Util;
import com.shop.seller.common.wrapper.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoiceWeekDialog extends BaseDialog implements View.OnClickListener {

    public TagView btn_askDialog_cancel, btn_askDialog_confirm;

    public CheckBox week1, week2, week3, week4, week5, week6, week7;

    /**
     * lineView keeps the seven boxes in day order; newlineView collects the checked ones on
     * confirm.
     */
    public List<CheckBox> lineView;
    public List<CheckBox> newlineView;
    public List<String> result;

    /**
     * Comma-separated day numbers from 1 to 7 that pick which boxes start ticked.
     */
    public String choiceweek = "";
    /**
     * week and weekshow are built on confirm by appending to their current values.
     */
    public String week = "";
    public String weekshow = "";

    public ChoiceWeekDialog(Context context, String choiceweek, DialogBtnCallback callback) {
        super(context, callback);
        this.choiceweek = choiceweek;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choiceweek);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        btn_askDialog_cancel = (TagView) findViewById(R.id.btn_askDialog_cancel);
        btn_askDialog_confirm = (TagView) findViewById(R.id.btn_askDialog_confirm);
        btn_askDialog_cancel.setOnClickListener(this);
        btn_askDialog_confirm.setOnClickListener(this);

        week1 = (CheckBox) findViewById(R.id.week1);
        // The checkboxes share this onClick, but no case matches their ids, so a click only
        // toggles the box.
        week1.setOnClickListener(this);
        week2 = (CheckBox) findViewById(R.id.week2);
        week2.setOnClickListener(this);
        week3 = (CheckBox) findViewById(R.id.week3);
        week3.setOnClickListener(this);
        week4 = (CheckBox) findViewById(R.id.week4);
        week4.setOnClickListener(this);
        week5 = (CheckBox) findViewById(R.id.week5);
        week5.setOnClickListener(this);
        week6 = (CheckBox) findViewById(R.id.week6);
        week6.setOnClickListener(this);
        week7 = (CheckBox) findViewById(R.id.week7);
        week7.setOnClickListener(this);

        lineView = new ArrayList<>();
        newlineView = new ArrayList<>();
        lineView.add(week1);
        lineView.add(week2);
        lineView.add(week3);
        lineView.add(week4);
        lineView.add(week5);
        lineView.add(week6);
        lineView.add(week7);

        // For example, "1,3" ticks week1 and week3. An entry that is not an integer from 1 to 7
        // throws while parsing or indexing.
        if (Util.isNotEmpty(choiceweek)) {
            result = Arrays.asList(choiceweek.split(","));

            for (int i = 0; i < result.size(); i++) {
                lineView.get(Integer.parseInt(result.get(i)) - 1).setChecked(true);
            }
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel dismisses first and then notifies the callback, which may be null.
            case R.id.btn_askDialog_cancel:
                this.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.btn_askDialog_confirm:
                // For example, with week2 and week5 ticked, week becomes "2,5," with a trailing
                // comma.
                for (int i = 0; i < lineView.size(); i++) {
                    if (lineView.get(i).isChecked()) {
                        newlineView.add(lineView.get(i));
                        week = week.concat(i + 1 + ",");
                    }
                }
                // Labels are joined with commas only between items, so there is no trailing comma,
                // unlike week.
                for (int j = 0; j < newlineView.size(); j++) {
                    if (j == 0) {
                        weekshow = weekshow.concat(newlineView.get(j).getText().toString());
                    } else {
                        weekshow = weekshow.concat("," + newlineView.get(j).getText().toString());
                    }

                }
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    // The caller reads the day numbers under "content" and the label text under
                    // "contentshow".
                    bundle.putString("content", week);
                    bundle.putString("contentshow", weekshow);
                    callback.onConfirm(bundle);
                }
                dismiss();
                break;

        }
    }
}
