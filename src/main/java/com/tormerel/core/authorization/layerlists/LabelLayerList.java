/*
 * Derives sublists for three label kinds from the identifiable user layers. A layer qualifies when
 * at least one of its free label, multi-feature or K5 query results is enabled in the held group
 * project.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Provides filtered lists by the {@link QUERYRESULT_Config} element id associated with labeling.
 */
class LabelLayerList extends Holder<GroupProject> {
    private final List<AuthorizableUserLayer> layers;

    /**
     * Identifiable layers that are also allowed to be labelled are passed in this constructor.
     */
    LabelLayerList(GroupProject groupProject, List<AuthorizableUserLayer> identifiableLayers) {
        super(groupProject);
        // Copied, so later changes to the caller's list do not alter these results.
        this.layers = new ArrayList<>(identifiableLayers);
    }

    List<AuthorizableUserLayer> getLabelLayers() {
        return filterLayers(al -> isAnyQueryResultEnabled(al.getFreeLabelResults()));
    }

    List<AuthorizableUserLayer> getLabelLayersSecond() {
        return filterLayers(al -> isAnyQueryResultEnabled(al.getMultiFeatureResults()));
    }

    List<AuthorizableUserLayer> getLabelLayersThird() {
        return filterLayers(al -> isAnyQueryResultEnabled(al.getK5LabelResults()));
    }

    private boolean isAnyQueryResultEnabled(List<QUERYRESULT_Config> queryResults) {
        // An empty result list matches nothing, so such a layer is left out.
        return queryResults.stream().anyMatch(config -> getValue().isQueryResultEnabled(config));
    }

    private List<AuthorizableUserLayer> filterLayers(Predicate<AuthorizableUserLayer> filter) {
        // Filters a fresh copy, so every call returns a new list in the original order and the
        // stored layers stay intact.
        final List<AuthorizableUserLayer> fl = new ArrayList<>(layers);

        for (Iterator<AuthorizableUserLayer> iterator = fl.iterator(); iterator.hasNext(); ) {
            if (!filter.test(iterator.next()))
                iterator.remove();
        }

        return fl;
    }
}
