/*
 * Serializable holder for one public string field, the discount amount.
 */
package com.pelberio.zypg.student.bean;

import java.io.Serializable;

/**
 * 优惠金额
 * 
 */
public class OfferAmount implements Serializable{
	public String offerAmount;
}
