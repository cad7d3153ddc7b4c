/*
 * Serves extract requests by plugging extract-specific steps into AbstractPrintHandler: each
 * generic override casts the Request to GET_EXTRACT_Client and the template to
 * AbstractExportProfile, then forwards to a typed helper. The profile is looked up by the
 * request's profile id, and ExtractSearchTask turns the request's selection into a data source. A
 * vector or raster extract task is then built according to the profile's class, and the map
 * service turns that task into a named source. The source's name becomes the URL of an EXTRACT
 * entry in the response. Resolution is fixed at low, and the spatial reference comes from the
 * current session's map service group.
 */
package com.tormerel.functions.controller.extract;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.ToolAccessRule;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.controller.RequestResolver;
import com.tormerel.functions.controller.print.AbstractPrintHandler;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.geoserver.export.NamedSource;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.extract.AbstractExportProfile;
import com.tormerel.functions.impl.extract.AbstractExtractTask;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.extract.RasterExtractTask;
import com.tormerel.functions.impl.extract.VectorExportProfile;
import com.tormerel.functions.impl.extract.VectorExtractTask;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Optional;

/**
 * Handles extract requests.
 *
 * @see VectorExtractTask
 * @see RasterExtractTask
 *
 * @see VectorExportProfile
 * @see RasterExportProfile
 */
public final class ExtractController extends AbstractPrintHandler {

	@Inject
	public ExtractController(RequestResolver mapFrameProvider) {
		super(mapFrameProvider);
	}

	@Override
	protected OutputFormat getOutputFormat() {
		return OutputFormat.EXTRACT;
	}

	/**
	 * Find and return extract profile.
	 *
	 * @return returns profile if it is found
	 */
	protected Optional<AbstractExportProfile> findExtractProfile(GET_EXTRACT_Client extract) {
		// Resolves the extract provider of the current group project through a ToolAccessRule; a
		// null provider aborts the request before any template list is read.
		ExtractTemplateProvider provider = GroupProjectSession.requireGroupProject().init().resolveExtractProvider(new ToolAccessRule());
		if (provider == null) {
			throw ThrowableUtil.wrap("failed to get the appropriate extract profile (" + getProfileId(extract) + ")", null);
		}

		PrintSectionList templates = provider.getTemplates();
		PrintSectionList extractTemplates = provider.getExtractTemplates();

		VectorExportProfile templatesProfile = null;
		RasterExportProfile extractTemplatesProfile = null;

		// Both lists are searched by the same profile id, and a null or empty list just leaves its
		// profile null. A section found in templates is cast to VectorExportProfile, and one found
		// in extractTemplates is cast to RasterExportProfile.
		if (templates != null && !templates.isEmpty()) {
			templatesProfile = (VectorExportProfile) templates.findSection(getProfileId(extract));
		}

		if (extractTemplates != null && !extractTemplates.isEmpty()) {
			extractTemplatesProfile = (RasterExportProfile) extractTemplates.findSection(getProfileId(extract));
		}

		// When the id exists in both lists the vector profile wins; the raster one is used only
		// when no vector profile matched. Every other path throws, so the returned Optional is
		// never empty.
		if (templatesProfile != null) {
			return Optional.of(templatesProfile);
		}

		if (extractTemplatesProfile != null) {
			return Optional.of(extractTemplatesProfile);
		}

		throw ThrowableUtil.wrap("failed to get the appropriate extract profile (" + getProfileId(extract) + ")", null);
	}

	/**
	 * Returns the id of the associated extract profile.
	 */
	protected String getProfileId(GET_EXTRACT_Client client) {
		return client.getProfile_Id();
	}

	/**
	 * Returns the output resolution.
	 */
	protected IResolution getResolution(GET_EXTRACT_Client client, AbstractExportProfile profile) {
		// Always returns Resolutions.LOW, whatever the request or profile.
		return Resolutions.LOW;
	}

	/**
	 * Creates a search operation.
	 *
	 * @return returns the selection container for the extract operation
	 *
	 * @see ExtractSearchTask
	 */
	protected SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createResultSource(GET_EXTRACT_Client client, AbstractExportProfile profile) {
		// A fresh ExtractSearchTask is built per call; it queries the request's selection with the
		// profile as template.
		return new ExtractSearchTask(client, profile).getDataCollection();
	}

