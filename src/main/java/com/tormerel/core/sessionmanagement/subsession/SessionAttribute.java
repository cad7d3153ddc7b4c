/*
 * Pairs an attribute ID with its value and its creation time so it can be held in subsession or
 * web-session scope. The nested ID enum fixes a lifetime scope for each attribute kind. A
 * CachedObject annotation on the constant decides whether AttributeStore keeps that attribute in
 * its cache. SubsessionImpl routes storage on hasWebsessionLifetimeScope and expiry on
 * isSessionScoped; the two are never both true, and both are false for the REDIRECT-scoped ERROR.
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.logging.Named2;

import java.io.Serializable;

/**
 * A container class for attributes that are stored in session scope.
 *
 */
@CachedObject(scope= CachedObject.CacheScope.SESSION, name="Session attributes")
public class SessionAttribute implements Named2, Serializable {

	/**
	 * Defines type of Session attributes.
	 *
	 */
	public enum ID {

	PROJECT( SessionType.SESSION ),
	GROUP_PROJECT( SessionType.SESSION ),
	DISPLAY( SessionType.SESSION ),
          USER(SessionType.SESSION),
          SSO_USER(SessionType.WEB_SESSION),
          USER_GROUP(SessionType.SESSION),
	PROJECT_LANGUAGE( SessionType.SESSION ),
	APPLI_LANGUAGE( SessionType.SESSION ),
	TOC( SessionType.SESSION ),
	TOC_MAP_OVERLAY( SessionType.SESSION ),
	/**
	 * A constant carrying CachedObject, like this one, makes isCached return true; unannotated
	 * ones such as PROJECT return false.
	 */
	@CachedObject(name="Display WFS")
	WFS_DISPLAY( SessionType.SESSION ),
   @CachedObject(name="Display Bing")
   BING_DISPLAY( SessionType.SESSION ),
   @CachedObject(name="Display Geolocator")
   GEOLOCATOR_DISPLAY( SessionType.SESSION ),
	@CachedObject(name="Records (search)")
	CLIENT_RECORDS( SessionType.SESSION ),
	@CachedObject(name="Records (relate tree)")
	RELATE_TREE( SessionType.SESSION ),
	@CachedObject(name="Records (maptip)")
	MAPTIP_RECORDS( SessionType.SESSION ),
	@CachedObject(name="Records (multilayer)")
	MULTILYR_RECORDS( SessionType.SESSION ),
	@CachedObject(name="Records (FTS Results)")
	FTS_RES_RECORDS( SessionType.SESSION ),
	@CachedObject(name="Records (FTS Suggestions)")
	FTS_SUGG_RECORDS( SessionType.SESSION ),
	@CachedObject(name="Records (JDBC)")
	JDBC_RECORDS( SessionType.SESSION ),
	TEMPORARY_LAYERS( SessionType.SESSION ),
	EXT_CALL( SessionType.SESSION ),
	EXT_CALL_EDIT_VALUES( SessionType.SESSION ),
	CUSTOM_XML_REQUEST( SessionType.WEB_SESSION ),
	@CachedObject(name="Geonis Net Trace")
	GEONIS_TRACE( SessionType.SESSION ),
	@CachedObject(name="Nettrace analysis")
	NETTRACE_ANALYSIS( SessionType.SESSION ),

	@CachedObject(name="Records (editing)")
	EDIT_RECORDS(SessionType.SESSION),

	TOF( SessionType.SESSION ),
	LOGIN( SessionType.SESSION ),
          VODAFONE_LOGIN( SessionType.WEB_SESSION ),
	SSO_LOGIN( SessionType.WEB_SESSION ),
          SSO_PORTAL_LOGIN( SessionType.WEB_SESSION ),
          NAMED_USER_LOGIN_TOKEN(SessionType.WEB_SESSION),
          NAMED_USER_LOGIN_OAUTH(SessionType.WEB_SESSION),
          NAMED_USER_INFOS(SessionType.WEB_SESSION),
	REQUEST_TRACKER( SessionType.SESSION ),
	/**
	 * ERROR is the only constant with REDIRECT scope.
	 */
	ERROR( SessionType.REDIRECT ),
       FTS_QUERY_CONTAINERS( SessionType.SESSION ),

	ROUTE_DIRECTIONS( SessionType.SESSION ),
	
	GP_RESULT( SessionType.SESSION ),

	GUI( SessionType.SESSION ),

	;

		private final SessionType lifetimeScope;

		ID( SessionType lifetimeScope ){
			this.lifetimeScope = lifetimeScope;
		}

		public SessionType getLifetimeScope(){
			return lifetimeScope;
		}

		public boolean hasWebsessionLifetimeScope(){
			SessionType scope = getLifetimeScope();
			return scope == SessionType.WEB_SESSION;
		}

		public boolean isCached(){
			try{
				// Fetches this constant's public static field from the enum class by name and
				// tests it for the annotation on every call, e.g. WFS_DISPLAY gives true and TOC
				// false.
				return getClass().getField( name() ).isAnnotationPresent( CachedObject.class );
			} catch( Exception e ){
				// Reflection failures are rethrown unchecked.
				throw ThrowableUtil.wrap( e );
			}
		}
	}

	private static final long serialVersionUID = -3795931438696648718L;
	private final ID attributeId;
	private final AttributeValue value;
	private final long timestamp;

	public SessionAttribute( final ID attributeId, final AttributeValue attrValue ){
		this.attributeId = attributeId;
		this.value = attrValue;
		// Epoch milliseconds at construction; never updated afterwards.
		this.timestamp = System.currentTimeMillis();
	}

	public AttributeValue getValue(){
		return value;
	}

	public ID getAttributeId(){
		return attributeId;
	}

	public boolean isSessionScoped(){
		// False for WEB_SESSION and REDIRECT constants, which makes SubsessionImpl.updateExpiry
		// keep an expired session expired.
		return attributeId.getLifetimeScope() == SessionType.SESSION;
	}

	public long getTimestamp(){
		return timestamp;
	}

	@Override
	public String getName2(){
		StringBuilder sb = new StringBuilder(attributeId.name());
		// Unlike toString, which appends "null" for a missing value, this needs a non-null value;
		// output is the ID name, " = ", then the value's name.
		sb.append( " = " ).append( value.getName2() );
		return sb.toString();
	}

	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder(attributeId.name());
		sb.append( " = " ).append( value );
		return sb.toString();
	}
}
