/*
 * Holds an error reply from the server: a flag, a numeric code and a message, read from JSON by
 * Gson in DashBoardPresenter.
 */
package com.elrinix.monitoring.model;

public class ErrorApiResponseModel {

    private boolean auth;
    private int response_code;
    private String message;


    public boolean isStatus() {
        return auth;
    }

    public void setStatus(boolean status) {
        this.auth = status;
    }

    /**
     * Gson fills this from the response_code key; DashBoardPresenter treats 2 as the cue to
     * request a new access token.
     */
    public int getResponseCode() {
        return response_code;
    }

    public void setResponseCode(int responseCode) {
        this.response_code = responseCode;
    }

    public String getResponseMessage() {
        return message;
    }

    public void setResponseMessage(String responseMessage) {
        this.message = responseMessage;
    }

}
