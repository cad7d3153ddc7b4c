/*
 * Fetches the extension's e-paper version and its list of layouts in one call by sending two
 * subrequests together. processSubresponses must run before the two getters, which otherwise
 * return null. It stores the version first and then the layouts, and throws a wrapped error as
 * soon as either answer is missing or reports an error.
 */
package com.tormerel.functions.geoserver.agsrest.map.epaper;

import com.tormerel.comm.beans.epaper.EPAPERS;
import com.tormerel.comm.beans.epaper.GET_EPAPERS;
import com.tormerel.comm.beans.epaper.VERSION;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Epaper_Layouts;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Epaper_Version;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Epaper_Layouts;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Epaper_Version;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

public class EpaperVersionAndLayoutsRequest extends AbstractSscOperation {

	private VERSION _version;
	private EPAPERS _layouts;

	public EpaperVersionAndLayoutsRequest(PingableRestService service) {
		super(service);
	}

	protected Type_Subrequest_Woext[] buildSubrequests() {
		Type_Subrequest_Woext_Epaper_Version versionSubrequest = new Type_Subrequest_Woext_Epaper_Version();
		Type_Subrequest_Woext_Epaper_Layouts layoutSubrequest = new Type_Subrequest_Woext_Epaper_Layouts();
		GET_EPAPERS get = new GET_EPAPERS();
		get.setReport_Path("[value provided by SOE implementation]");
		layoutSubrequest.setGET_EPAPERS(get);
		// Both subrequests go out in one array; their answers are later found by type, not by
		// position.
		return new Type_Subrequest_Woext[] { versionSubrequest, layoutSubrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		// Checks run in this order: missing version answer, version error, missing layout answer,
		// layout error. Because _version is assigned before the layout checks, a layout failure
		// leaves _version set while _layouts stays null.
		Type_Subresponse_Woext_Epaper_Version versionResponse = findResponse(Type_Subresponse_Woext_Epaper_Version.class, responses);
		if (versionResponse != null) {
			if (versionResponse.getError() == null) {
				_version = versionResponse.getVERSION();
				Type_Subresponse_Woext_Epaper_Layouts layoutResponse = findResponse(Type_Subresponse_Woext_Epaper_Layouts.class, responses);
				if (layoutResponse != null) {
					if (layoutResponse.getError() == null) {
						_layouts = layoutResponse.getEPAPERS();
					} else
						throw ThrowableUtil.wrap("failed to retrieve layout information",toFailure(layoutResponse.getError()));
				} else
					throw ThrowableUtil.wrap("no layout information was contained in response", (Throwable) null);
			} else
				throw ThrowableUtil.wrap("failed to retrieve version information",toFailure(versionResponse.getError()));
		} else
			throw ThrowableUtil.wrap("no version information was contained in response", (Throwable) null);
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.OutputEPaperVersionAndLayouts;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {
		// Builds the two subrequests and returns the same array typed as the superclass expects.
		return (Type_Subrequest_Ssc[]) (Object) buildSubrequests();
	}

	/**
	 * Returns the version stored by processSubresponses; null before a successful call.
	 */
	public VERSION onSuccess() {
		return _version;
	}

	/**
	 * Returns the layouts stored by processSubresponses; null before a successful call.
	 */
	public EPAPERS getLayouts() {
		return _layouts;
	}
}
