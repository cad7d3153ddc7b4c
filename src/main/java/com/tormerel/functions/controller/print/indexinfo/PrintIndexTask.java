/*
 * Answers a print-index envelope request with a printable extent. process casts the incoming
 * request and calls generateExtent. That method finds the print template named by the request's
 * print page id among the ESRI print tool's sections in the session's group project. It then
 * builds an index-info request with IndexRequestBuilder, runs it through an IndexInfoTask created
 * from the project's print tool configuration, and writes the mapped extent into the response. A
 * group project must be present in the current session.
 */
package com.tormerel.functions.controller.print.indexinfo;

import com.tormerel.comm.beans.wocomm_cs.Get_Print_Index_Envelopes;
import com.tormerel.comm.beans.wocomm_cs.PRINTABLE_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wox.Type_Gp_Result_Get_Index_Info;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.toolbar.GroupProjectToolbar;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.printextent.indexinfo.IndexInfoTask;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.geoprocessing.GpResult;
import com.tormerel.functions.impl.geoprocessing.ResultField;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;

import java.util.Optional;

/**
 * This class is used to generate an extent object for the Print Index.
 */
public final class PrintIndexTask extends AbstractRequestHandler {

	/**
	 * Generates an extent for printing.
	 *
	 * @param parameters  The request object with all parameters
	 * @param outline     The response that receives the printable extent
	 */
	public void generateExtent(final Get_Print_Index_Envelopes parameters, final RES_Client outline) {
		// A missing template raises an unchecked exception naming the id. This happens when there
		// is no print tool, no section list, or no section with that id.
		final EsriPrintTemplate template = Optional.ofNullable(findTemplate(parameters))
				.orElseThrow(() -> templateNotFound(parameters));
		final GroupProject gp = GroupProjectSession.requireGroupProject();
		final TOOL_ESRI_PRINT_Config config = gp.getProjectConfig().getToolConfig(TOOL_ESRI_PRINT_Config.class);
		final MapServiceGroup mapGroup = MapServiceGroup.fromCurrentSession();
		// The template is non-null at this point, so buildFromEnvelopes does not return null here.
		final IndexInfoTask indexTask = IndexInfoTask.create(config, IndexRequestBuilder.buildFromEnvelopes(
				parameters, template, mapGroup.getSpatialReference()));
		outline.setPRINTABLE_EXTENT(extractExtent(indexTask.execute()));
	}

	private static PRINTABLE_EXTENT_Client extractExtent(final GpResult result) {
		for (final ResultField value : result.getValues()) {
			// Only the first result field named "Output_JSON" is mapped. A result without such a
			// field gives an empty extent object instead of an error.
			if ("Output_JSON".equals(value.getName())) {
				// Casting through Object lets the field value be cast to the index-info result
				// type whatever its declared type is. A value of another runtime type throws
				// ClassCastException.
				return PrintableExtentMapper.toPrintableExtent((Type_Gp_Result_Get_Index_Info) (Object) value.getValue());
			}
		}
		return new PRINTABLE_EXTENT_Client();
	}

	private static EsriPrintTemplate findTemplate(final Get_Print_Index_Envelopes parameters) {
		final GroupProjectToolbar toolbar = GroupProjectSession.requireGroupProject().getToolbar();
		if (toolbar.getEsriPrintTool() != null) {
			final PrintSectionList sectionList = toolbar.getEsriPrintTool().getPrintSections();
			if (sectionList != null) {
				// The section found for the id must be an EsriPrintTemplate, or the cast throws
				// ClassCastException.
				return (EsriPrintTemplate) sectionList.findSection(templateId(parameters));
			}
		}
		return null;
	}

	private static UncheckedException templateNotFound(final Get_Print_Index_Envelopes parameters) {
		return ThrowableUtil.create(String.format("Template %s not found", templateId(parameters)));
	}

	private static String templateId(final Get_Print_Index_Envelopes parameters) {
		return parameters.getPrintpage_Id();
	}

	@Override
	public void process(final Request request, final RES_Client response) {
		// This handler expects every request it gets to be a Get_Print_Index_Envelopes, and any
		// other type fails the cast.
		generateExtent((Get_Print_Index_Envelopes) request, response);
	}
}
