/*
 * Binds the notification row holder's fields to views in the inflated row by resource id and
 * releases them in unbind. Each lookup casts to the field's declared type and reports the quoted
 * field name when a required view cannot be found. Calling unbind a second time throws, because
 * the stored target is cleared on the first call.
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

public class NotificationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationAdapter.MyViewHolder target;

  @UiThread
  public NotificationAdapter$MyViewHolder_ViewBinding(NotificationAdapter.MyViewHolder target,
      View source) {
    // The holder is kept so that unbind can release the fields filled below.
    this.target = target;

    target.tvNotificationDetails = Utils.findRequiredViewAsType(source, R.id.tvNotificationDetails, "field 'tvNotificationDetails'", CTextView.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tvNotification, "field 'tvNotification'", CTextView.class);
    target.tvNotificationTime = Utils.findRequiredViewAsType(source, R.id.tvNotificationTime, "field 'tvNotificationTime'", CTextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUser'", CircleImageView.class);
    // The container needs no cast because its field is declared as a plain View.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target cleared first, any later unbind stops at the null check.
    this.target = null;

    target.tvNotificationDetails = null;
    target.tvNotification = null;
    target.tvNotificationTime = null;
    target.ivUser = null;
    target.container = null;
  }
}
