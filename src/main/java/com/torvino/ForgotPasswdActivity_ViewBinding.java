/*
 * Finds the email field and the submit button in ForgotPasswdActivity's window and assigns them to
 * the activity's fields. unbind sets both fields to null and works only once.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds editLoginEmail and btnSubmit of ForgotPasswdActivity and clears them in unbind().
 */
public class ForgotPasswdActivity_ViewBinding implements Unbinder {
  private ForgotPasswdActivity target;

  @UiThread
  public ForgotPasswdActivity_ViewBinding(ForgotPasswdActivity target) {
    // This form searches the window's decor view, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswdActivity_ViewBinding(ForgotPasswdActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain both views.
    target.editLoginEmail = Utils.findRequiredViewAsType(source, R.id.editLoginEmail, "field 'editLoginEmail'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswdActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLoginEmail = null;
    target.btnSubmit = null;
  }
}
