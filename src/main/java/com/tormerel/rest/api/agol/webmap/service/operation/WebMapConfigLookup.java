/*
 * Resolves the TOC node source a web map operation uses, taken from the current map view agent.
 * findConfig tries the agent's entry named by configId and falls back to the agent's default. It
 * returns null when there is no agent, or no match and no default. A result that is a MapViewNode
 * is rebuilt around its view kind with MapServiceReferenceFilter as node factory, so nodes built
 * from it get visible copies of AUTO map service references while the stored configuration stays
 * as it is.
 */
package com.tormerel.rest.api.agol.webmap.service.operation;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.resource.mapview.MapViewAgent;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.node.DefaultTocNodeFactory;
import com.tormerel.functions.impl.toc.node.MapViewNode;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

class WebMapConfigLookup {

    private WebMapConfigLookup() { }

    static TocNodeSource<?> findConfig(String configId) {
        TocNodeSource<?> config = lookupConfig(configId)
                .orElseGet(WebMapConfigLookup::defaultConfig);
        // Null arises when there is no current agent, or no named match and no default; it is
        // passed back without wrapping.
        if (config != null) {
            return wrapReference(config);
        }
        return config;
    }

    private static TocNodeSource<?> wrapReference(TocNodeSource<?> config) {
        if (!(config instanceof MapViewNode)) {
            return config;
        }
        // Only the view kind carries over, with the filter as the new node's factory; a view kind
        // that is not a REPMODEL_Config makes this cast throw ClassCastException.
        return new MapViewNode((REPMODEL_Config) config.getViewKind(), new MapServiceReferenceFilter());
    }

    private static Optional<TocNodeSource<?>> lookupConfig(String configId) {
        if (StringUtils.isBlank(configId)) {
            return Optional.empty();
        }
        // findByName yields an Optional, so a missing agent and an unknown name both end as empty,
        // which sends findConfig to the default.
        return Optional.ofNullable(MapViewAgents.getCurrent())
                .map(agent -> agent.findByName(configId))
                .orElseGet(Optional::empty);
    }

    private static TocNodeSource<?> defaultConfig() {
        Optional<MapViewAgent> agent = Optional.ofNullable(MapViewAgents.getCurrent());
        if (!agent.isPresent()) {
            return null;
        }
        // An agent without a default yields null rather than an empty Optional.
        return agent.get().getDefault().orElseGet(() -> null);
    }

    // Turns map service references with visibility AUTO into visible ones.
    static class MapServiceReferenceFilter extends DefaultTocNodeFactory {
        @Override
        public Collection<TocNode> createNodes(TocEntry entry, List<ProjectConfigParameter> parameters) {
            // Only the parameter list is rewritten before the default factory builds nodes; the
            // entry passes through unchanged.
            return super.createNodes(entry, filterList(parameters));
        }

        private static List<ProjectConfigParameter> filterList(List<ProjectConfigParameter> parameters) {
            // Order and length are kept; parameters that are not AUTO references pass through as
            // the same objects, and the input list is not modified.
            return parameters.stream().map(MapServiceReferenceFilter::filterParameter).collect(Collectors.toList());
        }

        private static ProjectConfigParameter filterParameter(ProjectConfigParameter parameter) {
            if (isAutoReference(parameter)) {
                return resolveReference((MAPSERVICE_REFERENCE_Config) parameter);
            }
            return parameter;
        }

        private static boolean isAutoReference(ProjectConfigParameter parameter) {
            return parameter instanceof MAPSERVICE_REFERENCE_Config
                    && ((MAPSERVICE_REFERENCE_Config) parameter).getVisible() == Status_On_Off_List.AUTO;
        }

        private static MAPSERVICE_REFERENCE_Config resolveReference(MAPSERVICE_REFERENCE_Config parameter) {
            // Works on a copy so the parameter in the source list keeps its AUTO setting; the copy
            // is given the original's map service reference again and then set to ON.
            MAPSERVICE_REFERENCE_Config copy = copyConfig(parameter);
            copy.setRef_Mapservice(parameter.getRef_Mapservice());
            copy.setVisible(Status_On_Off_List.ON);
            return copy;
        }

        // Copies the configuration through an XML round trip.
        private static MAPSERVICE_REFERENCE_Config copyConfig(MAPSERVICE_REFERENCE_Config parameter) {
            return XmlBindings.unmarshalStringAs(
                    XmlBindings.marshalPretty(parameter),
                    MAPSERVICE_REFERENCE_Config.class
            );
        }
    }
}
