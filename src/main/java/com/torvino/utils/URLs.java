/*
 * Builds endpoint URLs by concatenating a fixed path onto MAIN_URL each time a method is called,
 * so no URL is stored.
 */
package com.torvino.utils;

public class URLs {

    /**
     * The field is not final, so assigning a new base changes every URL returned after that. The
     * base must keep its trailing slash, or paths would run straight into the last segment.
     */
    public static String MAIN_URL = "https://backend.example/projectflashlight/";


    /**
     * Each method returns a fresh string, for example the base followed by "signup".
     */
    public static String SIGN_UP() {
        return MAIN_URL + "signup";
    }

    public static String LOG_IN() {
        return MAIN_URL + "login";
    }

    public static String LOG_OUT() {
        return MAIN_URL + "logout";
    }

    public static String FORGOT_PASSWORD() {
        return MAIN_URL + "forgot_password";
    }

    public static String RESET_PASSWORD() {
        return MAIN_URL + "reset_password";
    }

    public static String GET_PROFILE() {
        return MAIN_URL + "get_profile";
    }

    public static String UPDATE_PROFILE() {
        return MAIN_URL + "update_profile";
    }

    /**
     * This method and GET_COLLECTION_CENTER append a file name ending in .json, while the other
     * endpoints append a bare path.
     */
    public static String GET_CHALLAN() {
        return MAIN_URL + "get_vehicle_data.json";
    }

    public static String GET_COLLECTION_CENTER() {
        return MAIN_URL + "get_collection_center_data.json";
    }

    public static String ADD_ANNOUNCE() {
        return MAIN_URL + "add_announce";
    }

    public static String UPDATE_ANNOUNCEMENT() {
        return MAIN_URL + "update_announcement";
    }

    public static String DELETE_ANNOUNCE() {
        return MAIN_URL + "delete_announce";
    }

    public static String PRIVACY_POLICY() {
        return MAIN_URL + "privacy_policy";
    }

    public static String LIST_NOTIFICATON() {
        return MAIN_URL + "list_notification";
    }

    /**
     * Written the same way as the rest: a path with no query string; callers add any parameters
     * themselves.
     */
    public static String LIST_ANNOUNCEMENT() {
        return MAIN_URL + "list_announcement";
    }
}
