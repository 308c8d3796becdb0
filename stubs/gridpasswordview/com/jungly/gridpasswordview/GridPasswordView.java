/*
 * Stand-in for com.jungly.gridpasswordview.GridPasswordView (the gridPasswordView library, which no
 * registry serves): a row of six digit boxes for a pay password. It is an EditText that takes up to
 * six digits and draws each box, with a dot for every digit typed, instead of the text.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class GridPasswordView extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
    }

    /** The digits typed so far. */
    public String getPassWord() {
        return getText().toString();
    }

    /** Replaces the digits; null clears them. */
    public void setPassword(String password) {
        setText(password == null ? "" : password);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = getWidth() / (float) LENGTH;
        int typed = getText().length();
        for (int i = 0; i < LENGTH; i++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(i * box + 1, 1, (i + 1) * box - 1, getHeight() - 1, paint);
            if (i < typed) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, Math.min(box, getHeight()) / 8, paint);
            }
        }
    }
}
