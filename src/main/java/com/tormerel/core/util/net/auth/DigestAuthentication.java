/*
 * Builds HTTP Digest Authorization values from credentials and a server challenge header. The
 * constructor reads realm, nonce, opaque and qop from the challenge once and picks a random client
 * nonce. Each request or connection then passes its request target and method through
 * buildAuthorization to buildHeaderValue. That method advances the shared nonce count and hashes
 * the credentials via computeResponse. Because every build increments the count, an instance holds
 * per-challenge state, and successive calls on it produce different values.
 */
package com.tormerel.core.util.net.auth;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.EHttpRequestHeader;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

public class DigestAuthentication extends AbstractAuthentication<Credentials> {
    private static final String separator = ",";
	private static final String colon = ":";
    private static final String authQop = "auth";

    public static final Pattern usernamePattern = Pattern.compile("username=\"([^\"]+)\"");
    private static final Pattern realmPattern = Pattern.compile("realm=\"([^\"]+)\"");
    private static final Pattern qopPattern = Pattern.compile("qop=\"([^\"]+)\"");
	private static final Pattern noncePattern = Pattern.compile("nonce=\"([^\"]+)\"");
	private static final Pattern opaquePattern = Pattern.compile("opaque=\"([^\"]+)\"");
	/**
	 * Matches an unquoted stale flag: any run of the letters t, r, u, e in either case, such as
	 * stale=true or stale=TRUE.
	 */
	public static final Pattern stalePattern = Pattern.compile("stale=([trueTRUE]+)");

    private String realm;
	private String qop;
	private String nonce;
	private String opaque;
	private String cnonce;

	/**
	 * Counts the header values built so far; it is sent as nc and, under qop auth, mixed into the
	 * response hash.
	 */
	private int nonceCount;

    public DigestAuthentication( Credentials credentials, String header ) {
        super(credentials);

	    final String qopValue = extractParameter( header, qopPattern );
	    // qop becomes "auth" whenever the offered value contains that text anywhere, so both
	    // "auth,auth-int" and "auth-int" give "auth". An absent or different value leaves qop
	    // null, which selects the response form without qop.
	    if( qopValue != null && qopValue.contains( authQop ) ) {
	    	this.qop = authQop;
	    }
	    else {
		    this.qop = null;
	    }

	    // Each field takes the first quoted match in the challenge; a missing parameter or a blank
	    // header leaves it null.
	    this.realm = extractParameter( header, realmPattern );
	    this.nonce = extractParameter( header, noncePattern );
	    this.opaque = extractParameter( header, opaquePattern );
	    // The client nonce is chosen at random per instance and reused for every request it makes.
	    this.cnonce = Long.toHexString( new SecureRandom().nextLong() );
	    this.nonceCount = 0;
    }

    @Override
    public AuthScheme getScheme() {
        return AuthScheme.DIGEST;
    }

    @Override
    public void applyToRequest(Request2 request) {
		final String url = request.getUrlWorker().getUrl();
		try {
			// The request target the connection sends: the path (at least "/"), and the query but
			// for a POST, whose connection leaves the query out.
			final URL target = new URL( url );
			final String uri = request.getRequestMethod() == RequestMethod.POST ? target.getPath() : target.getFile();
			// An empty path falls back to "/", and buildAuthorization prefixes the scheme label.
			final String authorization = buildAuthorization( StringUtils.defaultIfEmpty( uri, "/" ), request.getRequestMethod() );

			// Replaces any Authorization header already on the request, so applying again after a
			// fresh challenge still leaves a single header.
			request.addHttpHeaderParameterOverwriteIfExists( HttpHeaderValue.of(
					EHttpRequestHeader.AUTHORIZATION, authorization ) );
		} catch( MalformedURLException e ) {
			throw ThrowableUtil.wrapWithCode( "Failed to get the URI from " + url, e, CLIENT_ERROR_CODE.INVALID_URL );
		}
    }

