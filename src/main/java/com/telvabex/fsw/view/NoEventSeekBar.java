/*
 * SeekBar that ignores touch: onTouchEvent reports every event as unhandled, so the thumb is never
 * dragged.
 */
package com.telvabex.fsw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 只显示进度的 SeekBar，不响应拖动
 */
public class NoEventSeekBar extends SeekBar {

    public NoEventSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
