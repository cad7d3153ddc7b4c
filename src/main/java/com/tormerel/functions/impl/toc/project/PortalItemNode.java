/*
 * Represents a single portal item layer as a TOC node that neither holds map service nodes nor
 * accepts children. Two factories build it: fromItem, with every status setting AUTO, expandable
 * and fully transparent; and fromItemConfig, with values read from a portal item reference
 * configuration. Both feed one private constructor, which resolves each tri-state status to a
 * boolean through LayerDescriptorFactory and copies the item's identifier, id, name, portal URL
 * and bundle. Afterwards only the expanded flag changes. Legends are disallowed, and base URL and
 * short info are always null.
 */
package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Representation of a portal item (layer) configured by the project.
 */
public class PortalItemNode extends ProjectItem<ProjectItem<?>> implements PortalItemInfo {

	private static final long serialVersionUID = 7218730805238342966L;

	private final String itemId;
	private final String itemName;
	private final String itemPortalUrl;

	private final RESOURCE_BUNDLE bundle;
	private final boolean mapVisible;
	private final boolean tocVisible;
	private final boolean tocSwitchable;

	private boolean expanded;
	private final boolean expandable;

	private final Transparency transparency;
	private final LayerConfig item;

	/**
	 * Creates a portal item node with default settings: all status settings are
	 * {@link Status_On_Off_List#AUTO}, the node is expandable and the transparency is
	 * {@link Transparency#TRANSPARENT}.
	 *
	 * @param item portal item (layer), never <code>null</code>
     * @return portal item node instance, never <code>null</code>
	 */
	public static PortalItemNode fromItem(final LayerConfig item) {
		// Fails fast with a NullPointerException from Validate when item is null, before the
		// constructor dereferences it.
		Validate.notNull(item);

		// Argument order is map visibility, TOC visibility, TOC switchability, expanded state,
		// expandable flag and transparency, matching the private constructor.
		return new PortalItemNode(item, Status_On_Off_List.AUTO, Status_On_Off_List.AUTO, Status_On_Off_List.AUTO,
                Status_On_Off_List.AUTO, true, Transparency.TRANSPARENT);
	}

    /**
     * Creates a portal item node initialized by the project configuration.
     *
     * @param item portal item (layer), never <code>null</code>
     * @param portalItemConfig portal item layer configuration, never <code>null</code>
     * @return portal item node instance, never <code>null</code>
     */
    public static PortalItemNode fromItemConfig(final LayerConfig item, final AGS_PORTAL_ITEM_REFERENCE_Config portalItemConfig) {
        Validate.notNull(item);
        // The configuration is dereferenced for every argument below, so it is checked too.
        Validate.notNull(portalItemConfig);

        // The configured transparency is a BigInteger converted by Transparency.ofBigInteger,
        // unlike fromItem, which uses the TRANSPARENT constant.
        return new PortalItemNode(item, portalItemConfig.getVisible(), portalItemConfig.getToc_Visible(), portalItemConfig.getToc_Switchable(), portalItemConfig.getIsexpd(),
                portalItemConfig.isExpandable(),
                Transparency.ofBigInteger(portalItemConfig.getTransparency()));
    }

	/**
	 * The expanded parameter shadows the field of the same name, so the field is assigned through
	 * this.expanded.
	 */
	private PortalItemNode(final LayerConfig item, final Status_On_Off_List mapVisibility, final Status_On_Off_List tocVisibility,
          final Status_On_Off_List tocSwitchability,
          final Status_On_Off_List expanded, final boolean expandable,
          final Transparency transparency) {
		super(item.getIdentifier());
		this.item = item;
		// An absent item id is stored as null, so getItemId may return null.
		this.itemId = item.getItemId().orElse(null);
		this.itemPortalUrl = item.getPortalUrl();
		this.itemName = item.getName();

		this.bundle = item.getBundle();
		// true is the default handed to resolveStatus, as for the two TOC settings below.
		this.mapVisible = LayerDescriptorFactory.resolveStatus(mapVisibility, true);

		// TOC visibility
		this.tocVisible = LayerDescriptorFactory.resolveStatus(tocVisibility, true);
		this.tocSwitchable = LayerDescriptorFactory.resolveStatus(tocSwitchability, true);

		// Unlike the other statuses, the default for expanded comes from the item's own
		// configuration via isExpandedByDefault.
		this.expanded = LayerDescriptorFactory.resolveStatus(expanded, LayerDescriptorFactory.isExpandedByDefault(item.getConfig()));
		this.expandable = expandable;

		this.transparency = transparency;
	}

	/** {@inheritDoc} */
	@Override
	public String getDisplayName() {
	    // Uses the bundle's default text when a bundle exists and that text is not blank;
	    // otherwise the plain item name is shown.
	    if (bundle != null) {
	        final String defaultName = ResourceLookup.getDefaultValue(bundle);
	        if (StringUtils.isNotBlank(defaultName)) {
	            return defaultName;
	        }
	    }
	    return itemName;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isMapVisible() {
		return mapVisible;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isTocVisible() {
		return this.tocVisible;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isTocSwitchable() {
		return this.tocSwitchable;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isExpanded() {
		return expanded;
	}

	/** {@inheritDoc} */
	@Override
	public void setExpanded(final boolean expanded) {
		this.expanded = expanded;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isExpandable() {
		return expandable;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isLayerNode() {
		return false;
	}

    /** {@inheritDoc} */
    @Override
    public boolean isLegendAllowed() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Object getBaseUrlValue() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelectable() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Object getShortInfoValue() {
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public List<MapServiceNode> getMapServiceNodes() {
        // A portal item stands for no map service, so the result is always the immutable empty
        // list.
        return Collections.<MapServiceNode>emptyList();
    }

	/** {@inheritDoc} */
	@Override
	void addChild(final ProjectItem<?> childNode) {
        // no children possible
    }

    /** {@inheritDoc} */
    @Override
    void forceVisible() {
        // nothing to do
	}

    /** {@inheritDoc} */
    @Override
    public String getItemId() {
        return itemId;
    }

    /** {@inheritDoc} */
    @Override
    public String getItemName() {
        return itemName;
    }

    /** {@inheritDoc} */
    @Override
    public String getItemPortalUrl() {
        return itemPortalUrl;
    }

    /** {@inheritDoc} */
    @Override
    public Transparency getTransparency() {
        return transparency;
    }

    /** {@inheritDoc} */
    @Override
    public LayerConfig getItem() {
        return item;
    }

    /** {@inheritDoc} */
    @Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("itemId", this.itemId);
		builder.append("itemPortalUrl", this.itemPortalUrl);
		builder.append("itemName", this.itemName);

		// These labels carry an item prefix that the field names lack, so logged output does not
		// match the field names.
		builder.append("itemTocVisible", this.tocVisible);
        builder.append("itemTocSwitchable", this.tocSwitchable);
        builder.append("itemMapVisible", this.mapVisible);
        builder.append("itemExpandable", this.expandable);
        builder.append("itemExpanded", this.expanded);
        builder.append("itemTransparency", this.transparency);
		return builder.toString();
	}

    /**
     * Marks all children loaded, recursively.
     */
    @Override
    void markLoaded() {
        // Forwards the loaded mark to whatever the inherited iterator yields; addChild in this
        // class stores nothing.
        for (final TocNode<?> childNode : this) {
            childNode.markLoaded();
        }
    }

    /**
     * Same as {@link #getTransparency()}.
     */
    public Transparency getItemTransparency() {
        // Returns the value fixed at construction, which is TRANSPARENT for nodes built by
        // fromItem.
        return getTransparency();
    }
}
