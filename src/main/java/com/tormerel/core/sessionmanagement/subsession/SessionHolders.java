/*
 * Static factories for WebSessionSlot holders: a SoftSessionHolder that also checks the session is
 * still registered, or an UncheckedSessionHolder that does not.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.WebSessionSlot;

import org.apache.commons.lang3.Validate;

public class SessionHolders{

	private SessionHolders(){}

	public static WebSessionSlot createHolder( WebSession session ){
		WebSessionSlot holder = new SoftSessionHolder();
		// setSession rejects null, so session must be non-null.
		holder.setSession( session );
		return holder;		
	}
	
	public static WebSessionSlot createUncheckedHolder( WebSession session ){
		WebSessionSlot holder = new UncheckedSessionHolder();
		holder.setSession( session );
		return holder;		
	}

	public static WebSessionSlot createHolderFromWebSession( SessionManager ws ){
		
		Validate.notNull( ws, "Argument with web session must not be null!" );
		// A null manager fails the first check and an empty subsession collection fails the
		// second; otherwise the first subsession in the collection's iteration order is wrapped.
		Validate.notEmpty( ws.getSubsessions(), "websession contains no subsessions!" );
		return createHolder( ws.getSubsessions().iterator().next() );

	}
}
