package com.tormerel.core.util.output;

import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.woupload_container.UPLOAD_CONTAINER;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.date.ExpiryPeriod;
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

/**
 * <p>
 * Basic utility class for creating and handling results in a common way. Each create method builds an
 * {@link OutputResource}, generates its file and registers it.
 * </p>
 * <p>
 * The OutputManager makes sure that registered OutputResources in {@link OutputFolder#OUTPUT} with expired lifespan will be
 * removed from disk.
 * </p>
 */
@SuppressWarnings( "squid:S1192" )
public final class OutputManager
{

  /**
   * This stays null until init runs and again after shutdown; register checks for this.
   */
  private static OutputResourceRegistry registry;

  private static OutputManager instance;

  /**
   * Prevent creating instances of this class.
   */
  private OutputManager()
  {
    super();
  }

  /** Initializer of the output manager and its registry. */
  public static void init()
  {
    instance = new OutputManager();
    // Creating the registry also schedules its recurring cleanup, so init should run only once.
    registry = new OutputResourceRegistry();
    
    // Leftovers from earlier runs that are older than one day are removed, while files ending in
    // ".config" are kept.
    FileHelper.removeOldFiles(OutputFolder.OUTPUT.getDirectory(), ".*", ".*\\.config", ExpiryPeriod.ONE_DAY); // small cleanup
  }

  public static void shutdown()
  {
    // Without a previous init there is nothing to clean up or reset.
    if (instance == null)
    {
      return;
    }
    
    FileHelper.removeOldFiles(OutputFolder.OUTPUT.getDirectory(), ".*", ".*\\.config", ExpiryPeriod.ONE_DAY); // small cleanup
    
    // Clearing the registry makes later register calls do nothing; already scheduled cleanup tasks
    // keep their own registry.
    registry = null;
    instance = null;
  }

  /**
   * Writes text into a file in {@link OutputFolder#OUTPUT} whose name is generated from the function name and the
   * extension, using the system default charset.
   *
   * @param text         the text to write.
   * @param functionName the function name used to build the file name.
   * @param extension    the extension of the file.
   * @return The generated {@link PersistedResource}.
   */
  public static PersistedResource createOutputFile(final String text, final String functionName, final String extension)
  {
    // The file name is generated, so calls with the same function name still get separate files.
    return createTextFile(text, OutputFolder.OUTPUT, FileHelper.generateFileName(functionName, null, extension)
        , CharsetType.SYSTEM_DEFAULT);
  }
  
  /**
   * Creates a text file according to the parameters.
   *
   * @param text     The text which should be printed to file.
   * @param location The location where to store the file.
   * @param fileName The name of the output file.
   * @param charset  The character encoding to be applied.
   * @return A local reference to a text output resource.
   */
	public static PersistedResource createTextFile(final String text, final OutputFolder location
		, final String fileName, final CharsetType charset)
	{

		// The resource is generated before it is registered, so the cleanup can only see files
		// that have already been written.
		final PersistedResource result = OutputResourceFactory.newTextFile(text, location, fileName, charset);
		
		// If generation throws, the resource is not registered and any partial file is not cleaned
		// up by the registry.
		result.generate(); 
		
		register( result );

		return result;
	}

	/**
	 * Byte {@link BytesResource} output which stores itself in a specific {@link OutputFolder} with the given file name and
	 * expiry period.
	 * 
	 * @param text              The content of the output file.
	 * @param location          The output folder.
	 * @param fileName          The name of the output file.
	 * @param expirationPeriod  The expiry period of the resource.
	 * @return A local reference to a byte output resource.
	 */
	public static BytesResource createBytes(final byte[] text, final OutputFolder location, final String fileName,
			final ExpiryPeriod expirationPeriod)
	{
		// The folder and expiry are passed through; only OUTPUT files with limited retention get
		// registered for cleanup.
		final BytesResource result = OutputResourceFactory.newBytes(text, location, fileName, expirationPeriod);

		result.generate();

		register( result );

		return result;
	}

	public static BytesResource createBytesFile(final byte[] text, final String functionName, final String extension)
	{

		// This constructor builds the file name from the function name and extension itself.
		BytesResource result = new BytesResource(text, functionName, extension);

		result.generate();
		
		register( result );

		return result;
	}

	@SuppressWarnings("squid:S1192")
	public static SchemaResource createResponse(final String schemaType, final String schemaName,
			final DomResponse domResponse)
	{
		// The schema type is passed where the factory expects the schema name, and the schema name
		// where it expects the response.
		SchemaResource result = OutputResourceFactory.newSchema(schemaType, schemaName, domResponse);

		result.generate();

		register( result ); 
	
		return result;
   }

	/**
	 * Creates, generates and registers an {@link UploadContainerState} for the given container.
	 *
	 * @param container The upload container.
	 */
	public static UploadContainerState createUpload(final UPLOAD_CONTAINER container)
	{

		// Registration has an effect only if the upload state is stored in OUTPUT with a limited
		// retention.
		final UploadContainerState result = OutputResourceFactory.newUpload(container);
		
		result.generate();
		
		register(result);

		return result;

	}

	/**
	 * Creates, generates and registers a {@link ProfileResource} with the given file name and content.
	 *
	 * @param fileName The name of the file.
	 * @param content  The content of the file.
	 */
	public static ProfileResource createContent(final String fileName, final String content)
	{


		// Profiles are registered like every other resource, but the registry keeps only those in
		// OUTPUT with a limited retention.
		final ProfileResource result = OutputResourceFactory.newProfile(fileName, content);
		
		result.generate();

		register( result );

		return result;
	}

