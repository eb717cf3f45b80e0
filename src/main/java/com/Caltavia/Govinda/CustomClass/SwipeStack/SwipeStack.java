package com.Caltavia.Govinda.CustomClass.SwipeStack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stack of cards made by an adapter, the first item on top. The top card follows a sideways drag;
 * released past a third of the width it flies out left or right and the next item is added at the
 * bottom. When the last card is gone the listener's resetStack() is called.
 */
public class SwipeStack extends FrameLayout {

    public interface SwipeListener {
        void onCardSwiped(int position);

        void onCardRemoved(int position);

        void resetStack();
    }

    private static final int VISIBLE_CARDS = 3;
    private static final float MAX_ROTATION = 15f;

    private Adapter adapter;
    private SwipeListener listener;
    /** Adapter position of the next card to put under the stack. */
    private int nextPosition;
    private View topCard;
    private float downX, downY;
    private int touchSlop;

    public SwipeStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        resetStack();
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts again from the adapter's first item.
     */
    public void resetStack() {
        removeAllViews();
        nextPosition = 0;
        fillStack();
    }

    private void fillStack() {
        // At most three cards are attached at once. Each new card goes in at index 0, under the
        // others, so earlier items stay on top.
        while (adapter != null && getChildCount() < VISIBLE_CARDS && nextPosition < adapter.getCount()) {
            addView(adapter.getView(nextPosition++, null, this), 0);
        }
        // The top card is the last child, the one drawn last. It is null once the adapter has no
        // more items and every card is gone.
        topCard = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            return false;
        }
        float dx = Math.abs(ev.getRawX() - downX);
        // Only a horizontal move past the touch slop is taken from the children. Taps and vertical
        // drags still reach the cards.
        return topCard != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (topCard == null) {
            return false;
        }
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                // The tilt grows with the drag: a drag of half the width gives 7.5 degrees.
                topCard.setRotation(MAX_ROTATION * dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
                // The release threshold is a third of the width, e.g. 360 px on a 1080 px stack.
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx > 0);
                    return true;
                }
                // falls through: not far enough, the card goes back
            case MotionEvent.ACTION_CANCEL:
                topCard.animate().translationX(0).rotation(0).setDuration(200);
                return true;
        }
        return true;
    }

    private void swipeTopCard(boolean toRight) {
        final View card = topCard;
        // nextPosition counts the cards created so far, and the attached cards are the last ones
        // made. For example, with 5 items and 3 attached, nextPosition is 3, so the top card is
        // item 0.
        final int position = nextPosition - getChildCount();
        // Cleared so that no further touch moves this card while it flies out.
        topCard = null;
        if (listener != null) {
            listener.onCardSwiped(position);
        }
        // The card moves 1.5 widths so it is fully outside before it is removed.
        card.animate().translationX(toRight ? getWidth() * 1.5f : -getWidth() * 1.5f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(card);
                fillStack();
                if (listener != null) {
                    listener.onCardRemoved(position);
                    // No card after the refill means the adapter has run out of items.
                    if (topCard == null) {
                        listener.resetStack();
                    }
                }
            }
        });
    }
}
