/*
 * Loads a print service's layout templates in two stages. First it runs the print job on the GP
 * service and parses the templates from its Output_JSON result. When that yields nothing, or no GP
 * service is given, it asks fServ for its layout templates directly. Failures in the job stage are
 * logged and treated as an empty result. Any other failure is wrapped in an error naming the
 * service queried.
 */
package com.tormerel.functions.geoserver.agsrest.map.tools.print.esri;

import com.tormerel.comm.beans.esri.Get_Layout_Templates_Info_Task_Result;
import com.tormerel.comm.beans.esri.Layout_Template_Info;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.print.task.LayoutTemplatesParser;
import com.tormerel.functions.geoserver.agsrest.map.print.task.PrintTask;
import com.tormerel.functions.impl.gp.GpParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

/**
 * GP Service call to obtain all accessible templates from the print service.
 */
public class PrintTemplateLoader {
	private PrintTemplateLoader() {
	}

	public static List<PrintTemplate> loadTemplates(final GpServiceRest fServ, final GpServiceRest gpService,
			final int retries) {
		try {
			if (null != gpService) {
				// An empty list from the job leads on to the direct query below, including an
				// empty list caused by a logged error.
				final List<PrintTemplate> loaded = loadTemplatesFromJob(gpService, retries);
				if (!loaded.isEmpty()) {
					return loaded;
				}
			}
			// An empty Optional from the direct query yields an empty list rather than an error.
			return new PrintTask(fServ, retries).getLayoutTemplates()
					.map(x -> x.stream().map(PrintTemplate::new).collect(Collectors.toList()))
					.orElseGet(Collections::emptyList);
		} catch (Exception e2) {
			throw ThrowableUtil.wrap("the service (" + fServ.getProjectKey().getIdentifier()
					+ ") that has been queried for a Esriprint Tool was not a 'PrintingTools Utilities GP Service'.",
					e2);
		}
	}

	private static List<PrintTemplate> loadTemplatesFromJob(final GpServiceRest gpService, final int retries) {
		final List<PrintTemplate> result = new ArrayList<>();
		try {
			final PrintTask task = new PrintTask(gpService, retries);
			// Every result parameter named Output_JSON is parsed, and the templates from all of
			// them are combined in order.
			for (final GpParameter param : task.execute().getResultFields()) {
				if ("Output_JSON".equals(param.getName())) {
					result.addAll(parseJobOutput(param));
				}
			}
		} catch (Exception e) {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.GEOSERVER,
						String.format("the service (%s) returned an error for the 'execute' request: %s",
								gpService.getProjectKey().getIdentifier(), e.getCause()),
						e);
			}
		}
		return result;
	}

	private static List<PrintTemplate> parseJobOutput(final GpParameter param) {
		// An empty Optional from the parser yields an empty list.
		return LayoutTemplatesParser.parseLayoutTemplates(param).map(PrintTemplateLoader::parseTemplates)
				.orElseGet(Collections::emptyList);
	}

	private static List<PrintTemplate> parseTemplates(final Get_Layout_Templates_Info_Task_Result taskResult) {
		final List<PrintTemplate> templates = new ArrayList<>();
		for (final Layout_Template_Info info : taskResult.getLayoutTemplates()) {
			templates.add(new PrintTemplate(info));
		}
		return templates;
	}
}
