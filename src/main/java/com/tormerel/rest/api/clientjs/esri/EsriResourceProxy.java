/*
 * Keeps one process-wide proxy configuration, built by initialize from an injected configuration,
 * and decides which endpoint a proxied request URL belongs to. Endpoints come from two sets:
 * static ones read from configuration at initialize, and ones registered at runtime, which take
 * credentials, OAuth2 and rate-limit settings from an equal static endpoint. Lookup by URL first
 * tries registered endpoints by exact or segment-wise template match, allowing tile placeholders
 * and WMTS capabilities suffixes. It then tries static endpoints by case-insensitive prefix,
 * unless matching is switched off, in which case any URL gets a new endpoint. getProxyInstance
 * returns null until initialize has created the instance that all instance methods share.
 */
package com.tormerel.rest.api.clientjs.esri;

import com.google.inject.ProvisionException;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyQueryFilters;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyConfig;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.resource.local.IRestResourceResultLocalServiceInfo;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * NOTE: Singleton
 */
public class EsriResourceProxy
{

	/**
	 * Used to split up path segments. Delimiters are "/" and "?" characters.
	 */
	private static final Pattern queryDelimiterPattern = Pattern.compile("[/?]");

	/**
	 * Stays null when the injector cannot supply the configuration; each successful initialize
	 * replaces it.
	 */
	private static EsriResourceProxy instance = null;

	/** Collection of endpoints, configured via configuration file. */
	private final Collection<IEsriResourceProxyEndpoint> staticEndpoints = new LinkedHashSet<IEsriResourceProxyEndpoint>();

	/** Collection of endpoints, registered at runtime. */
	private final Collection<IEsriResourceProxyEndpoint> registeredEndpoints = new CopyOnWriteArraySet<IEsriResourceProxyEndpoint>();

	/**
	 * Null when the configuration gives no log file path; logLevel behaves the same way.
	 */
	private String logFile;

	private String logLevel;

	/**
	 * Referers taken from the configuration; addAllowedReferer appends to this same collection.
	 */
	private Collection<String> allowedReferers;

	/**
	 * When false, getEndpoint(String) skips all lookup and accepts any URL.
	 */
	private boolean mustMatch;

	private EsriResourceProxy()
	{
	}

	/**
	 * Context relative path to the proxy jsp.
	 */
	public static String getContext()
	{
		return "esri-resource-proxy.jsp";
	}

	/**
	 * Initialize a new instance of the proxy.
	 */
	public static void initialize(final TimedAction timedAction)
	{
		try
		{
			timedAction.start("ESRI Resource Proxy initialize...");
			// Fetched before the instance is created, so a ProvisionException from the injector
			// leaves the previous instance (or null) in place.
			final IEsriResourceProxyConfig configProvider = InjectorHolder.getInjector().getInstance(IEsriResourceProxyConfig.class);

			instance = new EsriResourceProxy();

			// orElseGet(() -> null) turns an empty Optional into null, which the getters then
			// return.
			instance.logFile = configProvider.getLogFilePath().orElseGet(() -> null);
			instance.logLevel = configProvider.getLogLevel().orElseGet(() -> null);
			instance.mustMatch = configProvider.mustMatch();
			instance.allowedReferers = configProvider.getAllowedReferers();
			instance.staticEndpoints.addAll(configProvider.getEndpoints());

			timedAction.log("log file: " + instance.logFile);
			timedAction.log("log level: " + instance.logLevel);
			timedAction.log("must match registered endpoints: " + instance.mustMatch);
			timedAction.log("allowed additional referes: " + instance.allowedReferers);
			timedAction.log("static endpoints count: " + instance.staticEndpoints.size());
		}
		catch (final ProvisionException e)
		{
			// A missing configuration file produces only a warning with the cause's message and an
			// early return; any other provisioning error is logged with its stack trace.
			if (isConfigurationMissing(e))
			{
				reportConfigFailure(e, timedAction);
				return;
			}

			reportInitFailure(e, timedAction);
		}
		catch (final Exception e)
		{
			reportInitFailure(e, timedAction);
		}
		finally
		{
			// Runs on every path, the early return included.
			timedAction.finish("ESRI Resource Proxy, done!");
		}
	}

	public static boolean isInitialized()
	{
		return instance != null;
	}

	public static EsriResourceProxy getProxyInstance()
	{
		return instance;
	}

