package com.tormerel.core.util.net.url;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.UnencodedNvParameter;
import com.tormerel.core.controller.ServletContextHelper;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.http.client.utils.URIBuilder;
import org.apache.log4j.Level;

/**
 * Helper to check URLs for validity
 */
public final class UrlUtil {

	private static final String			MAP_SERVER_SUFFIX			= "/MapServer";

	private static final int			MAX_LOWER_CHAR				= 'z';
	private static final int			LOWER_A						= 'a';
	private static final int			UNDERSCORE					= '_';

	private static final int			MAX_UPPER_CHAR				= 'Z';
	private static final int			UPPER_A						= 'A';
	private static final int			QUESTION_MARK				= '?';

	private static final int			NINE						= '9';
	private static final int			ZERO						= '0';
	private static final int			DOT							= '.';

	private static final int			HYPHEN						= '-';

	/**
	 * The reluctant group 2 stops at the first "/MapServer"; group 3 holds the rest.
	 */
	private static final Pattern		MAP_SERVER_PATTERN			= Pattern.compile("(?i)((.*?/MapServer))(.*)");
	private static final Pattern		QUERY_PATTERN				= Pattern.compile("(.*)[?].*");
	/**
	 * Matches paths ending in the server type name, optionally followed by '/' and a layer number,
	 * such as ".../MapServer/3".
	 */
	private static final Pattern		MAP_SERVICE_PATTERN			= Pattern
			.compile("(?i)^[\\S].*/\\b" + Enum_Server.MAP_SERVER.value() + "\\b/?\\d*$");
	private static final Pattern		IMAGE_SERVICE_PATTERN		= Pattern
			.compile("(?i)^[\\S].*/\\b" + Enum_Server.IMAGE_SERVER.value() + "\\b/?\\d*$");
	private static final Pattern		WHITESPACE_PATTERN			= Pattern.compile("\\s");
	private static final Pattern		SCHEME_SEPARATOR_PATTERN	= Pattern.compile("://");

	public static final Pattern			HTTP_URL_PATTERN			= Pattern.compile(
			"^https?://[-a-zA-Z0-9+&@#/%?=~_|!:.\\\\]*[-a-zA-Z0-9+&@/#%=~_|:.?\\\\]$");
	public static final Pattern			HTTP_URL_STRICT_PATTERN		= Pattern.compile(
			"^https?://[-a-zA-Z0-9+&@#/%?=~_|!:.]*[-a-zA-Z0-9+&@/#%=~_|:.?]$");
	public static final Pattern			HTTP_URL_FIND_PATTERN		= Pattern.compile(
			"^https?://[-a-zA-Z0-9+&@#/%?=~_|!:.\\\\]*[-a-zA-Z0-9+&@#%=~_|/:.\\\\$]");

	private static final List<String>	TOP_LEVEL_DOMAINS			= Arrays.asList(//
			"arpa", "biz", "com", "info", "name", "net", "org", "pro", // Generic TLDs
			"eu", "aero", "cat", "coop", "edu", "gov", "int", "jobs", "mil", "mobi", "museum", "tel", "travel" // Other
																												// TLDs
	);

	// ftp (File Transfer Protocol)
	// http (Hypertext Transfer Protocol)
	// https (Hyper Text Transfer Protocol Secure)
	// mailto (Electronic mail address)
	// notes
	// roo (File names that look like Unix-style paths)
	// tel (Telephone number)
	private static final Pattern		SCHEME_PATTERN				= Pattern
			.compile("^(((((ht|f)tp(s?))|notes|roo)://)|(mailto:)|(tel:)).*");
	public static final String			PATH_SEPARATOR				= "/";
	public static final String			QUERY_SEPARATOR				= "/?";
	public static final String			FILE_PREFIX					= "file://";
	public static final String			DOUBLE_BACKSLASH			= "\\\\";

	// std size is "https://".length()+1
	public static final int				HTTPS_PREFIX_LENGTH			= "https://".length() + 1;
	public static final Predicate<Character> IS_URL_CHAR				= character -> {
																			return isUrlSafeChar(character);
																		};
	public static final Predicate<Character> IS_NON_SPACE				= character -> {
																			return character != ' ';
																		};

	private UrlUtil() {// no instance please
	}

