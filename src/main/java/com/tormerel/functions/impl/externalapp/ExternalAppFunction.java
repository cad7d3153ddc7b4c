/*
 * Turns an external-application definition from a result set into a launchable link with a fixed
 * GET method. create copies the icon into a config object without buttons, parses the base URL and
 * resolves a keyset against the record set. If either step fails it logs a warning and returns
 * null. resolveUrl then builds a fresh URL for each column and set of parent records and appends
 * the keyset's parameters.
 */
package com.tormerel.functions.impl.externalapp;

import com.tormerel.comm.beans.wocomm_cs.Resultset_Extapp;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Extapp_Type;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.resultset.Recordset;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ExternalAppFunction extends ExternalAppBase<Externalapp_, RESULTFIELD_Config>  {

	/**
	 * Passed to the keyset as the separator when it builds parameters for a set of records.
	 */
	private static final String SEPARATOR = ";"; //$NON-NLS-1$

	private final String title;
	private final Url resource;
	private final String target;
	private final Resultset_Extapp_Type type;

	/**
	 * Always non-null, because create returns null rather than building an instance when no keyset
	 * resolves.
	 */
	private final ExternalAppKeyset keyset;

	/**
	 * Private, so every instance comes through create, which has already checked the URL and
	 * keyset.
	 */
	private ExternalAppFunction(Externalapp_ source, ResultDisplayTarget resultDisplayTarget, String title, Url resource, String target, Resultset_Extapp_Type type, ExternalAppKeyset keyset) {
		super(source, resultDisplayTarget);
		this.title = title;
		this.resource = resource;
		this.target = target;
		this.type = type;
		this.keyset = keyset;
	}

	/**
	 * Returns null instead of throwing for a URL that cannot be parsed or a keyset that cannot be
	 * resolved, so callers must check the result.
	 */
	public static ExternalAppFunction create(Resultset_Extapp extapp, Recordset recordset) {
		final Externalapp_ externalapp = new Externalapp_();
		externalapp.setProvide_Buttons(false);
		externalapp.setExtapp_Icon(extapp.getIcon());

		if (StringUtils.isBlank(extapp.getExternappurl())) {
			UrlFactory.INSTANCE.createBaseUrl();
		}
		final Url baseUrl;
		try {
			baseUrl = UrlFactory.INSTANCE.createUrl(extapp.getExternappurl());
			// Only HTTP URLs get UTF-8 set; other URL kinds are kept as parsed.
			if (baseUrl instanceof HttpUrl) {
				((HttpUrl) baseUrl).setEncoding(CharsetType.UTF_8);
			}
		} catch (Exception e) {
			// Any exception from parsing ends here, dropping this application with a warning that
			// includes the offending URL.
			ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external application defined in a create result call because the provided URL can not be resolved (url: "
					+ extapp.getExternappurl() + ")", e);
			return null;
		}
		final ExternalAppKeyset keyset = ExternalAppKeyset.fromParameters(extapp.getParameters(), recordset);
		if (keyset == null) {
			ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external application defined in a create result because no keyset was resolvable from the application definition, please check for separate warnings in the log", null);
			return null;
		}
		// The record set's source becomes the display target passed to the base class.
		return new ExternalAppFunction(externalapp, recordset.getSource(), extapp.getTitle(), baseUrl, extapp.getTarget(), extapp.getType(), keyset);
	}

	@Override
	public String getDisplayName() {
		return title;
	}

	@Override
	public WindowPosition getWindowPosition() {
		// A missing type is guarded before the switch and, like any unlisted constant through
		// default, maps to a floating iframe.
		if (type == null) {
			return WindowPosition.IFRAME_FLOATING;
		}
		switch (type) {
			case IFRAME___FLOATING:
				return WindowPosition.IFRAME_FLOATING;
			case IFRAME___HIDDEN:
				return WindowPosition.IFRAME_HIDDEN;
			case POPUP:
				return WindowPosition.POPUP_FLOATING;
			case IFRAME___LEFT:
				return WindowPosition.IFRAME_TOP_LEFT;
			default:
				return WindowPosition.IFRAME_FLOATING;
		}
	}

	@Override
	public boolean isCacheable() {
		return true;
	}

	@Override
	public String getTarget() {
		return target;
	}

	@Override
	public String getPopupOptions() {
		return null;
	}

	@Override
	public Enum_Gui5_Externalapp_Method getHttpMethod() {
		return Enum_Gui5_Externalapp_Method.GET;
	}

	@Override
	public Url resolveUrl(AbstractResultColumn<?> column, Set<? extends AbstractRecordItem<?>> parents) {
		// A new URL is parsed on every call, so parameters put on it never pile up on the shared
		// resource across calls.
		final Url result = createConnection();

		final List<NvParameter> parameters = keyset.buildParametersForSet(column, parents, SEPARATOR, false, isPrintable());
		if (CollectionUtils.isNotEmpty(parameters)) {
			for (NvParameter parameter : parameters) {
				result.putParameter(parameter);
			}
		} else {
			// Without parameters there is no usable link, so null is returned rather than the bare
			// base URL.
			return null;
		}
		return result;
	}

	public Url createConnection() {
		return UrlFactory.INSTANCE.createUrl(resource.getFullUrl());
	}
}
