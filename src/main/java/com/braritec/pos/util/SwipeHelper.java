/*
 * Works as an ItemTouchHelper callback for left swipes only. While a row is dragged, onChildDraw
 * asks the subclass once per position for its buttons, caches them in buttonsBuffer, draws them in
 * the uncovered strip and slows the row so it uncovers only their total width. A finished swipe
 * makes that position the open one in onSwiped, moves its buttons into buttons and clears the
 * cache. The touch listener then passes taps on the open row to the gesture detector, and queues
 * the row for recoverSwipedItem when a touch lands outside it.
 */
package com.braritec.pos.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swiping a row to the left uncovers the buttons that instantiateUnderlayButton adds for it; a tap
 * on a button reports the row's adapter position. Touching elsewhere closes the open row. Attaches
 * itself to the list when created.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    /**
     * Buttons of the open row only; taps are matched against this list, not against the buffer.
     */
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Keyed by adapter position and cleared on every finished swipe, so a row's buttons are built
     * again the next time it is dragged.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private final Queue<Integer> recoverQueue = new LinkedList<>();
    private final GestureDetector gestureDetector;
    /**
     * -1 means no row is open; the touch listener ignores touches while it is negative.
     */
    private int swipedPos = -1;
    /**
     * 0.5 until the first finished swipe, then recomputed in onSwiped from the open row's buttons.
     */
    private float swipeThreshold = 0.5f;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        // Button width in pixels; e.g. 80 dp at density 3 gives 240 px.
        this.buttonWidth = Math.round(BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Stops at the first button whose last drawn region holds the tap; the tap is
                // always reported as consumed.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // Every path returns false, so the list still handles each touch itself; the
                // listener only watches touches.
                if (swipedPos < 0) {
                    return false;
                }
                RecyclerView.ViewHolder swiped = SwipeHelper.this.recyclerView.findViewHolderForAdapterPosition(swipedPos);
                // The holder is null when the open row has scrolled out of view, and then nothing
                // is closed.
                if (swiped == null) {
                    return false;
                }
                View row = swiped.itemView;
                // Only the vertical position is tested, so a touch anywhere across the open row's
                // height counts as inside.
                boolean inside = e.getY() > row.getTop() && e.getY() < row.getBottom();
                if (inside && (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                        || e.getAction() == MotionEvent.ACTION_MOVE)) {
                    gestureDetector.onTouchEvent(e);
                } else if (!inside) {
                    // swipedPos is cleared before the redraw, so the closed row no longer captures
                    // taps.
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
                return false;
            }
        });
        // Creating the helper is enough to enable swiping on the list; no separate attach call is
        // needed.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // A different row that was open is queued, so it closes when the new one opens.
        if (swipedPos != pos && swipedPos >= 0) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;
        // The buttons come from the buffer filled while this row was drawn; a position that was
        // never drawn with buttons gets an empty list.
        buttons = buttonsBuffer.containsKey(pos) ? buttonsBuffer.get(pos) : new ArrayList<UnderlayButton>();
        buttonsBuffer.clear();
        // Derived from the open row's button count and width, e.g. two buttons of 240 px give 0.5
        // * 2 * 240 = 240.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default, so a slow fling still counts as a swipe;
        // getSwipeVelocityThreshold raises the ceiling to five times the default.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A negative position means the holder is no longer bound to an item; it is stored so
        // touches are ignored, and the row is neither drawn nor moved.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> buffer = buttonsBuffer.get(pos);
            if (buffer == null) {
                buffer = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, buffer);
                buttonsBuffer.put(pos, buffer);
            }
            // Scales the drag so a full-width drag uncovers just the buttons' total width; e.g.
            // row 1080 px, two 240 px buttons, dX -540 gives -540 * 480 / 1080 = -240.
            translationX = dX * buffer.size() * buttonWidth / itemView.getWidth();
            float right = itemView.getRight();
            // Each button gets an equal share of the uncovered strip, placed right to left; max(1,
            // …) keeps the division defined when the subclass adds no buttons.
            float width = -translationX / Math.max(1, buffer.size());
            for (UnderlayButton button : buffer) {
                float left = right - width;
                button.onDraw(c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
                right = left;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Drains the queue and asks the adapter to rebind each queued position so the row is redrawn
     * closed; -1 entries and a missing adapter are skipped.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            int pos = recoverQueue.poll();
            if (pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    public static class UnderlayButton {
        private final String text;
        private final Drawable icon;
        private final int color;
        private final float textSize;
        private final UnderlayButtonClickListener clickListener;
        /**
         * Set by the last onDraw; until a button has been drawn its region is null and onClick
         * does nothing.
         */
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(Context context, String text, int imageResId, int color, UnderlayButtonClickListener clickListener) {
            this.text = text;
            // Resource id 0 means no icon, and the text is drawn instead.
            this.icon = imageResId == 0 ? null : ContextCompat.getDrawable(context, imageResId);
            this.color = color;
            // 14 sp in pixels, so the label follows the user's font scale.
            this.textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            if (icon != null) {
                // The icon is a square half the shorter side of the button, centred in it.
                int size = (int) Math.min(rect.width(), rect.height()) / 2;
                int left = (int) (rect.centerX() - size / 2f);
                int top = (int) (rect.centerY() - size / 2f);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
            } else if (text != null && !text.isEmpty()) {
                p.setColor(0xffffffff);
                p.setTextSize(textSize);
                p.setTextAlign(Paint.Align.CENTER);
                // Shifting the baseline by half of ascent plus descent centres the glyphs
                // vertically on the rect.
                c.drawText(text, rect.centerX(), rect.centerY() - (p.descent() + p.ascent()) / 2, p);
            }
            // Keeps the rect passed in; onChildDraw creates a new one for each draw, so the region
            // always matches the latest frame.
            this.clickRegion = rect;
            this.pos = pos;
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }
}
