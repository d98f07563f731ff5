/*
 * A city as a string id and a display name.
 */
package com.pelberio.zypg.student.bean;

public class CityEntity {
	public String id;
	public String name;
}
