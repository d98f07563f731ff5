/*
 * Tree node under a school, holding three strings GRI, GRC and GRN and a CHL list of Schools_class
 * leaves, one level above the bottom.
 */
package com.pelberio.zypg.student.bean;

import java.util.List;

public class Schools_grade {
	private String GRI;
	private String GRC;
	private String GRN;
	private List<Schools_class> CHL;

	public String getGRI() {
		return GRI;
	}

	public void setGRI(String gRI) {
		GRI = gRI;
	}

	public String getGRC() {
		return GRC;
	}

	public void setGRC(String gRC) {
		GRC = gRC;
	}

	public String getGRN() {
		return GRN;
	}

	public void setGRN(String gRN) {
		GRN = gRN;
	}

	public List<Schools_class> getCHL() {
		return CHL;
	}

	public void setCHL(List<Schools_class> cHL) {
		CHL = cHL;
	}

}
