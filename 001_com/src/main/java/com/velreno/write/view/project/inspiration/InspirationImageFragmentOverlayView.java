package com.velreno.write.view.project.inspiration;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 全屏看图时盖在图片上的一层：上方显示“第几张/共几张”，右下角的“保存”按钮调用 onSave。
 */
public class InspirationImageFragmentOverlayView extends FrameLayout {
    private int curPosition = 0;
    private int totalNum = 0;
    private Function0<Unit> onSave = null;
    private final TextView positionTv;
    private final TextView saveTv;

    public InspirationImageFragmentOverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        positionTv = new TextView(context);
        positionTv.setTextColor(Color.WHITE);
        positionTv.setPadding(padding, padding * 2, padding, padding);
        addView(positionTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        saveTv = new TextView(context);
        saveTv.setText("保存");
        saveTv.setTextColor(Color.WHITE);
        saveTv.setPadding(padding, padding, padding, padding * 2);
        saveTv.setVisibility(GONE);
        saveTv.setOnClickListener(v -> {
            if (onSave != null) onSave.invoke();
        });
        addView(saveTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        refresh();
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
        refresh();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        refresh();
    }

    public Function0<Unit> getOnSave() {
        return onSave;
    }

    /**
     * 设置后才显示“保存”按钮
     */
    public void setOnSave(Function0<Unit> onSave) {
        this.onSave = onSave;
        saveTv.setVisibility(onSave == null ? GONE : VISIBLE);
    }

    private void refresh() {
        positionTv.setText((curPosition + 1) + "/" + totalNum);
    }
}
