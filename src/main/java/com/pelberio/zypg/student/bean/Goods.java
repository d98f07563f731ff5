/*
 * Plain holder for one purchasable item, with public string fields and no behaviour; the price is
 * kept as text.
 */
package com.pelberio.zypg.student.bean;

public class Goods {
    public String codeNumber;
    public String orderId;
    public String goodsId;
    public String goodsName;
    public String goodsIntro;
    public String goodsPrice;//M：人民币(不能为负数，精确到2位小数)；N：免费
    public String coverUrl;
}
