package com.tormerel.core.sessionmanagement;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.state.SessionState;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A web session: the scope of one browser (one servlet session) that holds the subsessions
 * ({@link WebSession}s) of the browser's tabs and applications, the web-session-wide attributes
 * and the JSPs bound to its subsessions.
 */
public interface SessionManager extends Serializable {

	String getIdentifier();

	SessionScope getWebsessionId();

	long getCreationTime();

	/** The client (browser, address) the web session was opened from. */
	Client getClientInfo();

	void addSubsession(WebSession subsession);

	boolean hasSubsession(SessionKey key);

	WebSession getSubsession(SessionKey key);

	void removeSubsession(SessionKey key);

	void clearSubsessions();

	/** Touches all subsessions but the given one and those with a user in session, so they expire. */
	void endSubsessions(SessionKey exceptSubsession);

	/** True if a subsession has a user or is not yet expired. */
	default boolean hasActiveUser() {
		return getSubsessions().stream().anyMatch(session -> SessionUsers.isUserInSession(session) || !session.isExpired());
	}

	/** True if a subsession has a user. */
	default boolean hasUserSubsession() {
		return getSubsessions().stream().anyMatch(SessionUsers::isUserInSession);
	}

	void bindJsp(EJsp jsp, WebSession session);

	boolean isJspBound(EJsp jsp, WebSession session);

	void releaseThread();

	Map<SessionAttribute.ID, SessionAttribute> getAttributes();

	AttributeValue getAttribute(SessionAttribute.ID id);

	void setAttribute(SessionAttribute.ID id, SessionAttribute attribute);

	int subsessionCount();

	default boolean hasSubsessions() {
		return subsessionCount() > 0;
	}

	Collection<WebSession> getSubsessions();

	default boolean hasJspBindings() {
		return !getJspBindings().isEmpty();
	}

	List<SessionState> getJspBindings();

	void markRebound();

	boolean isRebound();

	/** Moves the web session, with its subsessions, to a new id. */
	void rebind(SessionScope newScope);

	/** Same as {@link #getSubsession(SessionKey)}. */
	default WebSession getSession(SessionKey key) {
		return getSubsession(key);
	}

	/** Same as {@link #getSubsession(SessionKey)}. */
	default WebSession getSubSession(SessionKey key) {
		return getSubsession(key);
	}

	/** Same as {@link #getSubsession(SessionKey)}. */
	default WebSession getWebSession(SessionKey key) {
		return getSubsession(key);
	}

	/** Same as {@link #getSubsession(SessionKey)}. */
	default WebSession findWebSession(SessionKey key) {
		return getSubsession(key);
	}

	/** Same as {@link #hasSubsession(SessionKey)}. */
	default boolean hasSession(SessionKey key) {
		return hasSubsession(key);
	}

	/** Same as {@link #removeSubsession(SessionKey)}. */
	default void invalidateSubsession(SessionKey key) {
		removeSubsession(key);
	}

	/** Same as {@link #endSubsessions(SessionKey)}. */
	default void stopSessions(SessionKey exceptSubsession) {
		endSubsessions(exceptSubsession);
	}

	/** Same as {@link #setAttribute(SessionAttribute.ID, SessionAttribute)}. */
	default void putAttribute(SessionAttribute.ID id, SessionAttribute attribute) {
		setAttribute(id, attribute);
	}

	/** Same as {@link #getClientInfo()}. */
	default Client getClient() {
		return getClientInfo();
	}

	/** The client the web session was opened from, for checks against later requests. */
	default Client getSessionOrigin() {
		return getClientInfo();
	}

	/** Same as {@link #getWebsessionId()}. */
	default SessionScope getScope() {
		return getWebsessionId();
	}

	/** Same as {@link #getIdentifier()}. */
	default String getSessionId() {
		return getIdentifier();
	}

	/** Same as {@link #hasSubsessions()}: true once the web session holds a subsession. */
	default boolean hasSynergisSessions() {
		return hasSubsessions();
	}

	/** Same as {@link #hasActiveUser()}. */
	default boolean isActive() {
		return hasActiveUser();
	}

	/** True for a web session with a valid id that holds subsessions. */
	default boolean isValid() {
		return getWebsessionId() != null && getWebsessionId().isValid() && hasSubsessions();
	}

	/** True if the administration pages (synadmin) are bound in this web session. */
	default boolean isAdminSession() {
		for (SessionState state : getJspBindings()) {
			if (state.getJsp() == EJsp.SYNADMIN_LOGIN || state.getJsp() == EJsp.XML_WRAP_SYNADMIN) {
				return true;
			}
		}
		return false;
	}

	/** True if the map widget test container is bound in this web session. */
	default boolean isTestContainerSession() {
		for (SessionState state : getJspBindings()) {
			if (state.getJsp() == EJsp.MAPWIDGET_TESTCONTAINER) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Binds the JSP to the subsession unless it is bound already.
	 *
	 * @return true if it was bound now
	 */
	default boolean registerJsp(EJsp jsp, WebSession session) {
		synchronized (this) {
			if (isJspBound(jsp, session)) {
				return false;
			}
			bindJsp(jsp, session);
			return true;
		}
	}

	/** Removes the binding of the JSP to the subsession. */
	void unregisterJsp(EJsp jsp, WebSession session);

	/** Same as {@link #subsessionCount()}. */
	default int getSubsessionCount() {
		return subsessionCount();
	}

	/** The browser or program (agent type) the web session was opened with. */
	default BrowserType getClientSoftware() {
		return getClientInfo().getAgentType();
	}
}
