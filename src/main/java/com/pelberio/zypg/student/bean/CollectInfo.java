/*
 * Pairs a totalRow value, kept as a string, with a list of CollectGoodsInfo entries.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class CollectInfo {
	
	private String totalRow;
	private List<CollectGoodsInfo> goodsList;
	public String getTotalRow() {
		return totalRow;
	}
	public void setTotalRow(String totalRow) {
		this.totalRow = totalRow;
	}
	public List<CollectGoodsInfo> getGoodsList() {
		return goodsList;
	}
	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setGoodsList(List<CollectGoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

}
