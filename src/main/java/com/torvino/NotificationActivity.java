/*
 * Fetches and lists the signed-in user's notifications. onCreate binds the views, then init hands
 * NotificationList to a NotificationAdapter on a vertical RecyclerView, and then listNotification
 * posts the stored user_token and user_id to the notification list URL. The inner handler parses
 * the JSON reply into NotificationRes. On statusCode 1 it adds the entries to the adapter on the
 * UI thread; any other code shows the server's msg. A progress dialog opened before the request is
 * dismissed in onFinish or onFailure.
 */
package com.torvino;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.adapter.NotificationAdapter;
import com.torvino.objects.NotificationRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    /**
     * Handed to the adapter in init. After a successful load this field is reassigned to the
     * response list, which is a different object from the one the adapter was built with.
     */
    public List<NotificationRes.Info> NotificationList = new ArrayList<>();
    private NotificationAdapter notificationAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        initBack();
        // init must run before listNotification, because the response handler writes into
        // notificationAdapter.
        init();
        listNotification();
    }

    private void init() {
        setTitleText("Notification");

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNotification.setLayoutManager(linearLayoutManager);
        // Row fade animation from Utils, applied when the rows are laid out.
        rvNotification.setLayoutAnimation(Utils.getRowFadeSpeedAnimation(getActivity()));
        notificationAdapter = new NotificationAdapter(getActivity(), NotificationList);
        rvNotification.setAdapter(notificationAdapter);
    }

    private void listNotification() {
        try {
            showDialog("");
            FormBody.Builder parameters = RequestParamsUtils.newRequestFormBody(getActivity());

            // Missing preferences are sent as empty strings, so the request is still made and the
            // server decides what to return.
            parameters.addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            parameters.addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""));

            Utils.printParam("list_notification #", parameters);
            HttpClient.newRequestPost(getActivity(), parameters.build(), URLs.LIST_NOTIFICATON())
                    .enqueue(new listNotificationHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class listNotificationHandler extends AsyncResponseHandlerOk {

        public listNotificationHandler(Activity activity) {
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
                Debug.e("listNotificationHandler -->>", response);
                // A null or empty body does nothing here, so the list stays as it was.
                if (response != null && response.length() > 0) {
                    final NotificationRes notificationRes = new Gson().fromJson(response, new TypeToken<NotificationRes>() {
                    }.getType());
                    // statusCode 1 marks success; only then are entries added.
                    if (notificationRes.statusCode == 1) {
                        // The adapter is a view component, so it is changed on the UI thread
                        // rather than on the thread that delivered the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notificationAdapter.addAll(notificationRes.info);
                                NotificationList = notificationRes.info;
                            }
                        });
                    } else {
                        showToast(notificationRes.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
