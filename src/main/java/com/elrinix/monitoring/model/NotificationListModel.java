package com.elrinix.monitoring.model;

import java.util.ArrayList;

/**
 * The notifications sent to the signed-in user, newest first as the server sends them.
 */
public class NotificationListModel {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One notification; deviceId is text, and sentTime is the server's raw time text, not parsed
     * here.
     */
    public static class DataBean {
        private String deviceId;
        private String message;
        private String sentTime;

        public String getDeviceId() {
            return deviceId;
        }

        public String getMessage() {
            return message;
        }

        public String getSentTime() {
            return sentTime;
        }
    }
}
