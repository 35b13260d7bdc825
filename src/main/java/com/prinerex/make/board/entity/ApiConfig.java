/*
 * Holds the server base address and two relative API paths as shared string constants.
 */
package com.prinerex.make.board.entity;

public class ApiConfig {
    public static final String baseUrl = "http://203.0.113.10/m/";


    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicy = "api/getPolicy";

}
