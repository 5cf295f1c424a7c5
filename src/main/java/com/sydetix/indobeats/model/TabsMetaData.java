/*
 * Holds four String values for a tab (id, title, type id and sequence id), each with a getter and
 * setter.
 */
package com.sydetix.indobeats.model;

public class TabsMetaData {

    private String tabId,tabTitle, tabTypeId,tabSequenceId;

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public String getTabTypeId() {
        return tabTypeId;
    }

    public void setTabTypeId(String tabTypeId) {
        this.tabTypeId = tabTypeId;
    }

    /**
     * The sequence id is a String, so sorting tabs by it compares text unless the caller parses it
     * first; as text, "10" sorts before "2".
     */
    public String getTabSequenceId() {
        return tabSequenceId;
    }

    public void setTabSequenceId(String tabSequenceId) {
        this.tabSequenceId = tabSequenceId;
    }
}
