/*
 * Shows a scrolling list of announcements fetched from the server, with a pull-to-refresh gesture.
 * When the view is created, the views are bound, the list and its adapter are set up, and a POST
 * request carrying the stored user token and user id is queued. The response handler parses the
 * JSON and, on a status code of 1, gives the items to the adapter on the UI thread and installs a
 * row click listener. Tapping a row opens the place detail screen with the whole list and the
 * tapped position, while any other status code shows the server's message in a toast.
 */
package com.torvino.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvino.PlaceDetailActivity;
import com.torvino.R;
import com.torvino.adapter.AnnouncementAdapter;
import com.torvino.objects.AnnouncementRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class ListAnnounceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in init, which onCreateView runs before it queues the request, so a response to that
     * request finds it set.
     */
    AnnouncementAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; a successful response points this field at
     * the parsed list, which is what the click listener sends to the detail screen.
     */
    List<AnnouncementRes.Info> announcements = new ArrayList<>();

    //UI Initialization
    @BindView(R.id.rvAnnouncement)
    RecyclerView rvAnnouncement;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    public ListAnnounceFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound views; the list gets a vertical
     * linear layout, a row fade animation and an adapter built over announcements.
     */
    private void init() {
        swipeRefresh.setOnRefreshListener(this);
        rvAnnouncement.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAnnouncement.setLayoutAnimation(Utils.getRowFadeSpeedAnimation(getActivity()));
        adapter = new AnnouncementAdapter(getActivity(), announcements);
        rvAnnouncement.setAdapter(adapter);
    }

    /**
     * ListAnnouncement
     */
    public void listAnnouncement() {
        // Both fields come from stored preferences and fall back to an empty string when unset;
        // enqueue returns at once and the outcome arrives in listAnnouncementHandler. An exception
        // while building or queuing is only printed.
        try {
            FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity());
            builder.addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            builder.addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""));
            Utils.printParam("listAnnouncement #", builder);
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.LIST_ANNOUNCEMENT())
                    .enqueue(new listAnnouncementHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_announce, container, false);
        //ButterKnife
        ButterKnife.bind(this, view);
        // Order matters: binding fills the view fields that init uses, and init creates the
        // adapter before the request whose handler writes into it.
        init();
        //List announcement
        listAnnouncement();
        return view;
    }

    @Override
    public void onRefresh() {
        // Clears the spinner one second after the pull; this method sends no request, so the list
        // keeps its current rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stop the refresh animation
                swipeRefresh.setRefreshing(false);
            }
        }, 1000); // Delay in millis
    }

    /**
     * Callback for the announcement list request; getActivity and getContext here resolve against
     * the enclosing fragment.
     */
    class listAnnouncementHandler extends AsyncResponseHandlerOk {

        public listAnnouncementHandler(Activity context) {
            super(context);
        }

        @Override
        public void onSuccess(String response) {
            try {
                Debug.e("listAnnouncementHandler -->>", response);

                // A null or empty body is dropped with no message; otherwise it is parsed into
                // AnnouncementRes, where statusCode 1 means success and any other value shows msg.
                if (response != null && response.length() > 0) {
                    Gson gson = new Gson();
                    final AnnouncementRes result = gson.fromJson(response, new TypeToken<AnnouncementRes>() {
                    }.getType());
                    if (result.statusCode == 1) {
                        // Adapter and listener changes are posted to the UI thread, since views
                        // may only be touched there.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                adapter.addAll(result.info);
                                announcements = result.info;
                                adapter.setEventlistener(new AnnouncementAdapter.Eventlistener() {
                                    @Override
                                    public void onItemviewClick(int position) {
                                        Intent intent = new Intent(getActivity(), PlaceDetailActivity.class);
                                        // The whole list goes as a Serializable extra together
                                        // with the tapped index, so the detail screen receives
                                        // every entry and knows which one was chosen.
                                        intent.putExtra("announcementArray", (Serializable) announcements);
                                        intent.putExtra("position", position);
                                        startActivity(intent);
                                    }
                                });

                            }
                        });
                    } else {
                        Toast.makeText(getContext(), result.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            // Network or transport failures show a fixed toast; the response content is only
            // logged.
            Toast.makeText(getContext(), "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            Debug.e("onFailure", content);
        }

        @Override
        public void onFinish() {
        }

    }
}
