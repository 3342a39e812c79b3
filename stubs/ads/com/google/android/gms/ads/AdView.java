package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view, which is not served: a view that shows
 * nothing and takes ad requests.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A real banner measures to its ad; the stand-in shows none, so it takes no height (a plain
     * View's wrap_content would take all that its parent offers) and the width it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    /** The stand-in fetches no ad. */
    public void loadAd(AdRequest request) {
    }
}
