/*
 * Turns the print reports configured on a query result into a client element that lists the print
 * templates that can actually be used. buildPrintReports wraps each configured print reference in
 * a PrintReference, which records whether it points at a regular or an Esri template.
 * resolvePrintTemplates then looks each reference up in the matching template list of the current
 * group project's tool set, and addPrintRecord emits one record per template found. Null is
 * returned at each stage where nothing remains: no query result configuration, no configured
 * reports, no template list, or no template resolved.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.PRINT_REPORTS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.PRINT_Config;
import com.tormerel.core.config.project.PRINT_REPORTS_Config;
import com.tormerel.core.config.project.PRINT_REPORT_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.export.PrintTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.ArrayList;
import java.util.List;

public class PrintReportsBuilder {

	public static class PrintReference {

		private String id;
		private String pageId;
		private boolean esri;

		/**
		 * Any other message type leaves id and pageId null and esri false, so it is handled as a
		 * reference to a regular template.
		 */
		public PrintReference(Object message) {
			if (message instanceof PRINT_Config) {
				PRINT_Config p = (PRINT_Config) message;
				this.id = String.valueOf(p.getId_Print());
				this.pageId = p.getPrintpage_Id();
				this.esri = false;
			} else if (message instanceof ESRI_PRINT_TEMPLATE_Config) {
				ESRI_PRINT_TEMPLATE_Config e = (ESRI_PRINT_TEMPLATE_Config) message;
				this.id = String.valueOf(e.getId_Print());
				this.pageId = e.getPrintpage_Id();
				this.esri = true;
			}
		}

		public String getId() {
			return id;
		}

		public String getPageId() {
			return pageId;
		}

		public boolean isEsri() {
			return esri;
		}
	}

	private PrintReportsBuilder() {
	}

	public static PRINT_REPORTS_Client buildPrintReports(AbstractQueryResult result) {
		List<PrintReference> reportExistences = new ArrayList<>();
		if (result.getQueryResultConfig() == null) {
			return null;
		}
		PRINT_REPORTS_Config rep = result.getQueryResultConfig().getPRINT_REPORTS();
		if (rep != null) {
			for (PRINT_REPORT_Config r : rep.getPRINT_REPORTS()) {
				reportExistences.add(new PrintReference(r.getRef_Print()));
			}
		}
		if (reportExistences.isEmpty()) {
			return null;
		}
		Data_Client data = resolvePrintTemplates(result, reportExistences);
		if (data == null) {
			return null;
		}
		final PRINT_REPORTS_Client pc = new PRINT_REPORTS_Client();
		pc.setData(data);
		return pc;
	}

	static Data_Client resolvePrintTemplates(AbstractQueryResult result,
			List<PrintReference> reportRefs) {
		GroupProject gp = GroupProjectSession.requireGroupProject();
		String qrUid = String.valueOf(result.getQueryResultConfig().getId_Queryresult());
		PrintTemplateProvider templates = null;
		EsriPrintTemplateProvider esriTemplates = null;
		// The providers are fetched in order, so the regular provider may already be set when the
		// Esri lookup fails. Any Throwable is handed to ThrowableUtil.b, and any provider not yet
		// assigned stays null.
		try {
			templates = gp.getToolSet().getPrintTemplateProvider();
			esriTemplates = gp.getToolSet().getEsriPrintTemplateProvider();
		} catch (Throwable t) {
			ThrowableUtil.b(Logs.CLIENT,
					"disabling print reports on queryresult (id: " + qrUid + ") due to error while retrieving tool print",
					t);
		}
		PrintSectionList printTemplates = null;
		if (templates != null) {
			printTemplates = templates.getPrintTemplates();
		}
		PrintSectionList printTemplatesESRI = null;
		if (esriTemplates != null) {
			printTemplatesESRI = esriTemplates.getPrintTemplates();
		}
		// Print reports are dropped only when both template lists are missing; either list on its
		// own is enough to continue.
		if (printTemplates == null && printTemplatesESRI == null) {
			return null;
		}
		Data_Client data = ClientFactory.createClient();
		boolean hasPrinting = false;
		for (PrintReference reportRef : reportRefs) {
			String uid = String.valueOf(reportRef.getId());
			// A reference whose kind has no template list is skipped without a message and does
			// not count toward hasPrinting.
			if (reportRef.isEsri()) {
				if (printTemplatesESRI != null) {
					PrintTemplate pe = (PrintTemplate) printTemplatesESRI.findSection(uid);
					// The non-short-circuit |= keeps addPrintRecord running for every reference,
					// so each missing template gets its own message even after an earlier one
					// succeeded.
					hasPrinting |= addPrintRecord(result, qrUid, data, pe, reportRef);
				}
			} else {
				if (printTemplates != null) {
					PrintTemplate p = (PrintTemplate) printTemplates.findSection(uid);
					hasPrinting |= addPrintRecord(result, qrUid, data, p, reportRef);
				}
			}
		}
		if (!hasPrinting) {
			ThrowableUtil.b(Logs.CONFIG, "none of the print templates configured for a queryresult (" + qrUid
					+ ") could be resolved, printing from that queryresult will not be available", null);
			return null;
		}
		return data;
	}

	protected static boolean addPrintRecord(AbstractQueryResult result, String queryResultUid, Data_Client data,
			PrintTemplate printTemplate, PrintReference reportRef) {
		if (printTemplate == null) {
			ThrowableUtil.b(Logs.CONFIG,
					"the printpage (" + reportRef.getPageId() + ") being referred from a queryresult ("
							+ queryResultUid + ") does not exist in the template list",
					null);
			return false;
		}
		AnyElement a = new AnyElement("record");
		a.setAttribute("jsxid", printTemplate.getIdentifier());
		a.setAttribute("is_mulitpage", printTemplate.isMultipage() ? "true" : "false");
		String title = printTemplate.getTitle();
		if (reportRef.isEsri()) {
			a.setAttribute("is_esri_print", "true");
			// Esri templates get a fixed suffix on their title; for example, "A4 Portrait" becomes
			// "A4 Portrait - Esri Druck".
			title = title + " - Esri Druck";
		} else {
			a.setAttribute("is_esri_print", "false");
		}
		a.setAttribute("jsxtext", title);
		
		boolean isIndexByGeometry = false;
		// Index by geometry is true only when the template supports it and the result layer is a
		// SpatialLayer with POLYLINE geometry; any other layer or geometry type sends false.
		if (printTemplate.supportsIndexByGeometry()) {
			isIndexByGeometry = result.getLayer() instanceof SpatialLayer
					&& ((SpatialLayer) result.getLayer()).getGeometryType() == ShapeType.POLYLINE;
		}
		a.setAttribute("is_index_by_geometry", String.valueOf(isIndexByGeometry));
		data.getAnies().add(a);
		return true;
	}
}
