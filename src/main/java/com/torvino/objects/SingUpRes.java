/*
 * Fields of the sign-up and log-in reply: a status code, a message, and the user's id and two
 * tokens.
 */
package com.torvino.objects;

/**
 * Reply of sign-up and log-in.
 */
public class SingUpRes {
    public int statusCode;
    public String msg;
    public Info info;

    public static class Info {
        public String userId;
        public String userToken;
        public String deviceToken;
    }
}
