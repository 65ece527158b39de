/*
 * Maps the device list answer: a status flag and one DataBean per device, each with its ids,
 * names, company, status text, last response time and sorting text. All fields are read-only here.
 */
package com.elrinix.monitoring.model;

import java.util.ArrayList;

/**
 * The devices of the signed-in user's company.
 */
public class DeviceListModel {

    private boolean status;
    private ArrayList<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The numeric id that DashBoardActivity turns into text for the device_id extra when a
         * device is picked from the search.
         */
        private int device_id;
        private String unique_id;
        private String name;
        private String devicetype_name;
        private String company_name;
        private String current_status;
        /**
         * Kept as the raw text the server sent; nothing here parses it.
         */
        private String last_response_time;
        private String sorting_param;

        public int getDevice_id() {
            return device_id;
        }

        public String getUnique_id() {
            return unique_id;
        }

        public String getName() {
            return name;
        }

        public String getDevicetype_name() {
            return devicetype_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getCurrent_status() {
            return current_status;
        }

        public String getLast_response_time() {
            return last_response_time;
        }

        public String getSorting_param() {
            return sorting_param;
        }
    }
}
