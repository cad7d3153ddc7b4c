/*
 * Holds one overlay state per subsession under the EDIT_RECORDS attribute, created on the first
 * get. After clear removes it, the next get creates a new one.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class EditRecords {

	private EditRecords() {}

	public static OverlayState get() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.EDIT_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.EDIT_RECORDS, new OverlayState());
		return (OverlayState) SubsessionManager.getAttribute(SessionAttribute.ID.EDIT_RECORDS);
	}

	public static void clear() {
		SubsessionManager.removeAttribute(SessionAttribute.ID.EDIT_RECORDS);
	}
}
