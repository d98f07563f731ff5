/*
 * One catalog entry: a numeric id paired with its title.
 */
package com.pelberio.zypg.student.bean;

public class Catalog {
	public int id;
	public String title;
}
