/*
 * Middle node of the school tree, holding the strings CIC and CIN and a CHL list of Schools_county
 * children under one Schools_province.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class Schools_city {
	private String CIC;
	private String CIN;
	private List<Schools_county> CHL;

	public String getCIC() {
		return CIC;
	}

	public void setCIC(String cIC) {
		CIC = cIC;
	}

	public String getCIN() {
		return CIN;
	}

	public void setCIN(String cIN) {
		CIN = cIN;
	}

	public List<Schools_county> getCHL() {
		return CHL;
	}

	public void setCHL(List<Schools_county> cHL) {
		CHL = cHL;
	}

}
