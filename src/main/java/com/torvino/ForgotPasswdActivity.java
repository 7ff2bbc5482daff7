/*
 * Sends the entered email to the forgot-password endpoint. On a status code of 1 it opens
 * ResetPasswdActivity with that email and closes itself. Tapping submit runs forgotPasswd, which
 * shows the progress dialog and enqueues a POST. The handler parses the reply into PasswordRes,
 * shows the server message or an error toast, and dismisses the dialog from onFailure and
 * onFinish.
 */
package com.torvino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class ForgotPasswdActivity extends BaseActivity {

    @BindView(R.id.editLoginEmail)
    EditText editLoginEmail;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;

    private void forgotPasswd() {
        try {
            // The dialog shown here is dismissed by the handler, not by this method.
            showDialog("");
            FormBody.Builder params = RequestParamsUtils.newRequestFormBody(getActivity());
            // The trimmed text goes out unchecked, even when empty, and is form-encoded.
            params.add("email", editLoginEmail.getText().toString().trim());
            Utils.printParam("forgotPasswd #", params);
            // The request runs asynchronously; this method returns at once and the handler
            // receives the result later.
            HttpClient.newRequestPost(getActivity(), params.build(), URLs.FORGOT_PASSWORD()).enqueue(new forgotPasswdHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setTitleText("Forgot Password");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPasswd();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_passwd);
        // Binding must follow setContentView so the annotated fields are filled before init uses
        // btnSubmit.
        ButterKnife.bind(this);
        initBack();
        init();
    }

    class forgotPasswdHandler extends AsyncResponseHandlerOk {
        public forgotPasswdHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailure(Throwable throwable, String rawJsonData) {
            // On a network or server failure the raw body goes to the debug log and the user sees
            // a generic retry message.
            showToast("Something went wrong please try again later");
            Debug.e("onFailure", rawJsonData);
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
                Debug.e("forgotPasswdHandler -->>", response);
                // A null or empty body is skipped without a toast.
                if (response != null && response.length() > 0) {
                    PasswordRes resOtp = new Gson().fromJson(response, new TypeToken<PasswordRes>() {
                    }.getType());
                    // Example: a reply with statusCode 1 moves on to ResetPasswdActivity; any
                    // other value shows the reply's msg as a toast and keeps this screen open.
                    if (resOtp.statusCode == 1) {
                        Intent in = new Intent(getActivity(), ResetPasswdActivity.class);
                        // The email is read again from the field at response time, not taken from
                        // the request that was sent.
                        in.putExtra("Email", editLoginEmail.getText().toString().trim());
                        startActivity(in);
                        finish();
                    } else {
                        showToast(resOtp.msg);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
