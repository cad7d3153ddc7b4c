/*
 * Static factory for SessionKey values backed by identifier strings. It makes fresh unique keys,
 * optionally prefixed by a SystemSessionType, or hands out the shared empty and unknown keys.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

public class SessionFactory{
	private SessionFactory(){
	}

	private static final SessionKey emptySession = new StringSessionKey( "" );
	private static final SessionKey unknownSession = new StringSessionKey("<?>");

	public static SessionKey createSession(){
		return new StringSessionKey( StringUtil.createUID() );
	}

	public static SessionKey createSessionOfType( SystemSessionType type ){
		// The prefix is the constant's name, e.g. "SYNSERVICE_<uid>", not its lowercase lookup
		// name.
		return new StringSessionKey( String.format( "%s_%s", type, StringUtil.createUID() ) );
	}

	public static SessionKey createNamedSessionOfType( SystemSessionType type, String name ){
		// E.g. PROJECT_INIT with name "x" gives "project_init_x_<uid>", which
		// isOfType(PROJECT_INIT) accepts.
		return new StringSessionKey( String.format( "%s_%s_%s", type.getLookupName(), name, StringUtil.createUID() ) );
	}

	public static SessionKey createSessionWithId( String sessionId ){
		if( StringUtils.isNotBlank( sessionId ) ){
			return new StringSessionKey( sessionId );
		} else{
			// Null, empty and whitespace-only ids all map to the one shared empty key.
			return getEmptySession();
		}
	}

	public static boolean isOfType( SessionKey session, SystemSessionType type ){
		// A plain prefix test, so a key starting with "synservicexml" also matches SYNSERVICE.
		return session.getIdentifier().startsWith( type.getLookupName() );
	}

	public static SessionKey getUnknownSession(){
		return unknownSession;
	}

	public static SessionKey getEmptySession(){
		return emptySession;
	}

}
