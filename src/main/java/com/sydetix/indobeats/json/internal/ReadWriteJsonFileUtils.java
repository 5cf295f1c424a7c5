/*
 * Writes and reads text files in per-folder subdirectories of an Indobeats directory inside the
 * app's private data directory. Writing and reading run only while Config1.isDataCacheEnabled is
 * set, but both delete methods run regardless of that flag. A read returns null when caching is
 * off, when the file is missing or when an exception occurs, so callers must treat null as a cache
 * miss. The Context given to the constructor supplies the data directory for every call.
 */
package com.sydetix.indobeats.json.internal;

import android.content.Context;

import com.sydetix.indobeats.Config1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class ReadWriteJsonFileUtils {


    public Context context;

    public ReadWriteJsonFileUtils(Context context) {
        this.context = context;
    }


    /**
     * Creates the folder path if needed and replaces any existing file content with fileTxt,
     * because FileWriter without append truncates. IO errors are only printed and other exceptions
     * are dropped, so the caller never learns that a write failed.
     */
    public void createJsonFileData(String folderName, String fileName, String fileTxt) {
        if (Config1.isDataCacheEnabled) {
            try {
                String mainStr = context.getApplicationInfo().dataDir + "/Indobeats/";

                File dir = new File(mainStr + folderName + File.separator);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileWriter out = new FileWriter(new File(dir.getAbsolutePath(), "/" + fileName));
                try {
                    out.write(fileTxt);

                    out.flush();
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Deletes the files directly inside the cache folder
     */
    public void deleteFile() {
        File dir = new File(context.getApplicationInfo().dataDir + "/Indobeats/");
        File[] files = dir.listFiles();
        // listFiles gives null when the Indobeats directory does not exist yet, for example before
        // any write, so the method simply returns.
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }

    }

    /**
     * Reads cached JSON data from the app's data folder
     */
    public String readJsonFileData(String folderName, String fileName) {
        String returnVal = null;
        if (Config1.isDataCacheEnabled) {
            try {
                File fl = new File(context.getApplicationInfo().dataDir + "/Indobeats/" + folderName + "/" + fileName);
                if (!fl.exists()) {
                    return returnVal;
                } else {
                    FileInputStream fin = new FileInputStream(fl);
                    byte[] buffer;
                    try {
                        buffer = new byte[fin.available()];
                        fin.read(buffer);
                    } finally {
                        fin.close();
                    }
                    // The bytes are decoded with the platform default charset.
                    returnVal = new String(buffer);
                    return returnVal;
                }


            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }

        }
        return returnVal;
    }



    public void deleteFile(String folderName, String fileName) {
        File fl = new File(context.getApplicationInfo().dataDir + "/Indobeats/" + folderName + "/" + fileName);
        if (fl.exists()) {
            fl.delete();
        }
    }
}
