package com.prinerex.make.board.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey, read by Gson: code 200 on success, closeAd, vacation and the
 * string map obj with the ad ids and switches.
 */
public class AdConfigModel {

    private int code;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
