package com.tormerel.core.sessionmanagement.websession;

import com.tormerel.core.client.agent.Client;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.state.DefaultSessionState;
import com.tormerel.core.sessionmanagement.state.SessionState;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.Cache;
import com.tormerel.core.util.cache.CacheFactory;
import com.tormerel.core.util.logging.Logs;

import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionEvent;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * Web session implementation holding the session attributes, the subsessions
 * and the JSP bindings of a web session.
 */
public class WebsessionImpl extends AbstractWebsession implements HttpSessionActivationListener {

	/** generated serialVersionUID */
	private static final long	serialVersionUID	= 4111370641352388516L;

	private static final Logger	logger				= Logs.CONTROLLER;

	/** the attributes */
	private final transient Hashtable<SessionAttribute.ID, SessionAttribute> attributes = new Hashtable<>();

	/**
	 * Holds all subsessions associated with this web session. Keeps all
	 * subsessions alive, as long as this web session exists.
	 */
	private transient Cache<SessionKey, WebSession> subsessionCache;

	/** stores session and the state of used JSP pages */
	private transient List<SessionState> jspBindings = new ArrayList<>();

	/** marker if this session has been rebound */
	private transient boolean rebound;

	/**
	 * Constructor
	 * 
	 * @param scope
	 *            the scope of this web session
	 * @param client
	 *            the client of this web session
	 */
	protected WebsessionImpl(SessionScope scope, Client client) {
		super(scope, client);
		subsessionCache = createSubsessionCache(scope);
	}

	/**
	 * Creates a subsession cache for the given scope.
	 * 
	 * @param scope
	 * @return cache of subsessions
	 */
	private static Cache<SessionKey, WebSession> createSubsessionCache(SessionScope scope) {
		return CacheFactory.create(String.format("subsessions of websession - %s", scope.getIdentifier()), WebSession.class);
	}

	@Override
	public synchronized void addSubsession(WebSession subsession) {
		// A subsession with the same key replaces the earlier entry.
		subsessionCache.put(subsession.getKey(), subsession);
	}

	@Override
	public boolean hasSubsession(SessionKey subsession) {
		return subsessionCache.containsKey(subsession);
	}

	@Override
	public WebSession getSubsession(SessionKey subsession) {
		return subsessionCache.get(subsession);
	}

	@Override
	public void removeSubsession(SessionKey subsession) {

		// The containment check and removal are not synchronized, unlike add and clear.
		if (hasSubsession(subsession)) {

			subsessionCache.remove(subsession);
		}
	}

	@Override
	public synchronized void clearSubsessions() {
		subsessionCache.clear();
	}

	@Override
	public synchronized void endSubsessions(SessionKey exceptSubsession) {

		for (WebSession session : subsessionCache.values()) {
			try {
				// The excepted subsession and those with a user in session are skipped; an
				// exception on one subsession is logged and does not stop the loop.
				if (exceptSubsession.equals(session.getKey()) || SessionUsers.isUserInSession(session)) {
					continue;
				}
				session.touch();
			} catch (Exception e) {
				ThrowableUtil.logDebug(Logs.CONTROLLER, null, e);
			}
		}
	}

	@Override
	public boolean hasLiveSubsession() {

		for (WebSession session : subsessionCache.values()) {
			try {
				// A subsession counts as active when it has a user or is not yet expired; failing
				// checks are logged and treated as inactive.
				if (SessionUsers.isUserInSession(session) || !session.isExpired()) {
					return true;
				}
			} catch (Exception e) {
				ThrowableUtil.logDebug(Logs.CONTROLLER, null, e);
			}
		}
		return false;
	}

	@Override
	public void bindJsp(EJsp jsp, WebSession data) {
		jspBindings.add(new DefaultSessionState(jsp, data));
	}

	@Override
	public synchronized void unregisterJsp(EJsp jsp, WebSession data) {
		jspBindings.removeIf(ss -> jsp == ss.getJsp() && data.getKey().equals(ss.getSessionData()));
	}

