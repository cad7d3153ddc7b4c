package com.tormerel.core.connectivity.services;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.util.StringUtil;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * List entry describing one service; the list label is the service name given to the
 * constructor, while getServiceSourceName returns the source name or, without one, its fallback.
 */
public class ServiceInfo extends ListItem {

    private final String serviceUrl;
    private final String serviceSourceName;
    private final String serviceSourceUrl;
    private final String username;

    public ServiceInfo(String serviceUrl, String serviceName, String serviceSourceUrl, String serviceSourceName,
            String username) {
        // Each instance gets a fresh generated id, so two infos built from the same arguments are
        // never the same list item.
        super(StringUtil.createUID(), serviceName);

        this.serviceUrl = serviceUrl;
        // A null source URL is stored as an empty string, so callers can use getServiceSourceUrl
        // without a null check.
        if (serviceSourceUrl != null) {
            this.serviceSourceUrl = serviceSourceUrl;
        } else {
            this.serviceSourceUrl = "";
        }
        // Without a source name the core GUI shows nothing, other GUIs show a localized "no info" hint
        if (Objects.isVoid(serviceSourceName)) {
            if (InjectorHolder.getInjector().getInstance(GuiResolver.class).isCoresyn()) {
                this.serviceSourceName = "";
            } else {
                this.serviceSourceName = LocalizedMessages.getInstance()
                        .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
                                "METAINFO.TIP.NOINFO", true);
            }
        } else {
            this.serviceSourceName = serviceSourceName;
        }
        this.username = username;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getServiceSourceName() {
        return serviceSourceName;
    }

    public String getServiceSourceUrl() {
        return serviceSourceUrl;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        builder.append("serviceUrl", serviceUrl);
        builder.append("serviceSourceName", serviceSourceName);
        builder.append("serviceSourceUrl", serviceSourceUrl);
        builder.append("username", username);
        return builder.toString();
    }


	/** Same as {@link #getServiceSourceName()}. */
	public String getInfo() {
		return getServiceSourceName();
	}

	/** Same as {@link #getServiceSourceUrl()}. */
	public String getInfoUrl() {
		return getServiceSourceUrl();
	}

	/** Same as {@link #getLabel()}. */
	public String getName() {
		return getLabel();
	}


	/** Same as {@link #getServiceUrl()}. */
	public String getUrl() {
		return getServiceUrl();
	}
}
