/*
 * Adds publisher, numbering, an update marker, total and current counts and two goods lists to
 * BaseBookInfo.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class BookListInfo extends BaseBookInfo {
	public String press;
	public String bookNumber;
	public String codePicUrl;
	public int isUpdate;
	public int totalCount;
	public int currentCount;
	public List<HistoryGoods> goods;
	public List<GoodsInfo> goodsInfos;
}
