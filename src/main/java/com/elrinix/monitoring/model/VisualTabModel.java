package com.elrinix.monitoring.model;

/**
 * One tab of the device screen's Live / Alarm / Visual strip.
 */
public class VisualTabModel {

    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Nothing here keeps only one tab selected; whoever selects one must clear the rest.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
