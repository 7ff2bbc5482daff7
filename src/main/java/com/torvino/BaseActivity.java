/*
 * Shared base for the app's screens: a navigation drawer, a back button, a title setter, one
 * reused toast and a progress dialog. onCreate registers a local receiver for the
 * "finish_activity" action and onDestroy unregisters it. confirmLogout sends that action so every
 * live screen finishes. Drawer positions 1 to 6 map to screens: picking the current screen only
 * closes the drawer. Any other pick starts the target and finishes the current screen unless it is
 * HomeActivity. initDrawer, initBack and setTitleText look up views by id, so subclasses call them
 * after setContentView.
 */
package com.torvino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvino.gcm.GCMUtilities;
import com.torvino.utils.AsyncProgressDialog;
import com.torvino.utils.Utils;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until initDrawer runs; hideMenu and onBackPressed catch the exception raised when
     * it is still null.
     */
    Drawer drawer;
    /**
     * Created once in onCreate and reused by both showToast overloads, which overwrite its text
     * and duration on each call.
     */
    Toast toast;
    BaseCallback baseCallback;
    MyEventServiceReciever eventReceiver;
    /**
     * Created by showDialog; dismissDialog and setMessage act on whichever instance was last
     * created.
     */
    AsyncProgressDialog progressDialog;
    private TextView tvTitleText;

    /**
     * HomeActivity stays on the back stack after drawer navigation; every other screen finishes
     * once the next one is started.
     */
    private void finishActivity() {
        if (getActivity() instanceof HomeActivity) {
        } else {
            getActivity().finish();
        }
    }

    /**
     * Exceptions, such as a null drawer when initDrawer was never called, are printed and
     * swallowed.
     */
    private void hideMenu(boolean isActivityRunning) {
        try {
            drawer.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmLogout() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.logout_title)
                .content(R.string.logout_msg)
                .positiveText(R.string.btn_yes)
                .negativeText(R.string.btn_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Credentials are cleared, every live screen is told to finish, then
                        // LoginActivity starts and this screen finishes.
                        Utils.clearLoginCredetials(getActivity());
                        showToast("Logged Out", Toast.LENGTH_SHORT);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("finish_activity"));
                        Intent in = new Intent(getActivity(), LoginActivity.class);
                        startActivity(in);
                        finish();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build().show();
    }

    public void dismissDialog() {
        try {
            // The null check covers screens where showDialog never ran or failed before assigning
            // the dialog.
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the outer instance, which anonymous listeners need because inside them "this" is the
     * listener itself.
     */
    public BaseActivity getActivity() {
        return BaseActivity.this;
    }

    /**
     * Needs an imgBack view in the current layout; tapping it finishes this screen, returning to
     * the previous entry on the back stack.
     */
    public void initBack() {
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The footer is inflated without a parent and gets its version text before it is handed to
        // the drawer.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.nav_footer, null, false);
        TextView txtVersion = footerView.findViewById(R.id.txtVersion);
        txtVersion.setText("App version:" + GCMUtilities.getAppVersion());

        drawer = new DrawerBuilder()
                .withActivity(this)
                .withCloseOnClick(true)
                .withSelectedItemByPosition(-1)
                .withDrawerGravity(Gravity.LEFT)
                .withHeader(R.layout.nav_header_main)
                .withFooter(footerView)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName("Home").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.ic_home).withTextColor(getResources().getColor(R.color.col_666)),
                        new PrimaryDrawerItem().withName("My Profile").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.ic_user).withTextColor(getResources().getColor(R.color.col_666)),
                        new PrimaryDrawerItem().withName("Announcement").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.announcement).withTextColor(getResources().getColor(R.color.col_666)),
                        new PrimaryDrawerItem().withName("Notification").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.ic_notification).withTextColor(getResources().getColor(R.color.col_666)),
                        new PrimaryDrawerItem().withName("Settings").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.ic_settings).withTextColor(getResources().getColor(R.color.col_666)),
                        new PrimaryDrawerItem().withName("About us").withSelectable(false).withTypeface(Utils.getNormal(getActivity())).withIcon(R.mipmap.ic_about_us).withTextColor(getResources().getColor(R.color.col_666))
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        Intent in;
                        // Example: tapping Announcement (position 3) on MyProfileActivity starts
                        // AnnouncementActivity, closes the drawer and finishes MyProfileActivity;
                        // on AnnouncementActivity the same tap only closes the drawer.
                        if (position == 1) {
                            if (getActivity() instanceof HomeActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), HomeActivity.class);
                        } else if (position == 2) {
                            if (getActivity() instanceof MyProfileActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), MyProfileActivity.class);
                        } else if (position == 3) {
                            if (getActivity() instanceof AnnouncementActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), AnnouncementActivity.class);
                        } else if (position == 4) {
                            if (getActivity() instanceof NotificationActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), NotificationActivity.class);
                        } else if (position == 5) {
                            if (getActivity() instanceof SettingsActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), SettingsActivity.class);
                        } else if (position == 6) {
                            if (getActivity() instanceof AboutusActivity) {
                                hideMenu(true);
                                return true;
                            }
                            in = new Intent(getActivity(), AboutusActivity.class);
                        } else {
                            // Any other position, such as the header's, is consumed without
                            // navigating.
                            return true;
                        }
                        // CLEAR_TOP reuses an existing instance of the target and removes the
                        // activities above it; SINGLE_TOP passes the intent to that instance
                        // instead of creating a new one when it is already on top.
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(in);
                        hideMenu(false);
                        finishActivity();
                        // Returning true marks the click as handled, so the code closes the drawer
                        // itself through hideMenu.
                        return true;
                    }
                }).build();
        ImageView imgMenu = findViewById(R.id.imgMenu);
        imgMenu.setVisibility(View.VISIBLE);
        if (imgMenu != null)
            imgMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer.isDrawerOpen()) {
                        drawer.closeDrawer();
                    } else {
                        drawer.openDrawer();
                    }
                }
            });
    }

    @Override
    public void onBackPressed() {
        try {
            // Back first closes an open drawer. If the drawer was never built, the exception falls
            // through to the default back behaviour.
            if (drawer.isDrawerOpen()) {
                drawer.closeDrawer();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            toast = Toast.makeText(getActivity(), "", Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_activity");
        eventReceiver = new MyEventServiceReciever();
        // The receiver is registered here with the activity context. onDestroy unregisters it
        // through the application context, which reaches the same LocalBroadcastManager singleton.
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        try { //--- unregister the receiver registered in onCreate ---
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(eventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A long press of the menu key is always reported as handled; every other key returns the
        // superclass result.
        boolean result = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            return true;
        }
        return result;
    }

    public void setBaseCallback(BaseCallback baseCallback) {
        this.baseCallback = baseCallback;
    }

    public void setMessage(String messagae) {
        try {
            progressDialog.setMessage(messagae);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title view is looked up once and cached. If the layout lacks it, the resulting exception
     * is printed and swallowed.
     */
    public void setTitleText(String titleText) {
        try {
            if (tvTitleText == null) {
                tvTitleText = findViewById(R.id.tvTitleText);
            }
            tvTitleText.setText(titleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String message) {
        try {
            // While a dialog is showing, a second call returns early, so only one dialog is up and
            // the second message is dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = AsyncProgressDialog.getInstant(getActivity());
            progressDialog.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(final String message) {
        // Posting to the UI thread lets network callbacks call this directly; this overload always
        // uses the short duration.
        runOnUiThread(new Runnable() {
            public void run() {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public void showToast(final String message, final int length) {
        runOnUiThread(new Runnable() {
            public void run() {
                toast.setText(message);
                toast.setDuration(length);
                toast.show();
            }
        });
    }

    /**
     * The only hook a screen can hand in; it is stored by setBaseCallback.
     */
    interface BaseCallback {
        public void onMasterDataLoad();
    }

    class MyEventServiceReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action is compared case-insensitively. A null action throws here, and the
                // exception is caught and printed.
                if (intent.getAction().equalsIgnoreCase("finish_activity")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
