/*
 * Presents a URL stored in one OGC field of a result record as an external application that always
 * opens as a floating popup using GET. The display name is the field's property name. Equality and
 * hash code rest on that name only, so two instances for the same property name are equal.
 */
package com.tormerel.functions.impl.externalapp2;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * External application built from an OGC field; the URL is read from the record's value of that field. <br>
 * It has no own config: a default one with popup buttons disabled is created.
 */
public class OgcExternalApp extends ExternalAppBase<Externalapp_, RESULTFIELD_Config> {

	private final AbstractOgcField ogcSource;

	/**
	 * Package-private; the factory's createWmsApp builds instances, always for the RESULTS target.
	 */
	OgcExternalApp(final AbstractOgcField source) {
		super(createDefaultConfig(), ResultDisplayTarget.RESULTS);
		ogcSource = source;
	}

	@Override
	public Enum_Gui5_Externalapp_Method getHttpMethod() {
		return Enum_Gui5_Externalapp_Method.GET;
	}

	@Override
	public WindowPosition getWindowPosition() {
		return WindowPosition.POPUP_FLOATING;
	}

	@Override
	public String getDisplayName() {
		return ogcSource.getPropertyName();
	}

	@Override
	public String getTarget() {
		return null;
	}

	@Override
	public String getPopupOptions() {
		return null;
	}

	@Override
	public boolean isResultBased() {
		// Result-based because the URL is read from record data, not from configuration.
		return true;
	}


	@Override
	public Url resolveUrl(final AbstractResultColumn<?> resultColumn,
	                      final Set<? extends AbstractRecordItem<?>> recordItems) {
		// Only the first record of the set is used, so the set must not be empty; that record's
		// value for the OGC field is turned into text.
		final String url = String.valueOf(
			(recordItems.iterator().next()).findMeasureColumns(ogcSource));
		final Url n = UrlFactory.INSTANCE.createUrl(url);
		// Only an HTTP URL for which isSynServerUrl is false is returned; any other kind of URL
		// gives null.
		return (n instanceof HttpUrl && !((HttpUrl) n).isSynServerUrl()) ? n : null;
	}

	private static Externalapp_ createDefaultConfig() {
		final Externalapp_ externalApp = new Externalapp_();
		externalApp.setProvide_Buttons(false);
		return externalApp;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		final OgcExternalApp rhs = (OgcExternalApp) obj;
		return new EqualsBuilder()
			.append(getDisplayName(), rhs.getDisplayName())
			.isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder()
			.append(getDisplayName()).toHashCode();
	}
}