	/**
	 * Add a new endpoint.
	 */
	public synchronized void registerEndpoint(final IEsriResourceProxyEndpoint endpoint)
	{
		Validate.notNull(endpoint);

		/** 
		 * sync extended request params from config static endpoints => TODO: check for exact match? i.e. params, path,...
		 */
		IEsriResourceProxyEndpoint newEndpoint = endpoint;
		// The first static endpoint that equals the new one supplies its settings; equality is
		// whatever the endpoint type defines. The passed-in object itself is modified, since
		// newEndpoint is the same reference.
		for (final IEsriResourceProxyEndpoint ep : this.staticEndpoints)
		{
			if (newEndpoint.equals(ep))
			{
				Logs.CONFIG.debug("ESRI Resource Proxy :: adding extended request parameters for endpoint: " + endpoint.getUrlConfigured());
				newEndpoint.setClientId(ep.getClientId());
				newEndpoint.setClientSecret(ep.getClientSecret());
				newEndpoint.setHostRedirect(ep.getHostRedirect());
				newEndpoint.setOauth2Endpoint(ep.getOauth2Endpoint());
				newEndpoint.setRateLimit(ep.getRateLimit());
				newEndpoint.setRateLimitPeriod(ep.getRateLimitPeriod());
				newEndpoint.setTokenServiceUri(ep.getTokenServiceUri());

				break;
			}
		}

		// The set keeps insertion order, so lookups scan endpoints in registration order and the first match
		// wins.
		if (this.registeredEndpoints.contains(newEndpoint) == false)
		{
			// The contains check limits the debug log to new endpoints; CopyOnWriteArraySet.add
			// would ignore a duplicate anyway. Copy-on-write iteration lets lookups run during
			// registration without ConcurrentModificationException.
			this.registeredEndpoints.add(newEndpoint);
			Logs.CONFIG.debug("ESRI Resource Proxy :: endpoint registered: " + endpoint.getUrlConfigured());
		}
	}

	public String[] getAllowedReferers()
	{
		// Returns null, not an empty array, when the collection is null or empty.
		return CollectionUtils.isEmpty(this.allowedReferers) ? null : this.allowedReferers.toArray(new String[this.allowedReferers.size()]);
	}

	public void addAllowedReferer(final String referer)
	{
		if (StringUtils.isBlank(referer))
		{
			return;
		}

		// Once "*" is present nothing more is stored, since the wildcard already covers every
		// referer; duplicates are skipped as well.
		if (this.allowedReferers.contains("*") == false && this.allowedReferers.contains(referer) == false)
		{
			this.allowedReferers.add(referer);
			Logs.CONFIG.info("ESRI Resource Proxy :: referer added: " + referer);
		}
	}

	public String getLogFile()
	{
		return logFile;
	}

	public String getLogLevel()
	{
		return logLevel;
	}

	public IEsriResourceProxyEndpoint getEndpoint(final IRestResourceResultLocalServiceInfo request)
	{
		Validate.notNull(request);

		// Compares only the exact configured URL, null-safe via StringUtils.equals, and searches
		// registered endpoints only.
		Optional<String> requestUrl = request.getEndpointUrlRemoteConfigured();
		if (requestUrl.isPresent() == false)
		{
			return null;
		}

		for (final IEsriResourceProxyEndpoint ep : this.registeredEndpoints)
		{
			if (StringUtils.equals(ep.getUrlConfigured(), requestUrl.get()))
			{
				return ep;
			}
		}

		return null;
	}
	
	public IEsriResourceProxyEndpoint getEndpoint(final String requestUrl)
	{
		Validate.notBlank(requestUrl);

		if (!this.mustMatch)
		{
			// Every call returns a fresh endpoint, so no registered or configured endpoint, and
			// none of their credentials, is used.
			return new EsriResourceProxyEndpoint(requestUrl); // creates an endpoint from the URL
		}

		/** 1. Look if we have an match in the registered resources. */
		for (final IEsriResourceProxyEndpoint ep : this.registeredEndpoints)
		{
			if (matchesEndpoint(requestUrl, ep))
			{
				return ep;
			}
		}

		/** 2. Look in the config. */
		for (final IEsriResourceProxyEndpoint ep : this.staticEndpoints)
		{
			/** Prefix match, case-insensitive; a prefix that ends in the host must match the whole host. */
			if (startsWithUrl(requestUrl.toLowerCase(), ep.getUrlConfigured().toLowerCase()))
			{
				return ep;
			}
		}

		// Null when neither set yields a match.
		return null;
	}

