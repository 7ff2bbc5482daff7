/*
 * Pairs statusCode and msg with a list of entries, each holding a single optionValue string.
 */
package com.torvino.objects;

import java.util.List;

/**
 * Reply of privacy_policy.
 */
public class PolicyRes {
    public int statusCode;
    public String msg;
    public List<Info> info;

    public static class Info {
        public String optionValue;
    }
}
