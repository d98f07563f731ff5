/*
 * Leaf of the school tree, holding only the strings CLI and CLN, with no CHL list below it.
 */
package com.pelberio.zypg.student.bean;

public class Schools_class {
	private String CLI;
	private String CLN;

	public String getCLI() {
		return CLI;
	}

	public void setCLI(String cLI) {
		CLI = cLI;
	}

	public String getCLN() {
		return CLN;
	}

	public void setCLN(String cLN) {
		CLN = cLN;
	}

}
