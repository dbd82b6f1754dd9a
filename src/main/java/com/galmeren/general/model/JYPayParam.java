/*
 * Holds one order as strings, written only through setters and read only by Gson reflection.
 * JyGameSdk.pay turns it into JSON, parses that back into a sorted map and adds access_token, so
 * each field name becomes a key inside the signed "params". A field left unset stays null, and
 * Gson leaves nulls out by default, so that key is neither sent nor covered by the signature.
 */
package com.galmeren.general.model;

/**
 * The order sent to URL_SDK_PAY. Gson writes the fields under these names.
 */
public class JYPayParam {
    private String cp_order_sn;
    private String product_id;
    private String product_name;
    private String product_desc;
    /**
     * Kept as a string, so the price reaches the server exactly as the game formatted it.
     */
    private String product_price;
    private String role_server_id;
    private String role_server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String extension;

    public void setCp_order_sn(String cp_order_sn) {
        this.cp_order_sn = cp_order_sn;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public void setRole_server_id(String role_server_id) {
        this.role_server_id = role_server_id;
    }

    public void setRole_server_name(String role_server_name) {
        this.role_server_name = role_server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
