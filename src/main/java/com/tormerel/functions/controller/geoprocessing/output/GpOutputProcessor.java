/*
 * Builds the client response for one finished geoprocessing job. Each result field is sent by data
 * type either to FeatureRecordSetUploader or to GeoprocessingResultPublisher. Feature record sets,
 * and feature collections in string results when features are enabled, go to the uploader; record
 * sets go to the publisher. Output names come from user aliases first and then from
 * project-configured aliases. Job messages are attached after all results, and the response always
 * ends up with a COMPLETE_GEODATA entry. A progress listener can be set with the fluent setter
 * before build() is called.
 */
package com.tormerel.functions.controller.geoprocessing.output;

import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurecollection;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Featurerecordset;
import com.tormerel.comm.beans.esri.Type_Gp_Value_Recordset;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.wocomm_cs.COMPLETE_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.Geoprocessing_Geodata;
import com.tormerel.comm.beans.wocomm_cs.Geoprocessing_Messages;
import com.tormerel.comm.beans.wocomm_cs.OUTPUT_PARAMETER_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.FeatureCollectionConverter;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.gui.builders2.GuiRecordConverter;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Iterates through GP task results and generate a client response containing the GP results and the associated Geodata.
 * 
 * One instance per job
 *
 */
public class GpOutputProcessor {

	/**
	 * Supplies the result fields and job messages that build() turns into the response.
	 */
	private final GpResult job;
	
	private final GET_GEOPROCESSING_Client gpClient;
	
	private final IProjectContextRest projectContext;
	
	/**
	 * the target map service group
	 */
	private final MapServiceGroup<? extends ServiceMarker> uploadService;
	
	/**
	 * Supplies the configured output aliases and analysis styles that build() passes on to each
	 * result.
	 */
	private final TOOL_GEOPROCESSING_Config toolConfig;
	
	private final ServiceInfo<?> serviceRef;
	
	/**
	 * Used to look up output parameter descriptions and passed on to the record set publisher.
	 */
	private final GpServiceApi<?> server;
	
	/**
	 * When false, string results are skipped, even those holding feature collections.
	 */
	private final boolean featuresEnabled;
	
	private final UserToc2 tocUser;
	
	/**
	 * This is optional, and null turns off progress messages; it is not final so it can be set
	 * after construction.
	 */
	private TimedAction progressListener;
	
	/**
	 * instantiate new processor
	 * 
	 * @param job the GP job to retrieve results from
	 * @param gpClient the incoming client request
	 * @param projectContext the project context
	 * @param uploadService put feature record set in this service
	 * @param toolConfig the tool config
	 * @param serviceRef the service reference
	 * @param server the geoprocessing service
	 * @param featuresEnabled whether feature collections in string results are uploaded
	 * @param tocUser the user table of contents
	 */
	public GpOutputProcessor(GpResult job, GET_GEOPROCESSING_Client gpClient, IProjectContextRest projectContext, MapServiceGroup<? extends ServiceMarker> uploadService, TOOL_GEOPROCESSING_Config toolConfig,
			ServiceInfo<?> serviceRef, GpServiceApi<?> server, boolean featuresEnabled, UserToc2 tocUser) {
		this.job = job;
		this.gpClient = gpClient;
		this.projectContext = projectContext;
		this.uploadService = uploadService;
		this.toolConfig = toolConfig;
		this.serviceRef = serviceRef;
		this.server = server;
		this.featuresEnabled = featuresEnabled;
		this.tocUser = tocUser;
	}
	
	/**
	 * Returns this so the call can be chained before build().
	 */
	public GpOutputProcessor setProgressListener(TimedAction progressListener) {
		this.progressListener = progressListener;
		return this;
	}
	
	/**
	 * add results and messages to the client response
	 * 
	 * @return the constructed response
	 */
	public GEOPROCESSING_Client build() {
		GEOPROCESSING_Client geoprocessingClient = new GEOPROCESSING_Client();
		
		// The object was just created, so this is null and the geodata container is always made
		// here, before any uploader writes into it.
		if (geoprocessingClient.getGEOPROCESSING_GEODATA() == null) {
			geoprocessingClient.setGEOPROCESSING_GEODATA(new Geoprocessing_Geodata());
		}
		processAllResults(toolConfig.getAGS_REST_GPSERVICE().getAGS_REST_GPSERVICE_OUTPUT_PARAMETERS(), toolConfig.getANALYSIS_STYLES() , geoprocessingClient);
		attachMessages(geoprocessingClient);
		
		// Creates an empty COMPLETE_GEODATA when no uploader produced one.
		ensureCompleteGeodata(geoprocessingClient.getGEOPROCESSING_GEODATA());
		return geoprocessingClient;
	}
	
	private void attachMessages(GEOPROCESSING_Client geoprocessingClient) {
		Geoprocessing_Messages geoprocessingMessages = buildMessages(job.getMessages());
		geoprocessingClient.setGEOPROCESSING_MESSAGES(geoprocessingMessages);
	}

	private void processAllResults(List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> predefinedOutputAliases, List<ANALYSIS_STYLE_Config> styles, GEOPROCESSING_Client geoprocessingClient) {
		List<ResultField> values = job.getValues();
		// Results are handled in job order, and an exception from an uploader leaves build()
		// uncaught, which stops the remaining results and the message step.
		for (ResultField result: values) {
			processResult(result, predefinedOutputAliases, styles, geoprocessingClient);
		}
	}
	
