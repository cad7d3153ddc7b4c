package com.tormerel.core.util.net.url2;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.net.url.UrlUtil;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creates URL objects from strings
 */
public enum UrlFactory {
    INSTANCE;

    /** any URL should be part of this pattern to be able to allocate it via {@link #extractUrl(String)} */
    public static final String HTTP_PREFIX_REGEX = "(https?|ftp|file)://";
    public static final String PATH_CHAR_REGEX = "[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#%=~_|]";

    /**
     * Needs at least a host part, a slash and a path part ending in a path character.
     */
    public static final String URL_REGEX = String.format("((%s)(%s)/(%s))", HTTP_PREFIX_REGEX, PATH_CHAR_REGEX, PATH_CHAR_REGEX);

    /** detects all URL2 candidates */
    public static final Pattern URL_PATTERN = Pattern.compile(URL_REGEX);

    private static final Pattern PUB_PATH_PATTERN = Pattern.compile("^((\\.\\./pub/)|(/pub/))");
    private static final Pattern WINDOWS_PATH_PATTERN = Pattern.compile("^\\w:\\\\.*");

    private static final GuiResolver guiClient = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    private static final LanguageResolver i18nService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    /**
     * extracts the first URL embedded in a text
     *
     * @param textWithUrl any text
     *
     * @return the embedded URL or {@link Optional#empty()} in case no URL could be identified
     */
    public static Optional<String> extractUrl(String textWithUrl) {
        // Null input throws, because trim is called on it; the first match is taken after
        // trimming.
        final Matcher matcher = UrlFactory.URL_PATTERN.matcher(textWithUrl.trim());
        return matcher.find() ? Optional.of(matcher.group()) : Optional.empty();
    }

    /**
     * Format the passed path into a valid URL object
     *
     * @param urlToBeParsed the source string
     *
     * @return the new url handler
     */
    public Url createUrl(final String urlToBeParsed) {
        return createUrl(urlToBeParsed, CharsetType.UTF_8);
    }

    public Url createUrl(final String urlToBeParsed, CharsetType encoding) {
        // A void input gives an empty HttpUrl that is not flagged as synServer, not null.
        if (Objects.isVoid(urlToBeParsed)) {
            return new HttpUrl("", false, encoding);
        }

        final String urlWithTransformedPubPath = normalizePubPath(urlToBeParsed);

        // the input URL could be decoded or encoded, so it gets decoded here
        String stringToEncode;
        boolean pathEndsWithoutSlash = true;

        // The trailing slash is removed before decoding and trimming, then added again, so
        // trimming cannot drop it.
        if (urlWithTransformedPubPath.endsWith("/")) {
            stringToEncode = urlWithTransformedPubPath.substring(0, urlWithTransformedPubPath.length() - "/".length());
            pathEndsWithoutSlash = false;

        } else if (urlWithTransformedPubPath.endsWith("/?")) {
            stringToEncode = urlWithTransformedPubPath.substring(0, urlWithTransformedPubPath.length() - "/?".length());
            pathEndsWithoutSlash = false;
        } else {
            stringToEncode = urlWithTransformedPubPath;
        }

        // Decoding before the type checks means encoded input and decoded input give the same
        // result.
        stringToEncode = UrlUtil.urlDecode(stringToEncode);

        stringToEncode = UrlUtil.trimUrlPath(stringToEncode);

        // re-add the slash if necessary
        if (!pathEndsWithoutSlash) {
            stringToEncode = stringToEncode + "/";
        }

        // check for the special URL kinds
        if (stringToEncode.startsWith("synintegrator")) {
            return new SynIntegratorUrl(stringToEncode);
        }
        if (stringToEncode.startsWith("javascript")) {
            return new JavascriptUrl(stringToEncode);
        }
        if (stringToEncode.startsWith("\\\\")) {
            // Example: "\\host\share" becomes "file:\\\\\host\share".
            return new FileUrl("file:\\\\\\" + stringToEncode);
        }
        if (stringToEncode.toLowerCase(Locale.ENGLISH).startsWith("file://")) {
            return new FileUrl(ensureFileScheme(stringToEncode));
        } else if (WINDOWS_PATH_PATTERN.matcher(stringToEncode).matches()) {
            return new FileUrl("file://" + stringToEncode);
        }

        //assumption is that it's a http URL
        return UrlFactory2.create(stringToEncode, encoding);
    }

    private static String ensureFileScheme(String inputUrl) {
        if (!inputUrl.startsWith("file://")) {
            return "file://" + inputUrl.substring("file://".length());
        }
        return inputUrl;
    }

    /**
     * if the URL contains a language item, the value will be overwritten
     */
    public static void setLanguageParam(Url url) {
        // Only HTTP URLs receive the parameter, and any existing value is replaced through
        // putParameter.
        if (url instanceof HttpUrl) {
            url.addParameter(PARAM.language.name(), i18nService.getUserLanguage().getName());
        }
    }

    /**
     * if the URL contains a client item, the value will be overwritten
     */
    public static void setClientParam(Url url) {
        if (url instanceof HttpUrl) {
            url.addParameter(PARAM.client.name(), guiClient.getCurrentGui().name());
        }
    }

    /**
     * normalize an URL path by the pub path
     *
     * @param origUrl the original url
     *
     * @return the converted and normalized URL
     */
    public static String normalizePubPath(String origUrl) {
        if (origUrl.startsWith("../pub/") || origUrl.startsWith("/pub/")) {
            // Example: "../pub/a.png" and "/pub/a.png" both become "pub/a.png".
            return PUB_PATH_PATTERN.matcher(origUrl).replaceFirst("pub/");
        } else {
            return origUrl;
        }
    }

    public Url createBaseUrl() {
        // Built from the current subsession and flagged as synServer.
        return new HttpUrl(SubsessionManager.getCurrent().getBaseUrl(), true, CharsetType.UTF_8);
    }

	/** Same as {@link #createUrl(String)}. */
	public Url parse(String url) {
		return createUrl(url);
	}

	/** Same as {@link #createUrl(String)}. */
	public Url parseUrl(String url) {
		return createUrl(url);
	}

	/** Same as {@link #createUrl(String)}. */
	public Url create(String url) {
		return createUrl(url);
	}
}