	/**
	 * Creates, generates and registers a {@link SavedState} for the given client state.
	 *
	 * @param savedState the state to persist.
	 * @return the {@link SavedState} instance.
	 */
	public static SavedState createSavedState(final SAVED_STATE_Client savedState)
	{
		// A saved state is registered the same way; the registry ignores it unless it is stored in
		// OUTPUT with a limited retention.
		final SavedState result = OutputResourceFactory.newSavedState(savedState);

		result.generate();

		register( result );

		return result;
	}

	/**
	 * Stores a new image with the given format and expiry period.
	 * 
	 * @param mainMapImage a prepared {@link RasterImage}.
	 * @param format       the image format.
	 * @param dpi          the dpi of the image.
	 * @param period       the expiry period of the resource.
	 * @param functionName the function name used to build the file name.
	 * @return the stored image as an {@link ImageResource}.
	 */
	public static ImageResource createImage(final RasterImage mainMapImage, final EImageFormat format, final float dpi,
			final ExpiryPeriod period, final String functionName)
	{
		// The image expires after the given period, counted from when the resource was created.
		ImageResource result = OutputResourceFactory.newImage(mainMapImage, format, dpi, period, functionName);

		result.generate();

		register( result );

		return result;
	}

	/**
	 * Creates and saves an image in the given directory (inside the output folder); the image does not
	 * expire.
	 */
	public static ImageResource createImage(final RasterImage image, final EImageFormat format, final float quality,
			final java.io.File directory, final String functionName)
	{
		final String fileName = FileHelper.generateFileName(functionName, null, format.getFileFormat());
		// the image resource lives in the output folder, so the directory is given relative to it
		final String path = OutputFolder.OUTPUT.getDirectory().getAbsoluteFile().toPath()
				.relativize(new java.io.File(directory, fileName).getAbsoluteFile().toPath()).toString();
		ImageResource result = new ImageResource(path,
				com.tormerel.core.util.date.Expiration.ofNow(ExpiryPeriod.UNLIMITED), image, format, quality);

		result.generate();

		register( result );

		return result;
	}

	/**
	 * Creates and saves an {@link EImageFormat#TIF} Image, which expires after a quarter of an hour.
	 *
	 * @param mainMapImage     The rendered map image.
	 * @param metaData         information about the mapframe.
	 * @param spatialRefSystem The spatial reference system.
	 * @param renderOptions    The options that were applied to render the map.
	 * @param dpi              the dpi that was used to render the map.
	 * @param geomName         The name of the geometry.
	 * @param userId           the user id.
	 * @return the image as a {@link ImageResource}.
	 */
	public static ImageResource createSpatialImage(final RasterImage mainMapImage, final MapFrame metaData, final ISpatialReference spatialRefSystem, 
			final RenderOptions renderOptions, final float dpi, final String geomName, final String userId)
	{

		// The image expires after a quarter of an hour, counted from when it was created.
		ImageResource result = OutputResourceFactory.newSpatialImage(mainMapImage, metaData, spatialRefSystem, renderOptions, dpi, geomName , userId);

		result.generate();

		register(result);

		return result;

	}
	
	/**
	 * Outputs the given result to a Excel spreadsheet
	 *
	 * @param result The result object contained in an {@link ExcelExportResource}.
	 */
	public static ExcelExportResource createSpreadsheet(final AbstractQueryResult result
			, final RecordSetAdapter<AbstractQueryResult, CliRecordItem> recordSet, final DecimalPrecision precision, final String resultLabel)
	{
 		// The spreadsheet expires one hour after it is created.
 		ExcelExportResource exResource = OutputResourceFactory.newSpreadsheet(result, recordSet, precision, resultLabel);
		
		exResource.generate();

		register( exResource );

		return exResource;

	}

	/**
	 * Creates, generates and registers a {@link CsvExporter}.
	 */
	public static CsvExporter createCsv(final AbstractResultColumn<?> col, RowIterator rowIterator, final DecimalPrecision precision, final String resultLabel)
	{
	
		// The CSV file expires one hour after it is created.
		CsvExporter csvExporter = OutputResourceFactory.newCsv(col, rowIterator, precision, resultLabel);	
		
		csvExporter.generate();
		
		register(csvExporter);
		
		return csvExporter;
	}

	
	/**
	 * Creates, generates and registers the {@link WorldFileResource} for the given {@link ImageResource}.
	 *
	 * @param image a mainImage already written to a file.
	 */
	public static WorldFileResource createCoordinate(final ImageResource image, final double resolution, final ICoordinate<Double> upperLeft)
	{

		// The world file's name is derived from the image's file, so the image must already have a
		// name.
		WorldFileResource result = OutputResourceFactory.newCoordinate(image, resolution, upperLeft);

		result.generate();

		register( result );

		return result;
	}

	/**
	 * Stores {@link OutputResource} to the registry.
	 */
	private static <R extends OutputResource> void register( final R resource )
	{
		// on reset this may get null
		if(registry != null)
		{
	 		// Once shutdown has cleared the registry, resources are still generated but no longer
	 		// tracked for deletion.
	 		registry.register(resource);
		}
		
	}

}
