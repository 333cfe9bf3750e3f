/*
 * Keeps an ordered list of ToolItems and rebuilds every button view from it whenever something
 * changes; each setter stores its value and calls refresh. refresh drops hidden items and lays out
 * the rest. When more than maxShowToolNum remain, it shows the first maxShowToolNum - 1 plus a
 * more button whose popup menu lists the others. Each button registers itself as its item's
 * onContentChanged callback, so an item can redraw its own button without a full refresh. Icons,
 * tints and title colours depend on the item's active and disabled flags.
 */
package com.velreno.write.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * A row of tool buttons. Items past maxShowToolNum go into the menu of a last "更多" button.
 */
public class ToolGroup extends LinearLayout {
    /**
     * Also holds hidden items, which are filtered out only when views are built.
     */
    private final List<ToolItem> items = new ArrayList<>();
    /**
     * The more button counts as one of the shown slots; a value of 0 or less turns overflow off.
     */
    private int maxShowToolNum = 4;
    private int iconSize;
    private int iconPadding;
    private int iconMargin;
    private int iconTint;
    private int activeIconTint;
    private int textColor;
    private int activeTextColor;
    private boolean mixedMode = false;
    private boolean fillMode = false;

    public ToolGroup(Context context) {
        this(context, null);
    }

    public ToolGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        float density = context.getResources().getDisplayMetrics().density;
        // 40 dp icons with 8 dp padding: at density 2 that is an 80 px box with 16 px padding.
        iconSize = (int) (40 * density);
        iconPadding = (int) (8 * density);
        iconTint = ContextCompat.getColor(context, R.color.mainTextColor);
        activeIconTint = ContextCompat.getColor(context, R.color.colorPrimary);
        // Titles start in the same colours as icons: mainTextColor, and colorPrimary when active.
        textColor = iconTint;
        activeTextColor = activeIconTint;
    }

    public List<ToolItem> getItems() {
        return items;
    }

    public void setItems(List<ToolItem> items) {
        this.items.clear();
        // Copies the caller's items, so later changes to that list are not seen until setItems is
        // called again.
        this.items.addAll(items);
        refresh();
    }

    public void addItem(ToolItem... items) {
        this.items.addAll(Arrays.asList(items));
        refresh();
    }

    public int getMaxShowToolNum() {
        return maxShowToolNum;
    }

    public void setMaxShowToolNum(int maxShowToolNum) {
        this.maxShowToolNum = maxShowToolNum;
        refresh();
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        refresh();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;
        refresh();
    }

    public void setIconMargin(int iconMargin) {
        this.iconMargin = iconMargin;
        refresh();
    }

    public void setIconTint(int iconTint) {
        this.iconTint = iconTint;
        refresh();
    }

    public void setActiveIconTint(int activeIconTint) {
        this.activeIconTint = activeIconTint;
        refresh();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        refresh();
    }

    public void setActiveTextColor(int activeTextColor) {
        this.activeTextColor = activeTextColor;
        refresh();
    }

    public void setMixedMode(boolean mixedMode) {
        this.mixedMode = mixedMode;
        refresh();
    }

    public void setFillMode(boolean fillMode) {
        this.fillMode = fillMode;
        refresh();
    }

    public void refresh() {
        removeAllViews();
        List<ToolItem> shown = new ArrayList<>();
        for (ToolItem item : items) {
            if (!item.isHidden()) shown.add(item);
        }
        // With 6 shown items and maxShowToolNum 4, items 0–2 become buttons and items 3–5 go into
        // the more menu, making 4 buttons in all. With exactly 4 items, all are shown directly.
        if (shown.size() > maxShowToolNum && maxShowToolNum > 0) {
            for (ToolItem item : shown.subList(0, maxShowToolNum - 1)) {
                addItemView(item);
            }
            // Copied out of the sublist view, so the more menu holds its own list.
            addMoreView(new ArrayList<>(shown.subList(maxShowToolNum - 1, shown.size())));
        } else {
            for (ToolItem item : shown) {
                addItemView(item);
            }
        }
    }

    private LinearLayout.LayoutParams itemLayoutParams() {
        // In fill mode each button has width 0 and weight 1, sharing the row equally; otherwise it
        // wraps its content.
        LinearLayout.LayoutParams params = fillMode
                ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(iconMargin, 0, iconMargin, 0);
        return params;
    }

    private void addItemView(final ToolItem item) {
        final LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        addView(itemView, itemLayoutParams());
        bindItemView(itemView, item);
        // Each refresh registers the callback again, so it targets the newest button for the item.
        item.setOnContentChanged(() -> {
            bindItemView(itemView, item);
            return Unit.INSTANCE;
        });
    }

    private void bindItemView(LinearLayout itemView, final ToolItem item) {
        // The content is rebuilt from scratch, so binding the same view again leaves no old icon,
        // badge or title behind.
        itemView.removeAllViews();
        FrameLayout iconRoot = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        // Active wins over disabled: an item that is both, with both icons set, shows the active
        // icon. A missing special icon falls back to the normal one.
        Drawable drawable = item.isActive() && item.getActiveIcon() != null ? item.getActiveIcon()
                : item.isDisabled() && item.getDisabledIcon() != null ? item.getDisabledIcon()
                : item.getNormalIcon();
        icon.setImageDrawable(drawable);
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        int tint = item.isActive() ? activeIconTint : iconTint;
        // A tint of 0 leaves the icon in its own colours.
        if (tint != 0) icon.setImageTintList(ColorStateList.valueOf(tint));
        icon.setContentDescription(item.getTitle());
        iconRoot.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        // Any positive badge count shows the same plain red dot; the number itself is not drawn.
        if (item.getBadgeNum() > 0) {
            View badge = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            badge.setBackground(dot);
            // An 80 px icon gets a 16 px dot in its top end corner.
            int size = iconSize / 5;
            iconRoot.addView(badge, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
        }
        itemView.addView(iconRoot);
        if (mixedMode) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setTextColor(item.isActive() ? activeTextColor : textColor);
            title.setGravity(Gravity.CENTER);
            itemView.addView(title);
        }
        // Disabled buttons show at half opacity, and setEnabled(false) stops their clicks.
        itemView.setAlpha(item.isDisabled() ? 0.5f : 1f);
        itemView.setEnabled(!item.isDisabled());
        itemView.setOnClickListener(v -> item.getOnClick().invoke(v));
    }

    private void addMoreView(final List<ToolItem> moreItems) {
        // The more button is a ToolItem built here, so it is bound and styled like any other
        // button.
        ToolItem more = new ToolItem("更多", ContextCompat.getDrawable(getContext(), R.drawable.ic_more), view -> {
            PopupMenu popupMenu = new PopupMenu(getContext(), view);
            for (int i = 0; i < moreItems.size(); i++) {
                // Menu item ids are list indices, which the click listener uses to find the item
                // again.
                popupMenu.getMenu().add(0, i, i, moreItems.get(i).getTitle());
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                // The item's onClick receives the clicked more button as its view, not a view of
                // its own.
                moreItems.get(menuItem.getItemId()).getOnClick().invoke(view);
                return true;
            });
            popupMenu.show();
            return Unit.INSTANCE;
        });
        addItemView(more);
    }
}
