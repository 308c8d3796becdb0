/*
 * Binds FeedbackActivity's views for ButterKnife. inject looks up the toolbar and the two text
 * fields by id and stores them on the target. It then attaches click listeners to the back and
 * commit views, and both call onViewClick. reset clears the three stored fields.
 */
package com.telvabex.fsw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;

public class FeedbackActivity$$ViewInjector<T extends com.telvabex.fsw.ui.FeedbackActivity>
    implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent. The string names
    // the member for that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = finder.castView(view, R.id.telephone, "field 'telephone'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClick'");
    // DebouncingOnClickListener drops clicks that arrive too close after one it has just handled,
    // so a quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.feedback = null;
    target.telephone = null;
  }
}