	public static String getHostUrl(String url) {
		try {
			URL convertedUrl = new URL(url);
			if (convertedUrl.getPort() >= 0) {
				return String.format("%s://%s:%s", convertedUrl.getProtocol(), convertedUrl.getHost(),
						convertedUrl.getPort());
			}
			return String.format("%s://%s", convertedUrl.getProtocol(), convertedUrl.getHost());
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.UTIL, "failed to build host-url from given raw-url (" + url + ")", e);

			int firstSlash = url.indexOf(PATH_SEPARATOR, HTTPS_PREFIX_LENGTH);

			return ((firstSlash != -1) ? url.substring(0, firstSlash) : url);
		}
	}

	public static String getUrlPath(String url) {
		try {
			URL convertedUrl = new URL(url);
			return convertedUrl.getPath();
		} catch (Exception e) {
			ThrowableUtil.logWarn(Logs.UTIL, "failed to build host-url from given raw-url (" + url + ")", e);

			// Same index-9 search as in getHostUrl. Returns everything from the first slash after
			// the scheme, or the whole input if there is none.
			int firstSlash = url.indexOf(PATH_SEPARATOR, HTTPS_PREFIX_LENGTH);

			return ((firstSlash != -1) ? url.substring(firstSlash, url.length()) : url);
		}
	}

	public static boolean isMapServerUrl(String url) {

		return matchesPattern(extractHttpUrl(url), MAP_SERVICE_PATTERN);
	}

	public static boolean isImageServerUrl(String url) {

		return matchesPattern(extractHttpUrl(url), IMAGE_SERVICE_PATTERN);
	}

	public static boolean isValidHttpUrl(String url) {

		if (StringUtils.isBlank(url)) {
			return false;
		}

		Matcher matcher = HTTP_URL_PATTERN.matcher(StringUtils.trim(url));
		return matcher.matches();
	}

	/**
	 * This method does a little bit more stricter checks for URLs
	 * than {@link #isValidHttpUrl(String)}. As for example backslashes are not accepted.
	 *
	 * @param url - related URL
	 * @return <code>true</code> if the url is a valid url
	 */
	public static boolean isValidHttpUrlStrict(String url) {

		if (StringUtils.isBlank(url)) {
			return false;
		}

		Matcher matcher = HTTP_URL_STRICT_PATTERN.matcher(StringUtils.trim(url));
		return matcher.matches();
	}

	/**
	 * Checks if both the given urls point to the same host.
	 *
	 * @param baseUrl
	 *            base host name
	 * @param relatedUrl
	 *            related url to check
	 * @return <code>true</code> if relatedUrl points to the baseUrl
	 */
	public static boolean isSameHost(String baseUrl, String relatedUrl) {

		if (StringUtils.isBlank(baseUrl) || StringUtils.isBlank(relatedUrl)) {
			return false;
		}

		final String srcUrlTrimmed = baseUrl.trim();
		final String url2Trimmed = relatedUrl.trim();

		if (!isValidHttpUrl(srcUrlTrimmed) || !isValidHttpUrl(url2Trimmed)) {
			return false;
		}

		try {
			final URL baseURL = new URL(srcUrlTrimmed);
			final URL compareURL = new URL(url2Trimmed);
			return StringUtils.equalsIgnoreCase(baseURL.getHost(), compareURL.getHost());
		} catch (MalformedURLException e) {
			// should not happen due to prior validation
			throw new AssertionError("valid URL expected :: " + e.getMessage());
		}
	}

	/**
	 * Returns "" for an invalid url or a URISyntaxException, never null.
	 */
	public static String buildServiceUrl(String url, String libExtension, Enum_Server serverType) {

		String servicePath = "";
		if (!isValidHttpUrl(url)) {
			return servicePath;
		}
		try {
			if (serverType == Enum_Server.GEONIS_SERVER) {
				// GEONIS servers keep everything up to and including the first "/MapServer",
				// matched case-insensitively. Without a match, the url is returned as given.
				Matcher matcher = MAP_SERVER_PATTERN.matcher(url.trim());
				if (matcher.matches()) {
					return matcher.group(1);
				}
				return url;
			}
			URIBuilder builder = new URIBuilder(extractHttpUrl(url));
			StringBuilder buf = new StringBuilder(
					StringUtils.removeEnd(RestServicePath.REST_SERVICES.value(), PATH_SEPARATOR));
			if (StringUtils.isNotBlank(libExtension)) {
				buf.append(PATH_SEPARATOR).append(
						StringUtils.removeEnd(StringUtils.trimToEmpty(libExtension), PATH_SEPARATOR));
			}
			if (serverType != null) {
				buf.append(PATH_SEPARATOR).append(
						StringUtils.removeEnd(StringUtils.trimToEmpty(serverType.value()), PATH_SEPARATOR));
			}
			builder.setPath(StringUtils.removeEnd(builder.getPath() != null ? builder.getPath() : "", PATH_SEPARATOR)
					+ buf.toString());
			servicePath = builder.toString();

		} catch (URISyntaxException e) {
			Logs.CONFIG.warn(e.getMessage(), e);
		}
		return servicePath;
	}

	/**
	 *
	 * @param anyUrlContent
	 *            with HTTP URL
	 * @return already parsed URL if found, otherwise an empty string
	 */
	public static String extractHttpUrl(String anyUrlContent) {

		if (StringUtils.isNotBlank(anyUrlContent)) {
			Matcher fullMatcher = HTTP_URL_FIND_PATTERN.matcher(anyUrlContent.trim());
			if (fullMatcher.find()) {
				return fullMatcher.group(0);
			}

		}
		return "";
	}

	public static String stripQuery(String urlStr) {

		if (StringUtils.isBlank(urlStr)) {
			return "";
		}

		// The greedy group cuts at the last '?', so a second '?' inside the query stays in the
		// returned part.
		Matcher m = QUERY_PATTERN.matcher(urlStr.trim());
		if (m.find()) {

			return m.group(1);
		}
		return urlStr;
	}

	/**
	 * url of format <code>somehost/test</code> or <code>/test</code> are valid!
	 *
	 * @param urlStr can start with one of the following schemes: <code>http</code>, <code>https</code>,
	 * <code>ftp</code>, <code>ftps</code>, <code>notes</code>, <code>roo</code>, <code>mailto</code>,
	 * <code>tel</code>
	 * @param baseUrlRef
	 *            if a baseUrlRef is set, its scheme is used for an urlStr without scheme, otherwise
	 *            <code>http://</code> is used
	 * @return The parsed {@link URL} object if the urlStr is a valid URL String, otherwise <code>null</code>.
	 */
	public static URL toUrl(String urlStr, String baseUrlRef) {

		if (StringUtils.isBlank(urlStr)) {
			return null;
		}

		try {

			String scheme = extractScheme(urlStr);
			if (StringUtils.isNotBlank(scheme)) {

				return new URL(urlStr);
			}

			String url = SCHEME_SEPARATOR_PATTERN.matcher(urlStr.trim()).replaceFirst("");

			String baseUrlScheme = null;
			if (StringUtils.isNotBlank(baseUrlRef)) {

				baseUrlScheme = extractScheme(baseUrlRef);
			}

			return new URL(String.format("%s%s", StringUtils.isNotBlank(baseUrlScheme) ? baseUrlScheme : "http://", url));

		} catch (MalformedURLException e) {
			Logs.UTIL.warn("Invalid URL found:", e);
		}
		return null;
	}

	/**
	 * Parses the given <code>URI</code> in order to be able to work with it.
	 *
	 * @param uri
	 *            a valid <code>URI</code> string you want to parse
	 * @return a new <code>URI</code> object or <code>null</code> if a syntax error occurred.
	 */
	public static URI toUri(String uri) {

		if (StringUtils.isBlank(uri)) {
			return null;
		}

		try {

			return new URI(uri);
		} catch (URISyntaxException e) {
			ErrorUtil.handleThrowable(e);
		}
		return null;
	}

	/**
	 * Helper to interpret URLEncoded headers and attributes correctly, e.g. with
	 * German umlauts. An attribute value wins over a header value.
	 *
	 * @param requestWrapper
	 *            the {@link IHttpRequestWrapper} whose header and attribute are read
	 * @param key
	 *            the header or attribute name
	 * @return the value, if any
	 */
	public static Optional<String> getRequestParameter(IHttpRequestWrapper requestWrapper, String key) {
		Validate.notNull(requestWrapper);
		if (StringUtils.isBlank(key)) {
			return Optional.empty();
		}

		String value = null;
		String hv = requestWrapper.getHeaderValue(key);
		try {
			// A missing header gives null, which the decoder rejects; the error is handled and the
			// null stays. The attribute value, if not blank, replaces the header value.
			hv = URLDecoder.decode(hv, "UTF-8");
		} catch (Exception e) {
			ErrorUtil.handleThrowable(e);
		}
		if (StringUtils.isNotBlank(hv)) {
			value = hv;
		}

		String attributeValue = requestWrapper.getAttributeValue(key);
		if (StringUtils.isNotBlank(attributeValue)) {

			value = attributeValue;
		}

		if (StringUtils.isNotBlank(value)) {

			final CharsetType guessedCharset = TextUtil.guessCharset(value, ByteUtil.ETextByteRetrieval.CODEPOINTS);
			if (CharsetType.UTF_8 == guessedCharset) {

				// getBytes() uses the platform default charset. The UTF-8 reinterpretation only
				// changes the text when that default is not UTF-8.
				byte[] byteArr = value.getBytes();
				value = new String(byteArr, StandardCharsets.UTF_8);
			}

		}
		return Optional.ofNullable(value);
	}

	private static boolean matchesPattern(String anyUrlContent, Pattern pattern) {

		// Matching is done only on text that passes the loose HTTP URL check.
		if (!isValidHttpUrl(anyUrlContent)) {
			return false;
		}

		Matcher mapServiceMatcher = pattern.matcher(anyUrlContent);
		return mapServiceMatcher.matches();
	}

	/**
	 * Encode the given text with {@link CharsetType#UTF_8}. This is for
	 * encoding path or query components of a url!
	 */
	public static String encodeUtf8(final String text) {

		return encodeText(text, CharsetType.UTF_8);
	}

	public static String encodeText(final String text, final CharsetType charset) {

		return encodeTextWith(text, charset, IS_URL_CHAR);
	}

	public static String encodeTextKeepSpaces(final String text, final CharsetType charset) {

		return encodeTextWith(text, charset, IS_NON_SPACE);
	}

	public static String encodeTextWith(final String text, final CharsetType charset, Predicate<Character> matcher) {
		return text.codePoints().mapToObj(c -> encodeChar(c, charset, matcher)).collect(Collectors.joining());
	}

	private static String encodeChar(int c, CharsetType charset, Predicate<Character> matcher) {
		char character = (char) c;
		String withChar = new String(Character.toChars(c));
		if (Character.isBmpCodePoint(c) && matcher.test(character)) {
			return withChar;
		}
		return percentEncode(withChar, charset.getCharsetName());
	}

	/**
	 * Percent-encodes one character. A multi-byte result such as "ä" in UTF-8 (0xC3 0xA4) becomes
	 * "%c3%a4". A single-byte result uses that byte, so "é" in ISO-8859-1 gives "%e9". The
	 * hex digits come out in lower case.
	 */
	static String percentEncode(String text, String charsetName) {
		try {
			byte[] raw = text.getBytes(charsetName);
			if (raw.length > 1) {
				StringBuilder buf = new StringBuilder();
				for (int i = 0; i < raw.length; i++) {
					// The mask stops negative bytes from sign-extending. Without it, 0xC3 would
					// turn into "%ffffffc3".
					buf.append(toPercentHex(raw[i] & 0xFF));
				}
				return buf.toString();
			}
			return toPercentHex(raw[0] & 0xFF);
		} catch (UnsupportedEncodingException e) {
			// hopefully never thrown
			ErrorUtil.handleThrowable(e);
			return text;
		}
	}

	static String toPercentHex(int c) {
		// Pads values below 16 to two digits, so a tab (9) becomes "%09" and not "%9".
		return c < 16 ? "%0" + Integer.toHexString(c) : "%" + Integer.toHexString(c);
	}

	public static String replaceSpaces(final String text) {

		if (StringUtils.isEmpty(text)) {
			// Empty input gives null, not "". Every whitespace character, tabs included, becomes
			// "%20".
			return null;
		}

		return WHITESPACE_PATTERN.matcher(text).replaceAll("%20");
	}

	/**
	 * Same as {@link URLDecoder#decode(String, String)} with UTF-8, but on an
	 * {@link UnsupportedEncodingException} the error is handled and the text is returned unchanged.
	 */
	public static String urlDecode(final String text) {

		try {

			return URLDecoder.decode(text, CharsetType.UTF_8.getCharsetName());
		} catch (UnsupportedEncodingException e) {
			ErrorUtil.handleThrowable(e);
		}
		return text;
	}

	/**
	 * Strips the leading {@link UrlUtil#PATH_SEPARATOR}s and trailing '/', '?'
	 * and '&amp;' characters.
	 */
	public static String trimUrlPath(String path) {

		return StringUtils.stripEnd(StringUtils.stripStart(path, PATH_SEPARATOR), "/?&");
	}

	/**
	 * Checks whether the given value is a top-level-domain. See
	 * {@link #TOP_LEVEL_DOMAINS} or a known country code.
	 */
	public static boolean isTopLevelDomain(final String domain) {

		if (StringUtils.isEmpty(domain)) {
			return false;
		}

		// Accepts the listed generic names or any code that LocaleCode.fromCountry resolves.
		return TOP_LEVEL_DOMAINS.contains(domain.toLowerCase(Locale.ENGLISH)) || (LocaleCode.fromCountry(domain) != null);
	}

	/**
	 * Resolves the given uri against a base uri.
	 *
	 * @param uri
	 *            the uri that has to be resolved
	 * @param baseUri
	 *            the base uri against which the uri is resolved
	 * @return the resolved uri as string
	 * @throws RuntimeException
	 *             on wrong syntax of given uris.
	 */
	public static String resolveUri(String uri, String baseUri) {

		if (StringUtils.isBlank(uri)) {
			return null;
		}

		try {
			URI uriObj = new URI(uri);
			// Absolute URIs, and any URI when no base is given, are returned as given. Syntax
			// errors in either URI are rethrown wrapped.
			if (uriObj.isAbsolute() || StringUtils.isBlank(baseUri)) {
				return uri;
			}

			final URI baseUriObj = new URI(baseUri);
			return baseUriObj.resolve(uriObj).toString();
		} catch (URISyntaxException e) {
			throw ThrowableUtil.wrap("can not resolve the URI '" + uri + "', linked from '" + baseUri + "'", e);
		}
	}

	public static String extractScheme(String url) {

		if (StringUtils.isEmpty(url)) {
			return null;
		}
		Matcher matcher = SCHEME_PATTERN.matcher(url.toLowerCase(Locale.ENGLISH));
		if (matcher.matches()) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * Creates a url query parameter whose value is url-encoded with UTF-8. The {@code key} must not be empty or null!
	 *
	 * @param key
	 *            the parameter's key
	 * @param value
	 *            the parameter's value that is encoded.
	 * @return A newly created {@link NvParameter}
	 * @see NvParameter#NvParameter(String, String)
	 */
	public static NvParameter createEncodedParam(String key, String value) {

		Validate.notBlank(key);
		return new UnencodedNvParameter(key, UrlUtil.urlEncodeUtf8(value));
	}

	public static NvParameter createParamWithEncoding(String key, String value, Url_Encoding_List encoding) {
		Validate.notBlank(key);
		return new UnencodedNvParameter(key, UrlUtil.encodeWith(value, encoding));
	}

	/**
	 * Creates an "unencoded" url query parameter. Unencoded means the value is not
	 * considered at all! Useful for parameter like {@code $filter=foo}.
	 * The {@code key} must not be empty or null!
	 *
	 * @param key
	 *            the parameter's key
	 * @param value
	 *            the parameter's unencoded value.
	 * @return A newly created {@link NvParameter}
	 */
	public static NvParameter createRawParam(String key, String value) {

		Validate.notBlank(key);
		return new UnencodedNvParameter(key, value);
	}

	/**
	 * Creates a url query parameter from the given pair. The {@code key} must not
	 * be empty or null!
	 *
	 * @param key
	 *            the parameter's key
	 * @param value
	 *            the parameter's value
	 * @return A newly created {@link NvParameter}
	 */
	public static NvParameter createParam(String key, String value) {

		Validate.notBlank(key);
		return new NvParameter(key, value);
	}

	/**
	 * Convert the given {@code srcUrl} into a servers path. Meaning: backslashes
	 * become slashes and spaces are encoded. A relative url loses its leading
	 * slash and is prefixed with the context path.
	 *
	 * @param srcUrl
	 *            the url that should be converted into a servers path
	 * @return the converted path
	 */
	public static String toServerPath(String srcUrl) {

		if (StringUtils.isBlank(srcUrl)) {
			return "";
		}

		// Spaces become "%20" before the absolute check, because URI rejects raw spaces.
		String resultUrl = srcUrl.replace('\\', '/').replace(" ", "%20");

		if (!isAbsoluteUri(resultUrl)) {
			// not absolute : hence a relative url
			if (resultUrl.startsWith(PATH_SEPARATOR)) {
				resultUrl = resultUrl.substring(1);
			}
			// The "//" replacement also collapses doubled slashes inside the path itself.
			resultUrl = ServletContextHelper.getContextPath().concat(PATH_SEPARATOR).concat(resultUrl).replace("//", "/");
		}

		return resultUrl;
	}

	/**
	 * Checks if the given string is an absolute URI.
	 *
	 * @param url
	 *            the url that should be checked
	 * @return {@code true} if the given url is absolute, {@code false} otherwise
	 */
	public static boolean isAbsoluteUri(final String url) {

		if (StringUtils.isBlank(url)) {
			return false;
		}

		try {
			final URI uri = new URI(StringUtils.trim(url));
			return uri.isAbsolute();
		} catch (URISyntaxException e) {
			if (Logs.UTIL.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.UTIL, "Can not resolve the URI '" + url + "'", e);
			}
			return false;
		}
	}

	/**
	 *
	 * Copies the {@code inputStream} to the {@code outputStream}. Both streams
	 * are closed afterwards.
	 *
	 * @param inputStream
	 *            the source {@link InputStream}
	 * @param outputStream
	 *            the target {@link OutputStream}
	 * @throws IOException
	 *             if reading or writing fails
	 */
	public static void copyStream(final InputStream inputStream, final OutputStream outputStream)
			throws IOException {

		try (ReadableByteChannel inChannel = Channels.newChannel(inputStream);
				WritableByteChannel outChannel = Channels.newChannel(outputStream)) {
			// A 16 KiB direct buffer. compact() keeps bytes the channel did not write in a pass,
			// so a partial write loses no data.
			final ByteBuffer buffer = ByteBuffer.allocateDirect(0x4000);
			while (inChannel.read(buffer) != -1) {
				buffer.flip();

				outChannel.write(buffer);

				// Make the buffer empty, ready for filling
				buffer.compact();
			}

			// EOF will leave buffer in fill state
			buffer.flip();

			// make sure the buffer is fully drained.
			while (buffer.hasRemaining()) {
				outChannel.write(buffer);
			}
		}
	}

	/**
	 * Helper to create an URLEncoder encoded String with UTF-8
	 *
	 * @param keyOrValue
	 *            the key or the value to encode
	 * @return the encoded String, an empty String for a blank input, or the input
	 *         String if it could not be encoded
	 */
	public static String urlEncodeUtf8(String keyOrValue) {

		return encodeComponent(keyOrValue, CharsetType.UTF_8.getCharsetName());
	}

	private static String encodeWith(String keyOrValue, Url_Encoding_List encoding) {

		return encodeComponent(keyOrValue, encoding.value());
	}

	private static String encodeComponent(String keyOrValue, String charset) {

		// Blank values, including whitespace-only ones, become "". URLEncoder writes spaces as
		// '+', unlike encodeUtf8, which uses "%20".
		if (StringUtils.isBlank(keyOrValue)) {

			return "";
		}

		try {

			return URLEncoder.encode(keyOrValue, charset);
		} catch (UnsupportedEncodingException e) {

			Logs.UTIL.warn("Encoding failed :", e);
			return keyOrValue;
		}
	}

	public static String normalizePath(String url, String separatorRegex) {

		// Every segment is encoded with encodeUtf8 and the segments are rejoined with '/',
		// whatever separatorRegex matched.
		return Pattern.compile(separatorRegex).splitAsStream(url).map(UrlUtil::encodeUtf8)
				.collect(Collectors.joining(PATH_SEPARATOR));
	}

	private static boolean isUrlSafeChar(char character) {

		// 46 is the code point of '.', the same as DOT. Only ASCII letters, digits, '-', '.', '_'
		// and '?' are left unencoded, so '?' survives encodeUtf8 and encodeText.
		if (character == HYPHEN || character == 46) {
			return true;
		}

		if (ZERO <= character && character <= NINE) {
			return true;
		}

		if (character == QUESTION_MARK) {
			return true;
		}

		if (UPPER_A <= character && character <= MAX_UPPER_CHAR) {
			return true;
		}
		if (character == UNDERSCORE) {
			return true;
		}
		if (LOWER_A <= character && character <= MAX_LOWER_CHAR) {

			return true;
		}

		return false;
	}

}
