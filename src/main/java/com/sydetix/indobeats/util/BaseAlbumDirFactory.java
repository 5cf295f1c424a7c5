package com.sydetix.indobeats.util;

import android.os.Environment;

import java.io.File;

public class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    // YOU CAN CHANGE THIS FOLDER NAME AS YOU WANT BUT TAKE CARE OF "SLASHES"
    private static final String CAMERA_DIR = "/dcim/";

    @Override
    public File getAlbumStorageDir(String albumName) {
        // The path is external storage root + "/dcim/" + albumName, e.g. "<root>/dcim/Holiday".
        // The folder is not created here.
        return new File (Environment.getExternalStorageDirectory()
                + CAMERA_DIR
                + albumName
        );
    }

}
