// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer.StfalconImageViewer), which is not served on
// Maven Central. A full-screen dialog that pages through the images (ViewPager, each page loaded by the
// ImageLoader), with an optional overlay view on top; it opens by growing out of the transition image and
// closes on the back key.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private final Dialog dialog;
    private final ViewPager pager;
    private ImageView transitionImageView;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
        this.transitionImageView = builder.transitionView;
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundColor);
        pager = new ViewPager(context);
        pager.setAdapter(new ImagesAdapter());
        pager.setCurrentItem(builder.startPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (builder.imageChangeListener != null) {
                    builder.imageChangeListener.onImageChange(position);
                }
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.overlayView != null) {
            if (builder.overlayView.getParent() != null) {
                ((ViewGroup) builder.overlayView.getParent()).removeView(builder.overlayView);
            }
            root.addView(builder.overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
        if (transitionImageView != null && transitionImageView.getWidth() > 0) {
            View page = pager;
            int[] location = new int[2];
            transitionImageView.getLocationOnScreen(location);
            float screenWidth = builder.context.getResources().getDisplayMetrics().widthPixels;
            float screenHeight = builder.context.getResources().getDisplayMetrics().heightPixels;
            page.setPivotX(location[0] + transitionImageView.getWidth() / 2f);
            page.setPivotY(location[1] + transitionImageView.getHeight() / 2f);
            page.setScaleX(transitionImageView.getWidth() / screenWidth);
            page.setScaleY(transitionImageView.getHeight() / screenHeight);
            page.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    public void dismiss() {
        // Closes the dialog at once, with no animation. The library's dismiss first animates the
        // page back into the transition image and then closes.
        dialog.dismiss();
    }

    public int currentPosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        pager.setCurrentItem(position);
    }

    /**
     * In this stub this only changes where a later show() grows the pager from. The viewer has no
     * closing animation, so it has no visible effect on an open viewer. In the library, it sets
     * the image that the viewer closes into.
     */
    public void updateTransitionImage(ImageView imageView) {
        transitionImageView = imageView;
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a plain ImageView, so it has no pinch zoom and cannot be swiped away to
            // close. The library's zoomable pages support both.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            builder.imageLoader.loadImage(imageView, builder.images.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int backgroundColor = Color.BLACK;
        private int startPosition;
        private ImageView transitionView;
        private View overlayView;
        private OnImageChangeListener imageChangeListener;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withTransitionFrom(ImageView imageView) {
            transitionView = imageView;
            return this;
        }

        public Builder<T> withOverlayView(View view) {
            overlayView = view;
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            imageChangeListener = listener;
            return this;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(this);
        }

        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
