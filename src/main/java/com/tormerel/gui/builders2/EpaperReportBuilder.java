/*
 * Lists the ePaper report templates available for a map layer. The layer is resolved through the
 * map's layer lookup service, and the current group project's access control supplies the template
 * provider. Templates are kept if they support the layer's name and the service can serve the
 * ePaper SOE. Matches become "record" elements holding id and display text, wrapped in an
 * EPAPER_REPORTS_Client. An unknown layer, a missing provider, no match, or any exception yields
 * null; exceptions are logged as warnings.
 */
package com.tormerel.gui.builders2;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.beans.wocomm_cs.EPAPER_REPORTS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.epaper.EpaperTemplateProvider;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.soe.SoeCoreChecker;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.epaper.EpaperTemplate;

import java.util.ArrayList;
import java.util.List;

public class EpaperReportBuilder {
	
	private EpaperReportBuilder() {
	}

	public static EPAPER_REPORTS_Client fetchEpaperReports(AbstractMapService map, LayerDescriptor layerDesc) {
		// The map is cast to ServiceDescriptor to load the raw service, and the result is treated
		// as a layer lookup service.
		LayerLookupService<?> layerLookupService = (LayerLookupService<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) map);
		MapLayer generalLookupLayer = layerLookupService.getLayerById(layerDesc.getNamedLayerId().toString());

		if (generalLookupLayer != null) {
			GroupProject group = GroupProjectSession.requireGroupProject();
			try {
				EpaperTemplateProvider epaperProvider = group.getAccessControl().init();
				if (epaperProvider == null) {
					return null;
				}
				
				PrintSectionList<EpaperTemplate> epaperReports = epaperProvider.getSections();
				List<EpaperTemplate> template_list = collectMatchingReports(layerLookupService, generalLookupLayer.getName(), epaperReports);
				if (template_list.isEmpty()) {
					return null;
				}
				
				Data_Client data = toDataClient(template_list);
				return wrapData(data);
			} catch (AgsRestException e) {
				// An AgsRestException already marked as logged is not logged again, so one failure
				// gives one warning.
				if (!e.isAlreadyLogged()) {
					ThrowableUtil.logAt(Logs.GEOSERVER, "failed to evaluate ePaper reports", e, ELogLevel.WARN);
				}
				return null;
			} catch (Exception e) {
				ThrowableUtil.logAt(Logs.GEOSERVER, "failed to evaluate ePaper reports", e, ELogLevel.WARN);
				return null;
			}
		}
		return null;
	}

	/**
	 * The ePaper reports of the layer the identifier names; null unless it is a layer descriptor
	 * (see {@link #fetchEpaperReports(AbstractMapService, LayerDescriptor)}).
	 */
	public static EPAPER_REPORTS_Client fetchEpaperReports(AbstractMapService map, Identifier layerId) {
		return layerId instanceof LayerDescriptor ? fetchEpaperReports(map, (LayerDescriptor) layerId) : null;
	}

	/**
	 * Same as {@link #fetchEpaperReports(AbstractMapService, LayerDescriptor)}.
	 */
	public static EPAPER_REPORTS_Client build(AbstractMapService map, LayerDescriptor layerDesc) {
		return fetchEpaperReports(map, layerDesc);
	}

	private static EPAPER_REPORTS_Client wrapData(Data_Client d) {
		EPAPER_REPORTS_Client result = new EPAPER_REPORTS_Client();
		result.setData(d);
		return result;
	}

	/**
	 * The supportsEpaper check does not depend on the template, so a service that fails it yields
	 * an empty list and the caller returns null.
	 */
	private static List<EpaperTemplate> collectMatchingReports(LayerLookupService<?> layerLookupService,
			String generalLookupName, PrintSectionList<EpaperTemplate> epaperReports) {
		List<EpaperTemplate> result = new ArrayList<>();
		for (EpaperTemplate t : epaperReports) {
			if (t.supports(generalLookupName) && supportsEpaper(layerLookupService)) {
				result.add(t);
			}
		}
		return result;
	}

	/**
	 * Only MapServiceRest services qualify: true if the SOE core is already present or the service
	 * can provide it; every other service returns false.
	 */
	public static boolean supportsEpaper(LayerLookupService<?> layerLookupService) {
		if (layerLookupService instanceof MapServiceRest) {
		    boolean isEprintPreInstalled = SoeCoreChecker.hasSoeCore((MapServiceRest) layerLookupService);
            if (isEprintPreInstalled) {
                return true;
            }
            
            boolean isEprintCored = SoeCoreChecker.canProvideSoeCore((MapServiceRest) layerLookupService);
            if (isEprintCored) {
                return true;
            }
		}

		return false;
	}



	/**
	 * Each template becomes a record with jsxid set to the template id and jsxtext set to the
	 * display name, in the provider's order.
	 */
	private static Data_Client toDataClient(List<EpaperTemplate> template_list) {
		Data_Client result = ClientFactory.createClient();
		for (EpaperTemplate epaperTemplate : template_list) {
			AnyElement reportRecord = new AnyElement("record");
			reportRecord.setAttribute("jsxid", epaperTemplate.getTemplateId());
			reportRecord.setAttribute("jsxtext", epaperTemplate.getDisplayName());
			result.getAnies().add(reportRecord);

		}
		return result;
	}
}
