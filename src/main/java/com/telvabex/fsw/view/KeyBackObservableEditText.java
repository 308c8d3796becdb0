/*
 * EditText that offers the back key's up event to a listener before the input method sees it; when
 * the listener returns true the event is consumed here, otherwise it goes on to the normal
 * handling.
 */
package com.telvabex.fsw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：软键盘收起之前先把返回键交给监听者，监听者返回 true 表示已处理
 */
public class KeyBackObservableEditText extends EditText {

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    private OnBackPressedListener onBackPressedListener;

    public KeyBackObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.onBackPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Down events and other keys always reach super; the listener is asked only on the up of
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPressedListener != null && onBackPressedListener.onBackPressed()) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
