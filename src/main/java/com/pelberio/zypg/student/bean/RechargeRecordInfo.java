/*
 * Public-field record of one recharge with amounts, order and goods details.
 */
package com.pelberio.zypg.student.bean;

public class RechargeRecordInfo {
	public String userId;
	public String recharge;/*充值金额*/
	public String rechargeId;
	public String pay;/*支付金额*/
	public String rechargeTime;
	public String tradoNO;/*商户订单号*/
	public String subject;/*商品名称*/
	public String totalFee;/*商品金额*/
	public String body;/*商品简介*/
	@Override
	public String toString() {
		return "RechargeRecordInfo [userId=" + userId + ", recharge="
				+ recharge + ", rechargeId=" + rechargeId + ", pay=" + pay
				+ ", rechargeTime=" + rechargeTime + ", tradoNO=" + tradoNO
				+ ", subject=" + subject + ", totalFee=" + totalFee + ", body="
				+ body + "]";
	}

}
