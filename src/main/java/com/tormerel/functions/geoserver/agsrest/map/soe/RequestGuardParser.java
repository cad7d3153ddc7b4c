/*
 * Extracts a request-guard version from a JSON error body. Only an error.version value that starts
 * with REQUEST_GUARD_PREFIX and parses to a known version yields a result; anything else,
 * including any parse failure, yields an empty Optional.
 */
package com.tormerel.functions.geoserver.agsrest.map.soe;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Optional;

public class RequestGuardParser
{

	public static final String REQUEST_GUARD_PREFIX = "SYN_SOI_REQUESTGUARD";

	private RequestGuardParser()
	{
		// hidden constructor
	}

	public static Optional<VersionNumberMisc> parseVersion(JsonUrlResponse response)
	{
		try
		{
			JSONObject json = new JSONObject(new String(response.getContent().getBytes(),
				CharsetType.UTF_8.getCharsetName()));
			if (json.has("error"))
			{
				JSONObject error = json.getJSONObject("error");
				if (error.has("version"))
				{
					String versionString = error.getString("version");
					if (versionString.startsWith(REQUEST_GUARD_PREFIX))
					{
						// +1 skips the separator following the prefix
						VersionNumberMisc res = VersionNumberMisc.parse(versionString.substring(REQUEST_GUARD_PREFIX.length() + 1, versionString.length()));
						if (!VersionNumberMisc.isUnknown(res))
						{
							return Optional.of(res);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			Logs.GEOSERVER.info("failed to parse version number from json, assuming non-request guard failure", e);
		}
		return Optional.empty();
	}

}
