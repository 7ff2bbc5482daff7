/*
 * Loads and shows privacy policy text. onCreate binds the single text view, and init sets the
 * title and posts a form with option_id "1" to the privacy policy URL. The inner handler parses
 * the reply into PolicyRes. On statusCode 1 it puts the first info entry's optionValue into
 * tvPolicy on the UI thread; any other code shows the server's msg. The progress dialog shown
 * before the request is dismissed in onFinish or onFailure.
 */
package com.torvino;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.objects.PolicyRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.tvPolicy)
    TextView tvPolicy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        initBack();
        init();
    }

    private void init() {
        setTitleText("Privacy Policy");
        // The request starts as soon as the screen is created, so the text appears only after the
        // server replies.
        privacyPolicy();
    }

    private void privacyPolicy() {
        try {
            showDialog("");
            FormBody.Builder parameters = RequestParamsUtils.newRequestFormBody(getActivity());
            // Selects which stored option the server returns; the reply's optionValue is the text
            // that is shown.
            parameters.addEncoded("option_id", "1");
            Utils.printParam("privacyPolicy #", parameters);
            // The response is handled asynchronously by privacyPolicyHandler; any exception while
            // building the request is only logged.
            HttpClient.newRequestPost(getActivity(), parameters.build(), URLs.PRIVACY_POLICY())
                    .enqueue(new privacyPolicyHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class privacyPolicyHandler extends AsyncResponseHandlerOk {

        public privacyPolicyHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            showToast("Something went wrong please try again later");
            Debug.e("onFailure", content);
            dismissDialog();
        }

        @Override
        public void onFinish() {
            try {
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String response) {
            try {
                Debug.e("privacyPolicyHandler -->>", response);
                // An empty body leaves the text view empty. A statusCode other than 1 shows the
                // server's msg; otherwise the first info entry is used.
                if (response != null && response.length() > 0) {
                    final PolicyRes policyRes = new Gson().fromJson(response, new TypeToken<PolicyRes>() {
                    }.getType());
                    if (policyRes.statusCode != 1) {
                        showToast(policyRes.msg);
                        return;
                    }
                    // tvPolicy is a view, so it is updated on the UI thread rather than on the
                    // callback's thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvPolicy.setText(policyRes.info.get(0).optionValue);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
