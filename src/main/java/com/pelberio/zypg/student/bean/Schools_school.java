/*
 * Tree node under a county, holding the strings SCI, PKG and SCN and a CHL list of Schools_grade
 * children.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class Schools_school {
	private String SCI;
	private String PKG;
	private String SCN;
	private List<Schools_grade> CHL;

	public String getSCI() {
		return SCI;
	}

	public String getPKG() {
		return PKG;
	}

	public void setPKG(String pKG) {
		PKG = pKG;
	}

	public void setSCI(String sCI) {
		SCI = sCI;
	}

	public String getSCN() {
		return SCN;
	}

	public void setSCN(String sCN) {
		SCN = sCN;
	}

	public List<Schools_grade> getCHL() {
		return CHL;
	}

	public void setCHL(List<Schools_grade> cHL) {
		CHL = cHL;
	}

}
