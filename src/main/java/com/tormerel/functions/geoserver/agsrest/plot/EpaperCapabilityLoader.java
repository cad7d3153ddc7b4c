/*
 * Builds the set of ePaper print layouts for a map service and takes the capability version from
 * the same request. loadVersion runs one EpaperVersionAndLayoutsRequest and turns each returned
 * template into an EpaperTool through loadEpapers. It then parses the version and stores the
 * layouts and the version together in epaperLayers as a side effect. getEpaperLayers reads that
 * field and calls getVersion5 while it is still null. Templates whose printpage has no extension
 * are logged and skipped, and the load fails when none remain.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.comm.beans.epaper.EPAPER;
import com.tormerel.comm.beans.epaper.EPAPERS;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.epaper.EpaperVersionAndLayoutsRequest;
import com.tormerel.functions.geoserver.agsrest.map.tool.epaper.EpaperTool;
import com.tormerel.functions.geoserver.agsrest.map.tool.epaper.EpaperToolSet;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads layout information from the Epaper endpoint.
 *
 */
public class EpaperCapabilityLoader extends RestCapabilityLoader<MapServiceRest> {
	/**
	 * Assigned only inside loadVersion, so it stays null until a version load gets past the
	 * empty-layout check.
	 */
	private EpaperToolSet epaperLayers;

	public EpaperCapabilityLoader(MapServiceRest service) {
		super(service, CapabilityType.SYN_WEBOFFICE_EPAPER);
	}

	public EpaperToolSet getEpaperLayers() {
		if (epaperLayers == null) {
			getVersion5();
		}
		return epaperLayers;
	}

	@Override
	protected VersionNumberMisc loadVersion() {
		try {
			EpaperVersionAndLayoutsRequest request = new EpaperVersionAndLayoutsRequest(getService());
			request.execute();
			final List<EpaperTool> layouts = loadEpapers(request);

			// An empty list covers a service with no templates and one whose templates were all
			// skipped for a bad printpage; the warnings logged in loadEpapers tell which.
			if (layouts.isEmpty()) {
				throw ThrowableUtil.wrap("no epaper was initializable (service: " + getEndpointUrl() + "), " +
						"please check the previously logged failure descriptions.", (Throwable) null);
			}

			final VersionNumberMisc version = parseVersion(request);
			epaperLayers = new EpaperToolSet(getService(), version, layouts);
			return version;
		}
		catch (Exception e) {
			// The empty-layout error thrown above is also caught here and wrapped a second time
			// with the endpoint URL.
			throw ThrowableUtil.wrap("FAILED :: loading epaper capability (" + getEndpointUrl() + ")", e);
		}
	}

	private static List<EpaperTool> loadEpapers(EpaperVersionAndLayoutsRequest request) {
		EPAPERS templates = request.getLayouts();
		final List<EpaperTool> layouts = new ArrayList<>();
		for (EPAPER template : templates.getEPAPERS()) {
			// For "overview.pdf" the split gives ["overview", "pdf"], fileType is "pdf" and the
			// regex removes the trailing ".pdf", leaving "overview"; for "a.b.pdf" only the last
			// extension goes, giving "a.b".
			final String[] split = template.getPrintpage().split("\\.");
			// A printpage without a dot, such as "overview", splits into a single part and yields
			// no layer name.
			if (split.length >= 2) {
				// strip the last file extension to obtain the layer name
				final String fileType = split[split.length - 1];
				final String layerName = template.getPrintpage().replaceAll("\\." + fileType + "$", "");
				layouts.add(new EpaperTool(template, layerName));
			}
			else {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "invalid printpage for ePaper, layername can not be uniquely evaluated " +
						"(" + template.getPrintpage() + "), ignoring template", null);
			}
		}
		return layouts;
	}

	private static VersionNumberMisc parseVersion(EpaperVersionAndLayoutsRequest request) {
		return VersionNumberMisc.parse(request.onSuccess().getVersion());
	}
}
