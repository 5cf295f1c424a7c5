/*
 * Describes a navigation group entry with its own int icon, item id, URL, action, name, popup
 * title and popup text, plus a list of NavChildtem children. Every value goes in and out through
 * plain setters and getters with no logic.
 */
package com.sydetix.indobeats.model;

import java.util.ArrayList;

public class NavGroupItem {

   private int icons;
   private String isExternal,itemId,url,action, Name, popupText, popupTitle;
   /**
    * Items stays null until setItems is called. getItems returns the same list object that was
    * set, so a change made through either reference is seen through the other.
    */
   private ArrayList<NavChildtem> Items;



    public int getIcons() {
        return icons;
    }

    public void setIcons(int icons) {
        this.icons = icons;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return Name;
    }

    /**
     * Name is capitalised, so the parameter name differs from it and the assignment reaches the
     * field without this.
     */
    public void setName(String name) {
        Name = name;
    }

    public ArrayList<NavChildtem> getItems() {
        return Items;
    }

    public void setItems(ArrayList<NavChildtem> items) {
        Items = items;
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }
}
