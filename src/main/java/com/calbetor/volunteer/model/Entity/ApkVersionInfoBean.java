/*
 * Version file content read directly, without a ret/desc envelope; it is Serializable so it can be
 * placed in an Intent or Bundle.
 */
package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

/**
 * 版本信息文件(.info)的内容，无外层信封。
 */
public class ApkVersionInfoBean implements Serializable {

    private int versionCode;
    private String versionName;
    private String changelog;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
