/*
 * Resolves an external application link to one fixed configured URL, whatever column or records it
 * is opened from. Window position, link target and popup options each come from the config's
 * iframe and popup display-mode pair, while the HTTP method is always GET. A URL that cannot be
 * parsed is reported through the config's disable call, whose result is thrown.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.project.EXTERNALAPP_STATICLINK_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.Set;

public class StaticLinkExternalApp extends ExternalAppBase<EXTERNALAPP_STATICLINK_Config, RESULTFIELD_Config> {

	/**
	 * Fixes the base class display target to INTERNAL; only the config varies per instance.
	 */
	StaticLinkExternalApp(final EXTERNALAPP_STATICLINK_Config externalApp) {
		super(externalApp, ResultDisplayTarget.INTERNAL);
	}

	@Override
	public WindowPosition getWindowPosition() {
		return DisplayModeMapper.resolveWindowPosition(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
	}

	@Override
	public Enum_Gui5_Externalapp_Method getHttpMethod() {
		return Enum_Gui5_Externalapp_Method.GET;
	}

	@Override
	public String getDisplayName() {
		return ResourceLookup.resolveName(getConfig().getExternappname());
	}

	public Url resolveDefaultUrl() {
		// The casts pick this overload for the null arguments; since resolveUrl reads neither, the
		// default URL equals any column-specific one.
		return resolveUrl((AbstractResultColumn<?>) null, (Set<? extends AbstractRecordItem<?>>) null);
	}

	@Override
	public Url resolveUrl(final AbstractResultColumn<?> resultColumn, final Set<? extends AbstractRecordItem<?>> recordItems) {
		final String url = getConfig().getExternappurl();
		// Both parameters are ignored here, so every call yields a URL built from the same
		// configured string.
		try {
			return UrlFactory.INSTANCE.createUrl(url);
		}
		catch (final Exception e) {
			// The disable result is thrown with the cause and EXTERNALAPP_URL_INVALID code, so no
			// null URL reaches callers.
			throw getConfig().disable("Can not resolve the configured URL " + url, e, LOG_ERROR_CODE.EXTERNALAPP_URL_INVALID);
		}
	}

	@Override
	public String getTarget() {
		return resolveTarget(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
	}

	@Override
	public String getPopupOptions() {
		return resolvePopupOptions(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
	}

	@Override
	public boolean isCacheable() {
		// Caching holds because the resolved URL never depends on its inputs.
		return true;
	}

	@Override
	public boolean isUserContextRequired() {
		// User context is needed only when the config asks for it in either form and a user
		// manager read connection exists.
		return (getConfig().isProvide_Usercontext() || getConfig().isProvide_Usercontext_As_Authorization_Basic_Header_Field()) && UserManager.hasReadConnection();
	}
}
