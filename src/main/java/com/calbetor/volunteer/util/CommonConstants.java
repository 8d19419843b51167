/*
 * Computes, on each call, an absolute folder path under external storage. It does not create the
 * folder or check that it exists.
 */
package com.calbetor.volunteer.util;

import android.os.Environment;

import java.io.File;

public class CommonConstants {

    /**
     * 新版本安装包的下载目录，直接位于外部存储根目录下
     */
    public static String getDownloadApkPath() {
        return new File(Environment.getExternalStorageDirectory(), "volunteer_download").getAbsolutePath();
    }
}
