/*
 * Collects table-of-contents node ids from the current group project that end with any of the
 * given endings. It walks every layer-group source of the map display and every basemap of the
 * tracking state. From each node it descends recursively through the transparent-layer children
 * and then the model-info children. Basemap node ids are checked with the basemap prefix and an
 * underscore in front, layer-group ids without any prefix, and the ids returned carry that prefix.
 */
package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.toc.basemap.entry.BasemapTocItem;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.text.BasemapUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class TocLayerNameMatcher {

    private TocLayerNameMatcher() {
    }

    /**
     * Results from all sources are merged into one set, so an id found in several places appears
     * once; an empty set of endings still walks every node but returns an empty set.
     */
    public static Set<String> findLayerNamesEndingWith(Set<String> possibleEndings) {
        Project project = GroupProjectSession.requireGroupProject().getProject();
        Set<String> result = new HashSet<>();
        for (TocNodeSource<?> layerGroup : project.getMapDisplay().getSources().values()) {
            result.addAll(collectFromLayerGroup(layerGroup, possibleEndings));
        }
        for (BasemapTocItem basemap : project.getTrackingState().getSources().values()) {
            result.addAll(collectFromSource(basemap, possibleEndings));
        }
        return result;
    }

    private static Set<String> collectFromLayerGroup(TocNodeSource<?> rootNode, Set<String> possibleEndings) {
        Set<String> result = new HashSet<>();
        // A null source contributes nothing instead of failing.
        if (rootNode == null) {
            return result;
        }
        String idPrefix = ""; // no prefix
        Collection<TocNode> rootChildren = rootNode.getRootNodes();
        for (TocNode rootChild : rootChildren) {
            result.addAll(collectFromNode(rootChild, idPrefix, possibleEndings));
        }
        return result;
    }

    private static Set<String> collectFromSource(BasemapTocItem rootNode, Set<String> possibleEndings) {
        Set<String> result = new HashSet<>();
        if (rootNode == null) {
            return result;
        }
        // Example: a basemap node with id roads_time is checked as the basemap prefix, an
        // underscore, and then roads_time.
        String idPrefix = BasemapUtils.prefix() + "_";
        Collection<TocNode> rootChildren = rootNode.getRootNodes();
        for (TocNode rootChild : rootChildren) {
            result.addAll(collectFromNode(rootChild, idPrefix, possibleEndings));
        }
        return result;
    }

    private static Set<String> collectFromNode(TocNode node, String idPrefix, Set<String> possibleEndings) {
        Set<String> result = new HashSet<>();
        if (node == null) {
            return result;
        }
        // The id checked is the prefix joined with the node id; an id is added once
        // even if several endings match.
        String id = idPrefix + node.getNodeId();
        for (String possibleEnding : possibleEndings) {
            if (id.endsWith(possibleEnding)) {
                result.add(id);
            }
        }
        // A node listed among its own transparent children is skipped, because visiting it again
        // would recurse without end.
        Collection<TocNode> transparentChildren = node.hasTransparentLayer();
        for (TocNode child : transparentChildren) {
            if (child != node) {
                result.addAll(collectFromNode(child, idPrefix, possibleEndings));
            }
        }
        // Model-info children are visited after the transparent ones, without that self check.
        Collection<TocNode> children = node.getModelInfo();
        for (TocNode child : children) {
            result.addAll(collectFromNode(child, idPrefix, possibleEndings));
        }
        return result;
    }

}
