/*
 * Stand-in for GeoTools' org.geotools.gce.geotiff.GeoTiffWriter (GeoTools is not served). Part of
 * the plain GeoTools stand-in in stubs/: it writes the coverage's image as a TIFF through the
 * ImageIO TIFF plugin (TwelveMonkeys imageio-tiff) and adds the GeoTIFF tags that place it: pixel
 * scale, tie point and the key directory with the EPSG code of the coverage's CRS.
 */
package org.geotools.gce.geotiff;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.io.AbstractGridFormat;
import org.geotools.coverage.grid.io.imageio.geotiff.GeoTiffException;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.opengis.parameter.GeneralParameterValue;
import org.opengis.parameter.ParameterValue;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Writes grid coverages as GeoTIFF to one destination (an image output stream, an output stream
 * or a file).
 */
public class GeoTiffWriter {

	private static final String TIFF_METADATA_FORMAT = "com_sun_media_imageio_plugins_tiff_image_1.0";

	private static final int TAG_X_RESOLUTION = 282;
	private static final int TAG_Y_RESOLUTION = 283;
	private static final int TAG_RESOLUTION_UNIT = 296;
	private static final int RESOLUTION_UNIT_INCH = 2;
	private static final int TAG_MODEL_PIXEL_SCALE = 33550;
	private static final int TAG_MODEL_TIEPOINT = 33922;
	private static final int TAG_GEO_KEY_DIRECTORY = 34735;
	private static final int TAG_GEO_ASCII_PARAMS = 34737;

	private static final int KEY_MODEL_TYPE = 1024;
	private static final int KEY_RASTER_TYPE = 1025;
	private static final int KEY_CITATION = 1026;
	private static final int KEY_GEOGRAPHIC_TYPE = 2048;
	private static final int KEY_PROJECTED_CS_TYPE = 3072;
	private static final int MODEL_TYPE_PROJECTED = 1;
	private static final int MODEL_TYPE_GEOGRAPHIC = 2;
	private static final int RASTER_PIXEL_IS_AREA = 1;

	private final Object destination;
	private final Map<Integer, String> metadataValues = new LinkedHashMap<>();

	/**
	 * @param destination an {@link ImageOutputStream}, an {@link OutputStream} or a {@link File}
	 */
	public GeoTiffWriter(Object destination) throws IOException {
		if (!(destination instanceof ImageOutputStream || destination instanceof OutputStream || destination instanceof File)) {
			throw new IOException("Can not write a GeoTIFF to " + destination);
		}
		this.destination = destination;
	}

	public GeoTiffFormat getFormat() {
		return new GeoTiffFormat();
	}

	/**
	 * Sets a TIFF tag of the next written image.
	 *
	 * @param name  the tag number, for example "282" for XResolution
	 * @param value the value; the resolution tags take a number, other tags are written as text
	 */
	public void setMetadataValue(String name, String value) throws IOException {
		try {
			metadataValues.put(Integer.valueOf(name.trim()), value);
		} catch (NumberFormatException e) {
			throw new IOException("Not a TIFF tag number: " + name, e);
		}
	}

