package com.torvino.objects;

/**
 * Reply of the announcement calls that carry no data: add, update and delete.
 */
public class DeleteAnnounceRes {
    public int statusCode;
    public String msg;
}
