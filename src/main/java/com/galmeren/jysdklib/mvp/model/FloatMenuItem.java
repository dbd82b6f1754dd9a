/*
 * One float-menu entry. FloatingView shows type as the row text, looks up menuItemRes as a
 * drawable name, and opens url as "h5_url".
 */
package com.galmeren.jysdklib.mvp.model;

public class FloatMenuItem {
    private String url;
    //图标的 drawable 名
    private String menuItemRes;
    //显示的名称
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMenuItemRes() {
        return menuItemRes;
    }

    public void setMenuItemRes(String menuItemRes) {
        this.menuItemRes = menuItemRes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
