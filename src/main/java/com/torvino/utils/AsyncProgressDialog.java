/*
 * Wraps a dialog with no title that the user cannot cancel, built from progress_dialog, whose
 * message text can change while it shows.
 */
package com.torvino.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.torvino.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class AsyncProgressDialog {

    private final Dialog dialog;
    private final TextView tvMessage;

    /**
     * Each getInstant call builds a fresh dialog tied to the given context.
     */
    private AsyncProgressDialog(Context context) {
        dialog = new Dialog(context);
        // This must come before setContentView, since Android rejects window features requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_dialog);
        // Back and outside taps cannot close it, so only dismiss does.
        dialog.setCancelable(false);
        tvMessage = dialog.findViewById(R.id.tvMessage);
    }

    public static AsyncProgressDialog getInstant(Context context) {
        return new AsyncProgressDialog(context);
    }

    public void show(String message) {
        setMessage(message);
        dialog.show();
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
