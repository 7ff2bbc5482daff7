/*
 * Binds eight views of AnnouncementActivity's layout into that activity's fields by id, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as the root for
 * every lookup. Both constructors do the lookups right away, so the layout must already be set on
 * the activity. unbind can run only once, because a second call finds target null and throws.
 */
package com.torvino;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AnnouncementActivity_ViewBinding implements Unbinder {
    private AnnouncementActivity target;

    @UiThread
    public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
        // The decor view is the top of the window's hierarchy, so every id in the content layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butterknife throws if the id is absent or the view is not the
        // given widget type, and the quoted field name appears in the error message.
        target.editAddress = Utils.findRequiredViewAsType(source, R.id.editAddress, "field 'editAddress'", EditText.class);
        target.editPlace = Utils.findRequiredViewAsType(source, R.id.editPlace, "field 'editPlace'", EditText.class);
        target.editAnnouncement = Utils.findRequiredViewAsType(source, R.id.editAnnouncement, "field 'editAnnouncement'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        target.tvAnnounceDate = Utils.findRequiredViewAsType(source, R.id.tvAnnounceDate, "field 'tvAnnounceDate'", TextView.class);
        target.tvAnnounceTime = Utils.findRequiredViewAsType(source, R.id.tvAnnounceTime, "field 'tvAnnounceTime'", TextView.class);
        target.sbRadius = Utils.findRequiredViewAsType(source, R.id.sbRadius, "field 'sbRadius'", SeekBar.class);
        target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnouncementActivity target = this.target;
        // Clearing this.target before the fields are nulled makes any later unbind call fail here
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editAddress = null;
        target.editPlace = null;
        target.editAnnouncement = null;
        target.btnSubmit = null;
        target.tvAnnounceDate = null;
        target.tvAnnounceTime = null;
        target.sbRadius = null;
        target.tvRadius = null;
    }
}
