/*
 * Gives the app's private folders and keeps Serializable objects in named files in the files
 * folder. saveObjectToFile and readObjectFromFile use the same folder, so a name written by one is
 * read back by the other. All paths come from App.application, which must be set first.
 */
package com.pelvatix.supplychain.util;

import android.content.Context;
import android.os.Environment;

import com.pelvatix.supplychain.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's own folders and objects kept in files there through Java serialization.
 */
public class FileManager {

    private FileManager() {
    }

    private static Context context() {
        return App.application;
    }

    /**
     * The app's private files folder, e.g. for downloads and speech resources.
     */
    public static String getFilesDirPath() {
        return context().getFilesDir().getAbsolutePath();
    }

    /**
     * The folder for photos taken or cropped by the app; created when missing.
     */
    public static File getImagesDir() {
        // This is null when external storage is not available, and the internal "images" folder is
        // used instead.
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context().getFilesDir(), "images");
        }
        // A failed mkdirs is only logged, and the folder is still returned.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.error("FileManager", "cannot create " + dir.getAbsolutePath());
        }
        return dir;
    }

    /**
     * Writes the object to the named file in the files folder, replacing what was there.
     */
    public static void saveObjectToFile(Serializable obj, String fileName) throws IOException {
        // Opening the stream empties any existing file, so a failed write leaves that file
        // incomplete.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getFilesDirPath(), fileName)));
        try {
            out.writeObject(obj);
        } finally {
            out.close();
        }
    }

    /**
     * Reads back an object written by saveObjectToFile; null when the file does not exist.
     */
    public static Object readObjectFromFile(String fileName) throws IOException, ClassNotFoundException {
        File file = new File(getFilesDirPath(), fileName);
        // A file that exists but does not hold such an object throws rather than giving null.
        if (!file.exists()) return null;
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
