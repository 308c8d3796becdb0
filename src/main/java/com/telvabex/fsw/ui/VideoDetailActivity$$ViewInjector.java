/*
 * Finds the six views that VideoDetailActivity keeps in fields, casts each to its field's type and
 * stores it, then routes clicks on the back view to the activity's onClick. reset clears the same
 * six fields. inject needs a view hierarchy that already holds every id, because each lookup is
 * required.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class VideoDetailActivity$$ViewInjector<T extends com.telvabex.fsw.ui.VideoDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if the id is not in the hierarchy, and the description string names
     * the field or method in that error. castView then casts to the field's declared type, so a
     * layout view of the wrong class fails here.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
        target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
        view = finder.findRequiredView(source, R.id.filmTitle, "field 'filmTitle'");
        target.filmTitle = finder.castView(view, R.id.filmTitle, "field 'filmTitle'");
        view = finder.findRequiredView(source, R.id.filmIntroduce, "field 'filmIntroduce'");
        target.filmIntroduce = finder.castView(view, R.id.filmIntroduce, "field 'filmIntroduce'");
        view = finder.findRequiredView(source, R.id.filmPrice, "field 'filmPrice'");
        target.filmPrice = finder.castView(view, R.id.filmPrice, "field 'filmPrice'");
        view = finder.findRequiredView(source, R.id.otherIntroduce, "field 'otherIntroduce'");
        target.otherIntroduce = finder.castView(view, R.id.otherIntroduce, "field 'otherIntroduce'");
        // The back view is looked up only to attach a listener and is never stored, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // DebouncingOnClickListener ignores a click that arrives while an earlier one
                    // is still pending, so a double tap on back calls onClick once.
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the stored fields are nulled. The listener on the back view stays attached to that
     * view.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.videoView = null;
        target.filmTitle = null;
        target.filmIntroduce = null;
        target.filmPrice = null;
        target.otherIntroduce = null;
    }
}
