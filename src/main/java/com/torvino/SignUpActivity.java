/*
 * Registers a new account. The form collects names, email, a birth date from a date picker,
 * address, gender from a list dialog, password and an optional profile photo, and posts them with
 * location and device identifiers as a multipart request. The photo passes through a
 * storage-and-camera permission check, a gallery-or-camera chooser, onActivityResult, a type check
 * and a cropping screen. Only a finished crop stores the file as the preview image's tag, which
 * signUp reads to attach it. A reply with status 1 saves the returned tokens, opens the home
 * screen and closes this one.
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
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvino.adapter.SpinnerAdapter;
import com.torvino.gcm.GCMUtilities;
import com.torvino.objects.SingUpRes;
import com.torvino.objects.Spinner;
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

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignUpActivity extends BaseActivity {

    /**
     * These request codes let onActivityResult tell a camera capture from a gallery pick; a third
     * branch there handles the crop screen's result.
     */
    public static final int REQ_CAPTURE_IMAGE = 4470;
    public static final int REQ_PICK_IMAGE = 4569;

    @BindView(R.id.editFirstName)
    EditText editFirstName;
    @BindView(R.id.editLastName)
    EditText editLastName;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editAge)
    TextView editAge;
    @BindView(R.id.editAddress)
    EditText editAddress;
    @BindView(R.id.tvGender)
    EditText editGender;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.btnSignup)
    Button btnSignup;
    @BindView(R.id.imgUploadProfile)
    ImageView imgUploadProfile;
    @BindView(R.id.llGender)
    LinearLayout llGender;

    /**
     * Path of the current photo candidate. It is set to the camera output file before capture,
     * then replaced by the resolved picked or cropped file.
     */
    File imageFile;
    /**
     * Stays -1 until a gender is chosen, and is sent as "-1" in that case. Male gives 1 and Female
     * gives 2.
     */
    int gender = -1;
    ImageLoader imageLoader;


    /**
     * Empty until a date is picked; validate treats empty as missing.
     */
    String birthDate = "";
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the last picked date, so reopening the picker starts on it rather than on today.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * With this pattern, 5 March 1990 is shown and sent as 1990.03.05.
     */
    String dateFormatPattern = "yyyy.MM.dd";
    SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern);

    /**
     * Wires all click handlers. dateSetListener is assigned last, but the age field reads it only
     * when tapped, which happens after init has returned, so the picker receives the assigned
     * listener.
     */
    private void init() {
        imgUploadProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission();
            }
        });
        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    signUp();
                }
            }
        });
        editGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Spinner> items = new ArrayList<>();
                items.add(new Spinner("1", "Male"));
                items.add(new Spinner("2", "Female"));
                showSpinner("Choose Gender", editGender, items, new SpinnerCallback() {
                    @Override
                    public void onDone(ArrayList<Spinner> selectedItems) {
                        // The list holds only the tapped item, so its ID "1" or "2" becomes the
                        // gender code.
                        gender = Integer.parseInt(selectedItems.get(0).ID);
                    }
                });
            }
        });
        editAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(
                        getActivity(),
                        dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; March
                // arrives as 2.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate();
            }

            // The same formatted string goes to the visible field and to birthDate, so what is
            // shown and what is sent stay identical.
            private void updateDate() {
                editAge.setText(dateFormat.format(calendar.getTime()));
                birthDate = dateFormat.format(calendar.getTime());
            }
        };
    }

    /**
     * Any exception while creating the loader is printed and not rethrown.
     */
    private void initImageLoader() {
        try {
            imageLoader = Utils.initImageLoader(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks stop at the first problem and toast its message. Address and gender are not required
     * here. Blank means empty after trim, so a field holding only spaces counts as missing.
     */
    private boolean validate() {
        String msg = null;

        if (editFirstName.getText().toString().trim().length() <= 0) {
            msg = "Enter first name";
        } else if (editLastName.getText().toString().trim().length() <= 0) {
            msg = "Enter last name";
        } else if (editEmail.getText().toString().trim().length() <= 0) {
            msg = "Enter Email";
        } else if (!Patterns.EMAIL_ADDRESS.matcher(editEmail.getText()).matches()) {
            msg = getString(R.string.err_email_invalid);
        } else if (birthDate.isEmpty()) {
            msg = "Enter your birth date";
        } else if (editPassword.getText().toString().trim().length() <= 0) {
            msg = "Enter Password";
        } else {
            return true;
        }
        showToast(msg, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Shows a two-row chooser in the shared spinner layout. Row 0 opens a content picker for any
     * image type and row 1 opens the camera; the dialog is dismissed before either is launched.
     */
    void showImageSourceDialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window dialogWindow = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialogTitle = dialogWindow.findViewById(R.id.dialogtitle);
        dialogTitle.setTypeface(Utils.getBold(getActivity()));
        dialogTitle.setText("Choose");
        SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        ListView lvSpinner = dialogWindow.findViewById(R.id.lvSpinner);
        lvSpinner.setAdapter(adapter);
        adapter.add(new Spinner("1", getString(R.string.choose_gallery)));
        adapter.add(new Spinner("2", getString(R.string.choose_camera)));
        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    try {
                        // Any exception while launching is caught and turned into a toast.
                        startActivityForResult(Intent.createChooser(intent, "Select"), REQ_PICK_IMAGE);
                    } catch (Exception e) {
                        showToast("Please install a File Manager.", Toast.LENGTH_SHORT);
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    intent.putExtra("android.intent.extra.finishOnCompletion", true);
                    // The output file is chosen before the camera starts, so onActivityResult can
                    // find the photo there even when the returned intent carries no data.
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
     * All three permissions must be granted before the chooser opens; if any is refused, the
     * settings dialog is shown instead. A rationale request is simply continued, so the request
     * proceeds without any explanation being shown first.
     */
    public void checkPermission() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                Debug.e("onPermissionRationale", list.size() + "");

                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                Debug.e("onPermissionsChecked", report.areAllPermissionsGranted() + "");
                Debug.e("onPermissionsChecked", report.isAnyPermissionPermanentlyDenied() + "");
                if (report.areAllPermissionsGranted()) {
                    showImageSourceDialog();
                } else {
                    // show alert leading to the app settings
                    showAlertDialog();
                }
            }
        }).check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Debug.e("", "requestCode# " + requestCode + " resultCode# " + resultCode);
            if (requestCode == REQ_CAPTURE_IMAGE) {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Falls back to the returned data URI only when the pre-chosen output file
                        // is absent, for example when nothing was written there.
                        if (imageFile == null || !imageFile.exists()) {
                            Uri uri = data.getData();
                            Debug.e("", "tmp_fileUri : " + uri.getPath());
                            String cPath = UriHelper.getPath(getActivity(), uri);
                            imageFile = new File(cPath);
                        }

                        if (imageFile != null && imageFile.exists()) {
                            if (Utils.isJPEGorPNG(imageFile.getAbsolutePath())) {
                                startCropActivity(Uri.fromFile(imageFile));
                            } else {
                                showToast("Select PNG or JPEG file only", Toast.LENGTH_SHORT);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == REQ_PICK_IMAGE) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Debug.e("", "tmp_fileUri : " + uri.getPath());
                    String cPath = UriHelper.getPath(getActivity(), uri);
                    imageFile = new File(cPath);
                    if (Utils.isJPEGorPNG(imageFile.getAbsolutePath())) {
                        // The original content URI, not the resolved file, is handed to the
                        // cropper.
                        startCropActivity(uri);
                    } else {
                        showToast("Select PNG or JPEG file only", Toast.LENGTH_SHORT);
                    }
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // A cancelled crop matches neither result branch, so the previous preview and tag
                // stay as they were.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    String cPath = UriHelper.getPath(getActivity(), resultUri);
                    imageFile = new File(cPath);
                    Debug.e("", "fileUri : " + imageFile.getAbsolutePath());
                    imageLoader.displayImage("file://" + imageFile.getAbsolutePath(), imgUploadProfile);
                    // Storing the file here rather than on pick means an image that was picked but
                    // never cropped is not uploaded.
                    imgUploadProfile.setTag(imageFile);
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        initImageLoader();

        init();
    }

    /**
     * Tapping OK finishes the sign-up screen and opens this app's system details page, where
     * permissions can be granted. The form's contents go with the finished activity.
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
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * A generic single-choice dialog whose title is shown with asterisks removed, so "Gender *"
     * becomes "Gender". A tap writes the item's title into target and stores its ID as target's
     * tag, then passes a one-item list to callback if one is given, and finally dismisses the
     * dialog.
     */
    public void showSpinner(String title, final EditText target, ArrayList<Spinner> items, final SpinnerCallback callback) {
        final Dialog dialog = new Dialog(getActivity());
        Window dialogWindow = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.spinner);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialogTitle = dialogWindow.findViewById(R.id.dialogtitle);
        dialogTitle.setText(title.replace("*", "").trim());
        final SpinnerAdapter adapter = new SpinnerAdapter(getActivity());
        ListView lvSpinner = dialogWindow.findViewById(R.id.lvSpinner);
        lvSpinner.setAdapter(adapter);
        adapter.addAll(items);

        lvSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Spinner> values = new ArrayList<Spinner>();
                values.add(adapter.getItem(position));
                target.setText(adapter.getItem(position).title);
                target.setTag(adapter.getItem(position).ID);

                if (callback != null) callback.onDone(values);
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Builds the form from the trimmed fields, the picked birth date, the gender code, the current
     * latitude and longitude, the GCM registration id, device type 1 and the device id. It then
     * posts the form asynchronously; signUpHandler dismisses the progress dialog shown first.
     */
    public void signUp() {
        try {
            showDialog("");
            MultipartBody.Builder builder = RequestParamsUtils.newRequestMultipartBody(getActivity()).setType(MultipartBody.FORM);
            builder.addFormDataPart("first_name", editFirstName.getText().toString().trim());
            builder.addFormDataPart("last_name", editLastName.getText().toString().trim());
            builder.addFormDataPart("email", editEmail.getText().toString().trim());
            builder.addFormDataPart("birth_date", birthDate);
            builder.addFormDataPart("address", editAddress.getText().toString().trim());
            builder.addFormDataPart("gender",  gender + "");
            builder.addFormDataPart("password", editPassword.getText().toString().trim());
            builder.addFormDataPart("latitude", String.valueOf(Utils.getCurrentLatitude(getActivity())));
            builder.addFormDataPart("longitude", String.valueOf(Utils.getCurrentLongitude(getActivity())));
            builder.addFormDataPart("device_token", new GCMUtilities(getActivity()).getRegistrationId());
            builder.addFormDataPart("device_type", "1");
            builder.addFormDataPart("device_id", Utils.getDeviceId(getActivity()));
            // The cropped photo, kept as the preview's tag, goes as a file part when one was chosen.
            if (imgUploadProfile.getTag() != null) {
                File photo = (File) imgUploadProfile.getTag();
                // The file part is sent under the file's own name with media type
                // multipart/form-data.
                builder.addFormDataPart("profile_pic", photo.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), photo));
            }
            Utils.printMultiPartParam("signUp #", builder);
            HttpClient.newRequestPost(getActivity(), builder.build(), URLs.SIGN_UP()).enqueue(new signUpHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the cropping screen with rotation allowed and the aspect ratio fixed. Its result comes
     * back to onActivityResult under CropImage's request code.
     */
    public void startCropActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setAllowRotation(true)
                .setFixAspectRatio(true)
                .start(this);
    }

    class signUpHandler extends AsyncResponseHandlerOk {


        signUpHandler(Activity mActivity) {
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

        @Override
        public void onFinish() {
            // Dismissal errors are printed rather than thrown out of the callback.
            try {
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Status 1 stores the returned device token, user id and user token in preferences, then
         * opens the home screen and finishes this one so back doesn't return to the form. Any
         * other status toasts the server's msg, and an empty body is toasted as is. Parse errors
         * are caught and printed.
         */
        @Override
        public void onSuccess(String content) {
            try {
                Debug.e("signUpHandler  -->>", content);
                if (content != null && content.length() > 0) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<SingUpRes>() {
                    }.getType();
                    SingUpRes mData = gson.fromJson(content, type);

                    if (mData.statusCode == 1) {

                        Utils.setPref(getActivity(), "device_token", mData.info.deviceToken);
                        Utils.setPref(getActivity(), "user_id", mData.info.userId);
                        Utils.setPref(getActivity(), "user_token", mData.info.userToken);
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        startActivity(intent);
                        finish();
                    } else showToast(mData.msg);

                } else showToast(content.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
