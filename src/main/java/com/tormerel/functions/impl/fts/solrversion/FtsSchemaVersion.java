/*
 * Reads the full-text index's schema version from a text file under the Solr root URL and parses
 * it into a VersionNumberMisc. getSchemaVersion is the entry point. fetchSchemaVersion builds a
 * GET request with FTS credentials and the configured connection options, then validateResponse
 * executes it and accepts only an AnyResponse. The body text is then parsed. Any Exception on that
 * path is logged under the FTS debug code and turned into UNKNOWN, so callers get a value instead
 * of an Exception.
 */
package com.tormerel.functions.impl.fts.solrversion;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.impl.fts.FtsSupport;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.fts.index.SolrUrlType;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Optional;

/**
 * To check the version of the available fts index based on the available
 * schema
 *
 */
public class FtsSchemaVersion extends VersionNumberMisc
{

	/**
	 * Create new FtsSchemaVersion.
	 */
	public FtsSchemaVersion()
	{
		super(new long[0]);
	}

	/**
	 * Determine the version of the fts index based on the schema version.
	 *
	 * @return version of the search index or VersionNumberMisc.UNKNOWN if it
	 *         could not be determined
	 */
	public static VersionNumberMisc getSchemaVersion()
	{
		// Whatever Exception the request, the type check or the parse throws ends here, so a
		// network error and unreadable file content give the same UNKNOWN result.
		try
		{
			return fetchSchemaVersion();
		} catch (Exception e)
		{
			return handleFailure( e );
		}
	}

	private static VersionNumberMisc fetchSchemaVersion()
	{
		final AbstractUrlRequest request = createRequest();
		final AUrlResponse response = validateResponse( request );
		final String responseText = getResponseText( response );
		return VersionNumberMisc.parse( responseText );
	}

	private static AbstractUrlRequest createRequest()
	{
		// The response type and the FTS credentials are fixed when the request is built, while the
		// anonymous subclass supplies its connection config only when asked.
		return new AbstractUrlRequest( getCheckUrl(), AUrlResponse.RESPONSE_TYPE.TXT, Optional.of(FtsSupport.createCredentials())) {
			@Override
			public ConnectionConfig getConnectionConfig()
			{
				// Settings come from the injector every time the config is requested, so the
				// current connection options are used.
				return ConnectionConfig.create(
						ConnectorType.CONNECTOR_GET,
						InjectorHolder.getInjector().getInstance( FtsSettings.class ).getConnectionOptions());
			}
		};
	}

	private static String getCheckUrl()
	{
		return InjectorHolder.getInjector().getInstance( FtsSettings.class ).getUrl(SolrUrlType.ROOT_URL) + "/schema_version.txt";
	}

	private static AUrlResponse validateResponse(final AbstractUrlRequest request)
	{
		final AUrlResponse response = request.execute();
		// Anything other than an AnyResponse is rejected here because getResponseText casts
		// without checking and relies on this method having run first.
		if (!(response instanceof AnyResponse))
		{
			throw ThrowableUtil.wrap("invalid response type for Solr FTS-Index Schema Version check (expected : "
				+ ImageResponse.class.getSimpleName() + ", received " + response.getClass().getSimpleName() + ", checkURL: "
				+ getCheckUrl() + ")", null);
		}
		return response;
	}

	private static String getResponseText(final AUrlResponse response)
	{
		return ((AnyResponse) response).toText();
	}

	private static VersionNumberMisc handleFailure(final Throwable e)
	{
		// The check URL is resolved again from settings so the logged message names the address
		// that was queried, formatted in the technical language.
		ThrowableUtil.create("Fetching Solr FTS-Index Schema Version failed. " + FtsSupport.formatError(getCheckUrl(), e,
				ELanguage.getTechnicalLanguage()), null, LOG_ERROR_CODE.FTS_DEBUG).log();
		return VersionNumberMisc.UNKNOWN;
	}

}
