package com.tormerel.core.sessionmanagement;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import java.util.Map;

/**
 * A subsession: the session of one client application (browser tab, map widget, REST client) within a
 * web session, with its attributes, expiry and the JSPs bound to it.
 */
public interface WebSession extends com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry,
		com.tormerel.core.util.http.servlet.IWithBaseUrl, Comparable<WebSession> {

	void setManager(SessionManager smgr);

	long getLastAccessTime();

	void unregisterJsp(EJsp jsp);

	boolean registerJsp(EJsp jsp);

	long getTimeToLive();

	long getCreationTime();

	String getBaseUrl();

	String getBaseUrlRewritten();

	void setSubsessionAttribute(ID attributeId, AttributeValue attrValue);

	void setSessionType(SessionType st);

	boolean isExpired();

	void touch();

	void setTimeout(int milliseconds);

	SessionScope getScope();

	void invalidate();

	Client getClient();

	String getIdentifier();

	SessionKey getKey();

	Map<ID, SessionAttribute> getAttributes();

	<T extends AttributeValue> T getSubsessionAttribute(SessionAttribute.ID attributeId);

	SessionAttribute getAttribute(ID id);

	boolean hasAttribute(ID id);

	void removeAttribute(ID attributeId);

	String getSessionId();

	/** Ends a temporary subsession; same as {@link #invalidate()}. */
	default void release() {
		invalidate();
	}

	/** Same as {@link #setSubsessionAttribute(SessionAttribute.ID, AttributeValue)}. */
	default void setAttribute(ID id, ValueWrapper value) {
		setSubsessionAttribute(id, value);
	}

	/** Same as {@link #setTimeout(int)}: the map server timeout of this subsession. */
	default void setMapserverTimeout(int milliseconds) {
		setTimeout(milliseconds);
	}

	/** Same as {@link #getClient()}: the client that made the requests of this subsession. */
	default Client getRequestInfo() {
		return getClient();
	}

	/** Drops the attributes whose lifetime scope is the given type; same as {@link #setSessionType(SessionType)}. */
	default void invalidate(SessionType scope) {
		setSessionType(scope);
	}

	/** Same as {@link #getKey()}. */
	default SessionKey getSessionKey() {
		return getKey();
	}

	/** The key of this subsession, as a request names it (e.g. the JS client's sessionId); same as {@link #getKey()}. */
	default SessionKey getSubsessionId() {
		return getKey();
	}

	/** This web session itself. */
	default WebSession getSession() {
		return this;
	}

	/** This web session itself. */
	default WebSession getWebsession() {
		return this;
	}

	/** Same as {@link #getClient()}: the client whose preferred languages the session language is resolved from. */
	default Client getPreferredLanguage() {
		return getClient();
	}

	/** Same as {@link #getScope()}: the (http) session this subsession belongs to. */
	default SessionScope getHttpSession() {
		return getScope();
	}

	/** The subsession itself, as the session of the program (its id is {@link #getIdentifier()}). */
	default WebSession getSynergisSession() {
		return this;
	}

	/** Orders the subsessions by their identifier. */
	@Override
	default int compareTo(WebSession other) {
		return getIdentifier().compareTo(other.getIdentifier());
	}
}
