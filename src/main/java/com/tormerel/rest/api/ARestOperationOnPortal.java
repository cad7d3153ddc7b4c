package com.tormerel.rest.api;

import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

/**
 * A class encapsulating common functionality of the {@link IRestOperationOnPortal} classes.
 *
 */
public abstract class ARestOperationOnPortal implements IRestOperationOnPortal {

	
	/**
	 * The session context of this Portal.
	 */
	private PortalSession portalContext;
	
	/**<p>
	 * Constructor.
	 * </p><p>
	 * It initializes the Portal context.
	 * </p>
	 * @param portal The Portal.
	 * @param credential The user credential.
	 */
	public ARestOperationOnPortal(final Portal portal, final UserCredential credential) {
		// The session is built once here and kept for the object's whole life.
		initPortalContext(portal, credential);
	}
	
	/**
	 * Initializes the Portal session context.
	 * 
	 * @param portal The Portal.
	 * @param credential The user credential.
	 */
	private void initPortalContext(final Portal portal, final UserCredential credential) {
		// A new session is made per operation; sessions are not shared between instances.
		this.portalContext = new PortalSession(portal, credential);
	}
	
	/** {@inheritDoc} */
	@Override
	public PortalSession getPortalContext() {
		return portalContext;
	}

}
