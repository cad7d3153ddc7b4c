/*
 * Builds two subsessions on one web session from a proxy request and stores values under display,
 * record and single sign-on keys. The checks show which values stay per subsession and which are
 * shared through the web session. Ending the first subsession by setting its type to SESSION
 * removes its own values, and reading one of them then throws. The second subsession keeps its
 * display value, and the shared login stays visible to both. Removing the shared login through
 * either subsession removes it for both.
 */
package com.tormerel.core.sessionmanagement.subsession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.websession.WebsessionFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * The subsessions (browser tabs) of one web session keep their session values apart, by key,
 * and share the web session's values; the end of a subsession clears its own values only.
 * Built as SubsessionManager builds them: WebsessionFactory for the request, then a
 * SubsessionImpl of a new key set on that web session.
 */
class SubsessionAttributesTest {

	/**
	 * Answers the web session id, user agent header, address, base URLs and German locales with
	 * fixed values. Any other method returns FALSE when its return type is primitive boolean, and
	 * null otherwise, because unboxing a null for a primitive boolean return would throw a
	 * NullPointerException.
	 */
	private static IHttpRequestWrapper request(SessionScope websessionId) {
		return (IHttpRequestWrapper) Proxy.newProxyInstance(IHttpRequestWrapper.class.getClassLoader(),
				new Class<?>[] { IHttpRequestWrapper.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getWebsessionId":
							return websessionId;
						case "getHeaderValue":
							return "Mozilla/5.0 (X11; Linux x86_64) Firefox/128.0";
						case "getIpAddress":
							return "127.0.0.1";
						case "getBaseUrl":
						case "getBaseUrlRewritten":
							return "http://localhost/app";
						case "getLocales":
							return Collections.singletonList(Locale.GERMAN);
						case "getLocale":
							return Locale.GERMAN;
						case "toString":
							return "request of " + websessionId;
						default:
							return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
					}
				});
	}

	/**
	 * Each call creates a new session key, so two tabs on the same request and web session are
	 * still two distinct subsessions.
	 */
	private static SubsessionImpl tab(IHttpRequestWrapper request, SessionManager websession) {
		SubsessionImpl subsession = new SubsessionImpl(SessionFactory.createSession(), request);
		subsession.setWebsession(websession);
		return subsession;
	}

	@Test
	void valuesStayInTheirSubsessionOrWebSession() {
		// Both tabs share this one request object, so they differ only by their session keys.
		IHttpRequestWrapper request = request(WebsessionIdFactory.createRandomId());
		SessionManager websession = WebsessionFactory.create(request);
		SubsessionImpl first = tab(request, websession);
		SubsessionImpl second = tab(request, websession);
		assertEquals(2, websession.getSubsessions().size());

		ValueWrapper<String> firstMap = new ValueWrapper<>("map of the first tab");
		ValueWrapper<String> secondMap = new ValueWrapper<>("map of the second tab");
		ValueWrapper<String> records = new ValueWrapper<>("search results");
		ValueWrapper<String> ssoLogin = new ValueWrapper<>("sso login");
		// Both tabs store under the same key, so the separation checked below comes from the
		// subsession and not from the key.
		first.setSubsessionAttribute(ID.DISPLAY, firstMap);
		second.setSubsessionAttribute(ID.DISPLAY, secondMap);
		// a kind kept in the subsession's cache
		first.setSubsessionAttribute(ID.CLIENT_RECORDS, records);
		// a kind of the web session's lifetime
		first.setSubsessionAttribute(ID.SSO_LOGIN, ssoLogin);

		assertSame(firstMap, first.getSubsessionAttribute(ID.DISPLAY));
		assertSame(secondMap, second.getSubsessionAttribute(ID.DISPLAY));
		assertSame(records, first.getSubsessionAttribute(ID.CLIENT_RECORDS));
		assertFalse(second.hasAttribute(ID.CLIENT_RECORDS));
		// The second tab reads the login that was set through the first, and the web session holds
		// that same instance, so values of this kind live on the web session.
		assertSame(ssoLogin, second.getSubsessionAttribute(ID.SSO_LOGIN));
		assertSame(ssoLogin, websession.getAttribute(ID.SSO_LOGIN));

		// the first tab's session ends: its session values go, the others stay
		first.setSessionType(SessionType.SESSION);
		assertFalse(first.hasAttribute(ID.DISPLAY));
		assertFalse(first.hasAttribute(ID.CLIENT_RECORDS));
		// After the end, reading a removed value throws instead of returning null, whereas
		// hasAttribute above simply answers false.
		assertThrows(UncheckedException.class, () -> first.getSubsessionAttribute(ID.DISPLAY));
		assertSame(secondMap, second.getSubsessionAttribute(ID.DISPLAY));
		// The web session's value outlives the end of the subsession, unlike the subsession's own
		// values.
		assertTrue(first.hasAttribute(ID.SSO_LOGIN));

		// Removal through the second tab clears the shared value, so the first tab no longer sees
		// it either.
		second.removeAttribute(ID.SSO_LOGIN);
		assertFalse(first.hasAttribute(ID.SSO_LOGIN));
	}
}
