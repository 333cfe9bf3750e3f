/*
 * Shows up to four covers from a list in a two-column grid and rebuilds its image views on each
 * setCoverList call. File entries load through Glide and Drawable entries are set directly. An
 * entry of any other type still gets a cell, but its image stays empty.
 */
package com.velreno.write.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The cover of a book group: the covers of its first four books in a 2×2 grid. Each entry is a
 * cover File or a Drawable.
 */
public class BookGroupCoverView extends GridLayout {
    private List<?> coverList = new ArrayList<>();

    public BookGroupCoverView(Context context) {
        this(context, null);
    }

    public BookGroupCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }

    public List<?> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<?> coverList) {
        // A null list is stored as an empty one, so getCoverList never returns null and the loop
        // adds no cells.
        this.coverList = coverList == null ? new ArrayList<>() : coverList;
        removeAllViews();
        // A 2 dp gap around each image, in pixels: at density 3 this is 6.
        int padding = (int) (getResources().getDisplayMetrics().density * 2);
        for (int i = 0; i < Math.min(4, this.coverList.size()); i++) {
            Object cover = this.coverList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(padding, padding, padding, padding);
            // Index i goes to row i/2 and column i%2, so index 3 lands at row 1, column 1. Weight
            // 1 with zero width and height splits the grid's space evenly among the cells.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(i / 2, 1f), GridLayout.spec(i % 2, 1f));
            params.width = 0;
            params.height = 0;
            addView(imageView, params);
            if (cover instanceof File) {
                Glide.with(this).load((File) cover).into(imageView);
            } else if (cover instanceof Drawable) {
                imageView.setImageDrawable((Drawable) cover);
            }
        }
    }
}
