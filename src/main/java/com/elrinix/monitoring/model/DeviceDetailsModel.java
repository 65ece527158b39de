/*
 * Holds the answer for one device as a tree: a status flag, the device's identity texts, image and
 * visual URLs, its type's dashboard settings (charts with x, y and series definitions, plus
 * visualization fields) and its alarm definitions. Apart from setVisualDeviceDataModels and
 * setEnabled, nothing here writes the fields, so they are filled from outside as the response is
 * read. Any value absent from it stays null, false or 0. Getters hand out the stored lists
 * themselves, so edits made through them change this model.
 */
package com.elrinix.monitoring.model;

import java.util.ArrayList;

/**
 * One device with its type's dashboard settings (charts and visuals) and its alarm definitions.
 */
public class DeviceDetailsModel {

    /**
     * Server's success flag; false when the field is missing.
     */
    private boolean status;
    /**
     * Null when the response carried no data object, so any caller of getData() has to allow for
     * that.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The device's text id; the numeric device_id used to open a device lives in
         * DeviceListModel instead.
         */
        private String unique_id;
        private String name;
        private String devicetype_name;
        private String company_name;
        private String current_status;
        private String image_url;
        private ArrayList<String> visual_url;
        private DevicetypeBean devicetype;
        /**
         * Each entry's enabled flag can be flipped with setEnabled, so this list also serves as
         * the local on/off state of the device's alarms.
         */
        private ArrayList<AlarmDefinitionsBean> alarm_definitions;
        /**
         * Built by the app from visual_url and the dashboard settings; not part of the JSON.
         */
        private transient ArrayList<VisualDeviceDataModel> visualDeviceDataModels;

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

        public String getImage_url() {
            return image_url;
        }

        public ArrayList<String> getVisual_url() {
            return visual_url;
        }

        public DevicetypeBean getDevicetype() {
            return devicetype;
        }

        public ArrayList<AlarmDefinitionsBean> getAlarm_definitions() {
            return alarm_definitions;
        }

        public ArrayList<VisualDeviceDataModel> getVisualDeviceDataModels() {
            return visualDeviceDataModels;
        }

        /**
         * Stores the given list by reference and builds nothing itself, so
         * getVisualDeviceDataModels returns null until some caller has set it.
         */
        public void setVisualDeviceDataModels(ArrayList<VisualDeviceDataModel> visualDeviceDataModels) {
            this.visualDeviceDataModels = visualDeviceDataModels;
        }

        public static class DevicetypeBean {
            private DashboardSettingsBean dashboard_settings;

            public DashboardSettingsBean getDashboard_settings() {
                return dashboard_settings;
            }

            /**
             * Either list may be absent from the response, and its getter then returns null.
             */
            public static class DashboardSettingsBean {
                private ArrayList<ChartsBean> charts;
                private ArrayList<VisualizationBean> visualization;

                public ArrayList<ChartsBean> getCharts() {
                    return charts;
                }

                public ArrayList<VisualizationBean> getVisualization() {
                    return visualization;
                }

                /**
                 * One chart: x names the horizontal axis and the field it reads, y holds the
                 * vertical axis settings, and each series entry pairs a display name with the
                 * value_field it reads.
                 */
                public static class ChartsBean {
                    private String title;
                    private XBean x;
                    private YBean y;
                    private ArrayList<SeriesBean> series;

                    public String getTitle() {
                        return title;
                    }

                    public XBean getX() {
                        return x;
                    }

                    public YBean getY() {
                        return y;
                    }

                    public ArrayList<SeriesBean> getSeries() {
                        return series;
                    }

                    public static class XBean {
                        private String name;
                        private String value_field;

                        public String getName() {
                            return name;
                        }

                        public String getValue_field() {
                            return value_field;
                        }
                    }

                    /**
                     * type is "numeric" or "boolean"; min and max arrive as text.
                     */
                    public static class YBean {
                        private String name;
                        private String type;
                        private String min;
                        private String max;
                        private String formatter_suffix;

                        public String getName() {
                            return name;
                        }

                        public String getType() {
                            return type;
                        }

                        public String getMin() {
                            return min;
                        }

                        public String getMax() {
                            return max;
                        }

                        public String getFormatter_suffix() {
                            return formatter_suffix;
                        }
                    }

                    public static class SeriesBean {
                        private String name;
                        private String value_field;

                        public String getName() {
                            return name;
                        }

                        public String getValue_field() {
                            return value_field;
                        }
                    }
                }

                /**
                 * Pairs a caption with the value_field it names.
                 */
                public static class VisualizationBean {
                    private String label;
                    private String value_field;

                    public String getLabel() {
                        return label;
                    }

                    public String getValue_field() {
                        return value_field;
                    }
                }
            }
        }

        /**
         * The alarm id is kept as text, not as a number.
         */
        public static class AlarmDefinitionsBean {
            private String alarm_definition_id;
            private String name;
            private boolean enabled;

            public String getAlarm_definition_id() {
                return alarm_definition_id;
            }

            public String getName() {
                return name;
            }

            public boolean isEnabled() {
                return enabled;
            }

            /**
             * The only setter on server data; it changes the flag in this model only, and sends
             * nothing anywhere.
             */
            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }
        }
    }
}
