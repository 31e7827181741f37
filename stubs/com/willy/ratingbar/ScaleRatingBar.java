/*
 * Stand-in for ScaleRatingBar of the SimpleRatingBar library, which no registry here serves:
 * the star row of BaseRatingBar, inflated from a layout, without the scale animation.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
