package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.WebSession;

public class SubSessionContext {

	/* used: WebSession webSession = SubSessionContext.getCurrent(); */

	public static WebSession getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
