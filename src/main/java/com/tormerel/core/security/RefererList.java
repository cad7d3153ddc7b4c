package com.tormerel.core.security;

import com.tormerel.core.config.appli.AUTHENTICATION_HTTP_Config;
import java.util.List;

public class RefererList {

	/* used: List<String> refererList = RefererList.parseReferers(getHttpConfig()); */

	public static List<String> parseReferers(AUTHENTICATION_HTTP_Config aUTHENTICATION_HTTP_Config) {
		throw new UnsupportedOperationException("parseReferers");
	}
}
// gen2
