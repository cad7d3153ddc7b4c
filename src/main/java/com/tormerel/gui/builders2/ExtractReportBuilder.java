/*
 * Determines which extract templates a query result or user layer offers, and how they are
 * described to the client. buildExtractReports requires the result config to provide extracts. It
 * reads the layer's extract profile references and matches each profile id against the templates
 * the group's access control allows. Matches become "record" elements with a chosen output format.
 * The other helpers find the extract layer id for a profile, the config id of a map layer table,
 * and the filter flag on a user layer's references. Each step returns null or empty where the
 * config is absent.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.EXTRACT_REPORTS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.ToolAccessRule;
import com.tormerel.core.config.project.EXTRACTPROFILE_Config;
import com.tormerel.core.config.project.EXTRACT_PROFILE_REFERENCES_Config;
import com.tormerel.core.config.project.EXTRACT_PROFILE_REFERENCE_Config;
import com.tormerel.core.config.project.Export_Output_Filetype_List;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.extract.VectorExportProfile;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Optional;

public class ExtractReportBuilder {

	private ExtractReportBuilder() {
	}

	/**
	 * Returns null when extracts are not provided, the layer has no references, or no reference
	 * matches an allowed template.
	 */
	public static EXTRACT_REPORTS_Client buildExtractReports(AbstractQueryResult queryResult) {
		if (providesExtract(queryResult)) {
			return getReferences(queryResult).map(ExtractReportBuilder::buildFromReferences).orElseGet(() -> null);
		}
		return null;
	}

	/**
	 * Returns null when access control yields no template provider or no referenced profile
	 * matches a template. References without a matching template are skipped without a log entry.
	 */
	protected static EXTRACT_REPORTS_Client buildFromReferences(EXTRACT_PROFILE_REFERENCES_Config ref) {
		GroupProject group = GroupProjectSession.requireGroupProject();
		ExtractTemplateProvider extractProvider = group.getAccessControl().getTemplateProvider(new ToolAccessRule());
		if (extractProvider == null) {
			return null;
		}

		PrintSectionList<VectorExportProfile> allExtractPrintProfiles = extractProvider.getTemplates();
		Data_Client dataClient = new Data_Client();
		dataClient.setJsxid(dataClient.getJsxid());

		for (EXTRACT_PROFILE_REFERENCE_Config extProfRef : ref.getEXTRACT_PROFILE_REFERENCES()) {
			// Each referenced profile must be an EXTRACTPROFILE_Config; any other type throws
			// ClassCastException here.
			String profileIdentifier = ((EXTRACTPROFILE_Config) extProfRef.getRef_Profile()).getProfileid();
			VectorExportProfile section = allExtractPrintProfiles.findSection(profileIdentifier);
			if (section != null) {
				String format = resolveOutputFormat(section, extProfRef.getExportoutput());
				AnyElement anyElement = toRecordElement(section, format);
				dataClient.getAnies().add(anyElement);
			}
		}

		if (!dataClient.getAnies().isEmpty()) {
			EXTRACT_REPORTS_Client extractClient = new EXTRACT_REPORTS_Client();
			extractClient.setData(dataClient);
			return extractClient;
		}

		return null;
	}

	/**
	 * Returns the configured format when the template lists it. Otherwise it logs a warning and
	 * takes the first name: for example, configured X with names [A, B] gives A. The warning is
	 * also logged when no format is configured. The result is null only when the template has no
	 * names.
	 */
	protected static String resolveOutputFormat(VectorExportProfile section, Export_Output_Filetype_List exportOutput) {
		if (exportOutput != null) {
			for (String supportedFormatName : section.getNames()) {
				if (supportedFormatName.equals(exportOutput.value())) {
					return supportedFormatName;
				}
			}
		}
		if (!section.getNames().isEmpty()) {
			ThrowableUtil.logWarn(Logs.CONFIG, "ignoring configured export output format (" + exportOutput
					+ ") since the template associated (" + section.getIdentifier()
					+ ") does not provide or allow this format. using the first available format (" + section.getNames().get(0)
					+ ")", null);
			return section.getNames().get(0);
		}
		return null;
	}

	protected static AnyElement toRecordElement(VectorExportProfile section, String format) {
		AnyElement anyElement = new AnyElement("record");
		anyElement.setAttribute("jsxid", section.getIdentifier());
		anyElement.setAttribute("jsxtext", section.getDisplayName());
		anyElement.setAttribute("extractoutput", format);
		return anyElement;
	}

	/**
	 * Empty when the result has no layer config or that config has no references.
	 */
	public static Optional<EXTRACT_PROFILE_REFERENCES_Config> getReferences(AbstractQueryResult queryResult) {
		if (queryResult.getLayerConfig() != null) {
			return Optional.ofNullable(queryResult.getLayerConfig().getEXTRACT_PROFILE_REFERENCES());
		}
		return Optional.empty();
	}

	public static Optional<EXTRACT_PROFILE_REFERENCES_Config> getLayerReferences(AuthorizableUserLayer userLayer) {
		if (userLayer.getConfig() != null) {
			return Optional.ofNullable(userLayer.getConfig().getEXTRACT_PROFILE_REFERENCES());
		}
		return Optional.empty();
	}

	/**
	 * Empty unless the result provides extracts.
	 */
	public static Optional<String> findExtractLayerId(String profileId, AbstractQueryResult queryResult) {
		if (providesExtract(queryResult)) {
			return getReferences(queryResult).flatMap(ref -> findLayerIdInReferences(profileId, ref));
		}
		return Optional.empty();
	}

	/**
	 * The first reference whose profile id matches decides. Its own layer id overrides the
	 * profile's. If both are null the result is empty, even when a later reference matches.
	 */
	public static Optional<String> findLayerIdInReferences(String profileId, EXTRACT_PROFILE_REFERENCES_Config ref) {
		for (EXTRACT_PROFILE_REFERENCE_Config extProfRef : ref.getEXTRACT_PROFILE_REFERENCES()) {
			EXTRACTPROFILE_Config profile = (EXTRACTPROFILE_Config) extProfRef.getRef_Profile();
			if (profile.getProfileid().equals(profileId)) {
				if (extProfRef.getLayerid_Extract() != null) {
					return Optional.of(extProfRef.getLayerid_Extract());
				} else {
					return Optional.ofNullable(profile.getLayerid_Extract());
				}
			}
		}
		return Optional.empty();
	}

	public static String getProfileLayerId(AbstractQueryResult queryResult) {
		DataTable table = queryResult.getTable();
		return getConfigId(table);
	}

	public static String getLayerConfigId(AuthorizableUserLayer layer) {
		DataTable table = layer.getResource();
		return getConfigId(table);
	}

	/**
	 * Only MapLayer tables carry a config id; any other table gives null.
	 */
	public static String getConfigId(DataTable table) {
		if (table instanceof MapLayer) {
			MapLayer acsLayer = (MapLayer) table;
			return acsLayer.getConfigID().getId().toString();
		}
		return null;
	}

	public static boolean providesExtract(AbstractQueryResult queryResult) {
		return queryResult.getQueryResultConfig() != null && queryResult.getQueryResultConfig().isProvide_Extract();
	}

	/**
	 * False when the layer config or its references are missing.
	 */
	public static boolean usesUmFilter(AuthorizableUserLayer layer) {
		boolean safeBool = layer.getConfig() != null && layer.getConfig().getEXTRACT_PROFILE_REFERENCES() != null && layer.getConfig().getEXTRACT_PROFILE_REFERENCES().isUse_Um_Filter();
		return safeBool;
	}
}
