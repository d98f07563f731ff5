/*
 * Top node under Schools, holding the strings PRC and PRN and a CHL list of Schools_city children.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class Schools_province {
	private String PRC;
	private String PRN;
	private List<Schools_city> CHL;

	public String getPRC() {
		return PRC;
	}

	public void setPRC(String PRC) {
		this.PRC = PRC;
	}

	public String getPRN() {
		return PRN;
	}

	public void setPRN(String PRN) {
		this.PRN = PRN;
	}

	public List<Schools_city> getCHL() {
		return CHL;
	}

	public void setCHL(List<Schools_city> CHL) {
		this.CHL = CHL;
	}
}
