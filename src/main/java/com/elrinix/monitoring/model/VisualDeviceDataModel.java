/*
 * Holds one displayed device reading as six Strings: an icon URL, a name, a value, a unit, a unit
 * type and value_field. Each getter returns the value last set, or null if its setter was never
 * called. Nothing is parsed, checked or formatted here, so the value stays text even when it reads
 * as a number.
 */
package com.elrinix.monitoring.model;

public class VisualDeviceDataModel {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVisualName() {
        return visualName;
    }

    public void setVisualName(String visualName) {
        this.visualName = visualName;
    }

    private String visualName;

    public String getVisualValue() {
        return visualValue;
    }

    public void setVisualValue(String visualValue) {
        this.visualValue = visualValue;
    }

    private String visualValue;
    private String visualUnit;

    public String getVisualUnit() {
        return visualUnit;
    }

    public void setVisualUnit(String visualUnit) {
        this.visualUnit = visualUnit;
    }

    public String getVisualUnitType() {
        return visualUnitType;
    }

    public void setVisualUnitType(String visualUnitType) {
        this.visualUnitType = visualUnitType;
    }

    private String visualUnitType;

    public String getValue_field() {
        return value_field;
    }

    public void setValue_field(String value_field) {
        this.value_field = value_field;
    }

    private String value_field;

}
