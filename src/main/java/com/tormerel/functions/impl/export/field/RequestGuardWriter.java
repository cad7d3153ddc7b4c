/*
 * Writes soi_request_guard_version for MapServiceRest sources, reporting the state of the request
 * guard capability; other sources get no attribute.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.comm.xml.AnyElement;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.util.version.VersionNumberMisc;

class RequestGuardWriter
	extends AbstractAttributeWriter
{
	RequestGuardWriter( GisService<?> self )
	{
		super( self );
	}

	@Override
	public void write( AnyElement element )
	{
		log( "WebOfiice Request Guard Version..." );

		if( source instanceof MapServiceRest )
				writeGuardVersion( element );
	}

	private void writeGuardVersion( AnyElement element )
	{
		MapServiceRest mapService = ( MapServiceRest )source;
		String version = "";
		CapabilityInfo guardSoiInfo = mapService.getCapability( CapabilityType.SYN_SOI_REQUEST_GUARD );
		// The value stays empty if the capability is absent. If the capability carries an init
		// error, the error's id is written instead of a version.
		if( guardSoiInfo != null)
		{
			if( guardSoiInfo.getInitError() != null)
				version = guardSoiInfo.getInitError().getId();
			else
			{
				VersionNumberMisc versionNum = guardSoiInfo.getVersion();
				// A null version is treated as UNKNOWN, and a version that VersionNumberMisc
				// reports as not installed is written as an empty string.
				versionNum = versionNum != null ? versionNum : VersionNumberMisc.UNKNOWN;
				version = VersionNumberMisc.isNotInstalled( versionNum ) ? "" : versionNum.toString();
			}
		}

		element.setAttribute( "soi_request_guard_version", version );
	}
}
