/*
 * Holds chart data: a LineData from the charting library beside a list of SocketResponseModel
 * records, each with titles, axis labels, identifiers and a list of DataBean points. The class
 * only stores and returns these references. Nothing here builds the LineData from the records or
 * keeps the two in step, so a caller that changes one must update the other. Every point value is
 * kept as a String, numbers and times included.
 */
package com.elrinix.monitoring.model;

import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;

public class GraphValueModel {
    /**
     * Null until setData is called; getData returns this same instance.
     */
    private LineData lineData;

    public ArrayList<SocketResponseModel> getSocketResponseModels() {
        return socketResponseModels;
    }

    public void setSocketResponseModels(ArrayList<SocketResponseModel> socketResponseModels) {
        this.socketResponseModels = socketResponseModels;
    }

    /**
     * Null until setSocketResponseModels is called; the list reference is stored as given, so
     * later changes the caller makes to that list show through here.
     */
    private ArrayList<SocketResponseModel> socketResponseModels;

    public LineData getData() {
        return lineData;
    }

    public void setData(LineData lineData) {
        this.lineData = lineData;
    }

    /**
     * Describes one chart: a header title and axis labels for display, two separate identifiers
     * (_id and unique_id), and the points in responseData. It is a static nested class, so it can
     * be created without a GraphValueModel.
     */
    public static class SocketResponseModel {

        private String chart_header_title;

        public String getUnique_id() {
            return unique_id;
        }

        public void setUnique_id(String unique_id) {
            this.unique_id = unique_id;
        }

        private String unique_id;

        public String getY_axis_label() {
            return y_axis_label;
        }

        public void setY_axis_label(String y_axis_label) {
            this.y_axis_label = y_axis_label;
        }

        public String getX_axis_label() {
            return x_axis_label;
        }

        public void setX_axis_label(String x_axis_label) {
            this.x_axis_label = x_axis_label;
        }

        public String getChart_header_title() {
            return chart_header_title;
        }

        public void setChart_header_title(String chart_header_title) {
            this.chart_header_title = chart_header_title;
        }

        private String y_axis_label;
        private String x_axis_label;

        private String _id;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }


        public ArrayList<DataBean> getResponseData() {
            return responseData;
        }

        public void setResponseData(ArrayList<DataBean> responseData) {
            this.responseData = responseData;
        }

        /**
         * Null until set; holds the points in the order the caller supplies them.
         */
        private ArrayList<DataBean> responseData;

        /**
         * One point plus its formatting hints. All fields are Strings, so a caller that plots them
         * must parse x_axis_value, y_axis_value, y_axis_min and y_axis_max itself and decide how
         * to handle empty or non-numeric text.
         */
        public static class DataBean {

            /**
             * Two times are kept as text, response_unix_time and current_unix_time; nothing here
             * relates or converts them.
             */
            private String response_unix_time;

            public String getResponse_unix_time() {
                return response_unix_time;
            }

            public void setResponse_unix_time(String response_unix_time) {
                this.response_unix_time = response_unix_time;
            }

            public String getResponse_time() {
                return response_time;
            }

            public void setResponse_time(String response_time) {
                this.response_time = response_time;
            }

            private String response_time;

            public String getDevice_firmware_version() {
                return device_firmware_version;
            }

            public void setDevice_firmware_version(String device_firmware_version) {
                this.device_firmware_version = device_firmware_version;
            }

            private String device_firmware_version;

            public String getCurrent_unix_time() {
                return current_unix_time;
            }

            public void setCurrent_unix_time(String current_unix_time) {
                this.current_unix_time = current_unix_time;
            }

            private String current_unix_time;

            public String getFormatter_suffix() {
                return formatter_suffix;
            }

            public void setFormatter_suffix(String formatter_suffix) {
                this.formatter_suffix = formatter_suffix;
            }

            public String getY_axis_value_type() {
                return y_axis_value_type;
            }

            public void setY_axis_value_type(String y_axis_value_type) {
                this.y_axis_value_type = y_axis_value_type;
            }

            /**
             * Kept as text beside y_axis_value_type; this class applies neither of them to the
             * values.
             */
            private String formatter_suffix;

            private String y_axis_min;

            public String getY_axis_min() {
                return y_axis_min;
            }

            public void setY_axis_min(String y_axis_min) {
                this.y_axis_min = y_axis_min;
            }

            public String getY_axis_max() {
                return y_axis_max;
            }

            public void setY_axis_max(String y_axis_max) {
                this.y_axis_max = y_axis_max;
            }

            private String y_axis_max;
            private String y_axis_value_type;

            public String getX_axis_value() {
                return x_axis_value;
            }

            public void setX_axis_value(String x_axis_value) {
                this.x_axis_value = x_axis_value;
            }

            public String getY_axis_value() {
                return y_axis_value;
            }

            public void setY_axis_value(String y_axis_value) {
                this.y_axis_value = y_axis_value;
            }

            private String x_axis_value;
            private String y_axis_value;
        }
    }
}
