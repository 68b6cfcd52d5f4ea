/*
 * Stand-in for the side-menu container of a side-menu library that the app
 * refers to by its shortened name com.c.a.e. This is a stand-in written
 * for this project, not the original library.
 */
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A side menu that wraps an activity's window content.
 *
 * <p>{@link #a(Activity)} moves the content view out of the window's decor view into
 * this layout and puts this layout into the decor view in its place, so every touch
 * passed to {@link #dispatchTouchEvent} reaches the screens. On top of the content sits
 * a vertical menu of {@link i} items that is hidden until {@link #a(int)} opens it;
 * while open, the content is shrunk by the scale value and moved right so the items
 * show beside it. This stand-in has no swipe gestures.
 */
public class e extends FrameLayout {

    /** Vertical list of menu items, drawn above the content; GONE while closed. */
    private final LinearLayout menu;

    /** The activity content moved here by {@link #a(Activity)}, or null before that. */
    private View content;

    /** Scale the content takes while the menu is open. */
    private float scaleValue = 0.5f;

    /** Swipe direction the caller disabled; kept only, as there is no swipe here. */
    private int swipeDirectionDisable = -1;

    /** Whether the menu is open. */
    private boolean open;

    /**
     * Creates the menu container with an empty, hidden menu.
     *
     * @param context the activity the menu will belong to
     */
    public e(Context context) {
        super(context);
        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        menu.setPadding(pad, pad, pad, pad);
        menu.setVisibility(View.GONE);
        addView(menu, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /**
     * Sets the background colour behind the content and the menu.
     *
     * @param colorRes colour resource id
     */
    public void setBackground(int colorRes) {
        Context context = getContext();
        setBackgroundColor(context.getResources().getColor(colorRes, context.getTheme()));
    }

    /**
     * Attaches this menu to the activity's window: the decor view's first child (the
     * content) is taken out of the decor, held by this layout beneath the menu, and
     * this layout is added to the decor at the content's place.
     *
     * @param activity the activity whose window is wrapped
     */
    public void a(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == decor) {
            return;
        }
        View child = decor.getChildCount() > 0 ? decor.getChildAt(0) : null;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (child != null) {
            if (child.getLayoutParams() != null) {
                params = child.getLayoutParams();
            }
            decor.removeViewAt(0);
            content = child;
            addView(content, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, 0, params);
    }

    /**
     * Sets how much the content shrinks while the menu is open.
     *
     * @param scale scale of the content while open, e.g. 0.6 for 60 %
     */
    public void setScaleValue(float scale) {
        scaleValue = scale;
        if (open) {
            applyOpenTransform();
        }
    }

    /**
     * Records a swipe direction to disable. This stand-in has no swipe, so the value
     * is only kept.
     *
     * @param direction the direction whose swipe is disabled
     */
    public void setSwipeDirectionDisable(int direction) {
        swipeDirectionDisable = direction;
    }

    /**
     * Adds an item to the menu. This stand-in has a single (left) side; items for
     * any direction are appended to it in call order.
     *
     * @param item      the item to add
     * @param direction the side the item belongs to (0 = left)
     */
    public void a(i item, int direction) {
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        menu.addView(item, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Opens the menu: shows the items and shrinks the content by the scale value,
     * moving it right so the items show beside it.
     *
     * @param direction the side to open (0 = left, the only side here)
     */
    public void a(int direction) {
        open = true;
        menu.setVisibility(View.VISIBLE);
        menu.bringToFront();
        applyOpenTransform();
    }

    /** Closes the menu: hides the items and restores the content's scale and position. */
    public void a() {
        open = false;
        menu.setVisibility(View.GONE);
        if (content != null) {
            content.setScaleX(1f);
            content.setScaleY(1f);
            content.setTranslationX(0f);
        }
    }

    /**
     * Clears the list of views whose touches the menu ignores. This stand-in keeps no
     * such list (it has no swipe), so this does nothing.
     */
    public void c() {
        // No ignored views exist in this stand-in.
    }

    /** Shrinks the content around its centre and moves its left edge to mid-screen. */
    private void applyOpenTransform() {
        if (content == null) {
            return;
        }
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Scaled about the centre, the left edge sits at width * (1 - s) / 2;
        // moving it by width * s / 2 puts it at half the width.
        content.setTranslationX(width * scaleValue / 2f);
    }

    /** Converts density-independent pixels to pixels. */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
