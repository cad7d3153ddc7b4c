/*
 * Builds the client's customer and partner branding block (names, logos, URLs, banner and sizes)
 * from the current project and stores it on the handler's init response. build and fillCustom
 * return null because the result is delivered through setCUSTOM, not through the return value.
 * Names are localized into the session language.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.CUSTOM_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.CUSTOM_Config;
import com.tormerel.core.config.project.Customername_Config;
import com.tormerel.core.config.project.Partnername_Config;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.impl.BannerRange;
import com.tormerel.functions.impl.ImagePaths;

public class CustomerBuilder extends AbstractLifecycleBuilder<CUSTOM_Client>
{
	public CustomerBuilder(GetInitHandler handler)
	{
		super(handler);
	}
	
	@Override	
	public AGui5Bean build()
	{
		return fillCustom();
	}
	
	/**
	 * logStart and logDone bracket the work in try/finally, so the done entry is logged even when
	 * building throws.
	 */
	public CUSTOM_Client fillCustom()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setCUSTOM(buildClient());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	/**
	 * When neither partner nor customer image info exists, only the flag is set false and no
	 * names, logos or URLs are filled. Banner and customizing page settings are handled
	 * independently of that flag.
	 */
	private CUSTOM_Client buildClient()
	{
		ImagePaths partnerInfo = getHandler().getProject().getPartnerInfo();
		ImagePaths customerInfo = getHandler().getProject().getCustomerInfo();
		BannerRange bannerInfo = getHandler().getProject().getBannerInfo();
		CUSTOM_Config config = getHandler().getProject().getCustomConfig();
		CUSTOM_Client client = new CUSTOM_Client();
		if (partnerInfo == null && customerInfo == null)
		{
			client.setHasPartnerOrCustomerInfo(false);
		}
		else
		{
			client.setHasPartnerOrCustomerInfo(true);
			client.setCustomerinfo_Height(config.getCustomerinfo_Height());
			client.setCustomerinfo_Width(config.getCustomerinfo_Width());
			// Stays the empty string when no customer name is configured, so the client always
			// receives a non-null name in this branch.
			String customerName = "";
			Customername_Config customername = config.getCustomername();
			if (customername != null)
			{
				customerName = ResourceLookup.getValueFor(customername, getLanguage());
			}
			client.setCustomer_Name(customerName);
			// Only the customer logo path is normalized; the partner logo is passed through as
			// configured.
			client.setCustomer_Image(FileUtil2.normalizePath(config.getCustomerlogo()));
			client.setCustomer_Url(config.getCustomerurl());
			String partnerName = "";
			final Partnername_Config partnername = config.getPartnername();
			if (partnername != null)
			{
				partnerName = ResourceLookup.getValueFor(partnername, getLanguage());
			}
			client.setPartner_Name(partnerName);
			client.setPartner_Image(config.getPartnerlogo());
			client.setPartner_Url(config.getPartnerurl());
		}
		if (bannerInfo != null)
		{
			// The banner range is mapped field by field: its text becomes the image, its start the
			// width and its end the height.
			client.setBanner_Image(bannerInfo.getText());
			client.setBanner_Width(bannerInfo.getStart());
			client.setBanner_Height(bannerInfo.getEnd());
		}
		// Only copied when a config exists and the value is not void, so an unset value leaves the
		// client default in place.
		if (config != null && !Objects.isVoid(config.isExtended_Banner_Display()))
		{
			client.setExtended_Banner_Display(config.isExtended_Banner_Display());
		}
		client.setSkyscraper(getHandler().getProject().getCustomerBannerUrl());
		String customizingPageUrl = getHandler().getProject().getCustomizingPageUrl();
		if (null != customizingPageUrl)
		{
			client.setCustomizing_Page_Url(customizingPageUrl);
			// The customer info height is written again here, so it is also sent when only a
			// customizing page URL is present.
			if (config != null)
			{
				client.setCustomerinfo_Height(config.getCustomerinfo_Height());
			}
		}
		return client;
	}

	/**
	 * Resolves the language for the current subsession from its preferred language; it is
	 * evaluated again for each localized name.
	 */
	private static ELanguage getLanguage()
	{
		return InjectorHolder.getInjector().getInstance(LanguageResolver.class).resolveSessionLanguage(SubsessionManager.getCurrent(),
				SubsessionManager.getCurrent().getPreferredLanguage());
	}
}
