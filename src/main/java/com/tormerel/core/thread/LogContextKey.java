/*
 * Keys for log context entries. Each key carries a sensitive flag and a lowercase text that
 * LogContext uses as the MDC key. LogContext stores the sensitive keys LOGIN, IP and USER_INFO
 * only while user tracking is enabled.
 */
package com.tormerel.core.thread;

import java.util.Locale;

/**
 *
 * <p>Used to log different information related to the context a certain web request/thread is running.</p>
 */
public enum LogContextKey {

	PROJECT(false),
	WEB_SESSION(false),
	SYNERGIS_SESSION(false),
	LOGIN(true),

	RESOURCE(false),
	ACTION(false),
	DURATION(false),
	IP(true),
	STATUS(false),
	SERVICE(false),
	OBJECT(false),

	USER_INFO(true),
	USER_AGENT(false),
	APP_REFERER(false),
	HTTP_REFERER(false),
	CLIENT(false),

	THREAD_ACTION_ID(false),

	WEBOFFICE_CLIENT(false);

	private final boolean sensitive;

	LogContextKey(boolean sensitive){
		this.sensitive = sensitive;
	}

	public boolean isSensitive(){
		return sensitive;
	}

	/**
	 * Example: WEB_SESSION gives "web_session". Locale.ENGLISH keeps the result the same under any
	 * default locale.
	 */
	public String key(){
		return name().toLowerCase(Locale.ENGLISH);
	}

	@Override
	public String toString(){
		return key();
	}

}