	static boolean matchesEndpoint(String requestUrl, IEsriResourceProxyEndpoint ep)
	{
		/** 1. Try exact match */
		if (requestUrl.equals(ep.getUrlConfigured()))
		{
			return true;
		}
		
		/** 2. Try matching the path segments against the endpoint URL. */
		String[] requestSegments = splitPath(EsriResourceProxyQueryFilters.create(requestUrl)
				.remove("token")
				.remove("f").build());
		// The request passes through the query filter with "token" and "f" removed. The endpoint
		// URL matches when it has no more segments than the request and its segments match the
		// request's leading ones, and either both counts are equal or the extra request segments
		// form a WMTS capabilities request. An empty getUrl gives no match.
		boolean matches = ep.getUrl()
				.map(EsriResourceProxy::splitPath)
				.filter(endpointSegments -> endpointSegments.length <= requestSegments.length)
				.filter(endpointSegments -> 
					TileRequestMatcher.matchesTemplate(requestSegments, endpointSegments))
				.filter(endpointSegments -> endpointSegments.length == requestSegments.length
						|| WmtsCapabilitiesRequestMatcher.matches(requestSegments, endpointSegments))
				.isPresent();
		
		/** 3. Try with URL templates if above is not sufficient. */
		if(!matches && !ep.getUrlTemplates().isEmpty()) {
			// Templates drop only "token" and need no equal segment count, so a template matching
			// the leading request segments accepts any extra trailing ones; the first matching
			// template ends the loop.
			for (String template : ep.getUrlTemplates()) {
				matches = Optional.of(EsriResourceProxyQueryFilters.create(template)
								.remove("token")
								.build())
						.map(EsriResourceProxy::splitPath)
						.filter(endpointSegments -> endpointSegments.length <= requestSegments.length)
						.filter(endpointSegments -> 
							TileRequestMatcher.matchesTemplate(requestSegments, endpointSegments))
						.isPresent();
				if(matches) break;
			}
		}
		
		return matches;
	}
	
	/**
	 * If the prefix has a '/' after its "://", it carries a path and a plain prefix match
	 * suffices. Without "://", indexOf returns -1 and the slash search starts at index 2.
	 */
	private static boolean startsWithUrl(String url, String prefix) {
		if (!url.startsWith(prefix)) {
			return false;
		}
		if (url.length() == prefix.length() || prefix.indexOf('/', prefix.indexOf("://") + 3) >= 0) {
			return true;
		}
		// Otherwise the prefix ends at the host, so the next URL character must be a delimiter:
		// with prefix ending in host h, a URL continuing h2/ fails on '2' while h:8080/ passes on
		// ':'.
		return "/?:#".indexOf(url.charAt(prefix.length())) >= 0;
	}

	private static String[] splitPath(String path) {
		// Throws on null or empty input, which propagates out of matchesEndpoint.
		Validate.notEmpty(path);

		return queryDelimiterPattern.split(path);
	}

	private static boolean isConfigurationMissing(final ProvisionException exception)
	{
		// A missing configuration is recognised only by this text inside the exception message.
		return exception.getMessage().contains("ConfigurationException: Could not locate");
	}

	private static void reportConfigFailure(final ProvisionException exception, final TimedAction timedAction)
	{
		timedAction.log("ESRI Resource Proxy, failed!");
		Logs.CONFIG.warn(String.format("FAILED :: ESRI Resource Proxy :: no configuration file located (or is unavailable): %s", exception.getCause().getMessage()));
	}

	private static void reportInitFailure(final Exception exception, final TimedAction timedAction)
	{
		timedAction.log("ESRI Resource Proxy, failed!");
		Logs.CONFIG.warn("FAILED :: ESRI Resource Proxy :: new instance of the proxy cannot be successfully created.", exception);
	}

	/**
	 * Matches request path segments against a tile URL template with placeholders.
	 */
	private enum TileRequestMatcher {

		INSTANCE;

		private final static Pattern subDomainPattern;
		private final static Pattern quadKeyPattern;
		private final static Pattern tileParamPattern;

		static {
			// {subDomain} must start the segment and be followed by at least one character, which
			// is captured as the suffix the request segment must end with. The other two patterns
			// accept the placeholder anywhere in a segment.
			subDomainPattern = Pattern.compile("\\{" + "subDomain" + "\\}(.+)");
			quadKeyPattern = Pattern.compile(".*\\{" + "quadKey" + "\\}" + ".*");
			tileParamPattern = Pattern.compile(String.format(".*\\{" + "%s" + "\\}.*|.*\\{" + "%s" + "\\}.*|.*\\{" + "%s" + "\\}.*",
					"level", "row", "col"));
		}

		static boolean matchesTemplate(String[] pathSegments, String[] templatePathSegments) {
			Validate.notEmpty(pathSegments);
			Validate.notEmpty(templatePathSegments);

			return matchesPathSegments(pathSegments, templatePathSegments);
		}

