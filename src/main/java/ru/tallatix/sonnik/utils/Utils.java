package ru.tallatix.sonnik.utils;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

public class Utils {

    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the archive positioned at its first entry, or null when it holds none.
     */
    public static ZipInputStream getFileFromZip(InputStream zipFileStream) throws IOException {
        ZipInputStream zis = new ZipInputStream(zipFileStream);
        return zis.getNextEntry() != null ? zis : null;
    }

    /**
     * Copies the stream to the output and closes both.
     */
    public static void writeExtractedFileToDisk(InputStream in, OutputStream outs) throws IOException {
        try (InputStream input = in; OutputStream output = outs) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    /**
     * The maker and model, e.g. "Google Pixel 5"; the model alone when it already names the maker.
     */
    public static String getDeviceName() {
        if (Build.MODEL.toLowerCase().startsWith(Build.MANUFACTURER.toLowerCase())) {
            return Build.MODEL;
        }
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
