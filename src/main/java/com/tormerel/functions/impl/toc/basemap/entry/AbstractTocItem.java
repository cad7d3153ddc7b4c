package com.tormerel.functions.impl.toc.basemap.entry;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * A common base for implementations of {@link BasemapTocItem}. Details of how
 * {@link TocNode nodes} are created are implemented by extensions of this
 * class.
 * </p>
 * 
 */
public abstract class AbstractTocItem implements BasemapTocItem {

	/** Collection of elements contained by this item */
	private final List<TocNode> layers;
	/** Current visibility state of the item in the UI */
	private boolean visible;
	/** Whether the item is expanded or collapsed in the Table of Contents */
	private boolean expanded;
	/** Whether the item should be turned on, off or remain in its current state */
	private Status_On_Off_List switchStatus;

	/**
	 * Resolved once at class load from the injector, so the injector must be ready before any
	 * subclass is first used.
	 */
	private static final TocNodeFactory layerFactory = InjectorHolder.getInjector().getInstance(TocNodeFactory.class);
	
	/**
	 * New items start visible, collapsed, with AUTO switch status and no layers.
	 */
	public AbstractTocItem() {
		this.layers = new ArrayList<>();
		this.visible = true;
		this.expanded = false;
		this.switchStatus = Status_On_Off_List.AUTO;
	}
	
	/**
	 * Creates a new instance with entries {@link
	 * TocNodeFactory#createNodes(Object, List) converted from} the given
	 * <code>nodes</code>.
	 * 
	 * @param nodes
	 *            the project items to be contained in the instance
	 * @param action
	 *            not used
	 */
	public AbstractTocItem(List<ProjectConfigParameter> nodes, TimedAction action) {
		// Defaults must be set first; the node factory receives this partially built item, so
		// subclass fields are not yet assigned during createNodes.
		this();
		this.layers.addAll(this.layerFactory.createNodes(this, nodes));
	}

	@Override
	public List<TocNode> getLayers() {
		return this.layers;
	}
	
	@Override
	public Optional<TocNode> findLayer(String id) {
		// Blank or null ids give empty without scanning.
		if (StringUtils.isBlank(id))
			return Optional.empty();
		// Only top-level layers are searched, not nested nodes; the first match wins on duplicate
		// ids.
		return this.layers.stream().filter(layer -> layer.getId().equals(id)).findFirst();
	}

	@Override
	public Status_On_Off_List getSwitchStatus() {
		return this.switchStatus;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}

	@Override
	public boolean isExpanded() {
		return this.expanded;
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void setSwitchStatus(Status_On_Off_List status) {
		this.switchStatus = status;
	}

	@Override
	public String getTitle() {
		return "NYI";
	}

	@Override
	public String toString() {
		ToStringBuilder toString = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		toString.append("id", this.getIdentifier());
		toString.append("extCallId", this.getFileName());
		toString.append("i18nName", this.getName());
		toString.append("categoryId", this.getCategoryId());
		toString.append("i18nCategoryAlias", this.getCategoryAlias());
		toString.append("i18nModelInfo", this.getModelInfo());
		toString.append("thumbnailUrl", this.getThumbnailUrl());
		toString.append("nodesRoot", this.layers.size());
		// Throws if the switch status was set to null.
		toString.append("guiSwitchStatus", this.switchStatus.value());
		return toString.toString();
	}
}
