/*
 * Checks the email and password fields, then posts them with the device token, device id and
 * coordinates to the login endpoint. logInHandler parses the reply. On status 1 it stores
 * device_token, user_id and user_token, which AnnouncementActivity sends with its requests, and
 * replaces this screen with HomeActivity. The forgot-password and sign-up links only start their
 * activities.
 */
package com.torvino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.gcm.GCMUtilities;
import com.torvino.objects.SingUpRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

/**
 * The launcher: logs in with email and password, stores the returned ids and opens HomeActivity.
 * Links lead to the forgot-password and sign-up screens.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.editLoginEmail)
    EditText editLoginEmail;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvSignUp)
    TextView tvSignUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleText("Login");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    logIn();
                }
            }
        });
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ForgotPasswdActivity.class));
            }
        });
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SignUpActivity.class));
            }
        });
    }

    /**
     * Checks run in order and only the first failure is toasted.
     */
    private boolean validate() {
        String msg = null;
        // The empty check runs first, so an email of only spaces gets "Enter Email" rather than
        // the invalid-email message.
        if (editLoginEmail.getText().toString().trim().length() <= 0) {
            msg = "Enter Email";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editLoginEmail.getText()).matches()) {
            msg = getString(R.string.err_email_invalid);
        } else if (editPassword.getText().toString().trim().length() <= 0) {
            msg = "Enter Password";
        } else {
            return true;
        }
        showToast(msg, Toast.LENGTH_SHORT);
        return false;
    }

    private void logIn() {
        try {
            showDialog("");
            FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity());
            builder.add(RequestParamsUtils.EMAIL, editLoginEmail.getText().toString().trim());
            // The password is trimmed before it is sent, so surrounding spaces are not part of it.
            builder.add(RequestParamsUtils.PASSWORD, editPassword.getText().toString().trim());
            // This sends the device_token stored by an earlier successful login, or an empty
            // string if none is stored.
            builder.addEncoded(RequestParamsUtils.DEVICE_TOKEN, new GCMUtilities(getActivity()).getRegistrationId());
            builder.addEncoded(RequestParamsUtils.DEVICE_TYPE, "1");
            builder.addEncoded(RequestParamsUtils.DEVICE_ID, Utils.getDeviceId(getActivity()));
            builder.addEncoded(RequestParamsUtils.LATITUDE, String.valueOf(Utils.getCurrentLatitude(getActivity())));
            builder.addEncoded(RequestParamsUtils.LONGITUDE, String.valueOf(Utils.getCurrentLongitude(getActivity())));
            Utils.printParam("logIn #", builder);
            // Enqueues the call, and logInHandler handles the reply. A failure while building the
            // request is only printed.
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.LOG_IN()).enqueue(new logInHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class logInHandler extends AsyncResponseHandlerOk {

        logInHandler(Activity mActivity) {
            super(mActivity);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            // The user sees a fixed message, and the failure content goes to the debug log.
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
        public void onSuccess(String content) {
            try {
                Debug.e("logInHandler  -->>", content);
                if (content != null && content.length() > 0) {
                    SingUpRes mData = new Gson().fromJson(content, new TypeToken<SingUpRes>() {
                    }.getType());
                    // Only status 1 counts as success. The ids are saved before HomeActivity
                    // starts, so later screens can read them. Any other status shows the server's
                    // msg and keeps this screen.
                    if (mData.statusCode == 1) {
                        Utils.setPref(getActivity(), "device_token", mData.info.deviceToken);
                        Utils.setPref(getActivity(), "user_id", mData.info.userId);
                        Utils.setPref(getActivity(), "user_token", mData.info.userToken);
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        // Finishing removes the login screen, so pressing back in HomeActivity
                        // does not return here.
                        finish();
                    } else showToast(mData.msg);
                }
            } catch (Exception e) {
                // Malformed JSON, or a status-1 reply without info, ends up here and is only
                // printed, with no toast.
                e.printStackTrace();
            }
        }
    }
}
