/*
 * Holds the data array of the user OAuth-binding response. The field has no initializer, so
 * getData returns null until a parser fills it.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

/**
 * getUserOAuthInfosByUserId 的返回：{success, data:[BindAccountInfo]}
 */
public class OauthBindInfo {
    private List<BindAccountInfo> data;

    public List<BindAccountInfo> getData() {
        return data;
    }
}