	@Override
	public void applyToConnection(URLConnection connection, RequestMethod method) {
    	final URL url = connection.getURL();
		try {
			final URI requestUri = url.toURI().normalize();
			final String path = StringUtils.defaultIfEmpty( requestUri.getRawPath(), "/" );
			final String authorization = buildAuthorization( requestUri.getRawQuery() == null ? path : path + "?" + requestUri.getRawQuery(), method );
			connection.setRequestProperty( EHttpRequestHeader.AUTHORIZATION.getFieldName(), authorization );
		} catch( URISyntaxException e ) {
			throw ThrowableUtil.wrapWithCode( "Failed to get the URI from " + url, e, CLIENT_ERROR_CODE.INVALID_URL );
		}
	}

	/**
	 * Same checks as getAuthorizationValue, but adds the scheme label in front of the parameter
	 * list.
	 */
	private String buildAuthorization( String uri, RequestMethod method ) {
		if( StringUtils.isBlank(uri) ) throw new IllegalArgumentException( "uri" );
		if( method == null ) throw new IllegalArgumentException( "method" );
		return String.format("%s %s", getScheme().getLabel(), buildHeaderValue(uri, method));
	}

	@Override
	public String getAuthorizationValue(String uri, RequestMethod method) {
		if( StringUtils.isBlank(uri) ) throw new IllegalArgumentException( "uri" );
		if( method == null ) throw new IllegalArgumentException( "method" );

		return buildHeaderValue(uri, method);
	}

	/**
	 * Returns capture group 1 of the first match anywhere in the header, or null when the header
	 * is blank or nothing matches.
	 */
	public static String extractParameter( final String header, final Pattern pattern ) {
		if( StringUtils.isBlank(header) ) return null;

		final Matcher matcher = pattern.matcher( header );
		if( matcher.find() ) return matcher.group( 1 );

		return null;
	}

    private static String formatParameter( String key, String value ) {
        return key + "=" + '"' + value + '"';
    }

	private String computeResponse( String uri, RequestMethod method, String nc ) {
		// HA1 is MD5 of username:realm:password and HA2 is MD5 of method:uri, with the method
		// written through its string form.
		String ha1 = DigestUtils.md5Hex(getCredentials().getUsername() + colon + realm + colon + getCredentials().getPassword());
		String ha2 = DigestUtils.md5Hex(method + colon + uri);

		String response;
		// Under qop auth the response also mixes in nc, cnonce and qop; otherwise it hashes only
		// HA1, nonce and HA2.
		if( authQop.equals(qop) ) {
			response = DigestUtils.md5Hex(
					ha1 + colon + nonce + colon + nc + colon + cnonce + colon + qop + colon + ha2);
		}
		else {
			response = DigestUtils.md5Hex(ha1 + colon + nonce + colon + ha2);
		}

		return response;
	}

	private String nextNonceCount() {
		// Counts from 1. The hex form has eight digits, for example 1 gives "00000001" and 26 gives "0000001a".
		nonceCount++;
		return String.format("%08x", nonceCount);
	}

	private String buildHeaderValue( String uri, RequestMethod method ) {
		try {
			// The count advances before anything else, so a build that later fails still uses up a
			// value.
			final String nc = nextNonceCount();

			final StringBuilder builder = new StringBuilder();
			builder.append( formatParameter("username", getCredentials().getUsername()) + separator );
			builder.append( formatParameter("realm", realm) + separator);
			builder.append( formatParameter("nonce", nonce) + separator );
			builder.append( formatParameter("uri", uri) + separator );
			// qop, nc and cnonce are sent only when qop was set, matching the form computeResponse
			// chose.
			if( qop != null ) {
				builder.append( formatParameter("qop", qop) + separator );
				builder.append( "nc=" + nc + separator );
				builder.append( formatParameter("cnonce", cnonce) + separator );
			}
			builder.append( formatParameter("response", computeResponse(uri, method, nc)) + separator );
			builder.append( formatParameter("opaque", opaque) + separator );

			return builder.toString();
		}
		catch( Exception e ) {
			// Any failure while building is logged with the username and yields an empty string
			// instead of an exception.
			ThrowableUtil.logWarn(Logs.UTIL,
					"failed to encode authentication information (DIGEST), username = " + getCredentials().getUsername(),
					e);
			return "";
		}
	}
}
