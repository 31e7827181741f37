/*
 * Stand-in for BaseRatingBar of the SimpleRatingBar library, which no registry here serves:
 * only the members this project calls. A row of five stars; a tap on star n rates n.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFB300;
    private static final int EMPTY_COLOR = 0xFFBDBDBD;

    private float rating;
    private int filledRes, emptyRes;
    private OnRatingChangeListener listener;

    /**
     * This stub ignores attrs and always builds five stars, so a star count, rating or drawables
     * given in XML have no effect, unlike the library, which reads them from its styled
     * attributes.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= NUM_STARS; i++) {
            final int value = i;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rating = value;
                    showStars();
                    if (listener != null) {
                        listener.onRatingChange(BaseRatingBar.this, rating, true);
                    }
                }
            });
            addView(star);
        }
        showStars();
    }

    public void setFilledDrawableRes(int res) {
        filledRes = res;
        showStars();
    }

    public void setEmptyDrawableRes(int res) {
        emptyRes = res;
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    private void showStars() {
        for (int i = 0; i < NUM_STARS; i++) {
            boolean filled = i < rating;
            ((ImageView) getChildAt(i)).setImageDrawable(star(filled ? filledRes : emptyRes,
                    filled ? FILLED_COLOR : EMPTY_COLOR));
        }
    }

    /** The drawable resource, or without one a plain solid circle of the given colour. */
    private Drawable star(int res, int color) {
        if (res != 0) {
            return getContext().getDrawable(res);
        }
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        circle.setSize(size, size);
        return circle;
    }
}
