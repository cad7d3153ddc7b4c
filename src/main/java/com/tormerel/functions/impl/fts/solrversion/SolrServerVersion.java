package com.tormerel.functions.impl.fts.solrversion;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Determines the version of the actually used Solr Server.
 *
 */
public class SolrServerVersion extends VersionNumberMisc
{

	/**
	 * Create new SolrServerVersion.
	 */
	public SolrServerVersion()
	{
		// Empty version component array: instances hold no numbers, and callers use the static
		// getServerVersion instead.
		super(new long[0]);
	}

	/**
	 * Group 1 captures the value up to the closing tag or quote. XML and JSON variants exist so
	 * either response format from admin/system can be read.
	 */
	private static final Pattern solrSpecXmlPattern =
			Pattern.compile( "<str name=\"solr-spec-version\">([^<]*)</str>" );
	private static final Pattern solrSpecJsonPattern = Pattern.compile( "\"solr-spec-version\":\"([^\"]*)\"" );
	private static final Pattern luceneSpecXmlPattern =
			Pattern.compile( "<str name=\"lucene-spec-version\">([^<]*)</str>" );
	private static final Pattern luceneSpecJsonPattern = Pattern.compile( "\"lucene-spec-version\":\"([^\"]*)\"" );

	/**
	 * Determine the version of Solr server.
	 *
	 * @return version of the Solr server or VersionNumberMisc.UNKNOWN if it
	 *         could not be determined
	 */
	public static VersionNumberMisc getServerVersion()
	{
		try
		{
			return fetchServerVersion();
		} catch (Exception e)
		{
			return handleFailure( e );
		}
	}

	/**
	 * Unlike getServerVersion, this throws on failure instead of returning UNKNOWN.
	 */
	public static VersionNumberMisc fetchServerVersion()
	{
		final AbstractUrlRequest request = createRequest();
		final AUrlResponse response = validateResponse( request );
		final String responseText = ((AnyResponse) response).toText();
		// Empty when neither solr-spec-version nor lucene-spec-version is present in the response.
		final String specificationVersion = parseSpecVersion( responseText );
		return VersionNumberMisc.parse( specificationVersion );
	}

	private static AbstractUrlRequest createRequest()
	{
		return new AbstractUrlRequest( getCheckUrl(), AUrlResponse.RESPONSE_TYPE.TXT, Optional.of(FtsSupport.createCredentials())) {
			@Override
			public ConnectionConfig getConnectionConfig()
			{
				return ConnectionConfig.create(
						ConnectorType.CONNECTOR_GET,
						InjectorHolder.getInjector().getInstance( FtsSettings.class ).getConnectionOptions());
			}
		};
	}

	private static String getCheckUrl()
	{
		// Server details come from admin/system under the core URL, not the root URL.
		return
				InjectorHolder.getInjector().getInstance( FtsSettings.class ).getUrl(SolrUrlType.CORE_URL) + "/admin/system";
	}

	private static AUrlResponse validateResponse(final AbstractUrlRequest request)
	{
		final AUrlResponse response = request.execute();
		if (!(response instanceof AnyResponse))
		{
			throw ThrowableUtil.wrap(
				"invalid response type for Solr Server Version check (expected : " + ImageResponse.class.getSimpleName() + ", received "
						+ response.getClass().getSimpleName() + ", checkURL: " + getCheckUrl() + ")", null);
		}
		return response;
	}

	/**
	 * parse the solr-spec-version from the given response and, if it was not
	 * found, the lucene-spec-version.
	 *
	 * @param response
	 *            to parse
	 * @return solr-spec-version if it was found, the lucene-spec-version
	 *         otherwise or empty value if both were not found
	 */
	protected static String parseSpecVersion(final String response)
	{
		// solr-spec-version takes precedence; lucene-spec-version is only a fallback when it is
		// missing.
		final String solrSpecVersionNr = findSolrSpecVersion( response );
		if (solrSpecVersionNr != "")
		{
			return solrSpecVersionNr;
		}
		final String luceneSpecVersionNr = findLuceneSpecVersion( response );
		if (luceneSpecVersionNr != "")
		{
			return luceneSpecVersionNr;
		}
		return "";
	}

	/**
	 * Find the solr version in the given response with the help of regular
	 * expressions
	 *
	 * @param response
	 *            to search for the param "solr-spec-version" in both xml and
	 *            json format
	 * @return empty string if the version was not found
	 */
	protected static String findSolrSpecVersion(final String response)
	{
		// The XML form is tried before JSON, and the first match in the text wins.
		final Matcher xmlFtsVersionNr = solrSpecXmlPattern.matcher( response );
		if (xmlFtsVersionNr.find() && xmlFtsVersionNr.groupCount() == 1)
		{
			return xmlFtsVersionNr.group( 1 );
		}

		final Matcher jsonFtsVersionNr = solrSpecJsonPattern.matcher( response );
		if (jsonFtsVersionNr.find() && jsonFtsVersionNr.groupCount() == 1)
		{
			return jsonFtsVersionNr.group( 1 );
		}
		return "";
	}

	/**
	 * Find the lucene version in the given response with the help of regular
	 * expressions
	 *
	 * @param response
	 *            to search for the param "lucene-spec-version" in both xml and
	 *            json format
	 * @return empty string if the version was not found
	 */
	protected static String findLuceneSpecVersion(final String response)
	{
		// Logs on every call; parseSpecVersion reaches this only after the solr-spec-version
		// lookup came back empty.
		logMissingSolrVersion();
		final Matcher xmlFtsVersionNr = luceneSpecXmlPattern.matcher( response );
		if (xmlFtsVersionNr.find() && xmlFtsVersionNr.groupCount() == 1)
		{
			return xmlFtsVersionNr.group( 1 );
		}

		final Matcher jsonFtsVersionNr = luceneSpecJsonPattern.matcher( response );
		if (jsonFtsVersionNr.find() && jsonFtsVersionNr.groupCount() == 1)
		{
			return jsonFtsVersionNr.group( 1 );
		}
		return "";
	}

	private static void logMissingSolrVersion()
	{
		// The guard skips building the message when debug logging is off.
		if (Logs.FTS_INDEX.isDebugEnabled())
		{
			Logs.FTS_INDEX.debug("Solr version ('solr-spec-version') could not be found in the response to '"
				+ getCheckUrl()
				+ "'. Trying to use the 'lucene-spec-version' instead of the 'solr-spec-version'.");
		}
	}

	/**
	 * Handle exceptions and return default value on exception
	 *
	 * @param e
	 *            to handle
	 * @return VersionNumberMisc.UNKNOWN
	 */
	private static VersionNumberMisc handleFailure(final Throwable e)
	{
		ThrowableUtil.create("Fetching Solr Server Version failed. " + FtsSupport.formatError(getCheckUrl(), e,
				ELanguage.getTechnicalLanguage()), null, LOG_ERROR_CODE.FTS_DEBUG).log();
		return VersionNumberMisc.UNKNOWN;
	}
}
