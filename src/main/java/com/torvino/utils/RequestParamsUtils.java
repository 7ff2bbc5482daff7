/*
 * Holds public string constants, one per request field name, next to four factory helpers for
 * OkHttp request parts: a JSON request body, a URL builder parsed from a string, an empty
 * form-body builder and an empty multipart builder. None of the factories reads the Context it
 * receives or refers to the constants. Callers fill the returned builders, for example with these
 * constants as keys, and build them. Each call returns a new object, so nothing is shared between
 * requests.
 */
package com.torvino.utils;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParamsUtils {

    public static final String APIKEY= "APIKey";

    public static final String DEVICE_ID= "device_id";

    public static final String DEVICE_TOKEN= "device_token";

    public static final String DEVICE_TYPE= "device_type";

    public static final String SESSION_ID= "session_id";

    public static final String LATITUDE= "latitude";

    public static final String LONGITUDE= "longitude";

    public static final String GCMKEY= "gcmkey";

    public static final String REFCODE= "refcode";

    public static final String EMAIL= "email";

    public static final String PASSWORD= "password";

    public static final String FIRST_NAME= "first_name";

    public static final String LAST_NAME= "last_name";

    public static final String MOBILE= "mobile";

    /**
     * The constant name and its value differ: USERNAME sends the key "uname".
     */
    public static final String USERNAME = "uname";

    public static final String RADIUS= "radius";

    public static final String TEMP_PASSWORD= "temp_password";

    public static final String NEW_PASSWORD= "new_password";

    public static final String USER_ID = "user_id";

    public static final String STANDARD = "standard";

    public static final String MEDIUM = "medium";

    public static final String CUSTOMER = "customer";

    public static final String GENDER = "gender";

    public static final String BIRTH_DATE = "birth_date";

    public static final String ADDRESS = "address";

    public static final String PROFILE_PIC = "profile_pic";

    public static final String USER_TOKEN = "user_token";

    public static final String PLACE = "place";

    public static final String TOTAL = "total";

    public static final String ADVANCE = "advance";

    public static final String QUANTITY = "quantity";

    public static final String PRICE = "price";

    public static final String LAMINATION_TYPE = "lamination_type";

    public static final String BINDING = "binding";

    public static final String SIZE = "size";

    public static final String PAGE = "page";

    public static final String PAGES = "pages";

    public static final String NOTE = "note";

    public static final String TEXT = "text";

    public static final String WORK_TYPE = "work_type";

    public static final String DELIVERY_DATE = "delivery_date";

    public static final String INNER_PAGE_COLOR = "inner_page_color";

    public static final String BACK_PAGE_COLOR = "back_page_color";

    public static final String FRONT_PAGE_COLOR = "front_page_color";

    public static final String REFERENCE_AGENT = "reference_agent";

    public static final String DATETIME = "datetime";

    public static final String TITLE_OPERATOR = "title_operator";

    public static final String INNER_OPERATOR = "inner_operator";

    public static final String TITLE_STATUS = "title_status";

    public static final String INNER_STATUS = "inner_status";

    public static final String TITLE_PAPER = "title_paper";

    public static final String INNER_PAPER = "inner_paper";

    public static final String INNER_PAGE_4_COLOR_TYPE = "inner_page_4_color_type";

    /**
     * The json string is sent as-is; OkHttp encodes it as UTF-8 because the media type names that
     * charset.
     */
    public static RequestBody newRequestBody(Context context, String json) {

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static HttpUrl.Builder newRequestUrlBuilder(Context context, String url) {

        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL, so
        // such input makes newBuilder throw a NullPointerException here.
        return HttpUrl.parse(url).newBuilder();
    }

    /**
     * Starts an empty url-encoded form; fields added by the caller are encoded when the builder is
     * built.
     */
    public static FormBody.Builder newRequestFormBody(Context context) {

        return new FormBody.Builder();
    }

    public static MultipartBody.Builder newRequestMultipartBody(Context context) {

        // The builder's type stays multipart/mixed unless the caller calls setType, and building
        // it with no parts added throws.
        return new MultipartBody.Builder();
    }
}
