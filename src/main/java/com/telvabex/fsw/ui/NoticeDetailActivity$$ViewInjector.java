/*
 * Binds the notice detail layout to a NoticeDetailActivity. The toolbar and four text fields are
 * cast to their types, emptyView and noticePage are stored as plain View, and the back view
 * forwards debounced clicks to onClick. reset clears the seven stored fields, while the back
 * listener stays on its view.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.telvabex.fsw.R;
import com.telvabex.fsw.view.ToolBar;

public class NoticeDetailActivity$$ViewInjector<T extends NoticeDetailActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ToolBar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.noticeTitle, "field 'noticeTitle'");
    target.noticeTitle = (TextView) finder.castView(view, R.id.noticeTitle, "field 'noticeTitle'");
    view = finder.findRequiredView(source, R.id.noticeContent, "field 'noticeContent'");
    target.noticeContent = (TextView) finder.castView(view, R.id.noticeContent, "field 'noticeContent'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = (TextView) finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.noticeDate, "field 'noticeDate'");
    target.noticeDate = (TextView) finder.castView(view, R.id.noticeDate, "field 'noticeDate'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    // There is no castView here because the field is declared as View, so a view of any type with
    // this id is accepted.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.noticePage, "field 'noticePage'");
    target.noticePage = view;
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.noticeTitle = null;
    target.noticeContent = null;
    target.department = null;
    target.noticeDate = null;
    target.emptyView = null;
    target.noticePage = null;
  }
}
