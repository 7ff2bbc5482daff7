package com.torvino.objects;

/**
 * Reply of update_profile.
 */
public class UpdateProfileRes {
    public int statusCode;
    public String msg;
}
