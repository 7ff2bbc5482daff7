/*
 * Shows the settings layout with two rows. Logout first asks the user to confirm, and About opens
 * AboutusActivity.
 */
package com.torvino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Settings: log out after a confirmation, or open the about page.
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.llLogout)
    LinearLayout llLogout;
    @BindView(R.id.llAbout)
    LinearLayout llAbout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding comes after setContentView and before the listeners, since both rows must come
        // from the inflated layout.
        ButterKnife.bind(this);
        initBack();
        setTitleText("Settings");
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutusActivity.class));
            }
        });
    }
}
