/*
 * Builds one extract-export raster subrequest for a map frame, sends it through the base SSC
 * operation and turns the reply into a resource link. The constructor works out all export and map
 * options up front: a cleaned file name, a pixel size from the extract context's width and height
 * divided by units per dot, and an envelope that is reprojected when the map and export spatial
 * references differ. setRasterFragment must be called before the base class asks getHigh for
 * subrequests, or getHigh throws. processSubresponses stores the link that getResult then returns,
 * or throws on any failed or incomplete reply.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract;

import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.comm.beans.extract.EXTENT;
import com.tormerel.comm.beans.extract.GET_EXTRACT_RASTER;
import com.tormerel.comm.beans.ssc.Type_Export_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Geotransformation_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster;
import com.tormerel.comm.beans.ssc.Type_Map_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Out_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Extract_Export_Raster;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Extract_Export_Raster;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.geoserver.MapProxy;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.extract.RasterExtractTask;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ExtractRasterTask extends AbstractSscOperation {

	/**
	 * Matches a colon, backslash, slash, asterisk, question mark, pipe, angle bracket or any
	 * whitespace character; each match becomes an underscore, so "my map:v1" turns into
	 * "my_map_v1".
	 */
	private static final Pattern invalidNamePattern = Pattern.compile("[:\\\\/*?|<>\\s]");

	private final RasterExtractTask request;
	private final GET_EXTRACT_RASTER extractConfig;
	private final Type_Export_Options_Syn exportOptions;
	private final Type_Map_Options_Syn mapOptions;
	private final Type_Geotransformation_Syn geotransformation;

	private Type_Map_Fragment_Raster rasterFragment;

	private ResourceLink result;

	public ExtractRasterTask(PingableRestService service, MapFrame mapFrame, RasterExtractTask request) {
		super(service);

		this.request = request;
		// The extract configuration supplies compression, file format, the world-file flag, the
		// fallback name and the EXTENT that computeEnvelope reads.
		this.extractConfig = request.getRaster(null);
		this.exportOptions = new Type_Export_Options_Syn();

		this.exportOptions.setDpi(mapFrame.getResolution().getDpiValue());
		this.exportOptions.setExtractCompression(this.extractConfig.getCompression());
		this.exportOptions.setExtractFormat(this.extractConfig.getFileformat());
		this.exportOptions.setCreateWorldfile(this.extractConfig.isExtractWorldfile());

		// The request's own name wins when it is non-empty; otherwise the configured name is used.
		// Either way the name is cleaned on the next line.
		String extractName = StringUtils.isNotEmpty(request.getExtractName()) ? request.getExtractName()
				: this.extractConfig.getName();
		extractName = invalidNamePattern.matcher(extractName).replaceAll("_");
		this.exportOptions.setRasterName(extractName);

		final double unitsPerDot = UnitUtil.getUnitsPerDot(mapFrame.getResolution(), mapFrame.getLengthUnit(),
				mapFrame.getScale());

		// Pixel counts are rounded up so the image covers the whole extent. For example, a width
		// of 1000 units at 0.3 units per dot gives 3333.3, which becomes 3334. Width is added to
		// the output sizes before height.
		final int imageWidth = (int) Math.ceil(request.getExtractContext().getWidth() / unitsPerDot);
		final int imageHeight = (int) Math.ceil(request.getExtractContext().getHeight() / unitsPerDot);
		this.exportOptions.getOutputSizes().add(imageWidth);
		this.exportOptions.getOutputSizes().add(imageHeight);

		// computeEnvelope reads extractConfig and request, so both fields must already be assigned
		// at this point.
		final Type_Envelope extractEnvelope = computeEnvelope(imageWidth, imageHeight, mapFrame.getResolution(),
				mapFrame.getLengthUnit(), mapFrame.getScale());

		this.mapOptions = new Type_Map_Options_Syn();
		this.mapOptions.setExtent(extractEnvelope);
		// The map options take their spatial reference from the envelope, which is always the
		// export spatial reference.
		this.mapOptions.setSpatialReference(extractEnvelope.getSpatialReference());
		this.mapOptions.setScale(mapFrame.getScale());
		// Rotation is fixed at zero, matching the zero angle of the frame that computeEnvelope
		// builds.
		this.mapOptions.setRotation(0d);

		// An absent transformation, or one whose inner transformation is null, both leave this
		// field null, and getHigh then adds no transformation.
		this.geotransformation = request.getExtractContext().getProjectionTransformation()
				.map(ExtractRasterTask::toTransformation).orElseGet(() -> null);
	}

	protected static Type_Geotransformation_Syn toTransformation(ProjectionTransformation transformation) {
		if (transformation.getTransformation() != null) {
			return GeometryRestUtil.toGeotransformationSyn(transformation.getTransformation());
		}

		return null;
	}

	/** {@inheritDoc} */
	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		// The fragment is set only from outside through setRasterFragment, so calling this before
		// that setter fails here.
		if (this.rasterFragment == null)
			throw ThrowableUtil.wrap("no raster fragment available for extract operation.", (Throwable) null);

		Type_Subrequest_Extract_Export_Raster subrequest = new Type_Subrequest_Extract_Export_Raster();
		subrequest.setMap_Fragment_Raster(this.rasterFragment);
		subrequest.setMapOptions(this.mapOptions);
		subrequest.setExportOptions(this.exportOptions);
		// Without this check a null entry would be added to the transformations list.
		if (this.geotransformation != null)
			subrequest.getTransformations().add(this.geotransformation);
		return new Type_Subrequest_Ssc[] { subrequest };
	}

	/** {@inheritDoc} */
	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

		// Picks the extract-export subresponse out of all subresponses. A missing subresponse, one
		// carrying an error, and one without an href each end in an exception.
		Type_Subresponse_Extract_Export_Raster subResponse = findResponse(Type_Subresponse_Extract_Export_Raster.class,
				responses);
		if (subResponse != null) {
			if (subResponse.getError() != null)
				throw ThrowableUtil.wrapWithCode("failed to process extract raster", toFailure(subResponse.getError()),
						CLIENT_ERROR_CODE.DATA_EXTRACT_FAILED);

			if (subResponse.getHref() != null) {
				Type_Out_Reference reference = new Type_Out_Reference();
				reference.setHref(subResponse.getHref());
				// result is assigned only on this success path, so getResult returns null before
				// processing or after a failure.
				this.result = new ResourceLink(getService(), reference);
			} else {
				throw ThrowableUtil.wrap("no href contained in extract raster response", (Throwable) null);
			}
		} else {
			throw ThrowableUtil.wrap("no raster information contained in response", (Throwable) null);
		}

	}

	/** {@inheritDoc} */
	@Override
	protected RestOperation2 isInclusive() {
		// Names the extract-export raster operation that this task stands for in the base class.
		return RestOperation2.OutputExtractExportRaster;
	}

	/**
	 * <p>
	 * Setter for the field <code>rasterFragment</code>.
	 * </p>
	 *
	 * @param rasterFragment a {@link com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster} object
	 */
	public void setRasterFragment(Type_Map_Fragment_Raster rasterFragment) {
		this.rasterFragment = rasterFragment;
	}

	/**
	 * <p>
	 * Getter for the field <code>result</code>.
	 * </p>
	 *
	 * @return a {@link com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink} object
	 */
	public ResourceLink getResult() {
		return result;
	}

	/**
	 * Returns the extract extent in the export spatial reference. The configured EXTENT is taken
	 * to be in the map's spatial reference.
	 */
	private Type_Envelope computeEnvelope(final int imageWidth, final int imageHeight, IResolution resolution,
			ILengthUnit uUnitMeters, double scale) {
		final Type_Envelope extractEnvelope = new Type_Envelope();

		final EXTENT extentEnvelope = this.extractConfig.getEXTENT();

		// The map's spatial reference comes from the current group project's map proxy. The export
		// spatial reference is resolved from the extract context, with the map's reference passed
		// in.
		final MapProxy proxyManager = GroupProjectSession.requireGroupProject().getProxyManager().getMapProxy();
		final ISpatialReference mapSr = proxyManager.getSpatialReference();
		final ISpatialReference exportSr = request.getExtractContext().resolveSpatialReference(mapSr);

		// When the two references are compatible, the configured extent is copied unchanged in the
		// else branch.
		if (!SpatialReferenceRegistry.isCompatible(mapSr, exportSr)) {
			// project the map frame around the extent's center into the export spatial reference
			final ICoordinate min = Coordinate.xy(extentEnvelope.getXmin(), extentEnvelope.getYmin());
			final ICoordinate max = Coordinate.xy(extentEnvelope.getXmax(), extentEnvelope.getYmax());
			// A frame of imageWidth by imageHeight pixels at the map scale is centred on the
			// extent's centre. Its outline polygon is projected, and the envelope of the projected
			// polygon becomes the extract extent.
			final ICoordinate mapCenter = new EnvelopeSyn(min, max, mapSr).getCenter();
			final MapFrame map = new MapFrame(new Center(mapCenter, scale, Angles.zero(), mapSr), imageWidth,
					imageHeight, resolution, uUnitMeters);
			final IPointCollPolygon extent = map.getPolygon(24);

			// Only the envelope of the right-hand element of the projection result is used.
			final EnvelopeSyn projectedExtent = proxyManager.getLayerQueries().project(extent, exportSr)
					.getRight().getEnvelope();

			extractEnvelope.setXmin(projectedExtent.getMin().getX());
			extractEnvelope.setXmax(projectedExtent.getMax().getX());
			extractEnvelope.setYmin(projectedExtent.getMin().getY());
			extractEnvelope.setYmax(projectedExtent.getMax().getY());
		} else {
			extractEnvelope.setXmin(extentEnvelope.getXmin());
			extractEnvelope.setXmax(extentEnvelope.getXmax());
			extractEnvelope.setYmin(extentEnvelope.getYmin());
			extractEnvelope.setYmax(extentEnvelope.getYmax());
		}
		// Both branches label the envelope with the export spatial reference, never the map's.
		extractEnvelope.setSpatialReference(GeometryRestUtil.toSpatialReference(exportSr));
		return extractEnvelope;
	}

	/** {@inheritDoc} */
	@Override
	protected ConnectionConfig createConfig() {
		// the configured extract timeout is given in minutes
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON,
				ApplicationServices.getServerActionCode(EServerAction.GET_EXTRACT) * 60 * 1000);
	}

}
