/*
 * Chooses the window position of an external application from its two display-mode settings, with
 * the iframe setting taking precedence over the popup one.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.core.config.project.Display_Mode_Iframe;
import com.tormerel.core.config.project.Display_Mode_Popup;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

public class DisplayModeMapper {

	private DisplayModeMapper() {
	}

	public static WindowPosition resolveWindowPosition(final Display_Mode_Iframe iframe, final Display_Mode_Popup popup) {
		if (iframe != null) {
			switch (iframe.getWindow_Type()) {
				case FLOATING:
					return WindowPosition.IFRAME_FLOATING;
				case TOP___LEFT:
					return WindowPosition.IFRAME_TOP_LEFT;
				case BOTTOM___LEFT:
					return WindowPosition.IFRAME_BOTTOM_LEFT;
				case TOP___RIGHT:
					return WindowPosition.IFRAME_TOP_RIGHT;
				case BOTTOM___RIGHT:
					return WindowPosition.IFRAME_BOTTOM_RIGHT;
				case HIDDEN:
					return WindowPosition.IFRAME_HIDDEN;
				default:
					// An unmapped window type is only logged; the switch then falls through to the
					// final return, so the result is IFRAME_FLOATING.
					ThrowableUtil.logWarn(Logs.CONFIG, "invalid value for window type (" + iframe.getWindow_Type() + "), returning default value", null);
			}
		}
		else if (popup != null) {
			return WindowPosition.POPUP_FLOATING;
		}

		// Also reached when neither setting is given.
		return WindowPosition.IFRAME_FLOATING;
	}
}
