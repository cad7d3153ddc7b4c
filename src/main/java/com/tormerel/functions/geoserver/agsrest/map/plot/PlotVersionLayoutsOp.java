/*
 * Asks the server in one call for its plot version and its list of layouts, and keeps both
 * answers. getHigh sends a version subrequest followed by a layouts subrequest.
 * processSubresponses looks up each matching subresponse by class and stores its content, and it
 * throws if either subresponse is missing or carries an error. The version is checked first, so a
 * version failure stops processing before the layouts are read. onSuccess, getVersionInfo and
 * getLayouts return null until processing has succeeded.
 */
package com.tormerel.functions.geoserver.agsrest.map.plot;

import com.tormerel.comm.beans.plot.GET_LAYOUTS;
import com.tormerel.comm.beans.plot.LAYOUTS;
import com.tormerel.comm.beans.plot.VERSION;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Plot_Layouts;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Woext_Plot_Version;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Plot_Layouts;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Woext_Plot_Version;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.AbstractSscOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.List;

public class PlotVersionLayoutsOp extends AbstractSscOperation
{

	/**
	 * Set by processSubresponses, and null until then.
	 */
	private VERSION version;
	private LAYOUTS layouts;

	public PlotVersionLayoutsOp(PingableRestService request)
	{
		super(request);
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.OutputPrintVersionAndLayouts;
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh()
	{
		return this.buildWoextRequests();
	}

	protected Type_Subrequest_Woext[] buildWoextRequests()
	{
		Type_Subrequest_Woext_Plot_Version versionRequest = buildVersionRequest();
		Type_Subrequest_Woext_Plot_Layouts layoutsRequest = buildLayoutsRequest();
		// Version comes before layouts in the array, but the answers are later found by class, not
		// by position.
		return new Type_Subrequest_Woext[] { versionRequest, layoutsRequest };
	}

	/**
	 * Only the layout path is set on the layouts query, and it is set to one fixed text.
	 */
	private static Type_Subrequest_Woext_Plot_Layouts buildLayoutsRequest()
	{
		Type_Subrequest_Woext_Plot_Layouts result = new Type_Subrequest_Woext_Plot_Layouts();
		GET_LAYOUTS layouts = new GET_LAYOUTS();
		layouts.setLayout_Path("[value provided by SOE implementation]");
		result.setGET_LAYOUTS(layouts);
		return result;
	}

	/**
	 * The version query carries no parameters.
	 */
	private static Type_Subrequest_Woext_Plot_Version buildVersionRequest()
	{
		return new Type_Subrequest_Woext_Plot_Version();
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> subresponses)
	{
		//process version
		Type_Subresponse_Woext_Plot_Version versionSub = findResponse(Type_Subresponse_Woext_Plot_Version.class, subresponses);
		// A missing version subresponse and one with an error both throw, and only an error-free
		// one stores the version.
		if (versionSub != null)
		{
			if (versionSub.getError() == null)
			{
				this.version = versionSub.getVERSION();
			}
			else
			{
				// toFailure turns the server's error into the cause of the thrown exception.
				throw ThrowableUtil.wrap("failed to retrieve version information",
					toFailure(versionSub.getError()));
			}
		}
		else
		{
			throw ThrowableUtil.wrap("no version information was contained in response", null);
		}
		// process layouts
		Type_Subresponse_Woext_Plot_Layouts layoutsSub = findResponse(Type_Subresponse_Woext_Plot_Layouts.class, subresponses);
		// Reached only after the version was stored, so a layout failure leaves version set and
		// layouts null.
		if (layoutsSub != null)
		{
			if (layoutsSub.getError() == null)
			{
				this.layouts = layoutsSub.getLAYOUTS();
			}
			else
			{
				throw ThrowableUtil.wrap("failed to retrieve layout information",
					toFailure(layoutsSub.getError()));
			}
		}
		else
		{
			throw ThrowableUtil.wrap("no layout information was contained in response", null);
		}
	}

	public VERSION onSuccess()
	{
		return version;
	}

	/**
	 * Null until processSubresponses has stored the layouts.
	 */
	public LAYOUTS getLayouts()
	{
		return layouts;
	}

	/**
	 * The version the response gave, as {@link #onSuccess()}; null until processing has finished.
	 */
	public VERSION getVersionInfo()
	{
		return onSuccess();
	}
}
