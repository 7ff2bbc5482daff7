package com.torvino.objects;

/**
 * Reply of forgot password and reset password.
 */
public class PasswordRes {
    public int statusCode;
    public String msg;
}
