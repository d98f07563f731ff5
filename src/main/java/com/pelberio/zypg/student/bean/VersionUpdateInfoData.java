/*
 * Holds the version-update response array. getData returns the parsed VersionUpdateInfo list, or
 * null when the field was never filled.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getAppVersionUp 的返回：{success, data:[VersionUpdateInfo]}
 */
public class VersionUpdateInfoData {
    private List<VersionUpdateInfo> data;

    public List<VersionUpdateInfo> getData() {
        return data;
    }
}
