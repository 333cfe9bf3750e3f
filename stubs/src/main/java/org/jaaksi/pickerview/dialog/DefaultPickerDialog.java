// Stand-in for jaaksi pickerview (org.jaaksi.pickerview.dialog.DefaultPickerDialog), not served on Maven
// Central: a bottom dialog holding the picker, with cancel and confirm buttons; confirm hands the choice on.
package org.jaaksi.pickerview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.picker.BasePicker;

public class DefaultPickerDialog extends Dialog implements IPickerDialog {
    private final LinearLayout mRoot;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;
    private BasePicker mPicker;

    public DefaultPickerDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        mBtnCancel = new TextView(context);
        mBtnCancel.setText("取消");
        mBtnCancel.setPadding(padding, padding, padding, padding);
        mBtnConfirm = new TextView(context);
        mBtnConfirm.setText("确定");
        mBtnConfirm.setPadding(padding, padding, padding, padding);
        View space = new View(context);
        topBar.addView(mBtnCancel);
        topBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        topBar.addView(mBtnConfirm);
        mRoot.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mBtnCancel.setOnClickListener(v -> dismiss());
        mBtnConfirm.setOnClickListener(v -> {
            if (mPicker != null) {
                mPicker.onConfirm();
            }
            dismiss();
        });
    }

    @Override
    public void onCreate(BasePicker picker) {
        mPicker = picker;
        View pickerView = picker.getView();
        if (pickerView.getParent() != null) {
            ((ViewGroup) pickerView.getParent()).removeView(pickerView);
        }
        mRoot.addView(pickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void showDialog() {
        show();
    }

    public TextView getBtnCancel() {
        return mBtnCancel;
    }

    public TextView getBtnConfirm() {
        return mBtnConfirm;
    }
}
