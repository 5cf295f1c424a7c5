/*
 * Holds one child navigation entry: an int icon, plus a title, an external flag, a URL and an item
 * id as Strings, each with a getter and setter. NavGroupItem keeps a list of these.
 */
package com.sydetix.indobeats.model;

public class NavChildtem {


    /**
     * Because icon is an int it reads 0 when unset, while the String fields read null.
     */
    private int icon;


    private String title, isExternal,url,itemId;

    public NavChildtem() {
    }

    public int getIcon() {
        return icon;
    }

    public String getIsExternal() {
        return isExternal;
    }

    public void setIsExternal(String isExternal) {
        this.isExternal = isExternal;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
