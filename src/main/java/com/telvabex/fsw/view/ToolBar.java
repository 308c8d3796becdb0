/*
 * Title bar built by inflating a layout into itself and keeping its back view, title text and menu
 * text; callers set the title, show or hide back and menu, and may replace the menu text with an
 * icon.
 */
package com.telvabex.fsw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvabex.fsw.R;

/**
 * 页面顶部的工具栏：左边返回（R.id.back），中间标题，右边菜单（R.id.menu）。
 * 返回和菜单的点击由各页面自己设置监听
 */
public class ToolBar extends RelativeLayout {
    private final View back;
    private final TextView title;
    private final TextView menu;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this);
        // The primary color is used only when the layout attributes gave no background.
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
        back = findViewById(R.id.back);
        title = (TextView) findViewById(R.id.toolBarTitle);
        menu = (TextView) findViewById(R.id.menu);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackIconVisibility(boolean visible) {
        back.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 菜单按钮：true 显示，false 隐藏（各页面按此用法，true 之后再设图标、点菜单）
     */
    public void setMenuIconInvisibility(boolean visible) {
        // true shows the menu, false removes it from layout with GONE.
        menu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 菜单按钮换成图标，不再显示文字
     */
    public void setMenuIcon(Context context, int resId) {
        menu.setText(null);
        // The icon goes on the left of the menu TextView at its intrinsic size.
        menu.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(resId), null, null, null);
    }
}
