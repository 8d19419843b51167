package com.calbetor.volunteer.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Callers must pass a url that begins with this prefix, because getString cuts off its six
     * characters without checking for it.
     */
    private static final String RAW_PREFIX = "raw://";

    /**
     * 读取 raw://name 对应的 raw 资源文件，按 UTF-8 返回
     */
    public static String getString(Context context, String url) throws IOException {
        String name = url.substring(RAW_PREFIX.length());
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies the stream in 4 KB chunks until read returns -1. Everything is decoded only
            // at the end, so a multi-byte UTF-8 character split across two chunks still comes out
            // whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading or decoding throws.
            in.close();
        }
    }

    /**
     * 调试用：把一行文字追加到外部存储上的文件，出错不处理
     */
    public static void writeToSDcard(String text, String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), fileName);
            // In append mode (true) the writer creates the file if it is missing and adds to its
            // end, using the platform default charset.
            FileWriter writer = new FileWriter(file, true);
            writer.write(text + "\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
