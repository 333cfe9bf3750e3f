/*
 * A toolbar view inflated from a layout, holding a navigate button, a title text and a ToolGroup
 * of tool items. Its accessors look up the inflated children by id, so the layout must contain
 * toolbarRoot, toolbarTitle, toolbarNavigateButton and toolbarToolGroup. A click on the navigate
 * button runs whichever handler is set at that moment; the default one triggers back navigation
 * when the context is an Activity.
 */
package com.velreno.write.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;
import com.velreno.write.common.view.ToolGroup;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The common toolbar (route toolbar/common): a back button, a title and a group of tool items.
 */
public class SimpleToolbar extends FrameLayout {
    /**
     * When the context is not an Activity instance the default handler does nothing.
     */
    private Function1<? super View, Unit> onNavigateButtonClick = view -> {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
        return Unit.INSTANCE;
    };
    /**
     * Remembers the last value given to setTitleIsCenter; it is not read back from the layout, so
     * it starts as true whatever gravity the XML gives the title.
     */
    private boolean titleIsCenter = true;

    public SimpleToolbar(Context context) {
        this(context, null);
    }

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_simple_toolbar, this, true);
        // The listener reads the field on each click, so a handler set later through
        // onNavigateButtonClick takes effect without binding the button again.
        findViewById(R.id.toolbarNavigateButton).setOnClickListener(v -> onNavigateButtonClick.invoke(v));
    }

    public String getTitle() {
        return ((TextView) findViewById(R.id.toolbarTitle)).getText().toString();
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.toolbarTitle)).setText(title);
    }

    public boolean getTitleIsCenter() {
        return titleIsCenter;
    }

    public void setTitleIsCenter(boolean titleIsCenter) {
        this.titleIsCenter = titleIsCenter;
        ((TextView) findViewById(R.id.toolbarTitle)).setGravity(
                titleIsCenter ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setTitleBarHeight(int height) {
        // The existing params are changed and set back, which makes the view lay out again at the
        // new height.
        ViewGroup.LayoutParams params = findViewById(R.id.toolbarRoot).getLayoutParams();
        params.height = height;
        findViewById(R.id.toolbarRoot).setLayoutParams(params);
    }

    public ImageView getNavigateButton() {
        return findViewById(R.id.toolbarNavigateButton);
    }

    public void onNavigateButtonClick(Function1<? super View, Unit> onClick) {
        this.onNavigateButtonClick = onClick;
    }

    public ToolGroup getToolGroup() {
        return findViewById(R.id.toolbarToolGroup);
    }

    public int getMaxShowToolNum() {
        return getToolGroup().getMaxShowToolNum();
    }

    public void setMaxShowToolNum(int maxShowToolNum) {
        getToolGroup().setMaxShowToolNum(maxShowToolNum);
    }

    public ToolItem[] getToolItems() {
        // Copies the group's items into a new array sized by toArray.
        return getToolGroup().getItems().toArray(new ToolItem[0]);
    }

    public void setToolItems(ToolItem[] items) {
        getToolGroup().setItems(Arrays.asList(items));
    }

    public void setToolItems(List<ToolItem> items) {
        getToolGroup().setItems(items);
    }

    /**
     * Varargs form that passes the array to the array overload.
     */
    public void setToolItem(ToolItem... items) {
        setToolItems(items);
    }
}
