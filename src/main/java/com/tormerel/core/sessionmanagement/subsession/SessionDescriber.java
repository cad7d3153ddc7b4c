/*
 * Builds a text description of a WebSession: its identifier, then one line for each attribute that
 * is present, found by walking every SessionAttribute.ID in declaration order. Web-session-scoped
 * IDs are looked up in the session's attribute map and the others through getAttribute. Cached
 * attributes print only their ID plus " (cached)", never their value, while the others print
 * getName2().
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.util.file.FileUtil;

import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Utility that builds description of the given {@link WebSession} object.
 *
 */
public class SessionDescriber{

	private final WebSession session;

	public SessionDescriber( final WebSession session ){
		this.session = session;
	}

	public String describe(){
		if( session == null ){
			// A null session yields an empty string rather than an error.
			return "";
		}
		StringBuilder sb = new StringBuilder();
		appendIdentifier( sb );
		appendAttributes( sb );
		return sb.toString();
	}

	private void appendIdentifier( StringBuilder sb ){
		sb.append( session.getIdentifier() );
	}

	private void appendAttributes( StringBuilder sb ){
		StringBuilder attributesDescriptions = new StringBuilder();
		for( SessionAttribute.ID attributeId : SessionAttribute.ID.values() ){
			appendAttribute( attributeId, attributesDescriptions );
		}
		if( attributesDescriptions.length() == 0 ){
			// When no ID produced a line, a single "no attributes" line is added instead.
			attributesDescriptions.append( FileUtil.NEW_LINE ).append( "no attributes" );
		}
		sb.append( attributesDescriptions );
	}

	private void appendAttribute( SessionAttribute.ID attributeId, StringBuilder sb ){
		SessionAttribute attribute = null;
		if( attributeId.hasWebsessionLifetimeScope() ){
			Map<ID, SessionAttribute> attributes = session.getAttributes();
			attribute = attributes.get( attributeId );
		} else{
			attribute = session.getAttribute( attributeId );
		}
		if( attribute != null ){
			sb.append( FileUtil.NEW_LINE ).append( "* " );
			if( attributeId.isCached() ){
				sb.append( attributeId.toString() );
				sb.append( " (cached)" );
			} else{
				sb.append( attribute.getName2() );
			}
		}
	}

	@Override
	public String toString(){
		ToStringBuilder sb = new ToStringBuilder( this, ToStringStyle.SHORT_PREFIX_STYLE );
		// Shows only the identifier, not the attributes that describe() lists.
		sb.append( "identifier", session.getIdentifier() );
		return sb.toString();
	}
}
