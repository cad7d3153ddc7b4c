package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.core.application.Application;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.handler.IContext;
import com.tormerel.log.ILog;
import com.tormerel.log.ILogCode;
import com.tormerel.util.StringUtil;

import java.util.Optional;

/**
 * Request context providing the context identifier, the logger and unchecked
 * exceptions for REST communication.
 */
public class RequestContext implements IContext {
	/** singleton instance */
	private static RequestContext instance = null;
	/**
	 * A single logger shared by every user of the singleton.
	 */
	private final RestLogger log = new RestLogger();

	/**
	 * initializes request context
	 */
	private RequestContext() {
	}

	public static RequestContext getInstance() {
		// Lazy creation without synchronisation. Threads racing here can each create an instance,
		// which is harmless only because the class holds nothing but a logger.
		if (instance == null) {
			instance = new RequestContext();
		}
		return instance;
	}

	/**
	 * Unique identifier starting with "WO" and consisting of the following
	 * segments:
	 * <ul>
	 * <li>application technical context name</li>
	 * <li>current group project identifier ('NA' if not available; if no group
	 * project session exists then '_pi' is used instead)</li>
	 * <li>currently logged in user (if no authenticated user is logged in at the
	 * moment this section is skipped)</li>
	 * </ul>
	 *
	 * @return current context identifier.
	 */
	public String getID() {
		// Example result: context "app", project "42" and user "bob" give "WO_a_app_p_42_u_bob".
		// With no project session it gives "WO_a_app_pi".
		final StringBuilder contextID = new StringBuilder("WO");
		appendContext(contextID);
		appendProject(contextID);
		// append user (if logged in)
		appendUser(contextID);
		return contextID.toString();
	}

	/**
	 * Append application context part
	 *
	 * @param contextID StringBuilder context identifier
	 */
	private static void appendContext(final StringBuilder contextID) {
		contextID.append("_a_");
		contextID.append(Application.getInstance().getContextName());
	}

	/**
	 * Appending project context part
	 *
	 * @param contextID StringBuilder context identifier
	 */
	private static void appendProject(final StringBuilder contextID) {
		if (SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT)) {
			contextID.append("_p_");
			// "NA" is used when a group project session exists but has no identifier.
			contextID.append(GroupProjectSession.getGroupProjectIdentifier().orElseGet(() -> "NA"));
		} else {
			// "_pi" has no separator after it and no value, unlike the "_p_" form above.
			contextID.append("_pi");
		}
	}

	/**
	 * Appending user context part
	 *
	 * @param contextID StringBuilder context identifier
	 */
	private static void appendUser(final StringBuilder contextID) {
		// The user section is left out entirely when no current user is returned.
		Optional.ofNullable(SessionUsers.getCurrent()).ifPresent(user -> {
			contextID.append("_u_");
			contextID.append(user.getIdentifier());
		});
	}

	public RestLogger getLogger() {
		return log;
	}

	/**
	 * Getting runtime exception for error
	 *
	 * @param thr             error thrown
	 * @param code            log code (not used)
	 * @param messagePattern  message pattern
	 * @param messageArgument the message arguments
	 * @return runtime exception to throw
	 */
	public RuntimeException getUncheckedException(Throwable thr, ILogCode code, String messagePattern,
			Object... messageArgument) {
		// The log code is ignored; only the formatted message and the cause end up in the wrapped
		// exception.
		return ThrowableUtil.wrap(StringUtil.getMessage(messagePattern, messageArgument), thr);
	}

	@Override
	public ILog getLog() {
		return getLogger();
	}

	/**
	 * The request context, as {@link #getInstance()}.
	 */
	public static RequestContext requestContext() {
		return getInstance();
	}
}
