/*
 * Collects an announcement from the form and posts it to the server, then moves to HomeActivity
 * when the reply's status code is 1. Both pickers write into one shared Calendar, which
 * addAnnounce formats into the datetime field, and the seek bar gives the radius. Tapping submit
 * runs validate first. If it passes, addAnnounce builds the form with the stored user id and token
 * and the device's current coordinates, and addAnnounceHandler reads the reply and closes the
 * dialog.
 */
package com.torvino;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.Calendar;

import okhttp3.FormBody;

/**
 * Adds an announcement at the device's location: place, address, text, date and time, and a
 * radius from the seek bar.
 */
public class AnnouncementActivity extends BaseActivity {

    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.editPlace)
    EditText editPlace;
    @BindView(R.id.editAnnouncement)
    EditText editAnnouncement;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvAnnounceDate)
    TextView tvAnnounceDate;
    @BindView(R.id.tvAnnounceTime)
    TextView tvAnnounceTime;
    @BindView(R.id.sbRadius)
    SeekBar sbRadius;
    @BindView(R.id.tvRadius)
    TextView tvRadius;

    /**
     * Holds the picked date and time; the pickers open on it.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        initBack();
        init();
    }

    private void init() {
        setTitleText("Announcement");
        // Sets the label from the layout's starting progress, since the listener only reports
        // later changes.
        tvRadius.setText(sbRadius.getProgress() + " km");
        sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The km unit appears only in the label; the request sends the bare integer
                // progress.
                tvRadius.setText(progress + " km");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        tvAnnounceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's day, which is today until a date has been
                // picked.
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker and Calendar both count months from zero, so the value passes
                        // straight through, and any hour and minute already picked stay as they
                        // are.
                        calendar.set(year, month, dayOfMonth);
                        tvAnnounceDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvAnnounceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The true argument gives a 24-hour picker, which matches the HH:mm label.
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Seconds are set to zero, so picking 9 and 5 shows 09:05 and later sends
                        // a time ending 09:05:00.
                        calendar.set(Calendar.SECOND, 0);
                        tvAnnounceTime.setText(new SimpleDateFormat("HH:mm").format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when every check passes; otherwise validate has already
                // shown a toast.
                if (validate()) {
                    addAnnounce();
                }
            }
        });
    }

    /**
     * Checks run in order and only the first failure is toasted.
     */
    private boolean validate() {
        // A field counts as blank when it is empty after trimming, so spaces alone fail. In this
        // class only the pickers set the date and time labels, so those checks mean a date and a
        // time were picked.
        String msg = null;
        if (editPlace.getText().toString().trim().length() <= 0) {
            msg = "Enter Place";
        } else if (editAddress.getText().toString().trim().length() <= 0) {
            msg = "Enter Address";
        } else if (editAnnouncement.getText().toString().trim().length() <= 0) {
            msg = "Enter Announcement";
        } else if (tvAnnounceDate.getText().toString().trim().length() <= 0) {
            msg = "Select Date";
        } else if (tvAnnounceTime.getText().toString().trim().length() <= 0) {
            msg = "Select Time";
        } else {
            return true;
        }
        showToast(msg, Toast.LENGTH_SHORT);
        return false;
    }

    private void addAnnounce() {
        try {
            // Opens the dialog that onFinish and onFailure dismiss.
            showDialog("");
            FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity());
            // These are the values LoginActivity stores after a successful login; if nothing is
            // stored, the empty default is sent.
            builder.addEncoded(RequestParamsUtils.USER_TOKEN, Utils.getPref(getActivity(), "user_token", ""));
            builder.addEncoded(RequestParamsUtils.USER_ID, Utils.getPref(getActivity(), "user_id", ""));
            // Typed text goes through add, which form-encodes it; the other values use addEncoded
            // and are sent as they are.
            builder.add(RequestParamsUtils.PLACE, editPlace.getText().toString().trim());
            builder.add(RequestParamsUtils.ADDRESS, editAddress.getText().toString().trim());
            builder.add(RequestParamsUtils.TEXT, editAnnouncement.getText().toString().trim());
            // The pattern drops milliseconds, and seconds are zero once a time has been picked.
            builder.addEncoded(RequestParamsUtils.DATETIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()));
            builder.addEncoded(RequestParamsUtils.RADIUS, String.valueOf(sbRadius.getProgress()));
            // Coordinates are read when the user submits, not when the screen opened.
            builder.addEncoded(RequestParamsUtils.LATITUDE, String.valueOf(Utils.getCurrentLatitude(getActivity())));
            builder.addEncoded(RequestParamsUtils.LONGITUDE, String.valueOf(Utils.getCurrentLongitude(getActivity())));
            Utils.printParam("addAnnounce #", builder);
            // Enqueues the call, so the reply arrives later in addAnnounceHandler. An exception
            // while building the request is only printed.
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.ADD_ANNOUNCE()).enqueue(new addAnnounceHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class addAnnounceHandler extends AsyncResponseHandlerOk {

        addAnnounceHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFailure(Throwable error, String content) {
            // The user sees a fixed message, and the failure content goes only to the debug log.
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
                Debug.e("addAnnounceHandler -->>", response);
                // A null or empty reply is skipped without a toast.
                if (response != null && response.length() > 0) {
                    DeleteAnnounceRes res = new Gson().fromJson(response, new TypeToken<DeleteAnnounceRes>() {
                    }.getType());
                    // The server's msg is shown whatever the status code is.
                    showToast(res.msg);
                    // Status 1 opens HomeActivity and finishes this screen. Any other code keeps
                    // the form so the user can try again.
                    if (res.statusCode == 1) {
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        finish();
                    }
                }
            } catch (Exception e) {
                // Malformed JSON ends up here and is only printed.
                e.printStackTrace();
            }
        }
    }
}
