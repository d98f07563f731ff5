/*
 * Public-field record of a previously received item: counts, download and read flags, event type,
 * time and version.
 */
package com.pelberio.zypg.student.bean;

public class HistoryGoods {
    public String codeNumber;
    public String goodsName;
    public String goodsId;
    public int currentSize;
    public int totalSize;
    public int downloadStatus;//0表示未下载  1已下载
    public String time;
    public String ver;
    public int readStatus;//0表示未读 1表示已读
    public int type;//0.领取 1.学生续费成功
    public int isUpdate;
}