	/**
	 * processes a single result field
	 * @param result the result field to process
	 * @param geoprocessingClient the main result object
	 * @param styles the analysis styles
	 */
	private void processResult(ResultField result, List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> predefinedOutputAliases, List<ANALYSIS_STYLE_Config> styles, GEOPROCESSING_Client geoprocessingClient) {
		// The alias is resolved for every result, before its type is known.
		Optional<String> alias = resolveAlias(result.getName(), gpClient.getOUTPUT_PARAMETERS(), predefinedOutputAliases);
		if (isLogging()) {
			progressListener.addMessage(String.format("GP result %s, processing...", result.toString()));
		}
		
		// unmatched content falls through to the next case
		switch (result.getDataType()) {
		case GP_FEATURE_RECORD_SET_LAYER: {
			Type_Mixed_Value_Complex complex = result.getValue().getComplex();
			if (complex instanceof Type_Gp_Value_Featurerecordset) {
				// This is null when the server declares no output with this name.
				GpParameter2 serverResult = findServerResult(server, result);
				new FeatureRecordSetUploader<>(serverResult, (Type_Gp_Value_Featurerecordset) complex, uploadService, alias, styles).upload(geoprocessingClient);
				break;
			}
		}
		case GP_RECORD_SET: {
			Type_Mixed_Value_Complex complex = result.getValue().getComplex();
			if (complex instanceof Type_Gp_Value_Recordset) {
				Type_Gp_Value_Recordset tableResult = (Type_Gp_Value_Recordset) complex;
				new GeoprocessingResultPublisher(server, this.serviceRef, projectContext, tocUser).publish(result, tableResult, alias, geoprocessingClient);
				break;
			}
		}
		case GP_STRING: {
			if (featuresEnabled) {
				Type_Mixed_Value_Complex complex = result.getValue().getComplex();
				if (complex instanceof Type_Gp_Value_Featurecollection) {
					Type_Gp_Value_Featurerecordset recordset = FeatureCollectionConverter.toRecordset((Type_Gp_Value_Featurecollection) complex);
					GpParameter2 serverResult = findServerResult(server, result);
					new FeatureRecordSetUploader<>(serverResult, recordset, uploadService, alias, styles).upload(geoprocessingClient);
				}
			}
			// This break is unconditional, so fall-through content never reaches the default
			// warning.
			break;
		}
		default:
			// The unknown result is skipped after a warning is logged and the generic
			// execution-error message is set.
			ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("unknown GP result type '%s' or unknown content", result.getDataType().value()), null);
			StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GP_EXECUTION_ERRORS);
			break;
		}
	}

	private boolean isLogging() {
		// Progress messages need a listener that is both set and enabled.
		return progressListener != null && progressListener.isEnabled();
	}

	private static GpParameter2 findServerResult(GpServiceApi<?> server, ResultField result) {
		// Null when the server has no output with this name.
		return server.getOutput(result.getName()).orElseGet(() -> null);
	}

	private static Geoprocessing_Messages buildMessages(List<GpJobMessage> jobMessages) {
		Geoprocessing_Messages geoprocessingMessages = new Geoprocessing_Messages();
		geoprocessingMessages.setData(GuiRecordConverter.toClientMessages(jobMessages));
		return geoprocessingMessages;
	}
	
	/**
	 * @param name     the name of the processing output parameter
	 * @param userInput the user parameter input which contains user-defined aliases
	 * @param alias the project-specific output parameter configurations
	 * @return the user-supplied alias; otherwise the project-specific alias or an empty optional
	 */
	protected static Optional<String> resolveAlias(String name, List<OUTPUT_PARAMETER_Client> userInput, List<AGS_REST_GPSERVICE_OUTPUT_PARAMETER_Config> alias) {
		// Values that Objects.isVoid reports are treated as no alias.
		Predicate<String> notEmpty = s -> !Objects.isVoid(s);
		
		// Only the first user entry with a matching name counts; if its alias is empty, the
		// project configuration is used and later user entries are not checked.
		Optional<String> userAlias = userInput.stream()
				.filter(output -> output.getName().equals(name))
				.findFirst()
				.map(OUTPUT_PARAMETER_Client::getAlias)
				.filter(notEmpty);
		if (userAlias.isPresent()) {
			return userAlias;
		} else {
			// The first project entry with a matching name gives the alias through its resource
			// bundle default value; for example a user alias "" for output "out" leads here, and a
			// missing or empty translation yields an empty Optional.
			return alias.stream()
				.filter(config -> config.getName().equals(name))
				.findFirst()
				.flatMap(config -> translateBundle(config.getGp_Output_Parameter_Alias()))
				.filter(notEmpty);
		}
	}
	
	private static Optional<String> translateBundle(RESOURCE_BUNDLE property) {
		// A missing translation becomes an empty Optional rather than null.
		return Optional.ofNullable(ResourceLookup.getDefaultValue(property));
	}
	
	private static void ensureCompleteGeodata(Geoprocessing_Geodata geoprocessingGeodata) {
		// Existing geodata, such as extents written by uploaders, is kept.
		if (geoprocessingGeodata.getCOMPLETE_GEODATA() == null) {
			geoprocessingGeodata.setCOMPLETE_GEODATA(new COMPLETE_GEODATA_Client());
		}
	}
}
