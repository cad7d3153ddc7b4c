/*
 * Holds a WebSession through a soft reference, so the garbage collector may reclaim it, and
 * returns it only while the registry still maps its scope to a manager that knows its key.
 */
package com.tormerel.core.sessionmanagement.subsession;

import java.lang.ref.SoftReference;
import java.util.Optional;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;

import org.apache.commons.lang3.Validate;

class SoftSessionHolder implements WebSessionSlot {

	/**
	 * Resolved once from the injector when the class loads, so the injector must be ready first.
	 */
	private static final WebsessionRegistry webSessionLookup = InjectorHolder.getInjector()
			.getInstance( WebsessionRegistry.class );
	private SoftReference<WebSession> sessionRef;

	protected SoftReference<WebSession> getSessionRef(){
		return sessionRef;
	}

	@Override
	public void setSession( WebSession session ){
		Validate.notNull( session, "Argument session must not be null!" );
		sessionRef = new SoftReference<>( session );
	}

	@Override
	public Optional<WebSession> getSession(){
		return Optional.ofNullable( getSessionRef().get() ).filter( SoftSessionHolder::isRegisteredInWebSession );
	}

	/**
	 * Check if the session contained in the holder is registered in the websession.
	 * If it is not, it should be removed from the holder.
	 */
	private static boolean isRegisteredInWebSession( WebSession session ){
		// Any missing link gives false: a null scope (SubsessionImpl reports one without a
		// parent), no manager for that scope, or a null from getSubsession.
		return Optional.ofNullable( session.getScope() )
				.flatMap( webSessionLookup::find )
				.map( manager -> manager.getSubsession( session.getKey() ) )
				.isPresent();
	}

}
