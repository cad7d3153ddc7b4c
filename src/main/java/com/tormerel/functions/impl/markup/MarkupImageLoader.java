/*
 * Resolves the raster image for one markup image record by trying three sources in turn: the
 * record's embedded image bytes, the image URL it carries, and the configuration URL of the
 * meeting point item named by its image id. getMarkupImage drives the search through
 * createMarkupImage, which hands each URL to buildImageFromUrl. That method fetches over HTTP,
 * follows the URL carried by a UrlException, and for a local server falls back to reading the file
 * under the root directory. Loaded images are kept in a per-instance map keyed by URL, each step
 * is reported on the caller's TimedAction, and setMarkupImageClient must be called before
 * getMarkupImage.
 */
package com.tormerel.functions.impl.markup;

import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.headers.DefaultHeaderSet;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HttpHeaderValue;
import com.tormerel.core.util.net.request.AbstractUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.ImageResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url.UrlException;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.MeetingPointItem;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.EHttpRequestHeader;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class MarkupImageLoader {

    /**
     * Record whose content, URL and id are searched; it is null until setMarkupImageClient is
     * called, and getMarkupImage dereferences it without a check.
     */
    private MARKUP_IMAGE_Client markupImageClient;
    private static final String ACCEPT_VALUE = "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7";

    /**
     * Per-instance store keyed by the requested URL: a successful load adds the image, a failed
     * load adds nothing so a later call with creation allowed tries again, and a null value is a
     * temporary marker set while a redirect from that URL is followed.
     */
    private final Map<String, RasterImage> imageCache = new HashMap<>();

    public MarkupImageLoader() {

    }

    /**
     * Returns this so construction and setup can be chained.
     */
    public MarkupImageLoader setMarkupImageClient(final MARKUP_IMAGE_Client markupImageClient) {
	this.markupImageClient = markupImageClient;
	return this;
    }

    /**
     * Returns the first image found, or null after logging a warning that names all three sources;
     * embedded bytes win outright, otherwise the URL sources are tried twice, first without
     * fetching and then with fetching allowed.
     */
    public RasterImage getMarkupImage() {
	try (TimedAction action = new TimedAction("MarkupUtil, getMarkupImage(...) entered...", Logs.UTIL)) {

	    if (markupImageClient.getImage_Content() != null) {
		action.addMessage("MarkupUtil, trying to fetch markup image from markupImageClient's image content...");
		final RasterImage result = new RasterImage(markupImageClient.getImage_Content(), Resolutions.LOW,
			Optional.of(this.getClass().getSimpleName() + ": " + markupImageClient.toString()));
		logReturn(action);
		return result;
	    }

	    action.addMessage("MarkupUtil, checking for previously loaded markup image...");
	    // With creation disabled, buildImageFromUrl only reads the cache of the loader it runs on,
	    // so nothing is fetched in this pass.
	    RasterImage result = createMarkupImage(false, action);
	    if (result != null) {
		logReturn(action);
		return result;
	    } else {
		action.addMessage("MarkupUtil, trying to load markup image...");
		result = createMarkupImage(true, action);
		if (result != null) {
		    logReturn(action);
		    return result;
		}
	    }
	    final String contentLength = markupImageClient.getImage_Content() != null
		    ? markupImageClient.getImage_Content().length + " bytes"
		    : " null bytes";

	    action.addMessage(
		    "MarkupUtil, failed to retrieve markup image, about to issue an appropriate warning, getMarkupImage(...) will return null, the markup image will not be available  (content: "
			    + contentLength + ", url: " + markupImageClient.getMeetingptsymimage() + ", id: "
			    + markupImageClient.getId_Image() + ")");
	    ThrowableUtil.logWarn(Logs.UTIL,
		    "failed to resolve an internal image from MARKUP_IMAGE. all three retrieval options (content: "
			    + contentLength + ", url: " + markupImageClient.getMeetingptsymimage() + ", id: "
			    + markupImageClient.getId_Image() + ") failed to produce a valid image",
		    null);

	    return null;
	}
    }

    private static void logReturn(final TimedAction action) {
	action.addMessage("MarkupUtil, got markup image, returning from getMarkupImage(...)");
    }

    /**
     * Tries the record's own image URL first and then the config URL of the meeting point item
     * found by the record's image id, returning null when neither exists or loads; each attempt
     * runs on a new MarkupImageLoader, so the cache consulted is that new loader's empty map, not
     * this instance's.
     */
    private RasterImage createMarkupImage(final boolean isAllowCreate, final TimedAction action) {
	action.addMessage("MarkupUtil, createMarkupImage(...) entered...");
	if (markupImageClient.getMeetingptsymimage() != null) {
	    action.addMessage(
		    "MarkupUtil, trying to fetch markup image from markupImageClient's meetingptsymimage attribute value ("
			    + markupImageClient.getMeetingptsymimage() + ", isAllowCreate: " + isAllowCreate + ")...");
	    final MarkupImageLoader markupImageLoader = new MarkupImageLoader();
	    final RasterImage result = markupImageLoader.buildImageFromUrl(markupImageClient.getMeetingptsymimage(),
		    isAllowCreate, action);
	    if (result != null) {
		action.addMessage("MarkupUtil, got markup image, returning from getMarkupImageP(...)");
		return result;
	    }
	}
	if (markupImageClient.getId_Image() != null) {
	    action.addMessage("MarkupUtil, trying to fetch meetingpointImage from markupImageClient's id_image attribute value ("
		    + markupImageClient.getId_Image() + ", isAllowCreate: " + isAllowCreate + ")...");
	    // The group project is looked up only when an id is present; an id with no matching item
	    // leaves the method to return null.
	    MeetingPointItem meetingPointItem = GroupProjectSession.requireGroupProject().getMeetingPointItems()
		    .findById(markupImageClient.getId_Image());
	    if (meetingPointItem != null) {
		action.addMessage("MarkupUtil, got meetingpointImage, trying to fetch markup image from meetingpointImage configURL value ("
			+ meetingPointItem.getConfigUrl() + ", isAllowCreate: " + isAllowCreate + ")...");
		final MarkupImageLoader markupImageLoader = new MarkupImageLoader();
		final RasterImage result = markupImageLoader.buildImageFromUrl(meetingPointItem.getConfigUrl(),
			isAllowCreate, action);
		if (result != null) {
		    action.addMessage("MarkupUtil, got markup image, returning from createMarkupImage(...)");
		    return result;
		}
	    }
	}
	return null;
    }

    /**
     * Returns the cached image for url, loading it first when it is not yet cached and
     * isAllowCreate is true; with isAllowCreate false this is a pure cache lookup, and a URL
     * already mapped to null, as during a redirect, skips loading and returns null.
     */
    public RasterImage buildImageFromUrl(final String url, final boolean isAllowCreate,
	    final TimedAction action) {
	action.addMessage("MarkupUtil, build(...) entered (isAllowCreate: " + isAllowCreate + ")...");
	if (!imageCache.containsKey(url) && isAllowCreate) {
	    action.addMessage("MarkupUtil, setting up url (" + url + ")...");
	    final HeaderSet headers = new DefaultHeaderSet();
	    headers.appendHeader(HttpHeaderValue.of(EHttpRequestHeader.ACCEPT, ACCEPT_VALUE));
	    // The anonymous subclass fixes the connection to a GET in the internal short mode, and the
	    // Accept header is the only header added to the request.
	    final AbstractUrlRequest urlRequest = new AbstractUrlRequest(url, AUrlResponse.RESPONSE_TYPE.IMG, headers) {
		@Override
		public ConnectionConfig getConnectionConfig() {
		    return ConnectionConfig.of(ConnectorType.CONNECTOR_GET, ConnectionMode.INTERNAL_SHORT);
		}
	    };
	    final Url urlWorker = urlRequest.getUrlWorker();

	    try {
		action.addMessage("MarkupUtil, trying to load image from url (" + urlWorker.getFullUrl() + ")...");
		// The request was built with the image response type, which is why the result is cast to
		// ImageResponse.
		final ImageResponse response = (ImageResponse) urlRequest.execute();
		final RasterImage image = new RasterImage(response.getImageBytes(), Resolutions.LOW,
			Optional.of(this.getClass().getSimpleName() + ": " + urlWorker.getFullUrl()));
		action.addMessage("MarkupUtil, got markup image, persisting markup image for future retrieval...");
		imageCache.put(url, image);

	    } catch (final UrlException urlException) {
		// retry with the url carried by the exception, at most once per url in the chain
		imageCache.put(url, null);
		try {
		    return buildImageFromUrl(urlException.getUrl(), isAllowCreate, action);
		} finally {
		    imageCache.remove(url);
		}
	    } catch (final Exception exception) {
		action.addMessage("MarkupUtil, failed to load markup image from url (" + urlWorker.getFullUrl()
			+ ", msg: " + exception.getLocalizedMessage() + ") check if the url is local...");
		ThrowableUtil.wrapWithCode("failed to load markup image from URL (" + url + ")", exception,
			LOG_ERROR_CODE.FAILOVER)
			.log();

		if (urlWorker.getSynServer()) { // local url: load the image directly from the file system
		    String filename = null;

		    final String imageUrl = urlWorker.getFullUrl();
		    final String baseUrl = SubsessionManager.getCurrent().getBaseUrl();

		    if (imageUrl.toLowerCase(Locale.ENGLISH).startsWith(baseUrl.toLowerCase(Locale.ENGLISH))) {

			try {
			    final String pathUnderCheckin = imageUrl.substring(baseUrl.length());
			    final String rootDirectory = FileUtil.FileLocation.ROOT.getDirectory().getAbsolutePath();
			    filename = rootDirectory + pathUnderCheckin;

			    // Both paths are normalized before the prefix check, so a remainder such as
			    // /../other resolves outside the root and raises, which the handler below logs
			    // instead of loading any file.
			    final Path rootPath = Paths.get(rootDirectory).toAbsolutePath().normalize();
			    final Path filePath = Paths.get(filename).toAbsolutePath().normalize();
			    if (!filePath.startsWith(rootPath)) {
				throw new IllegalArgumentException(
					"markup image path (" + filename + ") is outside of the root directory (" + rootPath + ")");
			    }

			    action.addMessage(
				    "MarkupUtil, markup image url is local, trying to load the image directly from the file system ("
					    + filename + ")...");
			    final RasterImage image = new RasterImage(Resolutions.LOW, filename);

			    action.addMessage("MarkupUtil, got markup image, persisting markup image for future retrieval...");
			    imageCache.put(url, image);

			} catch (final Exception exception2) {
			    action.addMessage("MarkupUtil, failed to load markup image from file (" + filename
				    + ", msg: " + exception2.getLocalizedMessage() + ")...");
			    ThrowableUtil.wrapWithCode("failed to load markup image from FILE (" + filename + ")",
				    exception2, LOG_ERROR_CODE.FAILOVER)
				    .log();
			}
		    } else {
			action.addMessage("MarkupUtil, markup image url is local, however file system rerieval fallback attempt was skipped due to non matching imageURL ("
				+ imageUrl + ") and baseURL (" + baseUrl + ")...");
		    }
		} else {
		    action.addMessage("MarkupUtil, markup image url is not local...");
		}
	    }
	}
	// Reached after every branch except the redirect; it returns whatever the cache holds, which
	// is null after a failed load.
	action.addMessage("MarkupUtil, trying to retrieve markup image from previously stored images (key: " + url + ")...");
	final RasterImage image = imageCache.get(url);
	if (image != null) {
	    action.addMessage("MarkupUtil, got markup image, returning from build(...)");
	    return image;
	} else {
	    action.addMessage("MarkupUtil, could not retrieve markup image, return null from getMarkupImageU(...)");
	    return null;
	}

    }

}
