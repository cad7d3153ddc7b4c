/*
 * Fetches a vector tile service's description over REST and keeps its metadata for the getters.
 * buildRest hands the base operation a server client that getHigh builds lazily from the
 * connection's identifier and current token. getLow then runs onSuccess, which copies spatial
 * reference, extents, scale range, version and item id from that client's parsed answer.
 * prepareRetry drops the cached client so the next getHigh builds a new one. Until onSuccess runs,
 * every getter returns null.
 */
package com.tormerel.functions.geoserver.agsrest.vectortile.operation;

import com.tormerel.functions.geoserver.agsrest.operation.RestOperationType;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommVectortileServer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.version.VersionProvider;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.ExtensionNotFoundException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileRestService;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.schemas.ags_rest_vectortileserver.Type_Response_Vectortileserver;
import com.tormerel.util.version.VersionNumberMisc;

public class VectorTileService extends AuthRestOperation implements VersionProvider {

	/**
	 * Null until getHigh first runs, and null again after prepareRetry.
	 */
	private CommVectortileServer server;

	private ISpatialReference spatialReference;
	private EnvelopeSyn initialExtent;
	private EnvelopeSyn fullExtent;
	private ScaleRange<Double> scaleRange;
	private String currentVersion;
	private String serviceItemId;

	public VectorTileService(PingableRestService mapService) {
		super(mapService);
	}

	@Override
	protected void prepareRetry() {
		this.server = null;
	}

	/**
	 * Caches the client so buildRest and onSuccess share one instance; the cast requires the
	 * connection to be a VectorTileRestService.
	 */
	protected CommVectortileServer getHigh() {
		if (this.server == null) {
			this.server = new CommVectortileServer(RequestContext.getInstance(),
					((VectorTileRestService) getConnection()).buildIdentifier(), findToken());
		}
		return this.server;
	}

	protected void onSuccess() {
		Type_Response_Vectortileserver responseREST = getHigh().getResponseREST();

		// The tile scheme's spatial reference is wrapped as UnknownSpatialReference, not resolved
		// to a known one.
		this.spatialReference = new UnknownSpatialReference(responseREST.getTileInfo().getSpatialReference());
		// An empty Optional from toEnvelopeSyn is stored as null, so the extent getters can return
		// null even after success.
		this.initialExtent = GeometryRestUtil.toEnvelopeSyn(responseREST.getInitialExtent()).orElseGet(() -> null);
		this.fullExtent = GeometryRestUtil.toEnvelopeSyn(responseREST.getFullExtent()).orElseGet(() -> null);
		this.currentVersion = responseREST.getCurrentVersion();
		// A void version is replaced by the text of VersionNumberMisc.UNKNOWN.
		if (Objects.isVoid(this.currentVersion)) {
			this.currentVersion = VersionNumberMisc.UNKNOWN.toString();
		}
		// Both bounds are needed for a real range: with minScale present but maxScale null, the
		// whole range becomes NO_LIMIT rather than half-open.
		if (responseREST.getMinScale() == null || responseREST.getMaxScale() == null) {
			this.scaleRange = ScaleRange.NO_LIMIT;
		} else {
			this.scaleRange = ScaleRange.create(responseREST.getMinScale(), responseREST.getMaxScale());
		}
		this.serviceItemId = responseREST.getServiceItemId();

	}

	public String getServiceItemId() {
		return this.serviceItemId;
	}

	@Override
	protected void logFailure(AgsRestException exception) {
		// Token-required and missing-extension failures are not logged; any other AgsRestException
		// goes to the error log.
		if (exception instanceof TokenRequiredException || exception instanceof ExtensionNotFoundException) {
			// no failure is logged for these
		} else {
			getLog().error();
		}
	}

	public ISpatialReference getSpatialReference() {
		return this.spatialReference;
	}

	public EnvelopeSyn getInitialExtent() {
		return this.initialExtent;
	}

	public EnvelopeSyn getFullExtent() {
		return this.fullExtent;
	}

	public ScaleRange<Double> getScaleRange() {
		return this.scaleRange;
	}

	@Override
	public String getVersion() {
		return this.currentVersion;
	}

	@Override
	protected RestOperation2 getOperationType() {
		return RestOperation2.InitVectortileService;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}

	@Override
	protected void getLow() {
		onSuccess();
	}

	@Override
	protected RestOperationType isInclusive() {
		return getOperationType();
	}

	/**
	 * The server version read from the answer, as {@link #getVersion()}.
	 */
	@Override
	public String getValue() {
		return getVersion();
	}
}
