/*
 * Wraps one content view in a focusable, wrap-content popup that a touch outside dismisses, and
 * shows it either below an anchor or just above it; both show methods return the same PopupWindow
 * so the caller can dismiss it later.
 */
package com.telvabex.fsw.uitls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 一个内容 View 的弹出窗：点窗外关闭，弹出后返回 PopupWindow 供调用方关闭
 */
public class PopupWindowHelper {
    private final PopupWindow popupWindow;

    public PopupWindowHelper(Context context, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background drawable is set alongside outside-touchable so that a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 在 anchor 下方弹出
     */
    public PopupWindow showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        return popupWindow;
    }

    /**
     * 在 anchor 上方弹出
     */
    public PopupWindow showAsPopUp(View anchor) {
        View content = popupWindow.getContentView();
        // The content has not been laid out yet, so it is measured unspecified to learn its height
        // before positioning.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Places the popup's bottom edge on the anchor's top: an anchor at screen (40, 600) with
        // content 200 tall puts the popup's top-left at (40, 400).
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                location[1] - content.getMeasuredHeight());
        return popupWindow;
    }
}
