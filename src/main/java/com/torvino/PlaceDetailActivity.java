/*
 * Shows one announcement chosen from a list passed in the launching intent, and lets its owner
 * delete it or switch its flashlight status on. onCreate reads the list and position from the
 * extras, init wires the torch, pin and delete controls, and setData fills the views. Delete and
 * update each post user_token, user_id and announce_id and handle the reply in their own
 * AsyncResponseHandlerOk subclass. A delete opens HomeActivity; an update redraws the screen in
 * the lit state. Every method reads announcementList.get(selectedPosition), so collectBundleData
 * must run before all the others.
 */
package com.torvino;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.torvino.objects.AnnouncementRes;
import com.torvino.objects.DeleteAnnounceRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

public class PlaceDetailActivity extends BaseActivity {

    /**
     * Replaced in collectBundleData by the list from the intent extras; the empty list set here is
     * not used after that.
     */
    List<AnnouncementRes.Info> announcementList = new ArrayList<>();
    /**
     * Index into announcementList of the announcement being shown.
     */
    int selectedPosition;
    @BindView(R.id.tvAnnounceAddress)
    TextView tvAnnounceAddress;
    @BindView(R.id.tvAnnounceDate)
    TextView tvAnnounceDate;
    @BindView(R.id.tvAnnounceTime)
    TextView tvAnnounceTime;
    @BindView(R.id.tvAnnounceText)
    TextView tvAnnounceText;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ivUserProfile)
    ImageView ivUserProfile;
    @BindView(R.id.imgTorch)
    ImageView imgTorch;
    @BindView(R.id.imgPin)
    ImageView imgPin;
    @BindView(R.id.btnDeleteAnnounce)
    Button btnDeleteAnnounce;
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    /**
     * displayDate and displayTime hold the formatted text from setData. statusMessage holds the
     * text for the torch dialog, and currentDate holds the current time formatted as the
     * announcement's datetime is.
     */
    String displayDate, displayTime, statusMessage, currentDate, announceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_detail);
        ButterKnife.bind(this);
        initBack();
        // Order matters: init and setData both index announcementList with selectedPosition, which
        // are set here.
        collectBundleData();
        init();
        setData(0);
    }

    private void collectBundleData() {
        Bundle extras = getIntent().getExtras();
        // The extras must hold the list under "announcementArray" as a Serializable; the cast is
        // unchecked. If "position" is absent, getInt returns 0.
        announcementList = (List<AnnouncementRes.Info>) extras.getSerializable("announcementArray");
        selectedPosition = extras.getInt("position");
    }

    private void init() {
        setTitleText("Place Detail");

        // The torch is clickable only while isFlashOn is "0". Any other value means the light is
        // already on, so the torch is disabled.
        if (announcementList.get(selectedPosition).isFlashOn.equals("0")) {
            imgTorch.setEnabled(true);
        } else {
            imgTorch.setEnabled(false);
        }

        btnDeleteAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        imgTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A non-owner gets an information-only dialog (flag 0), so no update can be
                // started.
                if (!announcementList.get(selectedPosition).userId.equals(Utils.getPref(getActivity(), "user_id", ""))) {
                    statusMessage = "You can update status for your own announcements!";
                    showCustomDialog(statusMessage, 0);
                } else {
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    currentDate = formatter.format(date);
                    // Both strings use the zero-padded "yyyy-MM-dd HH:mm:ss" layout, so character
                    // order matches time order. The update is offered (flag 1) only once the
                    // announcement's time has been reached or has passed.
                    if (currentDate.compareTo(announcementList.get(selectedPosition).datetime) >= 0) {
                        statusMessage = "Are you sure want to Flashlight Status On?";
                        showCustomDialog(statusMessage, 1);
                    } else {
                        statusMessage = "You can update Announcement  Status after its went to past time or finish donation.";
                        showCustomDialog(statusMessage, 0);
                    }
                }
            }
        });

        imgPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The route runs from the device's current latitude and longitude (saddr) to the
                // announcement's coordinates (daddr).
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" + "saddr=" + Utils.getCurrentLatitude(getActivity()) + "," + Utils.getCurrentLongitude(getActivity()) + "&daddr=" + announcementList.get(selectedPosition).latitude + "," + announcementList.get(selectedPosition).longitude));
                // Naming the Maps activity explicitly sends the intent straight to that app
                // instead of letting the system pick a handler.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only from the Delete button in showDeleteDialog. The announce_id is taken from the list
     * entry, not from the announceId field.
     */
    private void deleteAnnounce() {
        try {
            showDialog("");
            FormBody.Builder parameters = RequestParamsUtils.newRequestFormBody(getActivity());

            parameters.addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            parameters.addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""));
            parameters.addEncoded("announce_id", announcementList.get(selectedPosition).announceId);

            Utils.printParam("deleteAnnounce #", parameters);
            HttpClient.newRequestPost(getActivity(), parameters.build(), URLs.DELETE_ANNOUNCE())
                    .enqueue(new deleteAnnounceHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class deleteAnnounceHandler extends AsyncResponseHandlerOk {

        public deleteAnnounceHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            // onFinish also calls dismissDialog, so the progress dialog is closed whichever
            // callback runs.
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
                Debug.e("deleteAnnounceHandler -->>", response);
                if (response != null && response.length() > 0) {
                    final DeleteAnnounceRes deleteAnnounceRes = new Gson().fromJson(response, new TypeToken<DeleteAnnounceRes>() {
                    }.getType());
                    // For any non-empty body the server message is shown. HomeActivity is opened
                    // only when statusCode 1 says the announcement was deleted.
                    showToast(deleteAnnounceRes.msg);
                    if (deleteAnnounceRes.statusCode == 1) {
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Confirmation step: Delete starts the request and closes the dialog, and Cancel only closes
     * it.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.delete_dialog);

        Button buttonDelete = dialog.findViewById(R.id.buttonDelete);
        Button buttonCancle = dialog.findViewById(R.id.buttonCancle);

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAnnounce();
                dialog.dismiss();
            }
        });

        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * With flag 0 the light or dark look follows isFlashOn. Any other flag always shows the lit
     * look. datetime must be "yyyy-MM-dd HH:mm:ss" with a single space; a time part "09:30:00" is
     * shown as "09:30 AM".
     */
    private void setData(int flag) {

        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
            // The text before the first space is parsed as the date, and the text after it as the
            // time.
            Date date = sdfDate.parse(announcementList.get(selectedPosition).datetime.substring(0, announcementList.get(selectedPosition).datetime.indexOf(" ")));
            Date timeDate = sdfTime.parse(announcementList.get(selectedPosition).datetime.substring(announcementList.get(selectedPosition).datetime.indexOf(" ") + 1));

            // "dd MMMM yyyy" gives a two-digit day, the full month name and the year.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdftDisplayDate = new SimpleDateFormat("dd MMMM yyyy");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdftDisplayTime = new SimpleDateFormat("hh:mm a");

            displayDate = sdftDisplayDate.format(date);
            displayTime = sdftDisplayTime.format(timeDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only flag 0 with isFlashOn "0" gives the dark look; updateAnnounceHandler passes 1 to
        // force the lit one.
        if (flag == 0 && announcementList.get(selectedPosition).isFlashOn.equals("0")) {
            linearTop.setBackgroundResource(R.drawable.dark);
            imgTorch.setBackground(getResources().getDrawable(R.drawable.off));
        } else {
            linearTop.setBackgroundResource(R.drawable.light);
            imgTorch.setBackground(getResources().getDrawable(R.drawable.on));
        }

        tvAnnounceAddress.setText(announcementList.get(selectedPosition).address);
        tvAnnounceDate.setText(displayDate);
        tvAnnounceTime.setText(displayTime);
        tvAnnounceText.setText(announcementList.get(selectedPosition).text);
        tvUserName.setText(announcementList.get(selectedPosition).firstName);
        // Kept in the field, although the requests read the id from the list entry directly.
        announceId = announcementList.get(selectedPosition).announceId;

        // An empty or missing profilePic loads the bundled avatar. Otherwise the path is appended
        // to URLs.MAIN_URL.
        RequestBuilder<Drawable> thumbnailBinder = Utils.nullSafe(announcementList.get(selectedPosition).profilePic).equals("") ? Glide.with(getActivity()).load(R.drawable.ic_avatar_white) : Glide.with(getActivity()).load(URLs.MAIN_URL + announcementList.get(selectedPosition).profilePic);
        thumbnailBinder.apply(RequestOptions.centerCropTransform()).into(ivUserProfile);

        // The delete button is shown only when the announcement's userId matches the stored
        // user_id.
        if (announcementList.get(selectedPosition).userId.equals(Utils.getPref(getActivity(), "user_id", ""))) {
            btnDeleteAnnounce.setVisibility(View.VISIBLE);
        } else
            btnDeleteAnnounce.setVisibility(View.GONE);
    }

    /**
     * With flag 1 the dialog shows No and Update, and Update calls updateAnnounce. With any other
     * flag Update is hidden and the single button reads Ok.
     */
    private void showCustomDialog(String message, int flag) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.my_dialog);

        Button buttonNo = dialog.findViewById(R.id.buttonNo);
        Button buttonYes = dialog.findViewById(R.id.buttonUpdate);
        TextView txtMsg = dialog.findViewById(R.id.txtMsg);

        if (flag == 1) {
            buttonYes.setVisibility(View.VISIBLE);
            buttonNo.setText("No");
            buttonYes.setText("Update");
        } else {
            buttonYes.setVisibility(View.GONE);
            buttonNo.setText("Ok");
        }
        txtMsg.setText(message);

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAnnounce();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Always sends is_flash_on "1", so this request can only switch the flashlight status on.
     */
    private void updateAnnounce() {
        try {
            showDialog("");
            FormBody.Builder parameters = RequestParamsUtils.newRequestFormBody(getActivity());

            parameters.addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            parameters.addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""));
            parameters.addEncoded("announce_id", announcementList.get(selectedPosition).announceId);
            parameters.addEncoded("is_flash_on", "1");

            Utils.printParam("updateAnnounce #", parameters);
            HttpClient.newRequestPost(getActivity(), parameters.build(), URLs.UPDATE_ANNOUNCEMENT())
                    .enqueue(new updateAnnounceHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class updateAnnounceHandler extends AsyncResponseHandlerOk {

        public updateAnnounceHandler(Activity activity) {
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
                Debug.e("updateAnnounceHandler -->>", response);
                if (response != null && response.length() > 0) {
                    final DeleteAnnounceRes deleteAnnounceRes = new Gson().fromJson(response, new TypeToken<DeleteAnnounceRes>() {
                    }.getType());
                    // On success the list is reread from the same intent extras, so its isFlashOn
                    // is unchanged. setData(1) forces the lit look instead, and the torch is
                    // disabled as init does for an announcement that is already on.
                    if (deleteAnnounceRes.statusCode == 1) {
                        // The views change on the UI thread, because this callback may run
                        // elsewhere.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                collectBundleData();
                                setData(1);
                                imgTorch.setEnabled(false);
                            }
                        });
                    } else {
                        showToast(deleteAnnounceRes.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
