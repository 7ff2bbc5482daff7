/*
 * Pairs statusCode and msg with a list of entries, each holding a first name, text, picture and
 * creation date as strings.
 */
package com.torvino.objects;

import java.util.List;

/**
 * Reply of list_notification.
 */
public class NotificationRes {
    public int statusCode;
    public String msg;
    public List<Info> info;

    public static class Info {
        public String firstName;
        public String text;
        public String profilePic;
        public String createdDate;
    }
}
