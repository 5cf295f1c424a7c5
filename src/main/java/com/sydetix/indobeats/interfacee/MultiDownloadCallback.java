/*
 * Declares one callback with no arguments that signals an event and passes no data.
 */
package com.sydetix.indobeats.interfacee;

public interface MultiDownloadCallback {
    void onMultiDownload();

}
