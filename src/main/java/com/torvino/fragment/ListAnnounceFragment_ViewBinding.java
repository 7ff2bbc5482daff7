/*
 * Finds the announcement RecyclerView and its swipe-refresh wrapper in the fragment's view and
 * assigns them to its fields. unbind sets both to null and can run only once.
 */
package com.torvino.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvino.R;

/**
 * Binds rvAnnouncement and swipeRefresh of ListAnnounceFragment and clears them in unbind().
 */
public class ListAnnounceFragment_ViewBinding implements Unbinder {
  private ListAnnounceFragment target;

  /**
   * Only the form taking a source view exists, so the fragment must pass the root view it
   * inflated.
   */
  @UiThread
  public ListAnnounceFragment_ViewBinding(ListAnnounceFragment target, View source) {
    this.target = target;

    // This throws if either id is missing from that view or the view has the wrong class.
    target.rvAnnouncement = Utils.findRequiredViewAsType(source, R.id.rvAnnouncement, "field 'rvAnnouncement'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAnnounceFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnnouncement = null;
    target.swipeRefresh = null;
  }
}
