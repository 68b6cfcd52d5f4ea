/*
 * Stand-in for the animated loading / "now playing" indicator view of an
 * AVLoadingIndicatorView-style library. This is a stand-in written for this project:
 * it does not animate and simply shows a solid coloured shape.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain view standing for the animated indicator; it fills its bounds with a
 * solid pink colour. The app only changes its visibility.
 */
public class AVLoadingIndicatorView extends View {

    /** Colour the indicator is drawn in. */
    private static final int INDICATOR_COLOR = Color.parseColor("#FF4081");

    /**
     * Creates the indicator from code.
     *
     * @param context the owning context
     */
    public AVLoadingIndicatorView(Context context) {
        super(context);
        setBackgroundColor(INDICATOR_COLOR);
    }

    /**
     * Creates the indicator from an inflated layout.
     *
     * @param context the owning context
     * @param attrs   the layout attributes
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(INDICATOR_COLOR);
    }

    /**
     * Creates the indicator from an inflated layout with a default style.
     *
     * @param context      the owning context
     * @param attrs        the layout attributes
     * @param defStyleAttr the default style attribute
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(INDICATOR_COLOR);
    }
}
