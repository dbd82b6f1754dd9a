/*
 * Holds one order from the game page, filled by Gson, which matches the snake_case field names.
 * The SDK reads it through the getters in onPay. Every value, the price included, is kept as a
 * string, and a key missing from the JSON leaves its field null.
 */
package com.tcc.android_h5.sdk;

/**
 * An order as the game page sends it (JSON read by Gson).
 */
public class PayParam {
    private String cp_order_sn;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String product_price;
    private String role_server_id;
    private String role_server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String extension;

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    /**
     * Returned exactly as the page sent it, so any conversion to a number is left to the reader.
     */
    public String getProduct_price() {
        return product_price;
    }

    public String getRole_server_id() {
        return role_server_id;
    }

    public String getRole_server_name() {
        return role_server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getExtension() {
        return extension;
    }
}
