/*
 * Shows the about layout with the title "About us" and opens PrivacyActivity when the privacy row
 * is tapped.
 */
package com.torvino;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * About page: a short text and a row that opens the privacy policy.
 */
public class AboutusActivity extends BaseActivity {

    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Binding has to follow setContentView, because the binder finds llPrivacy in the inflated
        // layout and the listener below needs that field.
        ButterKnife.bind(this);
        initBack();
        setTitleText("About us");
        llPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
            }
        });
    }
}
