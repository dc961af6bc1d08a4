/*
 * Reads and writes files in an app folder on external storage: the printer list as JSON, bitmaps
 * as PNG, and temporary files in a hidden directory. getAppFolder resolves the folder and creates
 * it when it is absent. The path helpers, the print-setting pair (through writeString and
 * readString) and saveBitmap all build their paths from it. The printer list round-trips through
 * GsonUtils into one fixed-name file, and each write replaces the whole file.
 */
package com.braritec.pos.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.gson.GsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileHelper {
    private static final String PRINT_SETTING_FILE_NAME = "print_setting.data";
    public static final String FILE_PREFIX = "file://";

    /**
     * Adds a trailing slash so callers can append a file name; gives an empty string when no
     * folder resolves.
     */
    public static String getFolderPath() {
        File p = getAppFolder();
        if (p != null) {
            return p.getAbsolutePath() + "/";
        } else {
            return "";
        }
    }

    /**
     * Falls back to the storage root when the BraritecV2 folder can't be created.
     */
    public static File getAppFolder() {
        File sdCard = Environment.getExternalStorageDirectory();
        if (sdCard == null && Environment.getExternalStorageDirectory() != null) {
            return Environment.getExternalStorageDirectory();
        }
        File appFolder = new File(sdCard, "BraritecV2");
        // If mkdirs fails, the storage root is used instead, so files then land directly there.
        if (!appFolder.exists()) {
            if (appFolder.mkdirs()) {
                return appFolder;
            } else {
                return Environment.getExternalStorageDirectory();
            }
        } else {

            return appFolder;
        }
    }

    /**
     * A null list writes nothing and leaves the previous file in place.
     */
    public static void writePrintSetting(List<Printer> printers) {
        if (printers == null) {
            return;
        }
        String json = GsonUtils.objectToJson(printers);
        writeString(json, PRINT_SETTING_FILE_NAME);
    }

    public static List<Printer> readPrintSetting() {
        List<Printer> result = new ArrayList<>();
        String json = readString(PRINT_SETTING_FILE_NAME);
        TypeToken<List<Printer>> token = new TypeToken<List<Printer>>() {
        };
        // A missing or unreadable file gives an empty string, and when parsing yields null the
        // caller gets an empty list instead.
        if (GsonUtils.jsonToObject(json, token.getType()) == null) {
            return result;
        }
        return GsonUtils.jsonToObject(json, token.getType());
    }

    private static void writeString(String json, String fileName) {
        Log.d("FileHelper", "writeString: " + json);
        FileOutputStream fos;
        try {
            // FileOutputStream without the append flag truncates, so each write replaces the
            // file's earlier contents.
            fos = new FileOutputStream(getAppFolder() + "/" + fileName);
            try {
                fos.write(json.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readString(String fileName) {
        String json = "";
        FileInputStream fs;
        try {
            File file = new File(getAppFolder().getAbsolutePath() + "/" + fileName);
            // The buffer is sized to the file's length; bytes are decoded with the default
            // charset, matching json.getBytes() in writeString.
            byte[] data = new byte[(int) file.length()];
            fs = new FileInputStream(file);
            try {
                fs.read(data);
            } finally {
                fs.close();
            }
            json = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("FileHelper", "readString: " + json);
        return json;
    }

    public static File saveBitmap(String fileName, Bitmap bmp) {
        File f = new File(getAppFolder() + "/" + fileName);
        try {
            f.createNewFile();
        } catch (IOException e) {
            Log.e("", e.getMessage());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                Log.e("", e.getMessage());
            }
        }
        // Returns the File even when compression or writing failed; errors are only logged.
        return f;
    }

    public static File createTemporaryFile(String part, String ext) {
        // The leading dot hides the directory in ordinary listings; it is created on first use.
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }

        try {
            // File.createTempFile puts random characters between part and ext and requires part to
            // be at least three characters long; on IOException the method returns null.
            return File.createTempFile(part, ext, tempDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
