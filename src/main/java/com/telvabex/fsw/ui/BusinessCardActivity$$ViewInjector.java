/*
 * Binds the business card screen's views and click handlers into a BusinessCardActivity instance,
 * the same work the @InjectView and @OnClick annotations describe there. inject looks up each id
 * in the source, casts it where the field has a narrower type than View, stores it in the target's
 * field, and attaches a debouncing listener that forwards to the single target.onClick. reset
 * clears every field that inject assigned. inject must run after the layout is set, since each
 * lookup is against the inflated hierarchy, and reset is meant to run once the views are no longer
 * used.
 */
package com.telvabex.fsw.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.telvabex.fsw.R;
import com.telvabex.fsw.view.MyGridView;
import com.telvabex.fsw.view.MyListView;
import com.telvabex.fsw.view.ToolBar;
import com.telvabex.fsw.view.pulltorefresh.PullToRefreshScrollView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The type parameter lets this injector fill any subclass of the activity, because only the
 * package-visible fields and onClick are touched.
 */
public class BusinessCardActivity$$ViewInjector<T extends com.telvabex.fsw.ui.BusinessCardActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Lookups run in declaration order, so the first id missing from the layout stops injection and
   * leaves the later fields unset.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView throws when the id is absent, and the quoted description is used only to
    // build that error message.
    View view = (View)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the field's type, so a layout that changes the widget
    // class fails here rather than at a later use.
    target.toolbar = ((ToolBar)finder.castView(view, R.id.toolbar, "field 'toolbar'"));
    view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = ((PullToRefreshScrollView)finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'"));
    view = (View)finder.findRequiredView(source, R.id.company, "field 'company'");
    target.company = ((TextView)finder.castView(view, R.id.company, "field 'company'"));
    // The description names both the field and the method because this view is stored and also
    // receives a click listener.
    view = (View)finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = ((RoundedImageView)finder.castView(view, R.id.avatar, "field 'avatar'"));
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, and only
    // then calls doClick, so a double tap starts at most one action.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        // Every handler forwards to the same target.onClick, which tells the sources apart by
        // v.getId().
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = ((TextView)finder.castView(view, R.id.personName, "field 'personName'"));
    view = (View)finder.findRequiredView(source, R.id.job, "field 'job'");
    target.job = ((TextView)finder.castView(view, R.id.job, "field 'job'"));
    view = (View)finder.findRequiredView(source, R.id.starLevel, "field 'starLevel'");
    target.starLevel = ((RatingBar)finder.castView(view, R.id.starLevel, "field 'starLevel'"));
    view = (View)finder.findRequiredView(source, R.id.attestation, "field 'attestation'");
    target.attestation = ((TextView)finder.castView(view, R.id.attestation, "field 'attestation'"));
    view = (View)finder.findRequiredView(source, R.id.isvip, "field 'isvip'");
    target.isvip = ((TextView)finder.castView(view, R.id.isvip, "field 'isvip'"));
    view = (View)finder.findRequiredView(source, R.id.callPhone, "field 'callPhone' and method 'onClick'");
    // callPhone, addressView, noData and bannerView are declared as plain View, so they are stored
    // without a castView check.
    target.callPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
    target.phoneNum = ((TextView)finder.castView(view, R.id.phoneNum, "field 'phoneNum'"));
    view = (View)finder.findRequiredView(source, R.id.addressView, "field 'addressView'");
    target.addressView = view;
    view = (View)finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = ((TextView)finder.castView(view, R.id.address, "field 'address'"));
    view = (View)finder.findRequiredView(source, R.id.attention, "field 'attention'");
    target.attention = ((TextView)finder.castView(view, R.id.attention, "field 'attention'"));
    view = (View)finder.findRequiredView(source, R.id.connection, "field 'connection'");
    target.connection = ((TextView)finder.castView(view, R.id.connection, "field 'connection'"));
    view = (View)finder.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = ((TextView)finder.castView(view, R.id.favorite, "field 'favorite'"));
    view = (View)finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = ((JCVideoPlayerStandard)finder.castView(view, R.id.videoView, "field 'videoView'"));
    view = (View)finder.findRequiredView(source, R.id.recommendGridView, "field 'recommendGridView'");
    target.recommendGridView = ((MyGridView)finder.castView(view, R.id.recommendGridView, "field 'recommendGridView'"));
    view = (View)finder.findRequiredView(source, R.id.bannerListView, "field 'bannerListView'");
    target.bannerListView = ((MyListView)finder.castView(view, R.id.bannerListView, "field 'bannerListView'"));
    view = (View)finder.findRequiredView(source, R.id.noData, "field 'noData'");
    target.noData = view;
    view = (View)finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    // bannerView is the last field. The ids after it get only a click listener and no field, so
    // reset has nothing to clear for them.
    target.bannerView = view;
    ((View)finder.findRequiredView(source, R.id.back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.weixinOrQq, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.officialStore, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.provideAndDemand, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.navigation, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.favoriteView, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.sendMessage, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.addFriend, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.messageView, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.twoCodeGroup, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.menu, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the 21 fields that inject assigned, so the target stops holding the view tree. The
   * listeners stay attached to the views themselves.
   */
  @Override
  public void reset(T target)
  {
    target.toolbar = null;
    target.refreshLayout = null;
    target.company = null;
    target.avatar = null;
    target.personName = null;
    target.job = null;
    target.starLevel = null;
    target.attestation = null;
    target.isvip = null;
    target.callPhone = null;
    target.phoneNum = null;
    target.addressView = null;
    target.address = null;
    target.attention = null;
    target.connection = null;
    target.favorite = null;
    target.videoView = null;
    target.recommendGridView = null;
    target.bannerListView = null;
    target.noData = null;
    target.bannerView = null;
  }
}
