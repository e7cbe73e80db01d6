package com.ixlaza.data.module.my;

/**
 * A child of the logged-in parent, as the login answer lists it.
 */
public class ChildInfo {
    private int uid;

    public int getUid() {
        return uid;
    }
}
