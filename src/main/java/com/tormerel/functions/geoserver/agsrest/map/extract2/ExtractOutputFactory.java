/*
 * Turns an extract task into a named source in one of two ways: vector tasks run an
 * ExtractGeodataTask directly against the service, and raster tasks go through a map export with
 * blending. The raster export yields an image URL, which is wrapped with its upper-left corner,
 * pixel size, scale, resolution and spatial reference into an image resource and handed to
 * MapExportUtil.extractRaster. Any other task type ends in a wrapped exception. The raster path
 * reads the spatial reference from the current group project's first connection, so it runs inside
 * a group project session.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract2;

import com.tormerel.comm.beans.wocomm_cs.MAP_EXPORT_Client;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.ImageExportService;
import com.tormerel.functions.controller.MapExportController;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractGeodataTask;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractRasterTask;
import com.tormerel.functions.geoserver.agsrest.map.tool.LayerLookup;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.impl.imagery.ServiceImageResource;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.extract.RasterExtractTask;
import com.tormerel.functions.impl.extract.VectorExtractTask;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;

import java.math.BigInteger;

/**
 * Factory to create the data extract
 */
public class ExtractOutputFactory implements ImageExportService {
	/**
	 * Dispatches on the runtime type of task2: mapframe is used only on the raster path and
	 * layerLookup only on the vector path.
	 */
	@Override
	public NamedSource<ServiceVariants.ServiceVariantF> exportImage(final MapServiceRest gpService,
			final MapFrame mapframe,
			final AbstractExtractTask<?, ?> task2,
			final LayerInfoSource layerLookup) {
		if (task2 instanceof VectorExtractTask) {
			return extractDirect(gpService, task2, layerLookup);
		} else if (task2 instanceof RasterExtractTask) {
			return extractViaService(gpService, mapframe, task2);
		}
		// Also reached for a null task2, since instanceof is false for null; the message carries
		// the task's string form for diagnosis.
		throw ThrowableUtil.wrap(
				"FAILED :: get output Result for extract operation - invalid output description: " + task2, null);
	}

	public ExtractOutputFactory() {
	}

	private static NamedSource<ServiceVariants.ServiceVariantF> extractDirect(final MapServiceRest gpService,
			final AbstractExtractTask<?, ?> task2,
			final LayerInfoSource layerLookup) {
		// The lookup is cast to LayerLookup, so callers on the vector path must pass that
		// implementation or a ClassCastException is thrown here.
		final ExtractGeodataTask equi = new ExtractGeodataTask(gpService, (VectorExtractTask) task2,
				(LayerLookup) layerLookup);
		// execute has to run before onSuccess, whose value becomes the extract result.
		equi.execute();
		return equi.onSuccess();
	}

	private NamedSource<ServiceVariants.ServiceVariantF> extractViaService(final MapServiceRest gpService,
			final MapFrame mapframe,
			final AbstractExtractTask<?, ?> task2) {
		final RasterExtractTask task3 = (RasterExtractTask) task2;
		// The project's spatial reference travels with the image resource so the raster can be
		// placed in map coordinates.
		final ISpatialReference projRef = GroupProjectSession.requireGroupProject().getFirstConnection().getProjectKey()
				.getSpatialCapabilities();
		// The display options are built once and shared by the export request and the image info,
		// so both see the same layer selection.
		final DisplayOptions options = ServiceLayerList.createOptions(true, false);
		final MAP_EXPORT_Client map_export_XMLSchemaCommWs = MapExportController.createMapExportWithBlending(options,
				createImageInfo(options, getUserTocService().getToc(), mapframe),
				task3.getMarkupClient(), mapframe, ReturnMode.URL);
		// The original pixel size is set from the frame's display size, replacing whatever the
		// export filled in, and it is read back as width and height below.
		map_export_XMLSchemaCommWs.setOrig_Width_Px(BigInteger.valueOf(mapframe.getDisplayWidth()));
		map_export_XMLSchemaCommWs.setOrig_Height_Px(BigInteger.valueOf(mapframe.getDisplayHeight()));
		final ExtractRasterTask extract = new ExtractRasterTask(gpService, mapframe, task3);
		final String imageResponse = map_export_XMLSchemaCommWs.getUrl();
		final int width = map_export_XMLSchemaCommWs.getOrig_Width_Px().intValue();
		final int height = map_export_XMLSchemaCommWs.getOrig_Height_Px().intValue();
		// Anchors the image by its upper-left map coordinate, derived from the frame center, the
		// display size in pixels, the resolution and the length unit.
		final ICoordinate c = Coordinates.corner(EScreenCorner.UPPER_LEFT, mapframe.getCenter2(),
				mapframe.getDisplayWidth(), mapframe.getDisplayHeight(), mapframe.getResolution(),
				mapframe.getLengthUnit());
		final ServiceImageResource res = new ServiceImageResource(c, imageResponse, width, height, mapframe.getScale(),
				mapframe.getResolution(), projRef);
		// The output format comes from the file extension of the image URL; when it is not
		// recognised, the configured blending output type is used instead.
		EImageFormat eIf = EImageFormat.fromExtension(FileUtil2.getFileExtension(imageResponse));
		if (null == eIf) {
			// Only a warning is logged, so an unknown extension never stops the extract.
			ThrowableUtil.logWarn(Logs.GEOSERVER,
					String.format(
							"FAILED :: get image format for raster extract from path string: %s - using image blending configuration instead.",
							imageResponse),
					null);
			eIf = EImageFormat
					.fromValue(DefaultApplicationConfiguration.getCurrent().getConfig(IMAGE_BLENDING.class)
							.getImagefile_Output_Type().value());
		}
		return MapExportUtil.extractRaster(gpService, extract, res, eIf);
	}

	/**
	 * The layers of the services drawn in the frame, the base maps included, as
	 * {@link #createGroupNode(DisplayOptions, com.tormerel.functions.impl.toc.user.UserToc2, MapFrame)}.
	 */
	private com.tormerel.functions.geoserver.ExtendedServiceLayerList createImageInfo(final DisplayOptions options,
			final com.tormerel.functions.impl.toc.user.UserToc2 toc, final MapFrame mapFrame) {
		return createGroupNode(options, toc, mapFrame);
	}
}
