package com.torvino.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of list_announcement. Its entries travel to the detail screen in an Intent.
 */
public class AnnouncementRes {
    public int statusCode;
    public String msg;
    public List<Info> info;

    public static class Info implements Serializable {
        public String announceId;
        public String userId;
        public String firstName;
        public String profilePic;
        public String place;
        public String address;
        public String text;
        public String datetime;
        public String latitude;
        public String longitude;
        public String isFlashOn;
    }
}
