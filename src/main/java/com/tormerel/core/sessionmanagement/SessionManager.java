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
public interface SessionManager extends Serializable, com.tormerel.core.holder.IdentifiableResource {

	String getIdentifier();

	SessionScope getWebsessionId();

	long getCreationTime();

	/** The client (browser, address) the web session was opened from. */
	Client getClientInfo();

	/** Adds the subsession; implementations give this or {@link #setSubsession(WebSession)}. */
	default void addSubsession(WebSession subsession) {
		setSubsession(subsession);
	}

	/** Same as {@link #addSubsession(WebSession)}; implementations give this or that. */
	default void setSubsession(WebSession subsession) {
		addSubsession(subsession);
	}

	boolean hasSubsession(SessionKey key);

	/** The subsession of the key; implementations give this or {@link #findSubsession(SessionKey)}. */
	default WebSession getSubsession(SessionKey key) {
		return findSubsession(key);
	}

	/** Same as {@link #getSubsession(SessionKey)}; implementations give this or that. */
	default WebSession findSubsession(SessionKey key) {
		return getSubsession(key);
	}

	void removeSubsession(SessionKey key);

	/** Drops all subsessions; implementations give this or {@link #clear()}. */
	default void clearSubsessions() {
		clear();
	}

	/** Same as {@link #clearSubsessions()}; implementations give this or that. */
	default void clear() {
		clearSubsessions();
	}

	/** Touches all subsessions but the given one and those with a user in session, so they expire. */
	/** Ends all subsessions but the given one; implementations give this or {@link #discardIfUnmatched(SessionKey)}. */
	default void endSubsessions(SessionKey exceptSubsession) {
		discardIfUnmatched(exceptSubsession);
	}

	/** Same as {@link #endSubsessions(SessionKey)}; implementations give this or that. */
	default void discardIfUnmatched(SessionKey exceptSubsession) {
		endSubsessions(exceptSubsession);
	}

	/** True if a subsession has a user or is not yet expired. */
	default boolean hasLiveSubsession() {
		return getSubsessions().stream().anyMatch(session -> SessionUsers.isUserInSession(session) || !session.isExpired());
	}

	/** True if a subsession has a user. */
	default boolean hasUserSubsession() {
		return getSubsessions().stream().anyMatch(SessionUsers::isUserInSession);
	}

	/** Binds the JSP to the subsession; implementations give this or {@link #attachToJsp(EJsp, WebSession)}. */
	default void bindJsp(EJsp jsp, WebSession session) {
		attachToJsp(jsp, session);
	}

	/** Same as {@link #bindJsp(EJsp, WebSession)}; implementations give this or that. */
	default void attachToJsp(EJsp jsp, WebSession session) {
		bindJsp(jsp, session);
	}

	boolean isJspBound(EJsp jsp, WebSession session);

	/** Releases what the request thread holds; implementations give this or {@link #flush()}. */
	default void releaseThread() {
		flush();
	}

	/** Same as {@link #releaseThread()}; implementations give this or that. */
	default void flush() {
		releaseThread();
	}

	Map<SessionAttribute.ID, SessionAttribute> getAttributes();

	AttributeValue getAttribute(SessionAttribute.ID id);

	void setAttribute(SessionAttribute.ID id, SessionAttribute attribute);

	/** The number of subsessions; implementations give this or {@link #getSubsessionCount()}. */
	default int subsessionCount() {
		return getSubsessionCount();
	}

	default boolean hasSubsessions() {
		return subsessionCount() > 0;
	}

	Collection<WebSession> getSubsessions();

	default boolean hasJspBindings() {
		return !getJspBindings().isEmpty();
	}

	/** The JSP bindings; implementations give this or {@link #getListeners()}. */
	default List<SessionState> getJspBindings() {
		return getListeners();
	}

	/** Same as {@link #getJspBindings()}; implementations give this or that. */
	default List<SessionState> getListeners() {
		return getJspBindings();
	}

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

	/** Same as {@link #hasLiveSubsession()}. */
	default boolean isActive() {
		return hasLiveSubsession();
	}

	/** True for a web session with an id that names it (see {@link SessionScope#isBlank()}) that holds subsessions. */
	default boolean isValid() {
		return getWebsessionId() != null && !getWebsessionId().isBlank() && hasSubsessions();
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
	/** Removes the binding of the JSP to the subsession from {@link #getJspBindings()}. */
	default void unregisterJsp(EJsp jsp, WebSession session) {
		getJspBindings().removeIf(state -> jsp == state.getJsp() && session.getKey().equals(state.getSessionData()));
	}

	/** Same as {@link #subsessionCount()}. */
	/** Same as {@link #subsessionCount()}; implementations give this or that. */
	default int getSubsessionCount() {
		return subsessionCount();
	}

	/** The browser or program (agent type) the web session was opened with. */
	default BrowserType getClientSoftware() {
		return getClientInfo().getAgentType();
	}

	/** Same as {@link #getSubsessions()}. */
	default Collection<WebSession> getSessions() {
		return getSubsessions();
	}
}
