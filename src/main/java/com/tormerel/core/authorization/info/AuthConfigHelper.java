package com.tormerel.core.authorization.info;

public class AuthConfigHelper {

	/* used: Predicate<String> filter = Predicates.not(name -> name.equals(getActiveGroup().getName())); */

	public String getName() {
		throw new UnsupportedOperationException("getName");
	}
}
// gen2