	/**
	 * Creates the output operation.
	 *
	 * @return returns composed extract operation for specified {@link Request}
	 *
	 * @see VectorExtractTask
	 * @see RasterExtractTask
	 * @see VectorExportProfile
	 * @see RasterExportProfile
	 */
	protected <S extends ServiceMarker> AbstractExtractTask<?, ?> createExtractOperation(GET_EXTRACT_Client client, AbstractExportProfile profile, SelectionContainer<AbstractRecordItem<AbstractQueryResult>> data,
	  ISpatialReference reference, IResolution resolution, ILengthUnit unit, MapServiceGroup<S> serviceGroup, final TimedAction monitor) {
		// Chooses the task type from the profile's runtime class, checking vector first; a profile
		// of neither class aborts with the profile id in the message.
		if (profile instanceof VectorExportProfile) {
			return new VectorExtractTask(client, profile, data);
		}

		if (profile instanceof RasterExportProfile) {
			return new RasterExtractTask(client, profile, data);
		}

		throw ThrowableUtil.wrap("failed to get output description for extract operation - extract profile (" + getProfileId(client) + ")", null);
	}

	/**
	 * Creates output source.
	 *
	 * @param output extract operation
	 */
	protected <S extends ServiceMarker> NamedSource<S> createExtractOutput(MapFrame frame, AbstractExtractTask<?, ?> output, LayerInfoSource layerInfos, MapServiceGroup<S> serviceGroup, final TimedAction monitor) {
		// Delegates to the map service of the given group, passing the controller factory's export
		// factory along with the frame, task and layer infos.
		return getMapService(serviceGroup).createExtractSource(getControllerFactory().getExportFactory(), frame, output, layerInfos);
	}

	/**
	 * Returns the extract name of the request.
	 */
	protected String getExtractName(GET_EXTRACT_Client client) {
		return client.getExtract_Name();
	}

	/**
	 * Add the extract to the current {@link RES_Client} response.
	 */
	protected void addExtractEntry(GET_EXTRACT_Client client, AbstractExtractTask<?, ?> extract, NamedSource<?> source, RES_Client response) {
		// Appends one entry per call to the response's EXTRACTS list, with the source name as its
		// URL.
		EXTRACT_Client extracts = new EXTRACT_Client();
		extracts.setUrl(source.getName());
		response.getEXTRACTS().add(extracts);
	}

	/**
	 * Gets the projection for the current extract.
	 */
	protected ISpatialReference getSpatialReference(GET_EXTRACT_Client client, AbstractExportProfile profile) {
		// Uses the session's map service group, so the profile has no effect on the projection of
		// an extract.
		return MapServiceGroup.fromCurrentSession().getSpatialReference();
	}

	@Override
	protected void sendResult(Request request, OutputJob output, NamedSource source, RES_Client client) {
		// This override and the ones below cast their arguments. They assume the handler passes a
		// GET_EXTRACT_Client request and, where a template is given, an AbstractExportProfile as
		// found by findExtractProfile; any other type fails with a ClassCastException.
		addExtractEntry((GET_EXTRACT_Client) request, (AbstractExtractTask<?, ?>) output, source, client);
	}

	@Override
	protected String getFileName(Request request) {
		// The extract name of the request serves as the output file name.
		return getExtractName((GET_EXTRACT_Client) request);
	}

	@Override
	protected NamedSource buildResult(MapFrame frame, OutputJob output, LayerInfoSource layerInfos, MapServiceGroup serviceGroup, TimedAction monitor) {
		return createExtractOutput(frame, (AbstractExtractTask<?, ?>) output, layerInfos, serviceGroup, monitor);
	}

	@Override
	protected OutputJob createJob(Request request, OutputTemplate template, SelectionContainer data, ISpatialReference reference, IResolution resolution, ILengthUnit unit, MapServiceGroup serviceGroup, final TimedAction monitor) {
		return createExtractOperation((GET_EXTRACT_Client) request, (AbstractExportProfile) template, data, reference, resolution, unit, serviceGroup, monitor);
	}

	@Override
	protected SelectionContainer createDataSource(Request request, OutputTemplate template) {
		return createResultSource((GET_EXTRACT_Client) request, (AbstractExportProfile) template);
	}

	@Override
	protected ISpatialReference getSpatialReference(Request request, OutputTemplate template) {
		return getSpatialReference((GET_EXTRACT_Client) request, (AbstractExportProfile) template);
	}

	@Override
	protected IResolution getResolution(Request request, OutputTemplate template) {
		return getResolution((GET_EXTRACT_Client) request, (AbstractExportProfile) template);
	}

	@Override
	protected String getTemplateName(Request request) {
		// The profile id doubles as the template name.
		return getProfileId((GET_EXTRACT_Client) request);
	}

	@Override
	protected Optional findTemplate(Request request) {
		return findExtractProfile((GET_EXTRACT_Client) request);
	}

}
