/*
 * Maps a GUI to the JSP page that serves it. Any GUI without its own page gets the core page, and
 * the mobile client shows a mode-check page until a mode is given.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.controller.jsp.EJsp;

import org.apache.commons.lang3.StringUtils;

class JspPageMapper {

	private JspPageMapper() {
		// Utility class
	}

	static EJsp jspFor(final EGui gui) {
		switch (gui) {
		case flexjs:
			return EJsp.FLEXJS_GUI;
		case html:
			return EJsp.TIBCO_GUI;
		case mapwidget:
			return EJsp.MAPWIDGET_TESTCONTAINER;
		case mobile:
			return EJsp.MOBILE_GUI;
		case corejs:
			return EJsp.COREJS_GUI;
		case coresyn:
		default:
			return EJsp.CORE_GUI;
		}
	}

	static EJsp mobileJsp(String mode) {
		// Blank includes null, empty and whitespace-only modes.
		if (StringUtils.isBlank(mode)) {
			return EJsp.MOBILE_MODECHECK;
		} else {
			return EJsp.MOBILE_GUI;
		}
	}

	static EJsp jspForMobile(String mode, EGui gui) {
		if (gui == EGui.mobile) {
			return mobileJsp(mode);
		} else {
			return jspFor(gui);
		}
	}

}
