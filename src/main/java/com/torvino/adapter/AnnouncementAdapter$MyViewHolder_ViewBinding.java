/*
 * Binds the announcement row holder's fields to the child views of an inflated row and clears them
 * again. The constructor looks up each view by resource id and casts it to the field's type; the
 * quoted field name is the description ButterKnife uses if a required view is missing. unbind sets
 * every field back to null and works only once per binding.
 */
package com.torvino.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.view.CTextView;
import com.torvino.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnnouncementAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AnnouncementAdapter.MyViewHolder target;

  @UiThread
  public AnnouncementAdapter$MyViewHolder_ViewBinding(AnnouncementAdapter.MyViewHolder target,
      View source) {
    // The target is kept so that unbind can later clear the same holder's fields.
    this.target = target;

    target.tvAnnouncePlace = Utils.findRequiredViewAsType(source, R.id.tvAnnouncePlace, "field 'tvAnnouncePlace'", CTextView.class);
    target.tvAnnounceAddress = Utils.findRequiredViewAsType(source, R.id.tvAnnounceAddress, "field 'tvAnnounceAddress'", CTextView.class);
    target.tvAnnounceText = Utils.findRequiredViewAsType(source, R.id.tvAnnounceText, "field 'tvAnnounceText'", CTextView.class);
    target.tvAnnounceTime = Utils.findRequiredViewAsType(source, R.id.tvAnnounceTime, "field 'tvAnnounceTime'", CTextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", CircleImageView.class);
    // The container is bound as a plain View, with no cast, because the holder declares it with
    // that type.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a second unbind fails at the null check above
    // rather than clearing an already released holder.
    this.target = null;

    target.tvAnnouncePlace = null;
    target.tvAnnounceAddress = null;
    target.tvAnnounceText = null;
    target.tvAnnounceTime = null;
    target.ivUser = null;
    target.container = null;
  }
}
