package com.tormerel.core.authorization;

public class AuthorizationService {

	/* used: geometryOperations = AuthorizationService.getInstance().getServiceHolder().getResolver().getGeometryOperations(); */

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
// gen2