		static boolean matchesPathSegments(String[] pathSegments, String[] templateSegments) {
			// Requires pathSegments to be at least as long as templateSegments, which callers
			// ensure with their length filter; otherwise the indexing below throws.
			int index = 0;

			for (; index < templateSegments.length; index++) {
				// actual subdomain is ignored
				Matcher subDomainMatcher = subDomainPattern.matcher(templateSegments[index]);
				// Template {subDomain}.tile.h matches request a.tile.h, case-insensitively,
				// because it ends with .tile.h; if the suffix differs, the segment still goes
				// through the later checks.
				if (subDomainMatcher.matches()
						&& pathSegments[index].toLowerCase(Locale.ENGLISH)
							.endsWith(subDomainMatcher.group(1).toLowerCase(Locale.ENGLISH))) {
					continue;
				}
				else if (tileParamPattern.matcher(templateSegments[index]).matches()) {
					// Any request text is accepted, literal parts included, so {row}.png also
					// accepts 17.jpeg.
					continue;
				}
				else if (quadKeyPattern.matcher(templateSegments[index]).matches()) {
					// quadKey looks like
					// http://t0.tiles.virtualearth.net/tiles/a{quadKey}.jpeg
					continue;
				}
				else if (templateSegments[index].toLowerCase(Locale.ENGLISH)
						.equals(pathSegments[index].toLowerCase(Locale.ENGLISH))) {
					continue;
				}

				// The first mismatch stops the loop with index below the length, so the method
				// returns false.
				break;
			}

			return index == templateSegments.length;
		}

	}
	
	/**
	 * Matches WMTS GetCapabilities requests that extend the template path.
	 */
	private enum WmtsCapabilitiesRequestMatcher {
		INSTANCE;
		
		/**
		 * Dotted digits: 1.0.0 matches, 1. does not.
		 */
		private final static String VERSION_REGEX = "\\d+(\\.\\d+)*";
		/**
		 * Case-insensitive. request=GetCapabilities must come first, followed by any mix of
		 * service=WMTS, version and layer, each optionally preceded by '&'. The query stays one
		 * segment because '&' is not a split delimiter, so request=GetCapabilities&service=WMTS
		 * matches.
		 */
		private final static String CAPABILITIES_QUERY_REGEX = "^(?i)([&]?request=GetCapabilities)"
				+ "([&]?(service=WMTS)|[&]?(version=" + VERSION_REGEX + ")|[&]?(layer=.+))*$";
		/**
		 * layer=.+ runs to the end, so anything after layer= is accepted.
		 */
		private final static String LAYER_QUERY_REGEX = "^(?i)(layer=.+)*$";

		private static final Pattern versionPattern;
		private static final Pattern capabilitiesPattern;
		private static final Pattern layerPattern;

		static {
			versionPattern = Pattern.compile(VERSION_REGEX);
			capabilitiesPattern = Pattern.compile(CAPABILITIES_QUERY_REGEX);
			layerPattern = Pattern.compile(LAYER_QUERY_REGEX);

		}

		static boolean matches(String[] requestPathSegments, String[] templatePathSegments) {
			Validate.notEmpty(requestPathSegments);
			Validate.notEmpty(templatePathSegments);

			return matchesWmtsRequest(requestPathSegments, templatePathSegments);
		}

		private static boolean matchesWmtsRequest(String[] requestPathSegments, String[] templatePathSegments) {
			// The cases count request segments beyond the template: one extra is a capabilities or
			// layer query, two are a version plus a name ending in WMTSCapabilities.xml, and three
			// add a layer query; a template ending in WMTS with a request ending
			// WMTS/1.0.0/WMTSCapabilities.xml takes the third branch.
			if ((requestPathSegments.length == templatePathSegments.length + 1)
					&& capabilitiesPattern.matcher(requestPathSegments[templatePathSegments.length]).matches()) {
				// no version set
				return true;
			}
			else if ((requestPathSegments.length == templatePathSegments.length + 1)
					&& layerPattern.matcher(requestPathSegments[templatePathSegments.length]).matches()) {
				// no version set; layers only
				return true;
			}
			else if ((requestPathSegments.length == templatePathSegments.length + 2)
					&& versionPattern.matcher(requestPathSegments[templatePathSegments.length]).matches()
					&& requestPathSegments[templatePathSegments.length + 1].endsWith("WMTSCapabilities.xml")) {
				// version is set
				return true;
			}
			else if ((requestPathSegments.length == templatePathSegments.length + 3)
					&& versionPattern.matcher(requestPathSegments[templatePathSegments.length]).matches()
					&& requestPathSegments[templatePathSegments.length + 1].endsWith("WMTSCapabilities.xml")
					&& layerPattern.matcher(requestPathSegments[templatePathSegments.length + 2]).matches()) {
				// version is set; layers only
				return true;
			}

			return false;
		}

	}

}
