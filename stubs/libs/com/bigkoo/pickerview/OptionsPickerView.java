// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview.OptionsPickerView), written from the
// app's calls: a bottom dialog with one NumberPicker wheel per option level (ids
// R.id.pickerview_options1..3). With linkage, level 2 shows options2.get(level-1 choice) and
// level 3 options3.get(level-1 choice).get(level-2 choice). Confirm (R.id.pickerview_submit)
// reports the chosen indices (0 for a level not in use) to the OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.shop.seller.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final PickerDialog mDialog;
    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private final TextView mLabel1;
    private final TextView mLabel2;
    private final TextView mLabel3;
    private final boolean[] mCyclic = new boolean[3];

    private ArrayList<T> mOptions1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new PickerDialog(context, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onOptionsSelect(mWheel1.getValue(),
                            mOptions2 == null ? 0 : mWheel2.getValue(),
                            mOptions3 == null ? 0 : mWheel3.getValue());
                }
            }
        });
        mWheel1 = new NumberPicker(context);
        mWheel2 = new NumberPicker(context);
        mWheel3 = new NumberPicker(context);
        mLabel1 = mDialog.addWheel(mWheel1, R.id.pickerview_options1);
        mLabel2 = mDialog.addWheel(mWheel2, R.id.pickerview_options2);
        mLabel3 = mDialog.addWheel(mWheel3, R.id.pickerview_options3);
        mWheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheel2();
            }
        });
        mWheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshWheel3();
            }
        });
        setPicker(new ArrayList<T>(), null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mLinkage = linkage;
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mLabel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        mLabel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setValues(mWheel1, mOptions1, mCyclic[0]);
        refreshWheel2();
    }

    /** Level-2 options for the current level-1 choice (the first list without linkage). */
    private void refreshWheel2() {
        if (mOptions2 != null) {
            setValues(mWheel2, at(mOptions2, mLinkage ? mWheel1.getValue() : 0), mCyclic[1]);
        }
        refreshWheel3();
    }

    private void refreshWheel3() {
        if (mOptions3 != null) {
            List<ArrayList<T>> level2 = at(mOptions3, mLinkage ? mWheel1.getValue() : 0);
            setValues(mWheel3, at(level2, mLinkage ? mWheel2.getValue() : 0), mCyclic[2]);
        }
    }

    private static <E> List<E> at(List<? extends List<E>> lists, int index) {
        return index >= 0 && index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.<E>emptyList();
    }

    private static void setValues(NumberPicker wheel, List<?> items, boolean cyclic) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        int value = Math.min(wheel.getValue(), texts.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(cyclic);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.dialog.setCancelable(cancelable);
    }

    public void setTitle(String title) {
        mDialog.title.setText(title);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mCyclic[0] = cyclic1;
        mCyclic[1] = cyclic2;
        mCyclic[2] = cyclic3;
        mWheel1.setWrapSelectorWheel(cyclic1);
        mWheel2.setWrapSelectorWheel(cyclic2);
        mWheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheel1.setValue(option1);
        refreshWheel2();
        mWheel2.setValue(option2);
        refreshWheel3();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2);
        mWheel3.setValue(option3);
    }

    public void setLabels(String label1, String label2) {
        mLabel1.setText(label1);
        mLabel2.setText(label2);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mDialog.dialog.isShowing();
    }

    public void show() {
        mDialog.dialog.show();
    }

    public void dismiss() {
        mDialog.dialog.dismiss();
    }
}
