/*
 * Gives each subsession one maptip manager, created on first access under the MAPTIP_RECORDS
 * attribute and reused on every later call.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class MaptipRecords {

	private MaptipRecords() {}

	public static MaptipManager get() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.MAPTIP_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.MAPTIP_RECORDS, new MaptipManager());
		return (MaptipManager) SubsessionManager.getAttribute(SessionAttribute.ID.MAPTIP_RECORDS);
	}
}
