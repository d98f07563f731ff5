package com.pelberio.zypg.student.bean;

/**
 * CollectInfo.goodsList 的元素类型。CollectInfo 没有使用者，这里不含字段。
 */
public class CollectGoodsInfo {
}
