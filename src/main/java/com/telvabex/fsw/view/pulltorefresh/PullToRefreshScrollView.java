/*
 * Gives PullToRefreshBase a new, plain ScrollView as its refreshable view. The single constructor
 * takes the context and attribute set that layout inflation supplies and passes both up.
 */
package com.telvabex.fsw.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的 ScrollView；布局里写在它里面的子 View 就是 ScrollView 的内容
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
