/*
 * Stand-in for the menu item view of a side-menu library that the app refers
 * to by its shortened name com.c.a.i. This is a stand-in written for
 * this project, not the original library.
 */
package com.c.a;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One clickable row of the side menu: an icon followed by a title in white text,
 * meant for a dark menu background.
 */
public class i extends LinearLayout {

    /**
     * Creates a menu item.
     *
     * @param context the activity the item belongs to
     * @param icon    drawable resource id of the icon
     * @param title   text shown beside the icon
     */
    public i(Context context, int icon, String title) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setMinimumHeight(Math.round(56 * density));

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(icon);
        int iconSize = Math.round(24 * density);
        addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.setMarginStart(pad);
        addView(titleView, titleParams);
    }
}
