/*
 * Gives each subsession one result selection manager, created on first access under the
 * CLIENT_RECORDS attribute and returned from the subsession on every later call.
 */
package com.tormerel.functions.data.recordsets;

import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

public class ClientRecords {

	private ClientRecords() {}

	public static ResultSelectionManager get() {
		if (!SubsessionManager.hasAttribute(SessionAttribute.ID.CLIENT_RECORDS))
			SubsessionManager.setAttribute(SessionAttribute.ID.CLIENT_RECORDS, new ResultSelectionManager());
		return (ResultSelectionManager) SubsessionManager.getAttribute(SessionAttribute.ID.CLIENT_RECORDS);
	}
}
