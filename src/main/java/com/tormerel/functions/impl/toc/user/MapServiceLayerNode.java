/*
 * Represents a map service layer that groups sub-layers. On construction it asks the injected node
 * factory for its sub-layer nodes, adds each as a child and then updates child visibility. Showing
 * and hiding pass on to each included, enabled, non-hidden child. canHide and canShow decide from
 * the children's own visibility whether that is allowed. KML layer groups are handled apart: they
 * can be moved and use their identifier as their full path.
 */
package com.tormerel.functions.impl.toc.user;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.KmlLayerGroup;
import com.tormerel.functions.geoserver.service.variant.ServiceVariant;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.toc.project.ProjectLayerNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TextSeparator;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class MapServiceLayerNode extends AUserTocBaseLayerNode<AUserTocBaseLayerNode<?, ?>, ProjectLayerNode> {

	private static final UserTocNodeFactory2 nodeFactory = InjectorHolder.getInjector().getInstance(UserTocNodeFactory2.class);

	private static final LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

	MapServiceLayerNode(UserTocContext userCtx, AUserTocBaseGroupNode<?, ?> parent, ProjectLayerNode project, boolean fullEvaluation, List<AuthorizableUserLayer> authorizedLayers) {
		super(userCtx, parent, project);
		// Sub-layers are built from the project node and the authorized layers. The child
		// visibility update runs only after every child has been added.
		Collection<? extends AUserTocBaseLayerNode<?, ?>> subLayerNodes = nodeFactory.createLayerNodes(userCtx, this, project, fullEvaluation, authorizedLayers);
		for (AUserTocBaseLayerNode<?, ?> subLayerNode : subLayerNodes) {
			this.addChild(subLayerNode);
		}
		updateUniqueChildVisibility(false);
	}

	@Override
	boolean allChildrenVisibleOnly() {
        for (AUserTocBaseNode<?, ?> child : this) {
            // Excluded and disabled children are ignored. Returns true when every remaining child
            // is visible on its own, so a node with no such children also gives true.
            if (child.isIncluded() && child.isEnabled() && !child.isVisible(NodeScope.THIS_NODE_ONLY)) {
                return false;
            }
        }
        return true;
	}

	@Override
	boolean anyChildVisibleOnly() {
        for (AUserTocBaseNode<?, ?> child : this) {
            // Returns false at the first included, enabled child that is visible on its own, and
            // true otherwise, including when there are no such children. For example, two enabled
            // children of which one is visible give false.
            if (child.isIncluded() && child.isEnabled() && child.isVisible(NodeScope.THIS_NODE_ONLY)) {
                return false;
            }
        }
        return true;
	}

	@Override
	public void onHide() {
        for (AUserTocBaseNode<?, ?> child : this) {
            if (child.isIncluded() && child.isEnabled() && !child.isHidden()) {
                // Only the first argument, the visibility flag, is set and the other state values
                // are passed as null. Hidden children keep their state.
                child.applyState(false, null, null, null, null, null, true);
            }
        }
	}

	@Override
	public void onShow() {
        for (AUserTocBaseNode<?, ?> child : this) {
            if (child.isIncluded() && child.isEnabled() && !child.isHidden()) {
                child.applyState(true, null, null, null, null, null, true);
            }
        }
	}

	@Override
	String getTooltip(TextSeparator separator) {
		String tooltip = null;
		if (isHidden()) {
			// A hidden node's text starts from the not-switchable notice, translated into the
			// user's language.
			tooltip = LocalizedMessages.getInstance().translate(languageResolver.getUserLanguage(), "TOC.TIP.NOTSWITCHABLE", true);
		}
		// When the node is not active on its own and the user settings ask for it, the geo layers
		// are appended to the text so far, which may still be null here.
		if (!isActiveIn(NodeScope.THIS_NODE_ONLY) && getUserContext().getSettings().isTooltipWithLayers()) {
			tooltip = LayerDescriptorFactory.appendGeoLayers(tooltip, separator, this.getGeoLayers());
		}
		// Callers always get a string, empty when no text applies.
		return (tooltip != null) ? tooltip : "";
	}

	@Override
	public boolean isGroupNode() {
		return true;
	}

	@Override
	public boolean isMoveable() {
		if (this.getProject().getLayer() instanceof KmlLayerGroup) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getFullPath() {
		// A KML layer group is addressed by its identifier alone instead of the inherited path.
		if (this.getProject().getLayer() instanceof KmlLayerGroup) {
			return this.getIdentifier();
		} else {
			return super.getFullPath();
		}

	}

	/**
	 * True when this node is visible and either has no children, has a directly visible layer
	 * child, or has a sub-group that itself resolves true. For example, a visible node whose only
	 * child is a hidden layer node gives false, and an invisible node gives false without looking
	 * at its children.
	 */
	public boolean resolveLayerType() {
		if (this.isVisible(NodeScope.THIS_NODE_ONLY)) {
			Long l = getChildren().stream().filter(o -> o instanceof UserTocLayerNode).filter(n -> n.isVisible(NodeScope.THIS_NODE_ONLY)).count();
			if(l > 0)
				return true;
			if (this.getChildCount() == 0)
				return true;
			List<UserTocNode<?>> subGroups = getChildren().stream().filter(o -> o instanceof MapServiceLayerNode).collect(Collectors.toList());
			for (UserTocNode userTocNode : subGroups) {
				if (((MapServiceLayerNode) userTocNode).resolveLayerType()) {
					return true;
				}
			}
			return false;
		}
    return false;
	}
	
	@Override
	public List<UserStoredQuery> getStoredQueries() {
		return Collections.emptyList();
	}

	@Override
	public boolean isGroup() {
		return false;
	}
	
	@Override
	public boolean isLayerOfClass() {
		// Compares the service type of the parent group's service description with the
		// ServiceVariant class itself, by identity.
		if (this.getParentGroup().getMapServiceRoot().getDescription().getServiceType() == ServiceVariant.class) {
			return true;
		}
		return false;
	}

	/**
	 * The layer may be hidden with its children when all of them are visible.
	 */
	@Override
	boolean canHide() {
		return allChildrenVisibleOnly();
	}

	/**
	 * The layer may be shown with its children when none of them is visible.
	 */
	@Override
	boolean canShow() {
		return anyChildVisibleOnly();
	}

	/**
	 * Same as {@link #getTooltip(TextSeparator)}.
	 */
	@Override
	String renderText(TextSeparator separator) {
		return getTooltip(separator);
	}

  /**
   * A layer is visible on load when its project node is visible in the map.
   */
  @Override
  public boolean isVisibleOnLoad()
  {
    return getProject().isMapVisible();
  }
}
