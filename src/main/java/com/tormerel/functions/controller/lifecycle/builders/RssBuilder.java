/*
 * Sends the project's RSS feed settings to the client: URL, hyperlink permission and text and
 * background colors. The colors are converted to hex strings through ColorConverter. Without an
 * RSS config the init response gets null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.RSS_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.config.project.RSS_Config;
import com.tormerel.functions.executor.color.ColorConverter;

public class RssBuilder extends AbstractLifecycleBuilder<RSS_Client>
{
	public RssBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override	
	public AGui5Bean build()
	{
		return fillRss();
	}
	
	public RSS_Client fillRss()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setRSS(buildRss());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private RSS_Client buildRss()
	{
		RSS_Client res = null;
		RSS_Config rssConfig = getHandler().getProject().getConfig(RSS_Config.class);
		if (rssConfig != null)
		{
			res = new RSS_Client();
			res.setUrl(rssConfig.getUrl());
			res.setAllow_Hyperlinks(rssConfig.isAllow_Hyperlinks());
			res.setRss_Text_Color(ColorConverter.toHexString(rssConfig.getRss_Text_Color()));
			res.setRss_Text_Bgcolor(ColorConverter.toHexString(rssConfig.getRss_Text_Bgcolor()));
		}
		return res;
	}
}
