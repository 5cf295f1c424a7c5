/*
 * Declares one callback with no arguments, so the implementer is notified but receives no data.
 */
package com.sydetix.indobeats.interfacee;

public interface ArtistFavCallback {
    void onArtistFav();


}
