/*
 * Finds the one .gpx file in an uploaded package, resolves it inside the upload output folder
 * under a subfolder named by the package identifier, and parses it as GPX 1.1, falling back to GPX
 * 1.0. Each failure is raised as a coded client error. A parsed document can then be handed to
 * toRecordsets, which delegates the conversion to GpxRecordsetsBuilder.
 */
package com.tormerel.functions.geoserver.agsrest.map.gpx;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordsets;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.geoserver.gpx.GpxDocument;
import com.tormerel.functions.geoserver.gpx.gpx_1_1.config.Gpx;
import com.tormerel.functions.impl.geodata.GeoDataPackage;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/**
 * Handles parsing of uploaded gpx-file and conversion of gpx data.
 *
 */
public class GpxLoader {

	/**
	 * Only static methods are offered, so instances are never created.
	 */
	private GpxLoader() {
	};

	/**
	 * Creates {@link GpxDocument} from input package. 
	 * 
	 * @param pPackage package containing the gpx file
	 * @return gpx file from input package, parsed as {@link GpxDocument}
	 */
	public static GpxDocument loadFromPackage(final GeoDataPackage<?> pPackage) {

		// Holds the first file name ending in .gpx. A second match stops the scan with
		// CHECK_GEODATA_FILENAME.
		String wherePath = null;

		for (final String file : pPackage.getFileNames()) {
		
			// The match ignores case under a fixed English locale, so "Route.GPX" counts no matter
			// what the server's default locale is.
			if (file.toLowerCase(Locale.ENGLISH).endsWith(".gpx")) {
		
				if (wherePath == null) {
					wherePath = file;
				}
				
				else {
					throw ThrowableUtil.wrapWithCode("multiple gpx files found in package, please ensure that exactly one gpx file is contained in the uploaded file",
							null,
							CLIENT_ERROR_CODE.CHECK_GEODATA_FILENAME);
				}
			}
		}

		// For example, upload directory /u, identifier 42 and file track.gpx resolve to
		// /u/42/track.gpx.
		final String packageFolder = OutputFolder.UPLOAD.getDirectory().getAbsolutePath() + File.separator + pPackage.getIdentifier();
		final File gpxFile = new File(packageFolder + File.separator + wherePath);

		return parseGpxFile(gpxFile);
	}

	/**
	 * Checks first that the file exists and is readable, and otherwise throws CAN_NOT_PARSE_XML.
	 * It then validates the file against the GPX 1.1 binding and unmarshals it. If that fails, it
	 * tries GPX 1.0. If neither works, it throws GPX_VERSION_NOT_SUPPORTED.
	 */
	protected static GpxDocument parseGpxFile(final File pFile) {

		GpxDocument data = null;

		if (pFile.exists() && Files.isReadable(pFile.toPath())) {

			final Class<Gpx> gpx_1_1Class = Gpx.class;
			final Class<com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Gpx> gpx_1_0Class = com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Gpx.class;

			if (XmlBindings.validateFile(pFile.getPath(), gpx_1_1Class)) {
				data = new GpxDocument(XmlBindings.unmarshalFileAs(pFile.getPath(), gpx_1_1Class));
			}

			// GPX 1.0 is tried only when 1.1 validation failed, so a file that is valid for both
			// versions is read as 1.1.
			if (data == null) { 
				if (XmlBindings.validateFile(pFile.getPath(), gpx_1_0Class)) {
					data = new GpxDocument(XmlBindings.unmarshalFileAs(pFile.getPath(), gpx_1_0Class));				
				}
			}
			if (data == null) {
				throw ThrowableUtil.wrapWithCode("The gpx content from file cannot be validated (neither GPX 1.0 nor GPX 1.1 succeeded)",
                        null,
                        CLIENT_ERROR_CODE.GPX_VERSION_NOT_SUPPORTED);
			}
		}

		else {
			throw ThrowableUtil.wrapWithCode("The gpx file cannot be found at this location: " + pFile.getPath(),
					null,
					CLIENT_ERROR_CODE.CAN_NOT_PARSE_XML);
		}

		return data;
	}

	/**
	 * Converts parsed gpx document to {@link Type_Gp_Value_Featurerecordsets}.
	 * 
	 * @param pGpxData parsed gpx document
	 * @return converted {@link Type_Gp_Value_Featurerecordsets}
	 */
	public static Type_Gp_Value_Featurerecordsets toRecordsets(final GpxDocument pGpxData) {
		return new GpxRecordsetsBuilder(pGpxData).build();
	}	
}
