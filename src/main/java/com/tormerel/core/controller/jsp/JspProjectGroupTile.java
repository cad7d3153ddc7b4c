package com.tormerel.core.controller.jsp;

import java.util.List;

public class JspProjectGroupTile {

	/* used: group.setFontColor(projectGroup.getFont_Color()); */

	public void setFontColor(String text) {
		throw new UnsupportedOperationException("setFontColor");
	}

	/* used: group.setFontSize(projectGroup.getFont_Size()); */

	public void setFontSize(java.math.BigInteger bigInteger) {
		throw new UnsupportedOperationException("setFontSize");
	}

	/* used: group.setId(projectGroup.getGroup_Id()); */

	public void setId(String text) {
		throw new UnsupportedOperationException("setId");
	}

	/* used: group.setName(translateBundle(projectGroup.getGroupname(), this.languages)); */

	public void setName(String text) {
		throw new UnsupportedOperationException("setName");
	}

	/* used: group.setProjects(projects); */

	public void setProjects(List<JspProjectTile> list) {
		throw new UnsupportedOperationException("setProjects");
	}
}
// gen2
