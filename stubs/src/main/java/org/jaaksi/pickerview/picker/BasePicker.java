// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.picker.BasePicker), not served on Maven Central:
// a row of PickerViews in one root view, shown inline (getView) or in its picker dialog (show).
package org.jaaksi.pickerview.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

public abstract class BasePicker {
    /** Padding around the wheels, in px. */
    public static int sDefaultPadding = 0;

    protected final Context mContext;
    protected final LinearLayout mPickerContainer;
    protected IPickerDialog mPickerDialog;

    public BasePicker(Context context) {
        mContext = context;
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPickerContainer.setPadding(sDefaultPadding, sDefaultPadding, sDefaultPadding, sDefaultPadding);
        // the root always has a parent, as a picker's view does
        FrameLayout holder = new FrameLayout(context);
        holder.addView(mPickerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void addPicker(PickerView<?> pickerView) {
        mPickerContainer.addView(pickerView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public View getView() {
        return mPickerContainer;
    }

    public void setPickerDialog(IPickerDialog pickerDialog) {
        mPickerDialog = pickerDialog;
        pickerDialog.onCreate(this);
    }

    public IPickerDialog getPickerDialog() {
        return mPickerDialog;
    }

    public void show() {
        if (mPickerDialog != null) {
            mPickerDialog.showDialog();
        }
    }

    /** Hands the current choice to the picker's listener. */
    public abstract void onConfirm();
}
