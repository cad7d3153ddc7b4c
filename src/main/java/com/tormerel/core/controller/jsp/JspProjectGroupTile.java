package com.tormerel.core.controller.jsp;

import java.util.List;

public class JspProjectGroupTile {

	public void setFontColor(String text) {
		throw new UnsupportedOperationException("setFontColor");
	}

	public void setFontSize(java.math.BigInteger bigInteger) {
		throw new UnsupportedOperationException("setFontSize");
	}

	public void setId(String text) {
		throw new UnsupportedOperationException("setId");
	}

	public void setName(String text) {
		throw new UnsupportedOperationException("setName");
	}

	public void setProjects(List<JspProjectTile> list) {
		throw new UnsupportedOperationException("setProjects");
	}
}
