/*
 * Builds the text of a subsession exception: set the key with withSubsession, then call describe,
 * which names the key and its state as found among the registry's subsessions.
 */
package com.tormerel.core.sessionmanagement.subsession.exception;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;

import java.util.Optional;

class SubsessionExceptionMessage {

	private SessionKey subsession;
	
	SubsessionExceptionMessage() { }
	
	SubsessionExceptionMessage withSubsession(SessionKey subsession) {
		
		this.subsession = subsession;
		
		return this;
	}
	
	String describe() {
		
		// A null key, including when withSubsession was never called, returns early without
		// touching the registry.
		if (subsession == null) {
			return "subsession does not exist";
		}
		
		return describeSubsession();
	}
	
	private String describeSubsession() {
		
		return String.format("subsession (id: %s) %s", subsession.getIdentifier(), describeState());
	}
	
	/**
	 * Matches by key equality and takes the first hit; a registered subsession that is not expired
	 * is reported as about to expire.
	 */
	private String describeState() {
		
		WebsessionRegistry registry = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
		Optional<WebSession> optSubsession = registry.getAllSubsessions().stream()
			.filter(ss -> ss.getKey().equals(subsession))
			.findFirst();
		if (!optSubsession.isPresent()) {
			
			return "does not exist";
		}
		if (optSubsession.get().isExpired()) {
			
			return "exists but is expired";
		}
		
		return "exists but is to expire";
	}
}
