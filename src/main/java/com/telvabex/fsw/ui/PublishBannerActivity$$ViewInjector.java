/*
 * Connects the banner-publishing screen's views to its fields and sends its two buttons to its
 * onClick handler, finding each view by id in the given source through ButterKnife's Finder.
 * inject fills eight view fields and sets two click listeners. reset sets those same eight fields
 * back to null and leaves the listeners in place on the views.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.ToolBar;

public class PublishBannerActivity$$ViewInjector<T extends PublishBannerActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the description string in its message, when the id is not
        // in the source, so every view listed here must exist in the layout; castView then
        // converts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.bannerTitle, "field 'bannerTitle'");
        target.bannerTitle = finder.castView(view, R.id.bannerTitle, "field 'bannerTitle'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.redPacketAmount, "field 'redPacketAmount'");
        target.redPacketAmount = finder.castView(view, R.id.redPacketAmount, "field 'redPacketAmount'");
        view = finder.findRequiredView(source, R.id.redPacketNum, "field 'redPacketNum'");
        target.redPacketNum = finder.castView(view, R.id.redPacketNum, "field 'redPacketNum'");
        view = finder.findRequiredView(source, R.id.isSupportCommentRedPacket, "field 'isSupportCommentRedPacket'");
        target.isSupportCommentRedPacket = finder.castView(view, R.id.isSupportCommentRedPacket, "field 'isSupportCommentRedPacket'");
        view = finder.findRequiredView(source, R.id.isSupportForwardRedPacket, "field 'isSupportForwardRedPacket'");
        target.isSupportForwardRedPacket = finder.castView(view, R.id.isSupportForwardRedPacket, "field 'isSupportForwardRedPacket'");
        view = finder.findRequiredView(source, R.id.goodsImages, "field 'goodsImages'");
        target.goodsImages = finder.castView(view, R.id.goodsImages, "field 'goodsImages'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        // The back and publish views share one target.onClick, which tells them apart by view id;
        // the debouncing listener passes the click on through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.publishBanner, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the field references are cleared; the views keep the click listeners set in inject.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.bannerTitle = null;
        target.content = null;
        target.redPacketAmount = null;
        target.redPacketNum = null;
        target.isSupportCommentRedPacket = null;
        target.isSupportForwardRedPacket = null;
        target.goodsImages = null;
    }
}
