/*
 * Plain data holder for one device response: a top-level record with ids, a response time given
 * both as an int and a string, the raw response text, and a nested bean of parsed values. Every
 * member is a getter or setter that stores or returns the field unchanged, with no checks, so any
 * field may stay null (or zero for the int) until it is set.
 */
package com.elrinix.monitoring;

public class DeviceSocketResponseModel {

    private String _id;
    private String unique_id;
    /**
     * Held as an int, while the nested bean keeps its unix time as a String; nothing here converts
     * one to the other.
     */
    private int response_unix_time;
    private String response_time;
    /**
     * Kept alongside formatted_response; the class never derives one from the other, so they match
     * only if the caller sets both.
     */
    private String raw_response;
    private FormattedResponseBean formatted_response;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public int getResponse_unix_time() {
        return response_unix_time;
    }

    public void setResponse_unix_time(int response_unix_time) {
        this.response_unix_time = response_unix_time;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }

    public String getRaw_response() {
        return raw_response;
    }

    public void setRaw_response(String raw_response) {
        this.raw_response = raw_response;
    }

    public FormattedResponseBean getFormatted_response() {
        return formatted_response;
    }

    public void setFormatted_response(FormattedResponseBean formatted_response) {
        this.formatted_response = formatted_response;
    }

    /**
     * Static nested class, so instances can be built without an outer model; its unique_id is a
     * separate field from the outer one of the same name.
     */
    public static class FormattedResponseBean {

        private String device_firmware_version;
        private String unique_id;
        private String current_time;
        private String current_unix_time;
        private String wlevel;

        public String getDevice_firmware_version() {
            return device_firmware_version;
        }

        public void setDevice_firmware_version(String device_firmware_version) {
            this.device_firmware_version = device_firmware_version;
        }

        public String getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(String unique_id) {
            this.unique_id = unique_id;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(String current_time) {
            this.current_time = current_time;
        }

        public String getCurrent_unix_time() {
            return current_unix_time;
        }

        public void setCurrent_unix_time(String current_unix_time) {
            this.current_unix_time = current_unix_time;
        }

        public String getWlevel() {
            return wlevel;
        }

        public void setWlevel(String wlevel) {
            this.wlevel = wlevel;
        }
    }
}
