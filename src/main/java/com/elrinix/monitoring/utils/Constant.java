package com.elrinix.monitoring.utils;

/**
 * Server addresses and the keys of the extras that screens hand each other. Both servers are the
 * stand-in backend on this machine (see the README).
 */
public class Constant {

    /**
     * BASE_URL keeps its trailing slash so relative paths join onto it.
     */
    public static final String BASE_URL = "http://localhost:3010/";
    public static final String SOCKET_URL = "http://localhost:3011";

    /**
     * These are extra names; sender and receiver must use the same constant.
     */
    public static final String device_id = "device_id";
    public static final String isFromPush = "isFromPush";
    public static final String notificationCount = "notificationCount";

    public enum SkipStepsEnum {
        Left, Right
    }
}
