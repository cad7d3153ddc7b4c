/*
 * A websession that holds at most one subsession at a time, kept in a transient Optional that is
 * not part of the serialized form. Whether that subsession is present decides if the websession is
 * active and valid. Key lookups, removal and discarding all compare against its key. Attribute,
 * JSP and listener operations are empty or return fixed values, so state set through them is not
 * kept.
 */
package com.tormerel.functions.impl.fts.session;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.state.SessionState;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.websession.AbstractWebsession;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class SingleSubsessionWebsession extends AbstractWebsession {

	private static final long serialVersionUID = 7965911040737907364L;

	private transient Optional<WebSession> currentSubsession = Optional.empty();

	public SingleSubsessionWebsession(SessionScope webSessionId, Client client) {
		super(webSessionId, client);
	}

	@Override
	public Collection<WebSession> getSubsessions() {
		if (!this.isActive()) {
			return Collections.emptyList();
		}
		return Collections.singletonList(this.getSubsession());
	}

	/**
	 * Optional.get throws when the Optional is empty, so every caller checks isActive first.
	 */
	private WebSession getSubsession() {
		return this.currentSubsession.get();
	}

	@Override
	public WebSession findSubsession(SessionKey key) {
		if (!this.hasSubsession(key)) {
			return null;
		}
		return this.getSubsession();
	}

	@Override
	public boolean hasSubsession(SessionKey key) {
		if (!this.isActive()) {
			return false;
		}

		// Matches only when the held subsession's key equals the given key, per SessionKey.equals.
		return this.getSubsession().getKey().equals(key);
	}

	@Override
	public void setSubsession(WebSession subsession) {
		// Replaces any held subsession without touching it. Optional.of rejects null.
		this.currentSubsession = Optional.of(subsession);
	}

	@Override
	public int getSubsessionCount() {
		if (!this.isActive()) {
			return 0;
		}

		return 1;
	}

	@Override
	public boolean isActive() {
		return this.currentSubsession.isPresent();
	}

	@Override
	public void removeSubsession(SessionKey key) {
		// A non-matching key leaves the current subsession in place.
		if (this.hasSubsession(key)) {
			this.currentSubsession = Optional.empty();
		}
	}

	@Override
	public boolean isShared() {
		return false;
	}

	@Override
	public boolean isValid() {
		return this.isActive();
	}

	@Override
	public void discardIfUnmatched(SessionKey key) {
		// Example: while holding a subsession for key A, a call with key B clears it. A call with
		// key A, or a call on an empty websession, does nothing.
		if (this.isActive() && this.findSubsession(key) == null) {
			this.clear();
		}
	}

	@Override
	public void clear() {
		// Touches the held subsession before dropping it. When nothing is held, only the
		// assignment to empty happens.
		if (this.isActive()) {
			this.getSubsession().touch();
		}
		this.currentSubsession = Optional.empty();
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public Map<SessionAttribute.ID, SessionAttribute> getAttributes() {

		return Collections.emptyMap();
	}

	@Override
	public AttributeValue getAttribute(SessionAttribute.ID key) {
		return null;
	}

	@Override
	public void setAttribute(SessionAttribute.ID key, SessionAttribute value) {

	}

	@Override
	public void flush() {

	}

	@Override
	public boolean isNew() {
		return false;
	}

	@Override
	public void setSessionId(SessionScope webSessionId) {

	}

	@Override
	public void attachToJsp(EJsp jsp, WebSession subsession) {

	}

	@Override
	public boolean isJspBound(EJsp jsp, WebSession subsession) {
		return false;
	}

	@Override
	public boolean isInvalidated() {
		return false;
	}

	@Override
	public List<SessionState> getListeners() {
		return Collections.emptyList();
	}

}
