/*
 * Customer-service contact answer: a message plus a Data block listing the channels.
 */
package com.galmeren.jysdklib.mvp.model;

public class CustomerServiceBean {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        //微信公众号
        private String oa;
        /**
         * QQ number and phone text; CustomerServiceActivity prefixes them with a label.
         */
        private String qq;
        private String tel;
        //1 显示在线客服
        private int online_service;

        public String getOa() {
            return oa;
        }

        public String getQq() {
            return qq;
        }

        public String getTel() {
            return tel;
        }

        public int getOnline_service() {
            return online_service;
        }
    }
}
