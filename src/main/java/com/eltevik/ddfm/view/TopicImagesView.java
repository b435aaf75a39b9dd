/*
 * Lays out one ImageView per picture URL in a grid of up to three columns and loads each picture
 * with Glide. setImages replaces the children and requests layout. onMeasure and onLayout both
 * take the cell size from cellSize, so the measured height and the placed cells agree. A lone
 * picture gets a larger cell at the left.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.image_download.ImageUtils;

/**
 * Picture block of a topic or comment: one picture shows large (two thirds of the width), more
 * pictures show as square thumbnails three to a row. Tapping one opens the preview at it.
 */
public class TopicImagesView extends ViewGroup {
    public static final int COLUMNS = 3;
    public String[] images = new String[0];
    public int spacing;

    public TopicImagesView(Context context) {
        this(context, null);
    }

    public TopicImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setImages(String[] images) {
        // Null is treated as no pictures, so images is never null.
        this.images = images == null ? new String[0] : images;
        removeAllViews();
        for (int i = 0; i < this.images.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            // A tap opens the preview with the whole array and this picture's index.
            imageView.setOnClickListener(v -> ImageUtils.preview(this.images, getContext(), index));
            addView(imageView);
            Glide.with(getContext()).load(this.images[i]).into(imageView);
        }
        requestLayout();
    }

    public final int cellSize(int width) {
        if (images.length == 1) {
            // Example with spacing 12: width 900 gives 600 for one picture, and (900 - 24) / 3 =
            // 292 for several.
            return width * 2 / 3;
        }
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int size = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows round up: 4 pictures need 2 rows, so with the numbers above the height is 2 * 292 +
        // 12 = 596.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = count == 0 ? 0 : rows * size + (rows - 1) * spacing;
        // The width is always the full spec size, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int size = cellSize(width);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column is i % 3 and the row is i / 3; every cell is a square of the same size.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
