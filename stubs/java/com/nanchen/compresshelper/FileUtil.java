// Stand-in for the CompressHelper library's FileUtil (com.nanchen.compresshelper); not the library's code.
package com.nanchen.compresshelper;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
