/*
 * Builds in code a floating layer for an image viewer. It has a white index label centred at the
 * top and a white save label at the bottom end, both padded by 16 dp converted with the display
 * density. Setting either the position or the total rewrites the index label. A click on the save
 * label calls whatever onSave holds at that moment, and by default that is a no-op returning Unit.
 */
package com.velreno.write.view.project.inspiration;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 图片查看器上的浮层：顶部显示第几张/共几张，右下角的“保存”按钮调用 onSave
 */
public class InspirationImageFragmentOverlayView extends FrameLayout {
    private int curPosition;
    private int totalNum;
    private Function0<Unit> onSave = () -> Unit.INSTANCE;
    private final TextView indexTv;

    public InspirationImageFragmentOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The dp value is converted to pixels and truncated. At density 2.75 this gives 44.
        int padding = (int) (16 * density);
        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setPadding(padding, padding, padding, padding);
        addView(indexTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        TextView saveTv = new TextView(context);
        saveTv.setText("保存");
        saveTv.setTextColor(Color.WHITE);
        saveTv.setPadding(padding, padding, padding, padding);
        // onSave is read at click time, so a later setOnSave takes effect without rebinding.
        saveTv.setOnClickListener(v -> onSave.invoke());
        addView(saveTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        refreshIndex();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        refreshIndex();
    }

    public Function0<Unit> getOnSave() {
        return onSave;
    }

    public void setOnSave(Function0<Unit> onSave) {
        this.onSave = onSave;
    }

    private void refreshIndex() {
        // The zero-based position is shown one-based, so position 0 of 5 reads 1/5. Until a total
        // is set, the label shows 1/0.
        indexTv.setText((curPosition + 1) + "/" + totalNum);
    }
}
