/*
 * Gives the shape of a policy response: a status code, a message, and a nested obj holding
 * privContent text.
 */
package com.prinerex.make.board.entity;

public class PolicyModel {

    /**操作成功*/
    public static final  int SUCCESSCODE = 200;

    /**用户已存在*/
    public static final  int USEREXISTCODE = 1;

    /**错误*/
    public static final  int ERRORCODE = 0;


    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
