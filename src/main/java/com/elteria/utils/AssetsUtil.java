/*
 * Reads a whole asset into memory and decodes it.
 */
package com.elteria.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtil {

    /**
     * The whole asset as UTF-8 text; "" when it can't be read.
     */
    public static String readFileFromAssets(Context context, String fileName) {
        // Try-with-resources closes the stream on both the success and the failure path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns up to 4096 bytes per call and -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded once at the end, so a multi-byte UTF-8 character split across
            // two buffer reads still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            LogUtils.e("AssetsUtil", "readFileFromAssets---" + fileName, e);
            return "";
        }
    }
}
