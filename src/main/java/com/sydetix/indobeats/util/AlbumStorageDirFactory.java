/*
 * Subclasses map an album name to the directory where its files are kept.
 */
package com.sydetix.indobeats.util;

import java.io.File;

public abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
