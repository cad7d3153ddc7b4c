/*
 * Assembles the client timeouts bean, one sub-bean per server action plus the session timeout, all
 * in milliseconds, and stores it on the init response. buildTimeouts calls the setters one after
 * another; each creates its own sub-bean and assigns it, so their order does not matter. Every
 * setter except the session one goes through getServerActionTimeout, which reads the action's code
 * from ApplicationServices and treats it as minutes. The session value comes from the websession
 * registry's timeout in minutes. applyTimeouts logs around the work and returns null, so build
 * yields null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.TIMEOUTS_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_BUFFER_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_EPAPER_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_EXPORT_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_EXTRACT_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_SESSION_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_SET_PROJECTION_GEODATA_Client;
import com.tormerel.comm.beans.wocomm_cs.TIMEOUT_UPLOAD_GEODATA_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;

public class TimeoutsLoader extends AbstractLifecycleBuilder<TIMEOUTS_Client> {
	/**
	 * 60 * 1000 = 60,000 ms per minute; it is an int, so callers cast it to long before
	 * multiplying.
	 */
	private static final int MILLIS_PER_MINUTE = 60*1000;

	public TimeoutsLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public TIMEOUTS_Client applyTimeouts() {
		logStart();
		try {
			getHandler().getInitResponse().setTIMEOUTS(buildTimeouts());
			return null;
		} finally {
			logDone();
		}
	}

	/**
	 * A new timeout needs both its own setter and a call here, or the client never receives it.
	 */
	private static TIMEOUTS_Client buildTimeouts() {
		TIMEOUTS_Client bean = new TIMEOUTS_Client();

		setExportTimeout(bean);
		setPrintTimeout(bean);
		setEsriPrintTimeout(bean);
		setEpaperTimeout(bean);
		setExtractTimeout(bean);
		setGeoprocessingTimeout(bean);
		setRouteTimeout(bean);
		setUploadGeodataTimeout(bean);
		setProjectionGeodataTimeout(bean);
		setSessionTimeout(bean);
		setBufferTimeout(bean);

		return bean;
	}

	/**
	 * Every server-action setter follows this pattern: new sub-bean, timeout from the action's
	 * code, assignment to its field on the bean.
	 */
	private static void setExportTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_EXPORT_Client timeoutExport = new TIMEOUT_EXPORT_Client();
		timeoutExport.setTimeout(getServerActionTimeout(EServerAction.GET_MAP_EXPORT));
		bean.setTIMEOUT_EXPORT(timeoutExport);
	}

	private static void setPrintTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_PRINT_Client timeoutPrint = new TIMEOUT_PRINT_Client();
		timeoutPrint.setTimeout(getServerActionTimeout(EServerAction.GET_PRINT));
		bean.setTIMEOUT_PRINT(timeoutPrint);
	}

	private static void setEsriPrintTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_ESRI_PRINT_Client timeoutEsriPrint = new TIMEOUT_ESRI_PRINT_Client();
		timeoutEsriPrint.setTimeout(getServerActionTimeout(EServerAction.GET_ESRI_PRINT));
		bean.setTIMEOUT_ESRI_PRINT(timeoutEsriPrint);
	}

	private static void setEpaperTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_EPAPER_Client timeoutEpaper = new TIMEOUT_EPAPER_Client();
		timeoutEpaper.setTimeout(getServerActionTimeout(EServerAction.GET_EPAPER));
		bean.setTIMEOUT_EPAPER(timeoutEpaper);
	}

	private static void setExtractTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_EXTRACT_Client timeoutExtract = new TIMEOUT_EXTRACT_Client();
		timeoutExtract.setTimeout(getServerActionTimeout(EServerAction.GET_EXTRACT));
		bean.setTIMEOUT_EXTRACT(timeoutExtract);
	}

	private static void setGeoprocessingTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_GEOPROCESSING_Client timeoutGeoprocessing = new TIMEOUT_GEOPROCESSING_Client();
		timeoutGeoprocessing.setTimeout(getServerActionTimeout(EServerAction.GET_GEOPROCESSING));
		bean.setTIMEOUT_GEOPROCESSING(timeoutGeoprocessing);
	}

	private static void setRouteTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_ROUTE_Client timeoutRoute = new TIMEOUT_ROUTE_Client();
		timeoutRoute.setTimeout(getServerActionTimeout(EServerAction.GET_ROUTE));
		bean.setTIMEOUT_ROUTE(timeoutRoute);
	}

	private static void setUploadGeodataTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_UPLOAD_GEODATA_Client timeoutUploadGeodata = new TIMEOUT_UPLOAD_GEODATA_Client();
		timeoutUploadGeodata.setTimeout(getServerActionTimeout(EServerAction.UPLOAD_GEODATA));
		bean.setTIMEOUT_UPLOAD_GEODATA(timeoutUploadGeodata);
	}

	private static void setProjectionGeodataTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_SET_PROJECTION_GEODATA_Client setProjectionTimeout = new TIMEOUT_SET_PROJECTION_GEODATA_Client();
		setProjectionTimeout.setTimeout(getServerActionTimeout(EServerAction.SET_PROJECTION_GEODATA));
		bean.setTIMEOUT_SET_PROJECTION_GEODATA(setProjectionTimeout);
	}

	private static void setSessionTimeout(TIMEOUTS_Client bean) {
		// The long cast makes the product long arithmetic, so large minute values do not overflow
		// int: 30 minutes gives 1,800,000 ms.
		long sessionTimeOut = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getSessionTimeoutMinutes() * (long) MILLIS_PER_MINUTE;
		TIMEOUT_SESSION_Client timeoutSession = new TIMEOUT_SESSION_Client();
		timeoutSession.setTimeout(sessionTimeOut);
		bean.setTIMEOUT_SESSION(timeoutSession);
	}

	/**
	 * The buffer timeout uses the GET_BUFFER_RESULTS action, converted like the others.
	 */
	private static void setBufferTimeout(TIMEOUTS_Client bean) {
		TIMEOUT_BUFFER_Client timeoutBuffer = new TIMEOUT_BUFFER_Client();
		timeoutBuffer.setTimeout(getServerActionTimeout(EServerAction.GET_BUFFER_RESULTS));
		bean.setTIMEOUT_BUFFER(timeoutBuffer);
	}

	/**
	 * The action's code is read as minutes and turned into milliseconds: a code of 5 gives 300,000
	 * ms, a code of 0 gives 0.
	 */
	private static long getServerActionTimeout(EServerAction serverAction) {
		ApplicationServices as = ApplicationServices.getInstance();
		int code = as.getServerActionCode(serverAction);
		// Casting before multiplying keeps the product in long range: a code of 40,000 gives
		// 2,400,000,000 ms, which would overflow int.
		return code * (long) MILLIS_PER_MINUTE;
	}

	@Override
	public AGui5Bean build() {
		return applyTimeouts();
	}
}
