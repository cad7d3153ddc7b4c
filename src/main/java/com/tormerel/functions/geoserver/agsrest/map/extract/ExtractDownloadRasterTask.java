/*
 * Requests a downloadable GeoTIFF-in-ZIP export of one raster map fragment under a given raster
 * name, then turns the returned href into a ResourceLink. getHigh wraps the fragment and the
 * export options in a single subrequest. processSubresponses picks the matching subresponse and
 * either stores the link or throws, and getResult then exposes the stored link. The connection
 * timeout comes from the extract server-action setting, converted from minutes to milliseconds.
 */
package com.tormerel.functions.geoserver.agsrest.map.extract;

import com.tormerel.comm.beans.extract.Export_Output_Rasterfiletype_List;
import com.tormerel.comm.beans.ssc.Type_Export_Options_Syn;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Raster;
import com.tormerel.comm.beans.ssc.Type_Out_Reference;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Extract_Export_Download_Raster;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Extract_Export_Download_Raster;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

/**
 * <p>
 * ExtractDownloadRasterTask class.
 * </p>
 */
public class ExtractDownloadRasterTask extends AbstractSscOperation {

	/**
	 * Both fields are fixed at construction; a null fragment is accepted here but makes getHigh
	 * throw.
	 */
	private final Type_Map_Fragment_Raster rasterFragment;
	private final String rasterName;
	/**
	 * Stays null until processSubresponses finds an href; every other outcome throws instead of
	 * setting it.
	 */
	private ResourceLink result;

	public ExtractDownloadRasterTask(PingableRestService service, Type_Map_Fragment_Raster rasterFragment,
			String rasterName) {
		super(service);
		this.rasterFragment = rasterFragment;
		this.rasterName = rasterName;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		if (rasterFragment == null)
			throw ThrowableUtil.wrap("no raster fragment available for extract download operation.", (Throwable) null);

		Type_Subrequest_Extract_Export_Download_Raster subrequest = new Type_Subrequest_Extract_Export_Download_Raster();
		subrequest.setMap_Fragment_Raster(this.rasterFragment);
		Type_Export_Options_Syn exportOptions = new Type_Export_Options_Syn();
		// The format is fixed, so only the raster name varies between calls.
		exportOptions.setExtractFormat(Export_Output_Rasterfiletype_List.GEOTIFF___ZIP);
		exportOptions.setRasterName(this.rasterName);
		subrequest.setExportOptions(exportOptions);
		return new Type_Subrequest_Ssc[] { subrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

		Type_Subresponse_Extract_Export_Download_Raster downloadRaster = findResponse(
				Type_Subresponse_Extract_Export_Download_Raster.class, responses);
		if (downloadRaster != null) {
			// A reported error wins over any href in the same subresponse and is raised with the
			// download-specific client error code.
			if (downloadRaster.getError() != null)
				throw ThrowableUtil.wrapWithCode("failed to process extract download raster",
						toFailure(downloadRaster.getError()), CLIENT_ERROR_CODE.DATA_EXTRACT_DOWNLOAD_FAILED);

			if (downloadRaster.getHref() != null) {
				// The bare href is wrapped in a new out-reference because ResourceLink is built
				// from a reference, not from a string.
				Type_Out_Reference reference = new Type_Out_Reference();
				reference.setHref(downloadRaster.getHref());
				this.result = new ResourceLink(getService(), reference);
			} else {
				throw ThrowableUtil.wrap("no href contained in extract raster download response", (Throwable) null);
			}
		} else {
			throw ThrowableUtil.wrap("no raster information contained in response", (Throwable) null);
		}

	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputExtractDownloadRaster;
	}

	/**
	 * Timeout example: a configured extract action value of 5 gives 5 * 60 * 1000 = 300,000 ms for
	 * the JSON connector.
	 */
	@Override
	protected ConnectionConfig createConfig() {
		// the configured extract timeout is given in minutes
		return ConnectionConfig.create(ConnectorType.CONNECTOR_JSON,
				ApplicationServices.getServerActionCode(EServerAction.GET_EXTRACT) * 60 * 1000);
	}

	/**
	 * <p>
	 * Getter for the field <code>result</code>.
	 * </p>
	 *
	 * @return a {@link com.tormerel.functions.geoserver.agsrest.map.tool.ResourceLink} object
	 */
	public ResourceLink getResult() {
		// Returns null if called before a successful processSubresponses.
		return result;
	}

}
