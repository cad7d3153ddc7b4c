/*
 * Soft-referenced session holder whose getSession skips the registration check and is empty only
 * after the session is reclaimed.
 */
package com.tormerel.core.sessionmanagement.subsession;

import java.util.Optional;

import com.tormerel.core.sessionmanagement.WebSession;

class UncheckedSessionHolder extends SoftSessionHolder {

	@Override
	public Optional<WebSession> getSession(){
		return Optional.ofNullable( getSessionRef().get() );
	}

}
