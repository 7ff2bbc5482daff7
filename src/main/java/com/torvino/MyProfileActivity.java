/*
 * Shows the signed-in user's profile and lets them edit and save it. onCreate binds the views,
 * then getProfile posts the stored user_id and user_token, and getProfileHandler fills the fields
 * and picture from the JSON reply. The button toggles editMode, and leaving edit mode calls
 * updateProfile, which posts the field texts, genderId and either the cropped picture file or the
 * old picture path. A new picture passes through checkPermission, showImagePickerDialog, the
 * gallery or camera and then the crop screen, with each step returning in onActivityResult.
 * imageFile and isImageChanged carry the final result into the next update.
 */
package com.torvino;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torvino.adapter.SpinnerAdapter;
import com.torvino.objects.GetProfileRes;
import com.torvino.objects.Spinner;
import com.torvino.objects.UpdateProfileRes;
import com.torvino.utils.AsyncResponseHandlerOk;
import com.torvino.utils.Debug;
import com.torvino.utils.HttpClient;
import com.torvino.utils.RequestParamsUtils;
import com.torvino.utils.SpinnerCallback;
import com.torvino.utils.URLs;
import com.torvino.utils.UriHelper;
import com.torvino.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyProfileActivity extends BaseActivity {
    /**
     * Request codes for the camera and gallery launches, which onActivityResult uses to tell the
     * two results apart.
     */
    public static final int REQ_CAPTURE_IMAGE = 4470;
    public static final int REQ_PICK_IMAGE = 4569;
    @BindView(R.id.btnEditProfile)
    Button btnEditProfile;
    @BindView(R.id.ivEditAddress)
    ImageView ivEditAddress;
    @BindView(R.id.ivEditDate)
    ImageView ivEditDate;
    @BindView(R.id.ivEditEmail)
    ImageView ivEditEmail;
    @BindView(R.id.ivEditGender)
    ImageView ivEditGender;
    @BindView(R.id.ivEditName)
    ImageView ivEditName;
    @BindView(R.id.ivEditProfile)
    ImageView ivEditProfile;
    @BindView(R.id.imgMyProfile)
    CircleImageView imgMyProfile;
    @BindView(R.id.tvProfileEmail)
    EditText tvProfileEmail;
    @BindView(R.id.tvProfileName)
    EditText tvProfileName;
    @BindView(R.id.tvProfileAddress)
    EditText tvProfileAddress;
    @BindView(R.id.tvProfileAge)
    EditText tvProfileAge;
    @BindView(R.id.tvProfileGender)
    EditText tvProfileGender;
    /**
     * Relative server path of the current picture, set only when the loaded profile has one.
     * updateProfile sends it back when no new picture was cropped, and MAIN_URL is added in front
     * only for display.
     */
    String profilePicUrl;
    /**
     * The loaded profile's last name. No field shows it, so updateProfile sends it back as it came.
     */
    String lastName;
    /**
     * Holds the camera's output target before capture, then the picked file, then the cropped
     * file. updateProfile uploads it only when isImageChanged is true.
     */
    File imageFile;
    ImageLoader imageLoader;
    /**
     * Built in init and passed to every date picker that the date field opens.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Set from the loaded profile and then by the gender picker; updateProfile sends the latest,
     * or 0 if neither gave one.
     */
    int genderId;
    String birthDate = "";
    /**
     * Starts at the current date. The picker opens on it and onDateSet moves it, so reopening the
     * picker shows the last chosen date.
     */
    Calendar calendar = Calendar.getInstance();
    String datePattern = "yyyy.MM.dd";

    /**
     * Formats picked dates for the date field; for example, 7 May 1990 becomes 1990.05.07.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
    /**
     * Becomes true only after a crop succeeds. The shown code never sets it back, so every later
     * update in this screen sends imageFile.
     */
    boolean isImageChanged = false;

    /**
     * Switches edit mode on or off. The pencil icons show or hide, the three text fields accept or
     * refuse focus, and the picture, date and gender views are enabled or disabled, so their click
     * handlers open pickers only while editing.
     */
    private void editMode(boolean isEnable) {
        ivEditAddress.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivEditDate.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivEditEmail.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivEditGender.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivEditName.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        ivEditProfile.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        imgMyProfile.setEnabled(isEnable);
        // The listener is attached in both modes; setEnabled on the line above decides whether
        // taps reach it.
        imgMyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        // Only focusability is switched here rather than the enabled state, so typing is blocked
        // outside edit mode without disabling the field.
        tvProfileName.setFocusable(isEnable);
        tvProfileName.setFocusableInTouchMode(isEnable);

        tvProfileAddress.setFocusable(isEnable);
        tvProfileAddress.setFocusableInTouchMode(isEnable);

        tvProfileEmail.setFocusable(isEnable);
        tvProfileEmail.setFocusableInTouchMode(isEnable);

        tvProfileAge.setEnabled(isEnable);
        tvProfileAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the date held in calendar, and the chosen date comes back through
                // dateSetListener.
                new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvProfileGender.setEnabled(isEnable);
        tvProfileGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These IDs match the gender codes that getProfileHandler maps to the same two
                // labels.
                ArrayList<Spinner> list = new ArrayList<>();
                list.add(new Spinner("1", "Male"));
                list.add(new Spinner("2", "Female"));

                showSpinner("Choose Gender", tvProfileGender, list, new SpinnerCallback() {
                    @Override
                    public void onDone(ArrayList<Spinner> listSpinner) {
                        // showSpinner has already written the label into the field, so only the
                        // numeric ID is kept here for updateProfile; for example, choosing Female
                        // gives genderId 2.
                        genderId = Integer.parseInt(listSpinner.get(0).ID);
                    }
                });
            }
        });
    }

    /**
     * Posts the stored user_id and user_token, each an empty string if absent, to the profile
     * endpoint. The progress dialog opened here is closed by getProfileHandler.
     */
    private void getProfile() {
        try {
            showDialog("");
            FormBody.Builder builder = RequestParamsUtils.newRequestFormBody(getActivity())
                    .addEncoded("user_id", Utils.getPref(getActivity(), "user_id", ""))
                    .addEncoded("user_token", Utils.getPref(getActivity(), "user_token", ""));
            Utils.printParam("getProfile#", builder);
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.GET_PROFILE()).enqueue(new getProfileHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title, the edit/update toggle and the date listener. It must run after
     * ButterKnife.bind because it uses btnEditProfile.
     */
    private void init() {
        setTitleText("My Profile");
        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label carries the mode. equalsIgnoreCase lets the "Edit your Profile"
                // text set below match again, so presses alternate between entering edit mode and
                // saving.
                if (btnEditProfile.getText().toString().trim().equalsIgnoreCase("Edit your profile")) {
                    editMode(true);
                    btnEditProfile.setText("Update your Profile");
                } else {
                    // Edit mode is turned off before the request is sent, so the fields are locked
                    // while the update is in flight.
                    editMode(false);
                    updateProfile();
                    btnEditProfile.setText("Edit your Profile");
                }
            }
        });
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate();
            }

            private void updateDate() {
                // The formatted date goes into the field, and the field's text is what
                // updateProfile sends.
                tvProfileAge.setText(dateFormat.format(calendar.getTime()));
                birthDate = dateFormat.format(calendar.getTime());
            }
        };
    }

    /**
     * Must run before a crop result arrives, because onActivityResult draws the cropped picture
     * with imageLoader.
     */
    private void initImageLoader() {
        try {
            imageLoader = Utils.initImageLoader(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists two sources in the shared spinner layout: row 0 opens a content picker for images and
     * row 1 opens the camera. Each result returns to onActivityResult under its own request code.
     */
    void showImagePickerDialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialogtitle = window.findViewById(R.id.dialogtitle);
        dialogtitle.setTypeface(Utils.getBold(getActivity()));
        dialogtitle.setText("Choose");
        final SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        ListView lvSpinner = window.findViewById(R.id.lvSpinner);
        lvSpinner.setAdapter(adapter);
        adapter.add(new Spinner("1", getString(R.string.choose_gallery)));
        adapter.add(new Spinner("2", getString(R.string.choose_camera)));

        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is closed first so that it is gone whichever branch runs.
                dialog.dismiss();
                if (position == 0) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // If the launch throws, a toast is shown instead and no result will
                        // arrive.
                        startActivityForResult(Intent.createChooser(intent, "Select"), REQ_PICK_IMAGE);
                    } catch (Exception e) {
                        showToast("Please install a File Manager.", Toast.LENGTH_SHORT);
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("android.intent.extra.finishOnCompletion", true);
                    // The target file is chosen before launch and passed as EXTRA_OUTPUT, so
                    // onActivityResult can find the photo through imageFile rather than through
                    // the returned Intent.
                    imageFile = new File(Utils.getOutputMediaFile().getAbsolutePath());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select"), REQ_CAPTURE_IMAGE);
                    } catch (Exception e) {
                        showToast("Please install a File Manager", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for storage and camera access together through Dexter. The picker opens only if all
     * three permissions are granted; otherwise showAlertDialog sends the user to the app's
     * settings.
     */
    public void checkPermission() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        Debug.e("onPermissionsChecked", "" + multiplePermissionsReport.areAllPermissionsGranted());
                        Debug.e("onPermissionsChecked", "" + multiplePermissionsReport.isAnyPermissionPermanentlyDenied());

                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            showImagePickerDialog();
                        } else {
                            showAlertDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                        Debug.e("onPermissionRationale", "" + list.size());
                        // Goes straight on to the system request instead of showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Debug.e("", "requestCode# " + requestCode + " resultCode# " + resultCode);

            if (requestCode == REQ_CAPTURE_IMAGE) {
                if (resultCode == RESULT_OK) {
                    try {
                        // If nothing was written to the EXTRA_OUTPUT file, the photo's location is
                        // taken from the returned Intent's data URI instead.
                        if (imageFile == null || !imageFile.exists()) {
                            Uri fileUri = data.getData();
                            Debug.e("", "tmp_fileUri : " + fileUri.getPath());
                            String strFilename = UriHelper.getPath(getActivity(), fileUri);
                            imageFile = new File(strFilename);
                        }
                        if (imageFile != null && imageFile.exists()) {
                            if (Utils.isJPEGorPNG(imageFile.getAbsolutePath())) {
                                // The crop screen is given a file URI pointing at the captured
                                // photo.
                                Uri fileUri = Uri.fromFile(imageFile);
                                startCropActivity(fileUri);
                            } else {
                                showToast("Select PNG or JPEG file only", Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQ_PICK_IMAGE) {
                if (resultCode == RESULT_OK) {
                    // The gallery URI is resolved to a file path only for the type check; the crop
                    // screen receives the original URI.
                    Uri fileUri = data.getData();
                    Debug.e("", "tmp_fileUri : " + fileUri.getPath());
                    String strFilename = UriHelper.getPath(getActivity(), fileUri);
                    imageFile = new File(strFilename);
                    if (Utils.isJPEGorPNG(imageFile.getAbsolutePath())) {
                        startCropActivity(fileUri);
                    } else {
                        showToast("Select PNG or JPEG file only", Toast.LENGTH_SHORT);
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // On success, the cropped image's URI is turned into a file path so that
                // updateProfile can upload it as a file.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    String strFilename = UriHelper.getPath(getActivity(), resultUri);
                    imageFile = new File(strFilename);
                    isImageChanged = true;
                    Debug.e("", "fileUri : " + imageFile.getAbsolutePath());
                    imageLoader.displayImage("file://" + imageFile.getAbsolutePath(), imgMyProfile);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: views are bound before init and editMode use them, the image loader is
     * ready before any crop result arrives, and the profile request runs last so it can fill the
     * bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        ButterKnife.bind(this);
        initBack();
        initImageLoader();
        init();
        getProfile();
    }

    /**
     * Shown when any permission is refused. OK closes this screen and opens the app's system
     * settings page, where the permissions can be granted.
     */
    public void showAlertDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("Important")
                .content(getActivity().getResources().getString(R.string.permission_msg))
                .positiveText(R.string.btn_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(i);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).build()
                .show();
    }


    /**
     * Single-choice list dialog. It writes the chosen title into target, stores the chosen ID in
     * target's tag, reports the choice to callback if callback is not null, and then closes.
     */
    public void showSpinner(String title, final EditText target, ArrayList<Spinner> list, final SpinnerCallback callback) {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialogtitle = window.findViewById(R.id.dialogtitle);
        // Asterisks are removed from the title; for example, "Gender*" is shown as "Gender".
        dialogtitle.setText(title.replace("*", "").trim());
        final SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        ListView lvSpinner = window.findViewById(R.id.lvSpinner);
        lvSpinner.setAdapter(adapter);

        adapter.addAll(list);

        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A one-item list is built because the callback takes a list. It shadows the list
                // parameter.
                ArrayList<Spinner> list = new ArrayList<>();
                list.add(adapter.getItem(position));
                target.setText(adapter.getItem(position).title);
                // The tag keeps the chosen ID on the field itself, for example "2" for Female.
                target.setTag(adapter.getItem(position).ID);
                if (callback != null) {
                    callback.onDone(list);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the crop screen with guidelines hidden, rotation allowed and the aspect ratio locked.
     * Its result returns to onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void startCropActivity(Uri uri) {
        //This is for crop image like circle iamge
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAllowRotation(true)
                .setFixAspectRatio(true)
                .start(this);
    }

    /**
     * Posts the profile as a multipart form: the trimmed texts of the name, email, date and
     * address fields, the stored last name, the picture, genderId and the current latitude and
     * longitude. updateProfileHandler closes the dialog opened here; if building or sending
     * throws, the catch shows an error and closes it instead.
     */
    public void updateProfile() {
        try {
            showDialog("");

            MultipartBody.Builder multipartBody = RequestParamsUtils.newRequestMultipartBody(getActivity())
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", Utils.getPref(getActivity(), "user_id", ""))
                    .addFormDataPart("user_token", Utils.getPref(getActivity(), "user_token", ""))
                    .addFormDataPart("first_name", tvProfileName.getText().toString().trim())
                    .addFormDataPart("last_name", Utils.nullSafe(lastName))
                    .addFormDataPart("email", tvProfileEmail.getText().toString().trim())
                    .addFormDataPart("birth_date", tvProfileAge.getText().toString().trim())
                    .addFormDataPart("address", tvProfileAddress.getText().toString().trim());
            // Once a cropped picture has arrived, imageFile is sent as a file. Otherwise the stored
            // server path is sent back as text, empty if the profile had no picture.
            if (isImageChanged) {
                // OkHttp reads the file when it writes the request body, so the cropped file must
                // still exist when the request is sent.
                multipartBody.addFormDataPart("profile_pic", imageFile.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), imageFile));
            } else {
                multipartBody.addFormDataPart("profile_pic", Utils.nullSafe(profilePicUrl));
            }

            // Numbers are turned into text by concatenation; for example, a genderId of 0 is sent
            // as "0". Latitude and longitude are read from Utils at send time.
            multipartBody.addFormDataPart("gender", "" + genderId)
                    .addFormDataPart("latitude", "" + Utils.getCurrentLatitude(getActivity()))
                    .addFormDataPart("longitude", "" + Utils.getCurrentLongitude(getActivity()));

            Utils.printMultiPartParam("updateProfile #", multipartBody);
            HttpClient.newRequestPost(getActivity(), multipartBody.build(), URLs.UPDATE_PROFILE()).enqueue(new updateProfileHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Something went wrong please try again later");
            dismissDialog();
        }
    }

    /**
     * Reports the outcome of the update. Failures show a generic error, and a successful reply has
     * its msg shown.
     */
    class updateProfileHandler extends AsyncResponseHandlerOk {

        updateProfileHandler(Activity con) {
            super(con);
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
                // Closes the dialog opened in updateProfile. Any exception here is only logged.
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onSuccess(String res) {
            try {
                Debug.e("updateProfileHandler  -->>", res);
                // A null or empty reply shows nothing.
                if (res != null && res.length() > 0) {
                    UpdateProfileRes updateProfileRes = new Gson().fromJson(res, new TypeToken<UpdateProfileRes>() {
                    }.getType());
                    // The server's msg is shown without checking a status code.
                    showToast(updateProfileRes.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fills the screen from the profile reply. Only statusCode 1 updates the views; any other code
     * shows the reply's msg.
     */
    class getProfileHandler extends AsyncResponseHandlerOk {

        public getProfileHandler(Activity con) {
            super(con);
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
        public void onSuccess(String res) {
            try {
                Debug.e("getProfileHandler  -->>", res);
                if (res != null && res.length() > 0) {
                    final GetProfileRes profileRes = new Gson().fromJson(res, new TypeToken<GetProfileRes>() {
                    }.getType());
                    if (profileRes.statusCode == 1) {
                        // The view updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty picture path shows the bundled placeholder and leaves
                                // profilePicUrl unset. Otherwise the path is joined to MAIN_URL
                                // for loading but stored without it.
                                if (profileRes.info.profilePic.equals("")) {
                                    Glide.with(getActivity()).load(R.mipmap.user_edit)
                                            .apply(RequestOptions.centerCropTransform()).into(imgMyProfile);
                                } else {
                                    Glide.with(getActivity()).load(URLs.MAIN_URL + profileRes.info.profilePic)
                                            .apply(RequestOptions.centerCropTransform()).into(imgMyProfile);
                                    profilePicUrl = profileRes.info.profilePic;
                                }

                                tvProfileName.setText(profileRes.info.firstName);
                                lastName = profileRes.info.lastName;
                                tvProfileEmail.setText(profileRes.info.email);
                                tvProfileAddress.setText(profileRes.info.address);
                                // The birth date is shown exactly as the server sent it. calendar
                                // is not updated from it, so the picker still opens on the current
                                // date.
                                tvProfileAge.setText(profileRes.info.birthDate);

                                // Any code other than "1" or "2" leaves the gender field and
                                // genderId as they were.
                                if (profileRes.info.gender.equals("1")) {
                                    tvProfileGender.setText("Male");
                                    genderId = 1;
                                } else if (profileRes.info.gender.equals("2")) {
                                    tvProfileGender.setText("Female");
                                    genderId = 2;
                                }
                            }
                        });

                    } else {
                        showToast(profileRes.msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
