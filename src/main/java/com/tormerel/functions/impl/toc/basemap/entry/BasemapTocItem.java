package com.tormerel.functions.impl.toc.basemap.entry;

import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.functions.impl.toc.basemap.model.BasemapModel;
import com.tormerel.functions.impl.toc.node.TocNode;

import java.util.List;

/**
 * <p>
 * A base-map entry of the table of content together with its state.
 * </p>
 * 
 * @see TocEntry
 */
public interface BasemapTocItem extends ProjectIdentifiable, TocItemState, TocEntry, BasemapModel {

	/**
	 * <p>
	 * Defines the ID of the base-map category for the ungrouped category.
	 * </p>
	 * 
	 * @return identifier of the ungrouped category
	 */
	public static String getUngroupedCategoryId() {
		// Fixed id used for base-maps with no category; it must differ from every real category
		// identifier.
		return "BASEMAPMODELS.CATEGORY.UNGROUPED";
	}

	/**
	 * <p>
	 * Defines the internally used ID of the view for other base-maps.
	 * </p>
	 * 
	 * @return identifier of the other views
	 */
	public static String getOtherViewId() {
		// Fixed internal view id; callers compare against this exact string.
		return "otherbasemapview";
	}

	/**
	 * <p>
	 * Denotes, if the basemap model is a blank basemap.
	 * </p>
	 * 
	 * @return <code>true</code> if it is a blank basemap, else <code>false</code>
	 */
	public boolean isBlank();

	/**
	 * Returns the URL of an image used to display the item.
	 * 
	 * @return a thumbnail URL
	 */
	public String getThumbnailUrl();

	/**
	 * Returns the current switch status of the project state.
	 * 
	 * @return the current switch status
	 */
	public Status_On_Off_List getSwitchStatus();

	/**
	 * Defines whether the project item is visible at the moment.
	 * 
	 * @param visible
	 *            use <code>false</code> to hide it
	 */
	public void setVisible(boolean visible);

	/**
	 * Defines whether the project item is expanded.
	 * 
	 * @param expanded
	 *            <code>true</code> to expand the item
	 */
	@Override
	public void setExpanded(boolean expanded);

	/**
	 * Sets the switch status of the item.
	 * 
	 * @param guiSwitchStatus
	 *            the new switch status
	 */
	public void setSwitchStatus(Status_On_Off_List guiSwitchStatus);

	/**
	 * The external call id of the basemap; same as {@link #getFileName()}.
	 */
	public default String getExtcallid() {
		return getFileName();
	}

	/**
	 * The external call id of the basemap model; same as {@link #getExtcallid()}.
	 */
	@Override
	public default String getExtcallId() {
		return getExtcallid();
	}

	/**
	 * The info text of the basemap model; same as {@link #getModelInfo()}.
	 */
	@Override
	public default String getInfo() {
		return getModelInfo();
	}

	/**
	 * The metadata URL of the basemap model; same as {@link #getMetadataBaseurl()}.
	 */
	@Override
	public default com.tormerel.core.config.project.Metadata_Baseurl_Config getMetadataUrl() {
		return getMetadataBaseurl();
	}

	/**
	 * Whether the metadata URL of the basemap model is to be encoded; same as {@link #isMetadataEncoded()}.
	 */
	@Override
	public default boolean getMetadataShortInfo() {
		return isMetadataEncoded();
	}

	/**
	 * The metadata short info of the basemap model; same as {@link #getMetadataShortinfo()}.
	 */
	@Override
	public default com.tormerel.core.config.project.Metadata_Shortinfo_Config getMetadataLocalized() {
		return getMetadataShortinfo();
	}

	/**
	 * The category name of the basemap model; same as {@link #getCategoryAlias()}.
	 */
	@Override
	public default String getCategoryName() {
		return getCategoryAlias();
	}

	/**
	 * The id of the basemap view; same as {@link #getIdentifier()}.
	 */
	public default String getViewId() {
		return getIdentifier();
	}

	/**
	 * The name shown for the basemap; same as {@link #getName()}.
	 */
	public default String getLabel() {
		return getName();
	}

	/**
	 * The top-level nodes of the basemap; same as {@link #getLayers()}.
	 */
	public default List<TocNode> getRootNodes() {
		return getLayers();
	}

	/**
	 * The basemap TOC of this basemap in the TOC of the current session, or null.
	 */
	public default com.tormerel.functions.impl.toc.user.BasemapUserToc findUserToc() {
		final com.tormerel.functions.impl.toc.user.UserToc2 toc = com.tormerel.core.application.InjectorHolder.getInjector()
				.getInstance(com.tormerel.functions.impl.toc.user.UserTocSource.class).getCurrentToc();
		if (toc instanceof com.tormerel.functions.impl.toc.user.UserToc) {
			for (final com.tormerel.functions.impl.toc.user.BasemapUserToc basemapToc
					: ((com.tormerel.functions.impl.toc.user.UserToc) toc).getItemNodes()) {
				if (basemapToc.getIdentifier().equals(getIdentifier())) {
					return basemapToc;
				}
			}
		}
		return null;
	}

	/**
	 * The group nodes of the basemap TOC of this basemap in the TOC of the current session.
	 */
	public default java.util.Collection<com.tormerel.functions.impl.toc.user.UserTocGroupNode<?, ?>> getBasemapGroups() {
		final com.tormerel.functions.impl.toc.user.BasemapUserToc basemapToc = findUserToc();
		return basemapToc == null ? java.util.Collections.emptyList() : basemapToc.getChildren();
	}

	/**
	 * The node with the given id in the basemap TOC of this basemap in the TOC of the current
	 * session, or null.
	 */
	public default com.tormerel.functions.impl.toc.user.UserTocNode<?> findNode(final String nodeId) {
		final com.tormerel.functions.impl.toc.user.BasemapUserToc basemapToc = findUserToc();
		return basemapToc == null ? null : basemapToc.getNodeByJsxId(nodeId);
	}
}
