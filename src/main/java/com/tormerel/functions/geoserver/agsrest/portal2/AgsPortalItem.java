/*
 * Exposes one portal item configuration record through the LayerConfig interface. The constructor
 * copies the item id, ArcGIS id, name and url out of the config once, and the getters return those
 * copies; the bundle and the disabled flag are instead read from the config on every call.
 * Identity rests on the portal item id alone, so two instances built from different configs with
 * the same id are equal and hash alike.
 */
package com.tormerel.functions.geoserver.agsrest.portal2;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.impl.toc.project.TocNode;

import java.util.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AgsPortalItem implements LayerConfig {

	private static final TocNode.NodeType TOC_TYPE = TocNode.NodeType.PORTAL_ITEM;
	private final AGS_PORTAL_ITEM_Config config;
	private final String portalItemId;
	private final String itemId;
	private final String itemName;
	private final String itemPortalUrl;


	public AgsPortalItem(AGS_PORTAL_ITEM_Config config) {
		this.config = config;
		// The cast throws ClassCastException if the config holds a non-String id, while a null id
		// passes through and leaves the identifier null.
		this.portalItemId = (String) config.getId_Portal_Item();
		this.itemId = config.getArcgis_Id();
		this.itemName = config.getArcgis_Name();
		this.itemPortalUrl = config.getArcgis_Url();
	}

	@Override
	public ConfigParameter getConfigParameter() {
		return config;
	}

	@Override
	public String getIdentifier() {
		return this.portalItemId;
	}

	@Override
	public Optional<String> getItemId() {
		// Empty when the config has no ArcGIS id.
		return Optional.ofNullable(this.itemId);
	}

	@Override
	public String getTitle() {
		return this.itemName;
	}

	@Override
	public Optional<String> getSystemUrl() {
		// As getItemId, a missing ArcGIS url yields an empty Optional.
		return Optional.ofNullable(this.itemPortalUrl);
	}

	@Override
	public RESOURCE_BUNDLE getBundle() {
		return config.getAgs_Portal_Item_Alias();
	}

	@Override
	public TocNode.NodeType getProjectTocItem() {
		return TOC_TYPE;
	}

	@Override
	public boolean isDisabled() {
		return config.isDisabled();
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * Like {@link #isEditable()}, always true: the configuration of a portal item has no switch that
	 * restricts querying it.
	 */
	@Override
	public boolean isQueryable() {
		return true;
	}

	@Override
	public boolean isSupportedBy(EGui gui) {
		// Only these three GUIs are supported; any other value, including null, yields false.
		return gui == EGui.corejs ||
				gui == EGui.flexjs ||
				gui == EGui.backend;
	}

	@Override
	public int hashCode() {
		final HashCodeBuilder builder = new HashCodeBuilder();
		// Only the portal item id feeds the hash, matching equals, so items with equal ids land in
		// the same bucket.
		builder.append(this.portalItemId);
		return builder.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof test also rejects null, so equals(null) returns false without reaching
		// the cast.
		if (!(o instanceof AgsPortalItem)) {
			return false;
		}
		final AgsPortalItem other = (AgsPortalItem) o;
		final EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.portalItemId, other.portalItemId);
		return builder.isEquals();
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		// Prefixes the output with Object's default class-name-and-hash text before the field
		// values.
		builder.appendSuper(super.toString());
		builder.append("tocType", TOC_TYPE);
		builder.append("id", this.portalItemId);
		builder.append("itemId", this.itemId);
		builder.append("itemName", this.itemName);
		builder.append("itemPortalUrl", this.itemPortalUrl);
		return builder.toString();
	}



}
