/*
 * Renders one map document as an image in the requested format through its map service layer. The
 * constructor validates its inputs and records ACTION in the status map, plus RESOURCE when a user
 * table of contents is available. It also builds a description with the password masked in the
 * server URL. execute() calls exportMap, which loads the service layer through GeoServerFacade,
 * records the SERVICE key and renders the image; execute() then wraps the outcome in an
 * ImageResult carrying either the image or the wrapped exception.
 */
package com.tormerel.functions.impl.batch;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.impl.result.ImageResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.functions.impl.toc.user.UserToc2;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of {@link BatchTask} that exports the image of a given {@link MapDocument}
 * through its {@link MapServiceLayer}.
 * {@link #call()} returns a {@link ImageResult}.
 */
public class MapExportBatchTask extends AbstractBatchTask implements UserTocServiceLocator {
	private final MapDocument<?> mapDescription;
	private final EImageFormat imageFormat;
	private final MapFrame mapView;
	/**
	 * Taken from mapDescription.getDpi() in the constructor and returned by getTimeoutMs.
	 */
	private final int timeoutMs;

	/**
	 * @param session -> not null
	 * @param mapView -> not null
	 * @param mapDescription -> not null
	 * @param imageFormat -> not null
	 */
	public MapExportBatchTask(WebSession session, MapFrame mapView, MapDocument<?> mapDescription, EImageFormat imageFormat) {
		super(session);
		ThrowableUtil.requireNotNull(mapView, "mapView must not be null");
		ThrowableUtil.requireNotNull(mapDescription, "mapDescription must not be null");
		ThrowableUtil.requireNotNull(imageFormat, "imageFormat must not be null");
		this.mapDescription = mapDescription;
		this.mapView = mapView;
		this.imageFormat = imageFormat;
		this.timeoutMs = mapDescription.getDpi();
		
		// put context stuff early on in case of exceptions.
		statuses.put(LogContextKey.ACTION, EServerAction.SERVER_MULTI_IMAGE.name());
		// A failure to read the user table of contents is logged with the FAILOVER code and
		// swallowed. The task is still created, just without the RESOURCE entry.
		try {
			UserToc2 userToc = getUserTocService().getUserToc();
			if (!userToc.isEmpty()) {
				statuses.put(LogContextKey.RESOURCE, userToc.getResourceName());
			}
		} catch (Exception e) {
			ThrowableUtil.wrapWithCode("Don't track the map view", e, LOG_ERROR_CODE.FAILOVER).log();
		}
		
		MapService layerTree = this.mapDescription.getLayerTree();
		final String serviceUrl = layerTree.getServerUrl();
		String serviceName = ResourceLookup.getDefaultValue(layerTree.getBundle());
		long dpi = mapDescription.getDpi();
		// maskPassword keeps credentials embedded in the server URL out of the description, which
		// appears in log messages and as the result name.
		super.setTaskDescription(String.format("%s (server: %s :: service: %s :: timeout: %s)", "MapExportBatchTaskOptimized", PasswordMasker.maskPassword(serviceUrl), serviceName, dpi));
	}

	@Override
	public int getTimeoutMs() {
		return timeoutMs;
	}

    public ImageResult execute() {
		ImageResult result = null;

		taskLogger = new TimedAction(String.format("executing asynchronous map export task (%s)...", super.getTaskDescription()), getLogger());
    	try {
    		if (sessionRef != null) {
    			LayerDescriptor image = exportMap(this.mapDescription);
    			// A null render result is turned into an exception, so it takes the same path as
    			// any other failure and yields an ImageResult carrying that exception.
    			if (image == null) {
    				throw ThrowableUtil.create("image resource is not available.");
    			}
    			taskLogger.addMessage(String.format("map image export :: OK :: width: %s :: height: %s", image.getDisplayWidth(), image.getDisplayHeight()));
    			result = new ImageResult(super.getTaskDescription(), image, mapDescription);
    		}
    	} catch (Exception e) {
    		taskLogger.addMessage(String.format("map image export :: FAILED :: %s", e.getMessage()));
    		UncheckedException exception = ThrowableUtil.wrap(String.format("asynchronous map export task execution (%s) :: FAILED.", super.getTaskDescription()), e);
    		result = new ImageResult(super.getTaskDescription(), exception, mapDescription);
    		exception.log();
    		statuses.put(LogContextKey.STATUS, exception.getCode().toString());
    	} finally {
    		taskLogger.addMessage("terminated.");
    		taskLogger.close();
    		this.statuses.put(LogContextKey.DURATION, String.valueOf(taskLogger.getElapsedMillis()));
    	}
    	// result stays null only when sessionRef is null; otherwise one of the branches above
    	// assigns it.
    	if (result != null) {
    		result.setStatus(this.statuses);
    	}
    	return result;
    }

	public MapDocument<?> getMapDescription() {
		return mapDescription;
	}
	
	/**
	 * this.mapDescription supplies the layer tree, while the parameter goes to the renderer;
	 * execute passes the same object for both. The casts expect the layer tree to be a
	 * ServiceDescriptor and loadRaw to return a MapServiceLayer. A mismatch throws
	 * ClassCastException, which execute catches.
	 */
	private <T extends ServiceMarker> LayerDescriptor exportMap(final MapDocument<T> mapDescription) {
		
		@SuppressWarnings("unchecked")
		MapServiceLayer serviceLayer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) this.mapDescription.getLayerTree());
		// Recorded before rendering, so the status map names the service even when renderImage
		// throws.
		statuses.put(LogContextKey.SERVICE, ServiceUtils.toServiceKey(serviceLayer));
		
		LayerDescriptor result = serviceLayer.renderImage(this.mapView, mapDescription, ReturnMode.MIME, this.imageFormat);
		return result;
	}
	
	@Override
	public String toString() {
		final ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toStringBuilder.appendSuper(super.toString());
		toStringBuilder.append("timeoutMs", timeoutMs);
		toStringBuilder.append("imageFormat", imageFormat);
		toStringBuilder.append("mapDescription", mapDescription);
		return toStringBuilder.toString();
	}

	@Override
	public Object executeTask() {
		return execute();
	}
}
