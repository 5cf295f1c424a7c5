/*
 * Resolves an album folder as a child named albumName of the shared public Pictures directory,
 * without creating it.
 */
package com.sydetix.indobeats.util;

import android.os.Environment;

import java.io.File;

public class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
