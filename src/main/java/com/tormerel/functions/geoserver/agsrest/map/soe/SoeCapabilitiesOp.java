/*
 * Queries the server extension for its status, turns each reported handler into a capability
 * entry, and then reads its runtime settings. getHigh sends a single status subrequest.
 * handleSubresponses walks every binder and every handler in the first subresponse. It maps two
 * pairs of known names to gateway and core capabilities on the map server, and it keeps any other
 * handler under its own name. onSuccess and getRuntimeConfig return what that pass collected.
 */
package com.tormerel.functions.geoserver.agsrest.map.soe;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.beans.sgc.Type_Binder;
import com.tormerel.comm.beans.sgc.Type_Handler;
import com.tormerel.comm.beans.sgc.Type_Subrequest_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subrequest_Soe_Status;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Sgc;
import com.tormerel.comm.beans.sgc.Type_Subresponse_Soe_Status;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.requests.SoeRequest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.List;

public class SoeCapabilitiesOp extends SoeRequest
{

	/**
	 * The same status subrequest object is sent on every call to getHigh.
	 */
	private final Type_Subrequest_Soe_Status statusRequest = new Type_Subrequest_Soe_Status();

	/**
	 * Filled only by handleSubresponses, which appends to it, so a second run adds the entries
	 * again.
	 */
	private final List<CapabilityInfo> handlers = new ArrayList<>();

	/**
	 * Null until a status subresponse has been handled.
	 */
	private SoeRuntimeConfig runtimeConfig;

	public SoeCapabilitiesOp(PingableRestService request)
	{
		super(request);
	}

	@Override
	protected RestOperation2 isInclusive()
	{
		return RestOperation2.InitSOE;
	}

	@Override
	protected Type_Subrequest_Sgc[] getHigh()
	{
		return new Type_Subrequest_Sgc[] { this.statusRequest };
	}

	@Override
	protected void handleSubresponses(List<Type_Subresponse_Sgc> subresponses)
	{
		// validate request count
		if (subresponses.isEmpty())
		{
			throw ThrowableUtil.wrap("invalid subresponse count in Op_SOECapabilities (0)", null);
		}
		// If the first subresponse is of another type, processing ends without an error, leaving
		// the list empty and the runtime config null.
		if (!(subresponses.get(0) instanceof Type_Subresponse_Soe_Status))
		{
			return;
		}
		// fill capabilities
		Type_Subresponse_Soe_Status status = (Type_Subresponse_Soe_Status) subresponses.get(0);
		for (Type_Binder binder : status.getBinders())
		{
			for (Type_Handler handler : binder.getHandlers())
			{
				// The version is parsed for every handler, known or not, and is stored with its
				// capability.
				VersionNumberMisc version = VersionNumberMisc.parse(handler.getVersion());
				if (handler.getName().equals("gateway_handler") || handler.getName().equals("SynerGIS_SGC_Handler"))
				{
					handlers.add(new CapabilityInfo(CapabilityType.SYN_SOE_AO_GATEWAY, version, Enum_Server.MAP_SERVER));
				}
				else if (handler.getName().equals("soecomm_handler") || handler.getName().equals("SynerGIS_SSC_Handler"))
				{
					handlers.add(new CapabilityInfo(CapabilityType.SYN_SOE_AO_CORE, version, Enum_Server.MAP_SERVER));
				}
				else
				{
					// Any other handler name is kept as it is, together with its version.
					handlers.add(new CapabilityInfo(version, handler.getName()));
				}
			}
		}
		// read runtime properties of soe
		this.runtimeConfig = SoeRuntimeReader.read(status, getConnection());
	}

	/**
	 * Returns the list itself rather than a copy, so callers see any later additions.
	 */
	public List<CapabilityInfo> onSuccess()
	{
		return handlers;
	}

	public SoeRuntimeConfig getRuntimeConfig()
	{
		return runtimeConfig;
	}
}
