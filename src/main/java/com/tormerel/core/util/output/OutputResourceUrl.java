package com.tormerel.core.util.output;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.authenticator.AuthenticationFactory;
import com.tormerel.core.util.net.authenticator.ENtlmTrust;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static helper that builds the public URL of a resource file and sets up site authentication for
 * its folder.
 */
public final class OutputResourceUrl
{

	/**
	 * Prevent initializing this class.
	 */
	private OutputResourceUrl()
	{
		super();
	}

	/**
	 * @param resourceInfo The {@link ResourceInfo}, which should provide access to the resource.
	 * @return the plain URL of the file of {@code resourceInfo}, built from the URL of its folder.
	 */
	@SuppressWarnings("squid:S2095")
	public static String getUrl(final ResourceInfo resourceInfo)
	{

		try (TimedAction tim = new TimedAction("iwa :: file-resource", Logs.AUTHORIZATION))
		{

			final String filename = resourceInfo.getFile().getName();

			// The folder URL is expected to end with a slash, so the file name is appended
			// directly.
			URL url = new URL(resourceInfo.getLocation().getUrl() + filename);

			// Authentication is set up for the folder URL, not for the single file, and is timed
			// together with the URL build.
			AuthenticationFactory.createSiteAuthentication(ENtlmTrust.TRUSTED, resourceInfo.getLocation().getUrl(), tim);

			return url.toString();

		}
		catch (MalformedURLException ue)
		{
			// The resource itself is put in the message so the failing file can be identified.
			throw ThrowableUtil.wrapWithCategory(Logs.NET, "cannot get URL for file resource " + resourceInfo.toString(), ue);
		}
	}

}