	@Override
	public boolean isJspBound(EJsp jsp, WebSession data) {
		for (SessionState ss : jspBindings) {
			// The binding matches on the session key, not on the session object.
			if (data.getKey().equals(ss.getSessionData()) && jsp == ss.getJsp()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasUserSubsession() {
		if (subsessionCache.isEmpty()) {
			return false;
		}

		for (WebSession webSession : subsessionCache.values()) {
			try {
				// Only subsessions without a GROUP_PROJECT attribute, not expired and with a user
				// in session count.
				if (!webSession.hasAttribute(SessionAttribute.ID.GROUP_PROJECT) && !webSession.isExpired() && SessionUsers.isUserInSession(webSession)) {
					return true;
				}
			} catch (Exception e1) {
				Logs.CONTROLLER.debug(e1);
			}
		}
		return false;
	}

	@Override
	public void releaseThread() {
		LogContext.clear();
	}

	@Override
	public Map<SessionAttribute.ID, SessionAttribute> getAttributes() {
		return attributes;
	}

	@Override
	public AttributeValue getAttribute(SessionAttribute.ID id) {

		SessionAttribute a = attributes.get(id);

		if (a != null) {
			return a.getValue();
		}

		return null;
	}

	boolean hasAttribute(SessionAttribute.ID id) {

		return attributes.get(id) != null;
	}

	/**
	 * Stub which is called by the servlet engine if the session is activated
	 * with the {@link java.io.Serializable} interface.
	 * 
	 * @param e
	 */
	@Override
	public void sessionDidActivate(HttpSessionEvent e) {
		if (logger.isDebugEnabled()) {
			logger.debug("Session has been activated: " + toString());
		}
	}

	/**
	 * Stub which is called by the servlet engine if the session is passivated
	 * with the {@link java.io.Serializable} interface.
	 * 
	 * @param e
	 */
	@Override
	public void sessionWillPassivate(HttpSessionEvent e) {
		if (logger.isDebugEnabled()) {
			logger.debug("Session will be passivated: " + toString());
		}
	}

	/**
	 * The session itself is never serialized; an empty string is written in
	 * its place.
	 * 
	 * @return an empty string
	 */
	Object writeReplace() {
		// Serialization writes an empty string instead of this object, so the transient
		// attributes, subsessions and JSP bindings never leave the process.
		return "";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int subsessionCount() {
		return subsessionCache.values().size();
	}

	/**
	 * Both read hooks are empty, so a deserialised instance keeps no restored state.
	 */
	private void readObjectNoData() throws ObjectStreamException {
	}

	private void readObject(ObjectInputStream ois) {
	}

	/**
	 * Override finalize method.
	 * 
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		if (Logs.MEMORY.isDebugEnabled()) {
			Logs.MEMORY.debug("finalization of the web session " + getIdentifier());
		}
		// Clearing here also empties the named cache created for this web session.
		subsessionCache.clear();

		super.finalize();
	}

	@Override
	public boolean hasSubsessions() {
		return !subsessionCache.isEmpty();
	}

	@Override
	public Collection<WebSession> getSubsessions() {

		return subsessionCache.values();
	}

	@Override
	public boolean hasJspBindings() {
		return !jspBindings.isEmpty();
	}

	@Override
	public List<SessionState> getJspBindings() {
		// Callers get a copy, so changing it does not alter the bindings of this session.
		return ListCopier.copy(jspBindings);
	}

	@Override
	public void markRebound() {
		rebound = true;
	}

	@Override
	public boolean isRebound() {
		return rebound;
	}

	@Override
	public synchronized void rebind(SessionScope newScope) {
		// The scope must be set first, as the new cache takes its name from the new id.
		setWebsessionId(newScope);
		Cache<SessionKey, WebSession> newCache = createSubsessionCache(getWebsessionId());

		// Entries are copied before the old cache is cleared; reversing the order would lose all
		// subsessions.
		newCache.putAll(subsessionCache);
		subsessionCache.clear();
		subsessionCache = newCache;
		rebound = false;
	}

	@Override
	public void setAttribute(SessionAttribute.ID id, SessionAttribute attribute) {
		attributes.put(id, attribute);
	}

	@Override
	public String toString() {

		ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);

		toStringBuilder.append("id", getWebsessionId());

		return toStringBuilder.toString();
	}
}
