package com.tormerel.core.sessionmanagement;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import java.util.Map;

public interface WebSession {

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

	AttributeValue getSubsessionAttribute(SessionAttribute.ID attributeId);

	SessionAttribute getAttribute(ID id);

	boolean hasAttribute(ID id);

	void removeAttribute(ID attributeId);

	String getSessionId();

	/* used: subSession.release(); */

	default void release() {
		throw new UnsupportedOperationException("release");
	}

	/* used: subSession.setAttribute(SessionAttribute.ID.CUSTOM_XML_REQUEST, new ValueWrapper("temporary session for custom xml request")); */

	default void setAttribute(ID iD, ValueWrapper valueWrapper) {
		throw new UnsupportedOperationException("setAttribute");
	}
}
// gen2
