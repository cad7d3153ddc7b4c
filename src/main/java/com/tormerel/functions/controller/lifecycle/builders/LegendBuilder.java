/*
 * Produces the legend settings for the client. fillLegend passes the project's legend config to
 * createLegend and stores the result on the init response. createLegend prefers a resolvable
 * legend image URL. When it has none, it returns a legend with an empty image if the project has
 * legend image configs, and otherwise null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.LEGEND_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.Legend_Image_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.UrlFactory;

public class LegendBuilder extends AbstractLifecycleBuilder<LEGEND_Client>
{
	public LegendBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return fillLegend();
	}
	
	public LEGEND_Client fillLegend()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setLEGEND(createLegend(getHandler(), getHandler().getProject().getLegend()));
		}
		finally
		{
			logDone();
		}
		return null;
	}

	/**
	 * Public and static, so it can build a legend from any config outside the lifecycle flow; a
	 * null config skips straight to the fallback.
	 */
	public static LEGEND_Client createLegend(GetInitHandler handler, LEGEND_Config config)
	{
		LEGEND_Client result = new LEGEND_Client();
		if (config != null)
		{
			String legendImage = ResourceLookup.getDefaultValue(config.getLegend_Image());
			if (legendImage != null)
			{
				try
				{
					String legendImageUrl = UrlFactory.INSTANCE.createUrl(legendImage).toExternalUrl();
					result.setLegend_Image(legendImageUrl);
					// Width, height and click coordinates are only sent to the flexjs GUI; other
					// GUIs receive just the image URL.
					if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isFlexjs())
					{
						result.setWidth(config.getLegend_Width());
						result.setHeight(config.getLegend_Height());
						result.setCoords(config.getCoords());
					}
					return result;
				}
				catch (UncheckedException e)
				{
					// A URL that cannot be built is logged twice, as the original error and as a
					// failover warning. Execution then falls through to the no-image fallback
					// instead of failing the init response.
					e.log();
					ThrowableUtil.wrapWithCode("Failed to get the legend image at the URL " + legendImage + ". Do not use any legend image.",
							e, LOG_ERROR_CODE.FAILOVER).log();
				}
			}
		}
		if (!Objects.isVoid(handler.getProject().getConfigs(Legend_Image_Config.class)))
		{
			// use no legend
			result.setLegend_Image("");
			return result;
		}
		return null;
	}
}
