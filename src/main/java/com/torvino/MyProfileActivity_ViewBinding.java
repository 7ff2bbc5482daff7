/*
 * Connects MyProfileActivity's annotated view fields to the views in its layout, and clears them
 * again later. The one-argument constructor binds against the activity's window decor view, and
 * unbind releases the views once and throws on a second call.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyProfileActivity target;

  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup finds a view by ID under source and casts it to the field's type.
   * findRequiredViewAsType throws if the view is missing or has a different type, so the layout
   * and the field types must agree.
   */
  @UiThread
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    target.imgMyProfile = Utils.findRequiredViewAsType(source, R.id.imgMyProfile, "field 'imgMyProfile'", CircleImageView.class);
    target.ivEditName = Utils.findRequiredViewAsType(source, R.id.ivEditName, "field 'ivEditName'", ImageView.class);
    target.ivEditEmail = Utils.findRequiredViewAsType(source, R.id.ivEditEmail, "field 'ivEditEmail'", ImageView.class);
    target.ivEditAddress = Utils.findRequiredViewAsType(source, R.id.ivEditAddress, "field 'ivEditAddress'", ImageView.class);
    target.ivEditDate = Utils.findRequiredViewAsType(source, R.id.ivEditDate, "field 'ivEditDate'", ImageView.class);
    target.ivEditGender = Utils.findRequiredViewAsType(source, R.id.ivEditGender, "field 'ivEditGender'", ImageView.class);
    target.ivEditProfile = Utils.findRequiredViewAsType(source, R.id.ivEditProfile, "field 'ivEditProfile'", ImageView.class);
    target.btnEditProfile = Utils.findRequiredViewAsType(source, R.id.btnEditProfile, "field 'btnEditProfile'", Button.class);
    target.tvProfileName = Utils.findRequiredViewAsType(source, R.id.tvProfileName, "field 'tvProfileName'", EditText.class);
    target.tvProfileAddress = Utils.findRequiredViewAsType(source, R.id.tvProfileAddress, "field 'tvProfileAddress'", EditText.class);
    target.tvProfileAge = Utils.findRequiredViewAsType(source, R.id.tvProfileAge, "field 'tvProfileAge'", EditText.class);
    target.tvProfileEmail = Utils.findRequiredViewAsType(source, R.id.tvProfileEmail, "field 'tvProfileEmail'", EditText.class);
    target.tvProfileGender = Utils.findRequiredViewAsType(source, R.id.tvProfileGender, "field 'tvProfileGender'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMyProfile = null;
    target.ivEditName = null;
    target.ivEditEmail = null;
    target.ivEditAddress = null;
    target.ivEditDate = null;
    target.ivEditGender = null;
    target.ivEditProfile = null;
    target.btnEditProfile = null;
    target.tvProfileName = null;
    target.tvProfileAddress = null;
    target.tvProfileAge = null;
    target.tvProfileEmail = null;
    target.tvProfileGender = null;
  }
}
