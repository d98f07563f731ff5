/*
 * Public-field record of one item's download progress: status code, current and total counts as
 * ints, version and download address.
 */
package com.pelberio.zypg.student.bean;

public class GoodsDownloadInfo {
    public String json;
    public int downloadStatus;//0 未下载  1下载中 2已下载
    public String codeNumber;
    public int currentCount;
    public int totalCount;
    public int isDownloadFinish;
    public String ver;
    public String goodsId;
    public String goodsName;
    public String downloadAllUrl;
}
