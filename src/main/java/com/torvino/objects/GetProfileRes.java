/*
 * Pairs statusCode and msg with one info object that holds a first and last name, email, address,
 * birth date, gender and picture, all kept as strings.
 */
package com.torvino.objects;

/**
 * Reply of get_profile.
 */
public class GetProfileRes {
    public int statusCode;
    public String msg;
    public Info info;

    public static class Info {
        public String firstName;
        public String lastName;
        public String email;
        public String address;
        public String birthDate;
        public String gender;
        public String profilePic;
    }
}
