/*
 * Binds PlaceDetailActivity's ten annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root. Each field is filled through Butterknife's
 * findRequiredViewAsType, which fails with the quoted field name when the view is missing or has a
 * different type.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PlaceDetailActivity_ViewBinding implements Unbinder {
  private PlaceDetailActivity target;

  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target) {
    // Uses the whole window's decor view as the search root, so every id in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target, View source) {
    this.target = target;

    target.tvAnnounceAddress = Utils.findRequiredViewAsType(source, R.id.tvAnnounceAddress, "field 'tvAnnounceAddress'", TextView.class);
    target.tvAnnounceDate = Utils.findRequiredViewAsType(source, R.id.tvAnnounceDate, "field 'tvAnnounceDate'", TextView.class);
    target.tvAnnounceTime = Utils.findRequiredViewAsType(source, R.id.tvAnnounceTime, "field 'tvAnnounceTime'", TextView.class);
    target.tvAnnounceText = Utils.findRequiredViewAsType(source, R.id.tvAnnounceText, "field 'tvAnnounceText'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", ImageView.class);
    target.imgTorch = Utils.findRequiredViewAsType(source, R.id.imgTorch, "field 'imgTorch'", ImageView.class);
    target.imgPin = Utils.findRequiredViewAsType(source, R.id.imgPin, "field 'imgPin'", ImageView.class);
    target.btnDeleteAnnounce = Utils.findRequiredViewAsType(source, R.id.btnDeleteAnnounce, "field 'btnDeleteAnnounce'", Button.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second unbind is an error. Nulling target first means this binding no longer refers to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the view references held by the activity.
    target.tvAnnounceAddress = null;
    target.tvAnnounceDate = null;
    target.tvAnnounceTime = null;
    target.tvAnnounceText = null;
    target.tvUserName = null;
    target.ivUserProfile = null;
    target.imgTorch = null;
    target.imgPin = null;
    target.btnDeleteAnnounce = null;
    target.linearTop = null;
  }
}
