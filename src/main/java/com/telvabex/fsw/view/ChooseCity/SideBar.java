/*
 * Draws a vertical column of index strings, one equal-height cell each, and turns a press or drag
 * into the index of the cell under the finger. The touched cell is kept in choose, highlighted in
 * onDraw, and reported to the listener and echoed in the optional TextView only when it changes;
 * lifting or cancelling clears it and hides the TextView. An empty list draws nothing and lets
 * touches pass through.
 */
package com.telvabex.fsw.view.ChooseCity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvabex.fsw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引：竖排显示 setIndexText 给的字母，手指按到或滑到哪个字母就通知监听，并在 setTextView 给的 TextView 上提示该字母
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted cell; -1 when no finger is down.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexText(ArrayList<String> indexText) {
        // Keeps the caller's list itself rather than a copy, then redraws.
        letters = indexText;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.tab_color_checked : R.color.color_a));
            // Baseline is the cell's middle plus half the text size, roughly centring each letter:
            // height 260 with 26 letters gives 10-pixel cells, so letter 0 sits near y 5.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            // Returning false leaves the gesture to the views below.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else {
            // The touch's fraction of the height scaled to the list: y 135 on height 260 with 26
            // letters gives 13.5, truncated to 13; a y past the bottom gives size or more and is
            // dropped by the check below.
            int index = (int) (event.getY() / getHeight() * letters.size());
            // Moves within the same cell do nothing, so the listener fires once per cell entered.
            if (index != choose && index >= 0 && index < letters.size()) {
                choose = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(letters.get(index));
                }
                if (textDialog != null) {
                    textDialog.setText(letters.get(index));
                    textDialog.setVisibility(View.VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
