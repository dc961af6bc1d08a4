/*
 * A compound time picker that inflates a layout with the current value in the middle and its
 * neighbours above and below, and changes the value while the up or down button is held. Each
 * button's touch listener posts a runnable on myHandler after TIMER ms. Each run steps timeDefault
 * by one, rewrites the three labels through updateTime and reposts itself until the bound is
 * reached. Release or cancel removes the pending runnable, so a press shorter than TIMER changes
 * nothing.
 */
package com.braritec.pos.order.detail.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritec.pos.R;

public class ViewPicker extends RelativeLayout {
  public static final String TAG = ViewPicker.class.getSimpleName();
  /**
   * Delay in milliseconds before the first step after a press, and between later steps while the
   * button stays held.
   */
  private static final long TIMER = 300;
  public static final int TIMER_MINUS_DEFAULT = 30;
  public static final int TIMER_HOUR_DEFAULT = 0;
  ImageView btnUp;
  ImageView btnDown;
  TextView tvTimeCorrect;
  TextView tvTimeDown;
  TextView tvTimeUp;
  /**
   * Held-down stepping keeps this within 0..60, but setTimeDefault stores any value and does not
   * refresh the labels; they change only when updateTime runs.
   */
  private int timeDefault = TIMER_MINUS_DEFAULT;
  private boolean isShortPress = false;

  public ViewPicker(Context context) {
    super(context);
    init(context, null, -1);
  }

  public ViewPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, -1);
  }

  public ViewPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs, defStyle);
  }

  public int getTimeDefault() {
    return timeDefault;
  }

  public void setTimeDefault(int timeDefault) {
    this.timeDefault = timeDefault;
  }

  private void init(Context context, AttributeSet attrs, int defStyle) {
    // The three labels must be looked up before updateTime writes to them.
    inflate(getContext(), R.layout.view_time_picker, this);

    tvTimeCorrect = findViewById(R.id.tv_time_update);
    tvTimeDown = findViewById(R.id.tv_time_down);
    tvTimeUp = findViewById(R.id.tv_time_up);
    updateTime();

    btnUp = findViewById(R.id.btn_up_time_hour);
    btnDown = findViewById(R.id.btn_down_time_hour);

    btnDown.setOnTouchListener(
        new OnTouchListener() {

          @Override
          public boolean onTouch(View v, MotionEvent event) {
            // Only the first step is delayed here; each run of runnableDown schedules the next one
            // itself.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              Log.v(TAG, "ACTION_DOWN");
              myHandler.postDelayed(runnableDown, TIMER);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
              Log.v(TAG, "ACTION_UP");
              myHandler.removeCallbacks(runnableDown);
            }
            // Returning true consumes ACTION_DOWN, which is what makes the later ACTION_UP or
            // ACTION_CANCEL reach this listener and stop the repeat.
            return true;
          }
        });
    btnUp.setOnTouchListener(
        new OnTouchListener() {

          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
              Log.v(TAG, "ACTION_DOWN");
              myHandler.postDelayed(runnableUp, TIMER);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
              Log.v(TAG, "ACTION_UP");
              myHandler.removeCallbacks(runnableUp);
            }
            return true;
          }
        });
  }

  Runnable runnableUp =
      new Runnable() {

        @Override
        public void run() {
          // Example: holding up from 58 gives 59, then 60; at 60 the check fails, nothing is
          // reposted and stepping stops even though the button is still held.
          if (timeDefault < 60) {
            timeDefault++;
            updateTime();
            Log.v(TAG, "runnableUp, timeDefa: " + timeDefault);
            myHandler.postDelayed(runnableUp, TIMER);
          }
        }
      };

  Runnable runnableDown =
      new Runnable() {

        @Override
        public void run() {
          // Stops at 0 in the same way: from 1 it steps to 0, and the next run neither decrements
          // nor reposts.
          if (timeDefault > 0) {
            timeDefault--;
            Log.v(TAG, "runnableDown, timeDefa: " + timeDefault);
            updateTime();
            myHandler.postDelayed(runnableDown, TIMER);
          }
        }
      };

  /**
   * Instance initializers run right after super() and before init(), so the handler and both
   * runnables exist before the listeners can use them; the no-argument Handler binds to the looper
   * of the constructing thread.
   */
  Handler myHandler = new Handler();

  /**
   * Example: at 30 the labels read 29, 30 and 31; at 0 the lower label is blank, because no value
   * below 0 is offered.
   */
  private void updateTime() {
    if (this.timeDefault > 0) {
      tvTimeDown.setText("" + (this.timeDefault - 1));
    } else {
      tvTimeDown.setText("");
    }
    tvTimeUp.setText("" + (this.timeDefault + 1));
    tvTimeCorrect.setText("" + this.timeDefault);
  }
}
