/*
 * Children keep their clicks until the finger moves past the touch slop. onInterceptTouchEvent
 * records the down point and starting translation, and starts intercepting once movement exceeds
 * the slop. From then on, onTouchEvent moves the view by translation, clamped by moveTo. Raw
 * screen coordinates are used so that moving the view does not change the measured distance.
 */
package com.lanlenia.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** Floating frame the user can drag around inside its parent; a touch that barely moves stays a click. */
public class DragFloatView extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTx;
    private float startTy;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Platform threshold, in pixels, for telling a drag from a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis past the slop starts the drag, e.g. with slop 8 a move of 10 px
                // right and 2 px down.
                dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down lets this view receive the rest of the gesture when no
                // child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger's offset from the down point is added to the starting translation, so
                // the view follows without a jump when interception begins.
                moveTo(startTx + ev.getRawX() - downX, startTy + ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** Sets the translation, keeping the view inside its parent. */
    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view's edges inside the parent; e.g. left 100, right 200 and parent width
            // 500 allow tx from -100 to 300.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
