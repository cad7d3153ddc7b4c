package com.tormerel.core.util.output;

import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileName;
import com.tormerel.core.util.file.FileHelper;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.resource.excel.ExcelExportResource;
import com.tormerel.core.util.resource.file.BytesResource;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.core.util.output.persisted.PersistedResource;
import com.tormerel.core.util.output.persisted.ProfileResource;
import com.tormerel.core.util.output.persisted.SchemaResource;
import com.tormerel.core.util.output.persisted.WorldFileResource;
import com.tormerel.core.util.export.format.CsvExporter;
import com.tormerel.core.util.state.persist.SavedState;
import com.tormerel.core.util.state.persist.UploadContainerState;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.model.image.render.RenderOptions;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;

import java.io.IOException;
import java.io.Writer;

/**
 * Creates the {@link OutputResource} instances used by {@link OutputManager}.
 */
public final class OutputResourceFactory
{

	private static final String WRITE_MODE = "w";

	
	private OutputResourceFactory()
	{
		super();
	}

	/**
	 * Creates an {@link ImageResource} in the given format whose file name is generated from the function name.
	 * <p>
	 * The resource expires after the given {@link ExpiryPeriod}.
	 * </p>
	 */
	public static ImageResource newImage(final RasterImage mainMapImage, final EImageFormat format, final float dpi,
			final ExpiryPeriod period, final String functionName)
	{
		// The file name is built from the function name and the file extension of the format.
		return new ImageResource( FileHelper.generateFileName(functionName, null, format.getFileFormat())
				, Expiration.ofNow(period), mainMapImage, format, dpi);
	}

	/**
	 * Generates an {@link EImageFormat#TIF} tiff {@link ImageResource} with a timestamped file name.
	 * <p>
	 * The resource expires after a QUARTER_HOUR.
	 * </p>
	 */
	public static ImageResource newSpatialImage(final RasterImage mainMapImage, final MapFrame mainMapMetaData,
			final ISpatialReference srs, final RenderOptions renderOptions, final float dpi, final String geomName,
			final String userId)
	{
		// The timestamp and user id in the name keep files of different users and calls apart.
		return new ImageResource( FileHelper.generateTimestampedFileName( geomName, userId
				, EImageFormat.TIF.getFileFormat()), Expiration
				.ofNow(ExpiryPeriod.QUARTER_HOUR), mainMapImage, EImageFormat.TIF, dpi, renderOptions, mainMapMetaData, srs);
	}
	/**
	 * Creates a {@link CsvExporter} for a csv file expiring after one hour.
	 */
	public static CsvExporter newCsv( final AbstractResultColumn<?> col, RowIterator rowIterator, final DecimalPrecision precision,
			final String resultLabel)
	{
		// CSV exports expire after one hour.
		return new CsvExporter( FileHelper
				.generateFileName(resultLabel, null, "csv"), Expiration.ofNow(ExpiryPeriod.ONE_HOUR), col, rowIterator,precision);
	}

	/**
	 * Creates Excel-spreadsheet output.
	 *
	 * @param result      The result object contained in a {@link ExcelExportResource}.
	 * @param recordSet   The recordSet used for creating the spreadsheet.
	 * @param resultLabel The label of result contained in an {@link ExcelExportResource}.
	 */
	public static ExcelExportResource newSpreadsheet(final AbstractQueryResult result,
			final RecordSetAdapter<AbstractQueryResult, CliRecordItem> recordSet, final DecimalPrecision precision,
			final String resultLabel)
	{
		// Spreadsheet exports expire after one hour.
		return new ExcelExportResource( FileHelper.generateFileName(resultLabel, null, "xlsx"),
				Expiration.ofNow(ExpiryPeriod.ONE_HOUR), result, recordSet, precision);
	}

	/**
	 * The upload state is not given a folder or expiry here; its class decides these itself.
	 */
	public static UploadContainerState newUpload(final UPLOAD_CONTAINER container) {
		return new UploadContainerState(container);
	}

	/**
	 * @return a new {@link BytesResource}
	 */
	public static BytesResource newBytes(final byte[] content, final OutputFolder folder, final String fileName, final ExpiryPeriod expiryPeriod)
	{
		// The expiry is counted from now, when the resource is created, not from when its file is
		// written.
		return new BytesResource(content, folder, fileName, Expiration.ofNow(expiryPeriod));
	}

	/**
	 * @return a new {@link SavedState}
	 */
	public static SavedState newSavedState(final SAVED_STATE_Client client)
	{
		return new SavedState(client);
	}

	/**
	 * Creates the {@link WorldFileResource} for an image resource.
	 *
	 * @param image      the image for which the world file is created.
	 * @param resolution the resolution of the image.
	 * @param upperLeft  The upperleft coordinate of the image
	 * @return The {@link WorldFileResource} for the given {@link ImageResource}.
	 */
	public static WorldFileResource newCoordinate(final ImageResource image, final double resolution, final ICoordinate<Double> upperLeft)
	{
		// The world file gets a name derived from the image, so both share a base name.
		String wldName = buildName(image);

		return new WorldFileResource(wldName, Expiration.ofNow(ExpiryPeriod.ONE_HOUR), resolution, upperLeft);

	}

	/**
	 * Constructs the world file name for an image: the base name, followed by the first and last character of the
	 * image's extension and a "w".
	 *
	 * @param buildName the image whose file name is translated into a world file name
	 * @return a string with the world file name.
	 */
	private static String buildName(final ImageResource buildName)
	{
		// A file name without an extension gives null from getExtension, which the branch below
		// handles.
		FileName name = new FileName(buildName.getFile().getName());
		StringBuilder buffer = new StringBuilder();

		if (name.getExtension() != null)
		{
			buffer.append(name.getBaseName());
			buffer.append('.');
			// For example "map.tif" becomes "map.tfw", and "map.png" becomes "map.pgw".
			buffer.append(name.getExtension().charAt(0)); // first
			buffer.append(name.getExtension().charAt(name.getExtension().length() - 1)); // last
			// An extension of a single character gives that character twice, for example "x"
			// becomes "xxw".
			buffer.append(WRITE_MODE);
		}
		else
		{
			// Without an extension the world file name is the base name followed by ".w".
			buffer.append(name.getBaseName());
			buffer.append('.');
			buffer.append(WRITE_MODE);
		}

		return buffer.toString();
	}

	/**
	 * The profile's folder and expiry are not set here; they come from the ProfileResource class.
	 */
	public static ProfileResource newProfile(String fileName, String profileContent){
		return new ProfileResource(fileName, profileContent);
	}

	public static PersistedResource newTextFile(final String text, final OutputFolder folder, final String fileName,
			final CharsetType charset)
	{
		// Text files made here always expire after one hour, whatever folder is passed.
		return new PersistedResource(folder, fileName, Expiration.ofNow(ExpiryPeriod.ONE_HOUR))
		{
			@Override
			protected void writeContent(final Writer writer) throws IOException{
				// The text is written as given, with no line ending added.
				writer.write(text);}

			@Override
			protected CharsetType getCharset()
			{
				return charset;
			}
		};
	}

	/**
	 * The schema name, response and DOM response are passed on unchanged to the resource.
	 */
	public static SchemaResource newSchema(final String schemaName, final String response, final DomResponse domResponse){
		return new SchemaResource(schemaName, response, domResponse);
	}
}
