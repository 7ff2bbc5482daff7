/*
 * Connects ResetPasswdActivity's five view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, so it must run
 * after the content view is set. unbind may be called once; a second call throws
 * IllegalStateException.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ResetPasswdActivity_ViewBinding implements Unbinder {
  private ResetPasswdActivity target;

  @UiThread
  public ResetPasswdActivity_ViewBinding(ResetPasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswdActivity_ViewBinding(ResetPasswdActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is absent from the layout or the
    // view has a different type.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.tvUserEmail, "field 'tvUserEmail'", TextView.class);
    target.tvConformPassword = Utils.findRequiredViewAsType(source, R.id.tvConformPassword, "field 'tvConformPassword'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", EditText.class);
    target.tvOtp = Utils.findRequiredViewAsType(source, R.id.tvOtp, "field 'tvOtp'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, which is what makes a repeat call
    // throw.
    this.target = null;

    target.btnReset = null;
    target.tvUserEmail = null;
    target.tvConformPassword = null;
    target.tvPassword = null;
    target.tvOtp = null;
  }
}
