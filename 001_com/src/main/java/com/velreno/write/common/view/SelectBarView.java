/*
 * Inflates view_select_bar and connects its cancel button and two ToolItems to three replaceable
 * callbacks, which the owner sets through the setters without touching the views. The tools sit in
 * a ToolGroup in mixed mode, so each shows its icon and title. The selection info is kept only in
 * the layout's TextView and is read back from it.
 */
package com.velreno.write.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The bar shown in select mode: a cancel button, the selection count and the "范围选择"/"全选"
 * tools.
 */
public class SelectBarView extends FrameLayout {
    /**
     * Callbacks start as no-ops, so a click before the owner sets them does nothing.
     */
    private Function0<Unit> onCancelSelectClick = () -> Unit.INSTANCE;
    private Function0<Unit> onSelectRangeClick = () -> Unit.INSTANCE;
    private Function0<Unit> onSelectAllClick = () -> Unit.INSTANCE;
    private final ToolItem selectRangeToolItem;
    private final ToolItem selectAllToolItem;

    public SelectBarView(Context context) {
        this(context, null);
    }

    public SelectBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_select_bar, this, true);
        // The lambda reads the field at click time, so a setter call made later still takes
        // effect.
        findViewById(R.id.selectBarCancelButton).setOnClickListener(v -> onCancelSelectClick.invoke());
        // Both tools also look up their callback when clicked, so each click calls whichever
        // callback is set at that moment.
        selectRangeToolItem = new ToolItem("范围选择", ContextCompat.getDrawable(context, R.drawable.ic_select_range), view -> {
            onSelectRangeClick.invoke();
            return Unit.INSTANCE;
        });
        selectAllToolItem = new ToolItem("全选", ContextCompat.getDrawable(context, R.drawable.ic_select_all), view -> {
            onSelectAllClick.invoke();
            return Unit.INSTANCE;
        });
        ToolGroup toolGroup = findViewById(R.id.selectBarToolGroup);
        // Mixed mode shows each tool's title under its icon.
        toolGroup.setMixedMode(true);
        toolGroup.addItem(selectRangeToolItem, selectAllToolItem);
    }

    /**
     * Returns the same ToolItem the group displays.
     */
    public ToolItem getSelectAllToolItem() {
        return selectAllToolItem;
    }

    public ToolItem getSelectRangeToolItem() {
        return selectRangeToolItem;
    }

    public String getSelectionInfo() {
        return ((TextView) findViewById(R.id.selectBarInfoTv)).getText().toString();
    }

    public void setSelectionInfo(String info) {
        ((TextView) findViewById(R.id.selectBarInfoTv)).setText(info);
    }

    public Function0<Unit> getOnCancelSelectClick() {
        return onCancelSelectClick;
    }

    public void setOnCancelSelectClick(Function0<Unit> onCancelSelectClick) {
        this.onCancelSelectClick = onCancelSelectClick;
    }

    public Function0<Unit> getOnSelectRangeClick() {
        return onSelectRangeClick;
    }

    public void setOnSelectRangeClick(Function0<Unit> onSelectRangeClick) {
        this.onSelectRangeClick = onSelectRangeClick;
    }

    public Function0<Unit> getOnSelectAllClick() {
        return onSelectAllClick;
    }

    public void setOnSelectAllClick(Function0<Unit> onSelectAllClick) {
        this.onSelectAllClick = onSelectAllClick;
    }
}
