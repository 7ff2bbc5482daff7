/*
 * Lets a user set a new password with a one-time code. The screen shows the email passed in the
 * launching intent and checks the code and both password fields locally. It then posts the email,
 * code and new password as a form to the reset endpoint. A progress dialog is shown before the
 * request and dismissed by the response handler, which parses the JSON reply and opens the login
 * screen when its status code is 1.
 */
package com.torvino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.objects.PasswordRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.FormBody;

public class ResetPasswdActivity extends BaseActivity {

    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvConformPassword)
    EditText tvConformPassword;
    @BindView(R.id.tvPassword)
    EditText tvPassword;
    @BindView(R.id.tvOtp)
    EditText tvOtp;

    /**
     * Filled once from the launching intent's "Email" extra. It is both displayed and sent as the
     * account identifier in the reset request.
     */
    String email;

    /**
     * Order matters: views must be bound before init attaches the click listener, and the email
     * must be read before setData copies it into the label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_passwd);
        ButterKnife.bind(this);
        initBack();

        init();
        collectBundleData();
        setData();
    }

    private void collectBundleData() {
        email = getIntent().getExtras().getString("Email");
    }

    private void init() {
        setTitleText("Reset Password");
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    resetPasswd();
                }
            }
        });
    }

    /**
     * Only the OTP and the new password go to the server; the confirm field is compared by
     * validate and never sent. Values are trimmed, so " abc " is sent as "abc".
     */
    private void resetPasswd() {
        showDialog("");
        FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity());
        builder.add("email", email);
        builder.add("temp_password", tvOtp.getText().toString().trim());
        builder.add("new_password", tvPassword.getText().toString().trim());
        Utils.printParam("resetPasswd", builder);
        HttpClient.newRequestPost(
                getActivity(),
                builder.build(),
                URLs.RESET_PASSWORD()
        ).enqueue(new resetPasswdHandler(getActivity()));
    }

    private void setData() {
        tvUserEmail.setText(email);
    }

    /**
     * Checks run in field order and stop at the first problem, whose message is toasted. True is
     * returned only when all three fields are non-blank and the trimmed passwords are equal: "abc
     * " and "abc" pass, while "abc" and "abd" give Password Mismatch.
     */
    private boolean validate() {
        String msg = null;
        if (tvOtp.getText().toString().trim().length() <= 0) {
            msg = "Enter OTP";
        } else if (tvPassword.getText().toString().trim().length() <= 0) {
            msg = "Enter Password";
        } else if (tvConformPassword.getText().toString().trim().length() <= 0) {
            msg = "Enter Confirm Password";
        } else if (tvPassword.getText().toString().trim().equals(tvConformPassword.getText().toString().trim())) {
            return true;
        } else {
            msg = "Password Mismatch";
        }
        showToast(msg, Toast.LENGTH_SHORT);
        return false;
    }

    class resetPasswdHandler extends AsyncResponseHandlerOk {


        public resetPasswdHandler(Activity mActivity) {
            super(mActivity);
        }

        /**
         * A transport failure shows a generic toast and closes the progress dialog.
         */
        @Override
        public void onFailure(Throwable error, String content) {
            showToast("Something went wrong please try again later");
            Debug.e("onFailure", content);
            dismissDialog();
        }

        /**
         * An exception from dismissing the dialog is printed, not propagated out of the callback.
         */
        @Override
        public void onFinish() {
            try {
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An empty body does nothing. Otherwise the JSON is read as PasswordRes: status 1 opens
         * the login screen, and any other status toasts the server's msg.
         */
        @Override
        public void onSuccess(String content) {
            Debug.e("resetPasswdHandler -->>", content);
            if (content != null && content.length() > 0) {
                Gson gson = new Gson();
                Type type = new TypeToken<PasswordRes>() {
                }.getType();
                PasswordRes mData = gson.fromJson(content, type);
                if (mData.statusCode == 1) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else showToast(mData.msg);
            }
        }
    }
}
