/*
 * Builds TOC nodes from a list of project config parameters that hold service groups, mapservice
 * references and portal items. createNodes handles each of the three kinds in turn and stores
 * every result in a map keyed by its parameter. It then walks the parameters again in their given
 * order, so the output follows the configuration order rather than the grouping by kind. The
 * private builders return null for anything disabled, unresolvable or filtered out, and those
 * nulls never reach the result. Group nodes reuse the reference builder for their members, passing
 * the group key along.
 */
package com.tormerel.functions.impl.toc.node;

import com.google.inject.Singleton;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.PortalItemUtils;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocTextFormatter;
import com.tormerel.functions.impl.toc.text.TocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

/**
 * Creates nodes for a given list of config parameters holding service-groups,
 * mapservice-references and portal-items.
 */
@Singleton
public class DefaultTocNodeFactory implements TocNodeFactory {

    /**
     * Builds a ServiceViewNode straight from the given service, without the disabled, read-only
     * and text steps that createReferenceNode applies.
     */
    @Override
    public TocNode createServiceNode(TocEntry parent, MapService<?> mapService,
                                     MAPSERVICE_REFERENCE_Config ref, String mapGroupId) {
        return new ServiceViewNode(parent, mapService, ref, mapGroupId);
    }

    @Override
    public Collection<TocNode> createNodes(TocEntry parent,
                                           List<ProjectConfigParameter> params) {
        Validate.notNull(parent);
        Validate.notNull(params);

        final List<TocNode> tocNodes = new ArrayList<>();

        // ohne duplikate + "richtige" ordneung, ...
        final Map<ProjectConfigParameter, TocNode> tocNodeIndex = new HashMap<>(params.size());

        // Groups come first; a disabled group maps to null, which the final loop then skips.
        final List<MAPSERVICE_GROUP_Config> groupParams = LayerDescriptorFactory.findServiceGroups(params);
        for (MAPSERVICE_GROUP_Config groupParam : groupParams) {
            tocNodeIndex.put(groupParam, createServiceGroupNode(parent, groupParam));
        }

        final Collection<Mapservice_Reference_Base> serviceParams = LayerDescriptorFactory.findMapServices(params);
        // A reference found among the duplicates gets true as its isVisibleInGroup flag; top-level
        // references get no group id.
        final Collection<Mapservice_Reference_Base> duplicateRefs = TocUtils.findDuplicateReferences(serviceParams);
        for (Mapservice_Reference_Base serviceParam : serviceParams) {
            tocNodeIndex.put(serviceParam, createReferenceNode(parent, serviceParam,
                    duplicateRefs.contains(serviceParam), null));
        }

        final List<AGS_PORTAL_ITEM_REFERENCE_Config> portalItems = LayerDescriptorFactory.findPortalItems(params);
        for (AGS_PORTAL_ITEM_REFERENCE_Config item : portalItems) {
            tocNodeIndex.put(item, createPortalItemNode(parent, item));
        }

        // Parameters that are none of the three kinds, or whose node came out null, have no node
        // in the index and are dropped here; the result can therefore be shorter than params.
        for(ProjectConfigParameter param:params) {
            CollectionUtils.addIgnoreNull(tocNodes, tocNodeIndex.get(param));
        }

        return tocNodes;
    }

    /**
     * The group key is computed before the disabled check, but it is only used once the group is
     * enabled.
     */
    private static TocNode createServiceGroupNode(TocEntry parent, MAPSERVICE_GROUP_Config serviceGroup) {
        final String mapGroupId = LayerDescriptorFactory.groupKey(serviceGroup);

        if (serviceGroup.isDisabled()) {
            // the whole group is disabled, skip service-nodes
            return null;
        }

        final List<Mapservice_Reference_Base> references = serviceGroup.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS();
        final List<TocNode> refNodes = new ArrayList<>(references.size());

        // Duplicates are detected within this group's own references only, not across groups or
        // top-level references.
        final Collection<Mapservice_Reference_Base> duplicateRefs = TocUtils.findDuplicateReferences(references);
        for (Mapservice_Reference_Base reference : references) {
            // Members that are disabled or unresolved are left out, so a group node may end up
            // with an empty child list.
            CollectionUtils.addIgnoreNull(
                    refNodes, createReferenceNode(parent, reference, duplicateRefs.contains(reference), mapGroupId));
        }

        final TocNode groupNode = new ServiceGroupViewNode(parent, mapGroupId, serviceGroup, refNodes);

        groupNode.setText(TocTextFormatter.formatServiceGroup(serviceGroup));

        return groupNode;
    }

    private static TocNode createReferenceNode(TocEntry parent, Mapservice_Reference_Base reference,
                                               boolean isVisibleInGroup, String mapGroupId) {
        // Checks run from cheapest to costliest: the reference flag first, then resolving the
        // service, then the service's own flags.
        if (reference.isDisabled()) {
            // mapservice-reference is disabled, skipped in TOC
            return null;
        }

        MapService<?> mapService = null;

        try {
            // An AGS service config is built by the AGS factory; any other service is resolved
            // from the reference itself.
            final Service mapserviceConfig = (Service) reference.getRef_Mapservice();
            if (LayerDescriptorFactory.isAgs(mapserviceConfig)) {
                mapService = AgsServiceFactory.create(mapserviceConfig);
            } else {
                // handle everything else as geoserver service
                mapService = MapServiceResolver.getMapService(reference);
            }
        } catch (UncheckedException uc) {
            // Only UncheckedException is caught and reported; mapService then stays null and the
            // reference yields no node, while other exceptions propagate to the caller.
            ErrorUtil.handleThrowable(uc);
        }

        // could not create/resolve mapservice
        if (mapService == null) {
            return null;
        }

        if (mapService.getConfig().isDisabled()) {
            // no node for disabled services in TOC
            return null;
        }

        // Only read-only services get a node, so a writable service is dropped here.
        if (!mapService.isReadOnly()) {
            // no node for writable services in TOC
            return null;
        }

        final TocNode node = ServiceRefNode.create(parent, mapService, reference, isVisibleInGroup, mapGroupId);

        // The text uses 0 as the first formatter argument, the same value for every reference.
        node.setText(TocTextFormatter.formatMapserviceReference(0, reference));

        return node;
    }

    /**
     * Filters run in order: the reference's disabled flag, resolution of the item, the item's
     * excluded flag, then its editable flag; any failure returns null.
     */
    private static TocNode createPortalItemNode(TocEntry parent, AGS_PORTAL_ITEM_REFERENCE_Config portalItem) {
        if (portalItem.isDisabled()) {
            return null;
        }

        LayerConfig item = null;

        try {
            item = PortalItemUtils.getPortalItemByReference(portalItem);
        } catch (UncheckedException uc) {
            // Only UncheckedException is reported and swallowed; the item stays null and no node
            // is built.
            ErrorUtil.handleThrowable(uc);
        }

        // could not resolve portal item
        if (item == null) {
            return null;
        }

        if (item.isExcluded()) {
            return null;
        }

        // Only editable items get a node.
        if (!item.isEditable()) {
            return null;
        }

        final TocNode node = PortalItemRootTocNode.create(parent, item, portalItem);
        node.setText(TocTextFormatter.formatPortalItemReference(portalItem));

        return node;
    }
}
