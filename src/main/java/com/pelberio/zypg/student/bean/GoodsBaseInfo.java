/*
 * Public-field record of an item's version, update flag, download counts and status; the counts
 * are strings.
 */
package com.pelberio.zypg.student.bean;

public class GoodsBaseInfo {
    public String codeNumber;
    public String goodsId;
    public String goodsName;
    public String ver;
    public int isUpdate;
    public String jsonString;
    public String current_count;
    public String total_count;
    public int downloadStatus;

}