	/**
	 * @param params may hold {@link AbstractGridFormat#GEOTOOLS_WRITE_PARAMS} with the compression
	 *               settings; without it the image is written uncompressed
	 */
	public void write(GridCoverage2D coverage, GeneralParameterValue[] params) throws IOException {
		RenderedImage image = coverage.getRenderedImage();
		ImageWriter writer = findTiffWriter();
		ImageWriteParam writeParam = toPluginParam(writer, findWriteParams(params));
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), writeParam);
		metadata.mergeTree(TIFF_METADATA_FORMAT, buildTags(coverage));

		boolean ownStream = !(destination instanceof ImageOutputStream);
		ImageOutputStream out = ownStream ? ImageIO.createImageOutputStream(destination) : (ImageOutputStream) destination;
		if (out == null) {
			throw new GeoTiffException("Can not open " + destination + " for writing", null);
		}
		try {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, metadata), writeParam);
			out.flush();
		} finally {
			writer.dispose();
			if (ownStream) {
				out.close();
			}
		}
	}

	public void dispose() {
		metadataValues.clear();
	}

	private static ImageWriter findTiffWriter() throws GeoTiffException {
		ImageWriter fallback = null;
		for (Iterator<ImageWriter> it = ImageIO.getImageWritersByFormatName("tiff"); it.hasNext();) {
			ImageWriter candidate = it.next();
			if (candidate.getClass().getName().startsWith("com.twelvemonkeys.")) {
				return candidate;
			}
			if (fallback == null) {
				fallback = candidate;
			}
		}
		if (fallback == null) {
			throw new GeoTiffException("No ImageIO TIFF writer available", null);
		}
		return fallback;
	}

	private static ImageWriteParam findWriteParams(GeneralParameterValue[] params) {
		if (params == null) {
			return null;
		}
		for (GeneralParameterValue value : params) {
			if (value instanceof ParameterValue
					&& AbstractGridFormat.GEOTOOLS_WRITE_PARAMS.getName().equals(value.getDescriptor().getName())) {
				return (ImageWriteParam) ((ParameterValue<?>) value).getValue();
			}
		}
		return null;
	}

	/** Copies the compression settings onto the plugin's own parameters. */
	private static ImageWriteParam toPluginParam(ImageWriter writer, ImageWriteParam settings) {
		ImageWriteParam param = writer.getDefaultWriteParam();
		if (!param.canWriteCompressed()) {
			return param;
		}
		if (settings != null && settings.getCompressionMode() == ImageWriteParam.MODE_EXPLICIT
				&& settings.getCompressionType() != null && !"None".equals(settings.getCompressionType())) {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionType(settings.getCompressionType());
			if (!param.isCompressionLossless()) {
				param.setCompressionQuality(settings.getCompressionQuality());
			}
		} else {
			param.setCompressionMode(ImageWriteParam.MODE_DISABLED);
		}
		return param;
	}

	private IIOMetadataNode buildTags(GridCoverage2D coverage) {
		IIOMetadataNode ifd = new IIOMetadataNode("TIFFIFD");
		for (Map.Entry<Integer, String> e : metadataValues.entrySet()) {
			int tag = e.getKey();
			if (tag == TAG_X_RESOLUTION || tag == TAG_Y_RESOLUTION) {
				ifd.appendChild(field(tag, "TIFFRationals", "TIFFRational", Math.round(Double.parseDouble(e.getValue().trim())) + "/1"));
			} else {
				ifd.appendChild(field(tag, "TIFFAsciis", "TIFFAscii", e.getValue()));
			}
		}
		if (metadataValues.containsKey(TAG_X_RESOLUTION) || metadataValues.containsKey(TAG_Y_RESOLUTION)) {
			ifd.appendChild(field(TAG_RESOLUTION_UNIT, "TIFFShorts", "TIFFShort", Integer.toString(RESOLUTION_UNIT_INCH)));
		}
		addGeoTags(ifd, coverage);
		IIOMetadataNode root = new IIOMetadataNode(TIFF_METADATA_FORMAT);
		root.appendChild(ifd);
		return root;
	}

	/**
	 * The tie point puts the upper left corner of the image on the envelope's west and north edge;
	 * an envelope in north, east order is turned back to east, north first.
	 */
	private static void addGeoTags(IIOMetadataNode ifd, GridCoverage2D coverage) {
		ReferencedEnvelope env = coverage.getEnvelope();
		RenderedImage image = coverage.getRenderedImage();
		CoordinateReferenceSystem crs = env.getCoordinateReferenceSystem();
		boolean northFirst = crs != null && CRS.getAxisOrder(crs) == CRS.AxisOrder.NORTH_EAST;
		double west = northFirst ? env.getMinY() : env.getMinX();
		double north = northFirst ? env.getMaxX() : env.getMaxY();
		double width = northFirst ? env.getHeight() : env.getWidth();
		double height = northFirst ? env.getWidth() : env.getHeight();

		ifd.appendChild(field(TAG_MODEL_PIXEL_SCALE, "TIFFDoubles", "TIFFDouble",
				Double.toString(width / image.getWidth()), Double.toString(height / image.getHeight()), "0"));
		ifd.appendChild(field(TAG_MODEL_TIEPOINT, "TIFFDoubles", "TIFFDouble",
				"0", "0", "0", Double.toString(west), Double.toString(north), "0"));

		Integer epsg = crs == null ? null : CRS.lookupEpsgCode(crs, false);
		boolean geographic = crs != null && CRS.isGeographic(crs);
		String citation = crs == null ? "" : crs.getName() + "|";
		int[] keys = {
			// version 1.1.0, key count
			1, 1, 0, epsg != null ? 4 : 3,
			KEY_MODEL_TYPE, 0, 1, geographic ? MODEL_TYPE_GEOGRAPHIC : MODEL_TYPE_PROJECTED,
			KEY_RASTER_TYPE, 0, 1, RASTER_PIXEL_IS_AREA,
			KEY_CITATION, TAG_GEO_ASCII_PARAMS, citation.length(), 0,
		};
		String[] values = new String[keys.length + (epsg != null ? 4 : 0)];
		for (int i = 0; i < keys.length; i++) {
			values[i] = Integer.toString(keys[i]);
		}
		if (epsg != null) {
			values[keys.length] = Integer.toString(geographic ? KEY_GEOGRAPHIC_TYPE : KEY_PROJECTED_CS_TYPE);
			values[keys.length + 1] = "0";
			values[keys.length + 2] = "1";
			values[keys.length + 3] = Integer.toString(epsg);
		}
		ifd.appendChild(field(TAG_GEO_KEY_DIRECTORY, "TIFFShorts", "TIFFShort", values));
		ifd.appendChild(field(TAG_GEO_ASCII_PARAMS, "TIFFAsciis", "TIFFAscii", citation));
	}

	private static IIOMetadataNode field(int tag, String listName, String valueName, String... values) {
		IIOMetadataNode field = new IIOMetadataNode("TIFFField");
		field.setAttribute("number", Integer.toString(tag));
		IIOMetadataNode list = new IIOMetadataNode(listName);
		for (String value : values) {
			IIOMetadataNode node = new IIOMetadataNode(valueName);
			node.setAttribute("value", value);
			list.appendChild(node);
		}
		field.appendChild(list);
		return field;
	}
}
