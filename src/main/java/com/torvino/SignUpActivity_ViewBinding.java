/*
 * Finds the sign-up form's ten views in SignUpActivity's window and assigns them to the activity's
 * fields. unbind sets each one to null and can run only once. Most fields are found under an id
 * with the same name, with one exception noted below.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the ten views of SignUpActivity and clears them in unbind().
 */
public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // This form searches the decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view's class does not match, so the layout
    // needs all ten ids.
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    // editAge is looked up as a TextView, not an EditText, so the layout's view for this id only
    // needs to be a TextView.
    target.editAge = Utils.findRequiredViewAsType(source, R.id.editAge, "field 'editAge'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
    // This field is read from the view with id tvGender and must be an EditText; changing either
    // the id or the view's type breaks binding.
    target.editGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'editGender'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", Button.class);
    target.imgUploadProfile = Utils.findRequiredViewAsType(source, R.id.imgUploadProfile, "field 'imgUploadProfile'", ImageView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.llGender, "field 'llGender'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Any call after the first throws, since target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared here, so adding a binding means adding its null
    // assignment too.
    target.editFirstName = null;
    target.editLastName = null;
    target.editEmail = null;
    target.editAge = null;
    target.editAddress = null;
    target.editGender = null;
    target.editPassword = null;
    target.btnSignup = null;
    target.imgUploadProfile = null;
    target.llGender = null;
  }
}
