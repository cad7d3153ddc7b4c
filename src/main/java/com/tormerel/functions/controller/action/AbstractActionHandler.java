package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * Base of the administrative actions (resources, system information) that fill a response from a
 * single typed request. Creating one requires an authorized session user, see
 * {@link AuthorizedAction}. Subclasses implement {@code process} by casting the request and
 * delegating to their own {@code populate} method.
 *
 * @param <T> the request type the action handles
 */
public abstract class AbstractActionHandler<T extends Request> extends AuthorizedAction<T> {

	protected AbstractActionHandler() {
		super();
	}
}
