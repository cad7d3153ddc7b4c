package com.tormerel.functions.impl.toc.text;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ProjectConfigLookup;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.config.project.AGS_VECTOR_TILE_SERVICE_Config;
import com.tormerel.core.config.project.DEFAULTS_COMMON_Config;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.config.project.LAYERGROUPING_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYERLIST_Config;
import com.tormerel.core.config.project.MAPELEMENTS_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.REPMODELS_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.TOC_CONFIG_Config;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.executor.OptionalUtil;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ScaleAware;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.PortalItemUtils;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.node.TocLayerInfo;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.node.LayerGroupTocNode;
import com.tormerel.functions.impl.toc.node.GroupedLayerTocNode;
import com.tormerel.functions.impl.toc.project.MapServiceNode;
import com.tormerel.functions.impl.toc.project.ProjectTocSettings;
import com.tormerel.functions.impl.toc.user.AUserTocBaseLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceGroupRootNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/** Methods to generate identifiers for layers and nodes */
public final class LayerDescriptorFactory
{
    /** Separator used to separate exactly two layer identifier parts */
    public static final String SEPARATOR = "::";


    /** Separator pattern */
    private static final Pattern SEPARATOR_PATTERN = Pattern.compile(SEPARATOR);

    /** Language resolver */
    private static final LanguageResolver languageResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);


    /** The instance for callers that take the factory as an object */
    public static final LayerDescriptorFactory INSTANCE = new LayerDescriptorFactory();

    /** Private constructor to prevent utility class construction */
    private LayerDescriptorFactory()
    {
    }


    /**
     * Returns the group identifier
     *
     * @param groupConfig project service group configuration
     */
    public static String groupIdentifier(final MAPSERVICE_GROUP_Config groupConfig)
    {
        Objects.requireNonNull(groupConfig, "serviceGroupConfig");
        // The group identifier always carries the "group_hc" prefix, and groupScopedIdentifier
        // builds on this form.
        return "group_hc" + groupConfig.getId_Servicegroup();
    }

    /**
     * Returns the identifier for the group-scoped service
     *
     * @param serviceGroupConfig project service group configuration or {@code null}
     * @param target             group-scoped map service reference
     */
    public static String groupScopedIdentifier(
            final MAPSERVICE_GROUP_Config serviceGroupConfig,
            final MapService<?> target)
    {

        Objects.requireNonNull(target, "mapServiceConfig");
        final String serviceIdentifier = target.getIdentifier();
        if (serviceGroupConfig == null)
            return serviceIdentifier;
        // For example, group id 3 and service "svc" give "group_hc3_svc". Without a group the
        // plain service identifier is returned.
        return groupIdentifier(serviceGroupConfig) + "_" + serviceIdentifier;
    }

    /**
     * Optionally appends the hash code of this object.
     *
     * @param id      base identifier
     * @param base    config object
     * @param useHash {@code true} to append hash if present
     *
     * @throws IllegalArgumentException if {@code id.isBlank()}
     */
    public static String withHash(final String id, final Mapservice_Reference_Base base, final boolean useHash)
    {
        Validate.notBlank(id, "id");
        // A hash code of 0 is treated the same as no hash, so a reference that hashes to 0 gets no
        // suffix. For example, id "svc" with hash 42 gives "svc_hc42".
        final int hashCode = base != null && useHash ? base.hashCode() : 0;
        final String hash = hashCode != 0 ? "_hc" + hashCode : null;
        return id + (hash != null ? hash : "");
    }

    /**
     * Joins identifiers with the allowed separator (underscore)
     *
     * @param id0 primary identifier
     * @param id1 secondary identifier
     *
     * @throws IllegalArgumentException if {@code id0.isBlank() && id1.isBlank()}
     */
    public static String joinIdentifiers(final String id0, final String id1)
    {
        if (StringUtils.isBlank(id0) && StringUtils.isBlank(id1))
            throw new IllegalArgumentException("id0 && id1 are blank");
        // Blank parts are dropped, and the underscore is added only when both parts are present.
        // For example, ("a","b") gives "a_b", ("","b") gives "b", and ("a"," ") gives "a".
        return (StringUtils.isBlank(id0) ? "" : id0) + (StringUtils.isBlank(id1) ? "" : StringUtils.isBlank(id0) ? id1 : "_" + id1);
    }

    /**
     * Builds the query-layer configuration mapping for the specified user queries descriptor
     *
     * @param currentTOC current table of content
     * @param queries    user queries
     */
    public static Map<String, List<String>> buildQueryLayerMap(final UserToc2 currentTOC, final List<UserQuery> queries)
    {
        final Map<String, List<String>> map = new HashMap<>();
        for (final var query : queries)
        {
            if (StringUtils.isNotBlank(query.getKeyName()) && query.getSource() instanceof AuthorizableUserLayer)
            {
                final var source = ((AuthorizableUserLayer) query.getSource());
                // Queries whose source has no config parameter are skipped. A later query with the
                // same key name replaces the entry of an earlier one.
                if (source.getConfigParameter() != null)
                    map.put(query.getKeyName(), layerSearchKeys(currentTOC, source));
            }
        }
        return map;
    }

    /**
     * Returns the layer identifier for the query or an empty string
     *
     * @param query       user query
     */
    public static String queryLayerIdentifier(final UserQuery query)
    {
        var result = "";
        if (query != null)
        {
            // This assumes the query's source is an AuthorizableUserLayer, because any other
            // source type makes the cast fail.
            final var source = ((AuthorizableUserLayer) query.getSource());
            if (source.getConfigParameter() != null)
            {
                result = joinIdentifiers(source.getMapService().getServiceName(), source.getResource().getIdentifier());
            }
        }
        return result;
    }

    /**
     * Returns the user TOC {@code layerDescription} for the specified layer.
     * Returns the first node if multiple nodes reference the same layer
     *
     * @param currentTOC        current table of content
     * @param layer             user data layer
     */
    public static String layerTocIdentifier(final UserToc2 currentTOC, final UserLayer<?, ?> layer)
    {
        if (layer == null || layer.getMapService() == null || layer.getResource() == null)
            return null;
        final var layerNode = currentTOC.findRootNode(layer.getMapService());
        // This assumes findRootNode returns a node, because no null check is made. For AGS feature
        // services the layer identifier is added to the path, and for other services the path
        // alone is returned.
        var layerDescription = layerNode.getFullPath();
        if (layer.getMapService() instanceof AgsFeatureService)
            layerDescription = joinIdentifiers(layerDescription, layer.getResource().getIdentifier());
        return layerDescription;
    }

    /**
     * Returns all user TOC {@code layerDescription}s for the specified layer.
     *
     * @param currentTOC        current table of content
     * @param layer             user data layer
     */
    public static List<String> layerTocIdentifiers(final UserToc2 currentTOC, final UserLayer<?, ?> layer)
    {
        if (layer == null || layer.getMapService() == null || layer.getResource() == null)
            return new ArrayList<>();
        final var layerNodes = currentTOC.findNodes(layer.getMapService());

        final var descriptions = layerNodes.stream()
                .map(UserTocNode::getFullPath)
                .distinct()
                .collect(Collectors.toList());

        // The first part of the list holds the distinct node paths. The second part holds each
        // path joined with the layer identifier, and those entries are not de-duplicated.
        final var layerIdentifier = layer.getResource().getIdentifier();
        final var descriptions2 = layerNodes.stream()
                .map(UserTocNode::getFullPath)
                .map(id -> joinIdentifiers(id, layerIdentifier))
                .collect(Collectors.toList());
        descriptions.addAll(descriptions2);
        return descriptions;
    }

    /**
     * Returns the search keys for layer source
     *
     * @param currentTOC current table content
     * @param source     layer configuration
     */
    private static List<String> layerSearchKeys(final UserToc2 currentTOC, final UserLayer<?, ?> source)
    {
        if (source == null || source.getMapService() == null || source.getResource() == null)
            return new ArrayList<>();
        final var layerIdentifier = source.getResource().getIdentifier();
        return currentTOC.findNodes(source.getMapService()).stream()
                .map(UserTocNode::getFullPath)
                .map(id -> joinIdentifiers(id, layerIdentifier))
                .collect(Collectors.toList());
    }

    /**
     * Returns the range slider node identifiers
     *
     * @param currentTOC  current table of content
     * @param sliderInput range slider control configuration
     */
    public static List<String> rangeSliderNodeIds(final UserToc2 currentTOC,
                                          final com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique.RangeSliderSource sliderInput)
    {
        // With no WMTS service there are no nodes to report, so an empty list is returned.
        if (sliderInput == null || !sliderInput.getWmtsService().isPresent())
            return Collections.emptyList();
        final var mapService = sliderInput.getWmtsService().get().getMapService();
        return currentTOC.findNodes(mapService).stream()
                .map(UserTocNode::getFullPath)
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Filters map service references from the specified list
     *
     * @param mapserviceReferences list of map service references
     */
    public static Collection<Mapservice_Reference_Base> mapserviceReferencesOf(
            final Collection<ProjectConfigParameter> mapserviceReferences)
    {
        if (mapserviceReferences == null) return Collections.emptyList();
        return mapserviceReferences.stream()
                .filter(r -> r instanceof Mapservice_Reference_Base)
                .map(r -> (Mapservice_Reference_Base) r)
                .collect(Collectors.toList());
    }

    /**
     * Filters portal item references from the specified list
     *
     * @param mapserviceReferences list of map service references
     */
    public static Collection<AGS_PORTAL_ITEM_REFERENCE_Config> portalItemReferencesOf(
            final Collection<ProjectConfigParameter> mapserviceReferences)
    {
        if (mapserviceReferences == null) return Collections.emptyList();
        return mapserviceReferences.stream()
                .filter(r -> r instanceof AGS_PORTAL_ITEM_REFERENCE_Config)
                .map(r -> (AGS_PORTAL_ITEM_REFERENCE_Config) r)
                .collect(Collectors.toList());
    }

    /**
     * Filter map service group parameters from the specified list
     *
     * @param groupReferences list of service group parameters
     */
    public static Collection<MAPSERVICE_GROUP_Config> mapserviceGroupsOf(
            final Collection<ProjectConfigParameter> groupReferences)
    {
        if (groupReferences == null) return Collections.emptyList();
        final Collection<MAPSERVICE_GROUP_Config> target = new ArrayList<>();
        for (final var ref : groupReferences)
        {
            if (ref instanceof MAPSERVICE_GROUP_Config)
                target.add((MAPSERVICE_GROUP_Config) ref);
        }
        return target;
    }

    /**
     * Converts the specified value to a status value: {@code true} = {@link Status_On_Off_List#ON}, {@code false} = {@link
     * Status_On_Off_List#OFF}
     */
    public static Status_On_Off_List toStatus(final boolean value)
    {
        return value ? Status_On_Off_List.ON : Status_On_Off_List.OFF;
    }

    /**
     * Resolves the status value
     *
     * @param targetStatus  current status parameter value
     * @param mapReferences value used for {@link Status_On_Off_List#AUTO}
     */
    public static boolean resolveStatus(final Status_On_Off_List targetStatus, final boolean mapReferences)
    {
        // Passing a null status makes the switch throw a NullPointerException.
        switch (targetStatus)
        {
            case ON:
                return true;
            case OFF:
                return false;
            case AUTO:
                return mapReferences;
            default:
                // This branch is reached only if a new constant is added to the status enum.
                throw new AssertionError("targetStatus");
        }
    }

    /**
     * Returns the specified tooltip or appends scale information when rendering is limited to a specific range
     *
     * @param tooltip      tooltip text
     * @param separator    separator symbol to separate additional information
     * @param scaleAwareRefs map service references contain scale configuration info or {@code null}
     */
    @SuppressWarnings("SameReturnValue")
    public static String withScaleInfo(String tooltip, final TextSeparator separator, final List<ScaleAware> scaleAwareRefs)
    {
        if (CollectionUtils.isEmpty(scaleAwareRefs))
            return tooltip;
        Validate.notNull(separator);
        final String toc_Info_To = tooltip;
        ScaleRange<Double> scaleRange = combineScaleRanges(scaleAwareRefs);
        final var language = languageResolver.getUserLanguage();
        final var messages = LocalizedMessages.getInstance();
        if (!ScaleRange.NO_LIMIT.equals(scaleRange))
        {
            final var min = scaleRange.getMin();
            final var max = scaleRange.getMax();
            final int minScale = min.intValue();
            final int maxScale = max.intValue();
            final String scaleInfo;
            final String prefixSeparator = StringUtils.isNotBlank(toc_Info_To) ? separator.getText() + toc_Info_To : "";
            // A minimum of 0 means there is no lower bound, so only the upper limit is shown.
            if (minScale == 0)
            {
                scaleInfo = messages.translate(language, "TOC.TIP.SCALE.TO.INFO",
                        true, formatScaleNumber(maxScale));
            }
            else if (maxScale == Integer.MAX_VALUE)
            {
                scaleInfo = messages.translate(language, "TOC.TIP.SCALE.FROM.INFO",
                        true, formatScaleNumber(minScale));
            }
            else
            {
                scaleInfo = messages.translate(language, "TOC.TIP.SCALE.INFO",
                        true, formatScaleNumber(minScale), formatScaleNumber(maxScale));
            }
            // The scale information comes first, and any existing tooltip follows after the
            // separator.
            tooltip = scaleInfo + prefixSeparator;
        }
        return tooltip;
    }

    /**
     * Formats the scale number, grouping digits if configured
     */
    private static String formatScaleNumber(final int number)
    {
        final var input = String.valueOf(number);
        return GroupProjectSession.requireGroupProject()
                .getProjectConfig()
                .getParameter(DEFAULTS_COMMON_Config.class)
                .isUse_Group_Numbers()
                ? NumberFormatter.groupThousands(input,
                NumberFormatter.forUserLocale().getGroupingSeparator()) : input;
    }

    /**
     * Combine multiple scale information
     *
     * @param scaleAwareRefs map service references contain scale configuration info
     */
    private static ScaleRange<Double> combineScaleRanges(final List<ScaleAware> scaleAwareRefs)
    {
        ScaleRange<Double> scaleRange = null;
        // With several ranges, each range is intersected with the range built up so far. When an
        // intersection is null, that range is skipped and the previous result is kept, so disjoint
        // ranges never reduce the result to nothing.
        if (scaleAwareRefs.size() > 1)
        {
            for (final var scaleAware : scaleAwareRefs)
            {
                if (scaleRange == null)
                {
                    scaleRange = scaleAware.getScaleRange();
                }
                else
                {
                    final var combinedRange = scaleRange.intersection(scaleAware.getScaleRange());
                    scaleRange = combinedRange != null ? combinedRange : scaleRange;
                }
            }
        }
        else scaleRange = scaleAwareRefs.get(0).getScaleRange();
        // If the ranges combine to null, NO_LIMIT is returned, and the caller then adds no scale
        // text.
        return scaleRange != null ? scaleRange : ScaleRange.NO_LIMIT;
    }

    /**
     * Returns the tooltip for the specified thematic mapping style name
     *
     * @param tooltip   tooltip text
     * @param separator separator
     * @param styleName current selected style name or empty on error
     * @param nativeLayerName   map layer name
     */
    @SuppressWarnings("SameReturnValue")
    public static String thematicTooltip(final String tooltip, final TextSeparator separator,
                                        final Optional<String> styleName,
                                        final Optional<String> nativeLayerName)
    {
        // If either value is absent the tooltip is returned unchanged, so no separator is needed
        // and no null check is made on it.
        if (!styleName.isPresent() || !nativeLayerName.isPresent())
            return tooltip;
        Validate.notNull(separator);
        String result = null;
        if (StringUtils.isNotBlank(styleName.get()) && StringUtils.isNotBlank(nativeLayerName.get()))
        {
            result = LocalizedMessages.getInstance().translate(languageResolver.getUserLanguage(), "TOC.TIP.THEMATIC.MAPPING.STYLE.NAME",
                    true, styleName.get(), nativeLayerName.get());
        }
        else if (StringUtils.isNotBlank(styleName.get()))
        {
            result = LocalizedMessages.getInstance().translate(languageResolver.getUserLanguage(), "TOC.TIP.THEMATIC.MAPPING.STYLE.NOLYR.NAME",
                    true, styleName.get());
        }
        if (result != null)
        {
            // The style text is placed before any existing tooltip. If neither translation
            // applied, the tooltip is returned unchanged.
            result = StringUtils.isNotBlank(tooltip) ? result + separator.getText() + tooltip : result;
        }
        else
        {
            result = tooltip;
        }
        return result;
    }

    /**
     * Collects all service ids per model, disables redundant service references
     *
     * @param repmodelsParameter representative models parameter
     */
    public static void collectRepModelReferences(final REPMODELS_Config repmodelsParameter)
    {
        for (final var model : repmodelsParameter.getREPMODELS())
        {
            // A new set is used for each model, so duplicate references are found only within the
            // same model.
            final Set<String> mapserviceIdentifiers = new HashSet<>();
            for (final var ref : model.getMapservice_Reference_Element())
                LayerDescriptorFactory.collectIdentifiers(ref, mapserviceIdentifiers);
        }
    }

    /**
     * Returns whether the specified group is visible at <b>one</b> of the scale ranges
     *
     * @param rootNode root map service node
     * @param scales   array of scales
     */
    public static boolean isVisibleAtScales(final UserTocMapServiceRootNode rootNode, final double... scales)
    {
        // A root node denied to the user is treated as not visible here, in the same way as
        // a node hidden on its own.
        if (rootNode.isDenied() || !rootNode.isVisible(NodeScope.THIS_NODE_ONLY))
        {
            return false;
        }
        if (ArrayUtils.isNotEmpty(scales))
        {
            boolean isInScale = false;
            for (final var scale : scales)
            {
                // Any negative scale counts as a match, which makes the node visible at once. An
                // empty scale array skips the check entirely and returns true.
                if (scale < 0 || rootNode.isScaleVisible(scale, NodeScope.THIS_NODE_AND_PARENT_NODES))
                {
                    isInScale = true;
                    break;
                }
            }
            if (!isInScale)
                return false;
        }
        return true;
    }

    /**
     * Returns the node with the specified name
     *
     * @param targets  potential matches
     * @param nodeName node name
     */
    public static UserTocNode<?> findNodeByName(final Collection<UserTocNode<?>> targets, final String nodeName)
    {
        if (CollectionUtils.isEmpty(targets))
            return null;
        for (final var node : targets)
        {
            if (StringUtils.equals(node.getFullPath(), nodeName))
                return node;
        }
        return null;
    }

    /**
     * Returns the node with the specified name
     *
     * @param targets    potential matches
     * @param identifier group identifier
     */
    public static UserTocGroupNode<?, ?> findGroupByName(final Collection<UserTocGroupNode<?, ?>> targets, final String identifier)
    {
        if (CollectionUtils.isEmpty(targets))
            return null;
        for (final var node : targets)
        {
            if (StringUtils.equals(node.getFullPath(), identifier))
                return node;
        }
        return null;
    }

    /**
     * Returns a scale aware object having the specified scale range
     *
     * @param scaleRange scale range
     */
    public static ScaleAware scaleAwareOf(final ScaleRange<Double> scaleRange)
    {
        return new ScaleAware()
        {
            @SuppressWarnings("NullableProblems")
            @Override
            public boolean isWithinScale(final double scale)
            {
                // NO_LIMIT accepts every scale without needing a contains() check.
                if (ScaleRange.NO_LIMIT.equals(scaleRange))
                    return true;
                return scaleRange.contains(scale);
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public ScaleRange<Double> getScaleRange()
            {
                return scaleRange;
            }
        };
    }

    /**
     * Returns whether the specified service reference specifies legends to be visible
     *
     * @param owner service reference
     */
    public static boolean isLegendVisible(final Mapservice_Reference_Base owner)
    {
        return owner instanceof MAPSERVICE_REFERENCE_Config && ((MAPSERVICE_REFERENCE_Config) owner).isLegend_Visible();
    }

    /**
     * Returns the layer grouping configuration for the specified service/layer hierarchy. Checks the optional parent
     * group hierarchy to resolve layergrouping configuration.
     *
     * @param owner         map service reference hierarchy
     * @param projectTocSettings valid toc settings
     */
    public static LAYERGROUPING_Config findLayerGrouping(final Mapservice_Reference_Base owner, ProjectTocSettings projectTocSettings)
    {
        if (owner instanceof MAPSERVICE_REFERENCE_Config)
        {
            // specified layergrouping hierarchy
            final var layerGrouping = ((MAPSERVICE_REFERENCE_Config) owner).getLAYERGROUPING();
            // no layergrouping configuration found for map service config but for group map service configuration?
            if (layerGrouping == null && owner.getParent() instanceof MAPSERVICE_GROUP_Config)
            {
                return projectTocSettings.getMapserviceReferenceElements().stream()
                        .filter(MAPSERVICE_REFERENCE_Config.class::isInstance)
                        .map(MAPSERVICE_REFERENCE_Config.class::cast)
                        .filter(c -> c.getRef_Mapservice() == owner.getRef_Mapservice())
                        .map(MAPSERVICE_REFERENCE_Config::getLAYERGROUPING)
                        .map(Optional::ofNullable)
                        .findFirst()
                        .flatMap(Function.identity())
                        .orElse(null);
            }
            return layerGrouping;
        }
        return null;
    }

    /**
     * Collects the identifier for this parameter and adds to the existing collection
     *
     * @param parameter configuration parameter
     * @param target    map service identifiers
     */
    public static void collectIdentifiers(final ProjectConfigParameter parameter, final Set<String> target)
    {
        if (parameter instanceof MAPSERVICE_GROUP_Config)
        {
            // The members of the group are registered in a separate set and not in target.
            // Duplicates are therefore detected only within the group, and the group adds nothing
            // to the caller's set.
            final Set<String> members = new HashSet<>();
            for (final Mapservice_Reference_Base reference : ((MAPSERVICE_GROUP_Config) parameter).getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS())
                registerReference(reference, members);
        }
        else if (parameter instanceof Mapservice_Reference_Base)
        {
            registerReference((Mapservice_Reference_Base) parameter, target);
        }
        else if (parameter instanceof AGS_PORTAL_ITEM_REFERENCE_Config)
        {
            registerPortalItem((AGS_PORTAL_ITEM_REFERENCE_Config) parameter, target);
        }
    }

    /**
     * Returns the unique identifier for the specified layer
     *
     * @param rootNode   map service view node.
     * @param mapLayer geoserver map layer
     *
     * @throws NullPointerException     if arguments are {@code null} or the layer is not found in the node tree
     * @throws IllegalArgumentException if the project id is blank
     */
    public static String savedStateKey(final UserTocMapServiceRootNode rootNode, final MapLayer<?> mapLayer)
    {
        Validate.notNull(rootNode);
        Validate.notNull(mapLayer);
        final var configId = mapLayer.getConfigID();
        final var projectId = configId.getProjectId().toString();
        Validate.notBlank(projectId);
        // other service variants => prefer the native layer id
        if (!rootNode.getDescription().getFullPath().equals(ServiceVariantBase.BaseVariantB.class))
        {
            final var nativeLayerName = configId.getNativeLayerId();
            return nativeLayerName == null ? projectId : nativeLayerName.toString();
        }
        // The root node's own children are searched with an initial state of null. A null result
        // means no child layer has the map layer's name.
        final var isUnique = matchLayerName(rootNode, mapLayer, null);
        // null value indicates that the layer was not found in the node tree
        Validate.notNull(isUnique);
        // unique name => simple project id is enough
        if (isUnique)
        {
            return projectId;
        }
        // non-unique name => in order to ensure uniqueness we should append the unique layer identifier
        if (StringUtils.isBlank(mapLayer.getFilter()))
        {
            // We have no choice at this point => use the simple identifier instead
            Logs.UTIL.warn(String.format("SAVE STATE :: non-unique layer name '%s' found AND no native layer name available to ensure uniqueness :: restore for this layer might fail!", mapLayer.getName()));
            return projectId;
        }
        // The key has the form filter + "::" + project id. For example, filter "a" and project id
        // "7" give "a::7". splitIdentifier turns this back into the pair ("a", "7").
        return mapLayer.getFilter() + SEPARATOR + projectId;
    }

    /**
     * Splits the identifier into up to two elements. The resulting pair will contain {@code null} for the first entry
     * if only a single element could be extracted.
     *
     * @param layerDescription combined identifier
     *
     * @throws IllegalArgumentException if {@code layerDescription.isBlank()}
     */
    public static Pair<String, String> splitIdentifier(final String layerDescription)
    {
        Validate.notBlank(layerDescription);
        // A description with more than one "::" gives more than two parts, and every part after
        // the second is ignored.
        final var parts = SEPARATOR_PATTERN.split(layerDescription);
        if (parts.length == 1)
            return Pair.of(null, parts[0]);
        return Pair.of(parts[0], parts[1]);
    }

    /**
     * Apply the localized layer name, not the service name
     *
     * @param optionalMapService optional TOC node source
     * @param layerNode          user TOC layer node
     */
    public static void applyLocalizedName(final Optional<com.tormerel.functions.impl.toc.node.TocNodeSource<?>> optionalMapService,
            final AUserTocBaseLayerNode<?, ?> layerNode)
    {
        Validate.notNull(optionalMapService);
        Validate.notNull(layerNode);
        // replace original name
        final var localizedLayerName = resolveLayerTitle(optionalMapService, layerNode);
        if (localizedLayerName.isPresent())
        {
            layerNode.setName(TextUtil.getI18nString(localizedLayerName.get(), null));
        }
    }

    /**
     * Returns whether the specified service config represents an configuration for an AGS feature service
     *
     * @param serviceConfig project service configuration
     */
    public static boolean isAgsFeatureService(final Service serviceConfig)
    {
        return serviceConfig instanceof AGS_FEATURE_SERVICE_Config;
    }

    /**
     * Returns whether the specified service config represents an configuration for an AGS vector tile service
     *
     * @param serviceConfig project service configuration
     */
    public static boolean isAgsVectorTileService(final Service serviceConfig)
    {
        return serviceConfig instanceof AGS_VECTOR_TILE_SERVICE_Config;
    }

    /**
     * Returns the number normalized position for the specified delta and custom order and validated max order
     *
     * @param maxOrder number of group elements
     * @param order    current order value
     * @param delta    order reorder action
     *
     * @throws RuntimeException if {@code delta} is not supported
     */
    public static int nextPosition(final int maxOrder, final int order, final Subaction_List delta)
    {
        Validate.notNull(delta);
        final int target;
        switch (delta)
        {
            case SERVICE___POS___TOP:
            case SERVICEGROUP___POS___TOP:
            case LAYER___POS___TOP:
            case PORTAL___ITEM___POS___TOP:
            {
                target = 0;
                break;
            }
            case SERVICE___POS___BOTTOM:
            case SERVICEGROUP___POS___BOTTOM:
            case LAYER___POS___BOTTOM:
            case PORTAL___ITEM___POS___BOTTOM:
            {
                // The positions are zero-based, so the bottom slot is maxOrder - 1. For example,
                // maxOrder 5 gives position 4.
                target = maxOrder - 1;
                break;
            }
            case SERVICE___POS___UP:
            case SERVICEGROUP___POS___UP:
            case LAYER___POS___UP:
            case PORTAL___ITEM___POS___UP:
            {
                // Moving up stops at 0. For example, moving up from order 0 stays at 0, and from
                // order 3 it goes to 2.
                target = Math.max(0, order - 1);
                break;
            }
            case SERVICE___POS___DOWN:
            case SERVICEGROUP___POS___DOWN:
            case LAYER___POS___DOWN:
            case PORTAL___ITEM___POS___DOWN:
            {
                // Moving down stops at the last slot. For example, with maxOrder 5, moving down
                // from 4 stays at 4.
                target = Math.min(maxOrder - 1, order + 1);
                break;
            }
            default:
            {
                // Any subaction that is not one of the reorder actions above leads to a wrapped
                // runtime exception.
                throw ThrowableUtil.wrap(String.format("FAILED :: invalid operation '%s' for reorder position calculation", delta), (Throwable) null);
            }
        }
        return target;
    }

    /**
     * Resolves the title for the specified context node
     *
     * @param rootNode   map service root
     * @param mapService map dataSource or {@code null}
     */
    public static String titleOf(final UserTocMapServiceRootNode rootNode, final MapServiceLayer<? extends ServiceMarker> mapService)
    {
        String result = null;
        // The title falls back in order: the bundle's default value, then the description's
        // namespace, then the service identifier. The result can still be null or blank.
        if (rootNode.getDescription().getBundle() != null)
        {
            result = ResourceLookup.getDefaultValue(rootNode.getDescription().getBundle());
        }
        if (StringUtils.isBlank(result))
        {
            result = rootNode.getDescription().getNamespace();
        }
        if (StringUtils.isBlank(result) && mapService != null)
        {
            result = mapService.getIdentifier();
        }
        return result;
    }

    /**
     * Applies the last user defined service group settings
     *
     * @param mapService service layer group holding the user states
     * @param tocRoot    user table of content
     */
    public static void applyProjectState(final ServiceLayerGroup mapService, final UserToc2 tocRoot)
    {
        final var userSettings = mapService.getLayerSettings();
        if (userSettings.isEmpty())
            return;
        final Map<MapService<?>, ValidityStatus.Validity> tmpUserStates = new HashMap<>(userSettings.size());
        for (final var stateEntry : userSettings.entrySet())
        {
            // The states are keyed by layer tree so that tocRoot.applyState can match them against
            // node descriptions.
            tmpUserStates.put(stateEntry.getKey().getLayerTree(), stateEntry.getValue());
        }
        tocRoot.loadServiceStatus(tmpUserStates);
        // report invalid service states to the user
        CLIENT_ERROR_CODE errorCode = null;
        String serviceTitle = null;
        for (final var group : tocRoot.getGroupNodes())
        {
            for (final var child : group.getRootNodes())
            {
                // Validity is checked only for nodes that have a stored state and whose children
                // loaded successfully.
                if (tmpUserStates.containsKey(child.getDescription()) && child.getProject().loadChildrenIfReady())
                {
                    // Each invalid, collapsed service sets a user message and is then expanded.
                    // Because it is expanded, the same message is not raised again on a later
                    // call.
                    if (!child.getExportStatus().isValid() && !child.getExpanded())
                    {
                        errorCode = child.getExportStatus().getErrorCode();
                        serviceTitle = ResourceLookup.getDefaultValue(child.getDescription().getBundle());
                        StatusTracker.getInstanceFromSession().setUserMessage(errorCode, serviceTitle);
                        child.setExpanded(true);
                    }
                }
            }
        }
    }

    /**
     * Resolves the title for the specified node
     *
     * @param tocMapServiceSource optional TOC node source
     * @param tocNode             user TOC layer node
     */
    private static Optional<RESOURCE_BUNDLE> resolveLayerTitle(
            final Optional<com.tormerel.functions.impl.toc.node.TocNodeSource<?>> tocMapServiceSource,
            final AUserTocBaseLayerNode<?, ?> tocNode)
    {
        Validate.notNull(tocMapServiceSource);
        Validate.notNull(tocNode);
        if (tocMapServiceSource.isPresent() && tocNode.getLayerResource() != null)
        {
            Optional<UserTocMapServiceGroupRootNode> userParentGroup = Optional.empty();
            if (tocNode.getMapServiceRoot() != null && tocNode.getMapServiceRoot().hasRootGroupParent())
            {
                final var parentGroup = (UserTocMapServiceGroupRootNode) tocNode.getMapServiceRoot().getParentGroup();
                userParentGroup = Optional.of(parentGroup);
            }
            TocNode matchingNode = null;
            for (final var child : tocMapServiceSource.get().getChildNodes())
            {
                // A fresh search starts with no system parent for each top-level child, and the
                // first match found wins.
                final var matchTmp = findMatchingLayer(child, Optional.empty(), userParentGroup, tocNode);
                if (matchTmp == null)
                    continue;
                matchingNode = matchTmp;
                break;
            }
            if (matchingNode == null)
                return Optional.empty();
            return matchingNode.getResourceBundle();
        }
        return Optional.empty();
    }

    /**
     * Returns the matching system node based on the specified user TOC node type
     *
     * @param current         current TOC node
     * @param systemParent    system parent node information
     * @param userParentGroup parent user TOC group node
     * @param tocNode         user TOC layer node
     */
    private static TocNode findMatchingLayer(
            final TocNode current,
            final Optional<TocNode> systemParent,
            final Optional<UserTocMapServiceGroupRootNode> userParentGroup,
            final AUserTocBaseLayerNode<?, ?> tocNode)
    {
        Validate.notNull(current);
        Validate.notNull(systemParent);
        Validate.notNull(userParentGroup);
        Validate.notNull(tocNode);
        // Lookups never descend into WMS service view nodes or layer info nodes.
        if (current instanceof com.tormerel.functions.impl.toc.node.WmsServiceViewNode || current instanceof TocLayerInfo)
            return null;
        if (current instanceof LayerGroupTocNode || current instanceof GroupedLayerTocNode)
        {
            Boolean matchingTreeId = null;
            // compare the system parent group with the user parent group
            if (systemParent.isPresent() && userParentGroup.isPresent())
            {
                matchingTreeId = StringUtils.equals(systemParent.get().getNodeName(), userParentGroup.get().getFullPath());
            }
            // compare the resource layers by name
            final var currentViewLayer = ((com.tormerel.functions.impl.toc.node.ServiceTocNode) current).getServiceLayer();
            if (currentViewLayer == null)
            {
                Logs.UTIL.info(String.format("SAVE STATE :: resource layer not found for map view node '%s' not found :: restoring layer state might not be possible.", ((com.tormerel.functions.impl.toc.node.ServiceTocNode) current).getNodeName()));
            }
            final var userRouteLayer = tocNode.getLayerResource();
            if (userRouteLayer == null)
            {
                Logs.UTIL.warn(String.format("SAVE STATE :: resource layer not found for user TOC node '%s' not found :: restoring layer state might not be possible.", tocNode.getFullPath()));
            }
            final boolean matchingLayer = currentViewLayer != null && userRouteLayer != null && StringUtils.equals(currentViewLayer.getName(), userRouteLayer.getName());
            // When either side has no parent group, matchingTreeId stays null and only the layer
            // names must match. Otherwise the system parent's name must also equal the user
            // group's path.
            if ((matchingTreeId == null || matchingTreeId) && matchingLayer)
                return current;
        }
        TocNode matching;
        switch (current.getViewKind())
        {
            case VIEW_SERVICE_GROUP:
            {
                for (final var child : current.getChildNodes())
                {
                    // Inside a service group, the group becomes the system parent for its
                    // children, so their parent check compares against it.
                    matching = findMatchingLayer(child, Optional.of(current), userParentGroup, tocNode);
                    if (matching != null)
                        return matching;
                }
                break;
            }
            default:
            {
                for (final var modelInfo : current.getModelInfo())
                {
                    // For other node kinds the search goes through the model info while keeping
                    // the current system parent.
                    matching = findMatchingLayer(modelInfo, systemParent, userParentGroup, tocNode);
                    if (matching != null)
                        return matching;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Recursively checks for unique layer name based on the specified user TOC node and map layer
     *
     * @param userTocNode user TOC node
     * @param mapLayer    geoserver map layer
     * @param result      current match state, {@code null} if no matching layer was found yet
     */
    private static Boolean matchLayerName(final UserTocNode<?> userTocNode, final MapLayer<?> mapLayer, final Boolean result)
    {
        // A null state means no same-named layer has been seen yet, true means exactly one and
        // false means a second one was found. Once false, the state propagates upward unchanged
        // and ends the search.
        Boolean currentState = result;
        for (final var child : userTocNode.getChildNodes())
        {
            if (child instanceof AUserTocBaseLayerNode)
            {
                final var layerName = ((AUserTocBaseLayerNode<?, ?>) child).getLayerResource();
                if (StringUtils.equals(layerName.getName(), mapLayer.getName()))
                {
                    // This is the second layer with this name anywhere under the root node, so the
                    // name is not unique and the whole search ends with false.
                    if (currentState != null)
                        return false;
                    currentState = true;
                }
            }
            // The child's subtree is searched with the state gathered so far, so matches in
            // separate branches are counted together rather than per branch.
            currentState = matchLayerName(child, mapLayer, currentState);
            // fail fast
            if (currentState != null && !currentState)
                break;
        }
        return currentState;
    }

    /**
     * Collects the identifier of the map service, disables duplicate references
     *
     * @param reference     service reference
     * @param mapserviceIds reference ids
     */
    private static void registerReference(final Mapservice_Reference_Base reference, final Set<String> mapserviceIds)
    {
        MapService<?> service = null;
        try
        {
            service = MapServiceResolver.getMapService(reference);
        }
        catch (final UncheckedException e)
        {
            ErrorUtil.handleThrowable(e);
        }
        // If resolution fails or returns null, an AGS feature service is created straight from its
        // configuration, so the duplicate check still applies to it.
        if (service == null && reference.getRef_Mapservice() instanceof AGS_FEATURE_SERVICE_Config)
        {
            service = AgsServiceFactory.create(((AGS_FEATURE_SERVICE_Config) reference.getRef_Mapservice()));
        }
        // A reference that cannot be resolved to a service is neither registered nor disabled.
        if (service == null)
            return;
        final var identifier = service.getIdentifier();
        // The first reference for a service identifier is registered. A later reference to the
        // same service is disabled, unless the service is a WMS service referenced through one of
        // the two reference types checked below.
        if (!mapserviceIds.contains(identifier))
        {
            mapserviceIds.add(identifier);
        }
        else if (!(service instanceof AbstractWmsService && (reference instanceof MAPSERVICE_REFERENCE_WMS_Config || reference instanceof MAPSERVICE_REFERENCE_Config)))
        {
            reference.disable(
                    String.format("WARN :: remove mapservice reference :: multiple service references are not allowed for service type with ID: %s", identifier),
                    null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }

    /**
     * Collects the identifier of the portal item, disables duplicate references
     */
    private static void registerPortalItem(final AGS_PORTAL_ITEM_REFERENCE_Config mapserviceRef, final Set<String> mapserviceIds)
    {
        LayerConfig service = null;
        try
        {
            service = PortalItemUtils.getPortalItemByReference(mapserviceRef);
        }
        catch (final UncheckedException e)
        {
            ErrorUtil.handleThrowable(e);
        }
        if (service == null)
            return;
        final var identifier = service.getIdentifier();
        // Portal items allow no duplicates at all, so every repeated identifier after the first is
        // disabled.
        if (!mapserviceIds.contains(identifier))
        {
            mapserviceIds.add(identifier);
        }
        else
        {
            mapserviceRef.disable(
                    String.format("WARN :: remove portal item reference :: multiple portal item references are not allowed :: ID: %s", identifier),
                    null, LOG_ERROR_CODE.INVALID_CONFIG);
        }
    }

    /**
     * Returns whether the layer id mapping has been disabled for a grouped layer scheme.
     *
     * @param layerScheme map layer scheme
     */
    public static boolean isGroupedLayerDisabled(Toc_Baselayer layerScheme)
    {
        if(layerScheme instanceof GROUPEDLAYER_Config)
        {
            final var layerMapping = ((GROUPEDLAYER_Config) layerScheme).getRef_Layerid_Mapping();
            // Only a mapping of type LAYERID_MAPPING can disable the grouped layer, and any other
            // scheme is reported as enabled.
            if (layerMapping instanceof LAYERID_MAPPING_Config)
                return ((LAYERID_MAPPING_Config) layerMapping).isDisabled();
        }
        return false;
    }

    /** Layer identifier helpers */
    public static class LayerIdentifiers
    {
        /**
         * Private constructor to prevent utility class constructor
         */
        private LayerIdentifiers()
        {
        }

        /**
         * Returns the identifier for the specified user layer
         *
         * @param layerQuery user layer
         */
        public static String identifierOf(final UserLayer<?, ?> layerQuery)
        {
            return joinIdentifiers(layerQuery.getMapService().getIdentifier(), layerQuery.getServiceLayer().getIdentifier());
        }

        /**
         * The identifier of the user layer as the client knows it; same as {@link #identifierOf(UserLayer)}.
         */
        public static String getJsxid(final AuthorizableUserLayer layer)
        {
            return identifierOf(layer);
        }

        /**
         * Same as {@link #identifierOf(UserLayer)}.
         */
        public static String getIdentifier(final AuthorizableUserLayer layer)
        {
            return identifierOf(layer);
        }

        /**
         * Collects all identifiers from the specified user layer source for TOC searches
         *
         * @param currentLayer          user layer source
         * @param currentTocLayerSource current TOC layer source
         */
        public static Stream<String> streamIdentifiers(final AuthorizableUserLayer currentLayer,
                                                       final com.tormerel.functions.impl.toc.node.TocNodeSource<?> currentTocLayerSource)
        {
            if (currentTocLayerSource == null)
                return Stream.empty();
            // The plain service/layer identifier always comes first, followed by any group-scoped
            // identifiers.
            return Stream.concat(Stream.of(identifierOf(currentLayer)), collectNodeIdentifiers(currentLayer, currentTocLayerSource));
        }

        /**
         * Collects all identifiers that may apply to the specified user layer and TOC layer source
         *
         * @param currentLayer          user layer source
         * @param currentTocLayerSource current TOC scheme
         */
        private static Stream<String> collectNodeIdentifiers(final AuthorizableUserLayer currentLayer,
                                                             final com.tormerel.functions.impl.toc.node.TocNodeSource<?> currentTocLayerSource)
        {
            if (currentTocLayerSource == null)
                return Stream.empty();
            // root TOC source => group identifiers from the TOC configuration
            if (currentTocLayerSource instanceof com.tormerel.functions.impl.toc.node.RootTocNode)
            {
                final var tocConfig = findTocConfig(currentLayer);
                if (tocConfig.isPresent())
                {
                    return tocConfig.get().getMapservice_Reference_Element().stream()
                            .filter(MAPSERVICE_GROUP_Config.class::isInstance)
                            .map(MAPSERVICE_GROUP_Config.class::cast)
                            .map(group -> findGroupIdentifier(currentLayer, group))
                            .flatMap(OptionalUtil::toStream);
                }
            }

            // otherwise => group identifiers from the matching representative model
            final var repmodelsConfig = findRepModelConfigs(currentLayer);
            if (repmodelsConfig.isPresent())
            {
                REPMODEL_Config repModelConfig = null;
                // check for identifier match
                for (var repmodelConfig : repmodelsConfig.get().getREPMODELS())
                {
                    // The identifiers are compared by value.
                    if (Objects.equals(repmodelConfig.getId_Repmodel(), currentTocLayerSource.getIdentifier()))
                    {
                        repModelConfig = repmodelConfig;
                        break;
                    }
                }
                if (repModelConfig != null)
                {
                    return repModelConfig.getMapservice_Reference_Element().stream()
                            .filter(MAPSERVICE_GROUP_Config.class::isInstance)
                            .map(MAPSERVICE_GROUP_Config.class::cast)
                            .map(repModelGroup -> groupLayerIdentifier(currentLayer, repModelGroup));
                }
            }
            return Stream.empty();
        }

        /**
         * Returns the group identifier model group stream
         *
         * @param currentLayer user layer
         * @param group        group configuration
         */
        private static Optional<String> findGroupIdentifier(final AuthorizableUserLayer currentLayer,
                                                            final MAPSERVICE_GROUP_Config group)
        {
            return findGroupService(currentLayer.getMapService(), group)
                    .map(s -> groupLayerIdentifier(currentLayer, group));
        }

        /**
         * Returns the service matching the specified group identifiers service layers
         *
         * @param target source map service
         * @param group  group layerDescription service references
         */
        private static Optional<Service> findGroupService(final MapService<?> target, final MAPSERVICE_GROUP_Config group)
        {
            final List<Mapservice_Reference_Base> references = group.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS();
            return references.stream()
                    .map(r -> (Service) r.getRef_Mapservice())
                    .filter(r -> StringUtils.equals(r.getIdentifier(), target.getIdentifier()))
                    .findFirst();
        }

        /**
         * Returns the group layer identifier
         *
         * @param mapLayer user layer source
         * @param group    group configuration
         */
        private static String groupLayerIdentifier(final AuthorizableUserLayer mapLayer, final MAPSERVICE_GROUP_Config group)
        {
            return joinIdentifiers(groupScopedIdentifier(group, mapLayer.getMapService()), mapLayer.getServiceLayer().getIdentifier());
        }

        /**
         * Returns the TOC configuration element or empty if it does not exist
         *
         * @param currentLayer user layer source
         */
        private static Optional<TOC_CONFIG_Config> findTocConfig(final AuthorizableUserLayer currentLayer)
        {
            if (currentLayer instanceof com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery)
            {
                return Optional.ofNullable(
                        GroupProjectSession.requireGroupProject().getProjectConfig().getParameter(TOC_CONFIG_Config.class));
            }
            else
            {
                // A non-WMS layer finds its TOC config only when its config parameter sits in a
                // layer list under a layer config. Any other nesting gives an empty result.
                return Optional.ofNullable(currentLayer)
                        .map(FilterableParameter::getConfigParameter)
                        .map(ConfigParameter::getParent)
                        .filter(LAYERLIST_Config.class::isInstance)
                        .map(ConfigParameter::getParent)
                        .filter(LAYERCONFIG_Config.class::isInstance)
                        .map(LAYERCONFIG_Config.class::cast)
                        .map(LAYERCONFIG_Config::getTOC_CONFIG);
            }
        }

        /**
         * Returns the repmodels configuration element or empty if it does not exist
         *
         * @param currentLayer user layer source
         */
        private static Optional<REPMODELS_Config> findRepModelConfigs(final AuthorizableUserLayer currentLayer)
        {
            if (currentLayer instanceof com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery)
            {
                return Optional.ofNullable(
                        GroupProjectSession.requireGroupProject().getProjectConfig().getParameter(REPMODELS_Config.class));
            }
            else
            {
                return Optional.ofNullable(currentLayer)
                        .map(FilterableParameter::getConfigParameter)
                        .map(ConfigParameter::getParent)
                        .filter(LAYERLIST_Config.class::isInstance)
                        .map(ConfigParameter::getParent)
                        .filter(LAYERCONFIG_Config.class::isInstance)
                        .map(LAYERCONFIG_Config.class::cast)
                        .map(LAYERCONFIG_Config::getREPMODELS);
            }
        }
    }

    /**
     * Returns whether the tree element is expanded by default
     */
    public static boolean defaultExpanded()
    {
        return ProjectConfigLookup.findCurrentParameter(MAPELEMENTS_Config.class)
                .map(MAPELEMENTS_Config::isIsexpd_Default)
                .orElseGet(() -> true);
    }

    /**
     * Returns the 'Is something expanded' flag for the tree node related to the specified parameter
     *
     * @param nodeParameter tree node parameter
     */
    public static boolean isExpandedFor(final ConfigParameter nodeParameter)
    {
        if (nodeParameter == null)
            return defaultExpanded();
        final var parent = nodeParameter.getParent();
        if (parent == null)
            return defaultExpanded();
        final var targetNode = parent.getParent();
        // If the grandparent is not MAPELEMENTS, the node is always expanded. Only a missing
        // parameter or a missing parent falls back to the project default.
        if (!(targetNode instanceof MAPELEMENTS_Config))
            return true;
        return ((MAPELEMENTS_Config) targetNode).isIsexpd_Default();
    }

    /**
     * Same as {@link #defaultExpanded()}.
     */
    public static boolean isExpandedByDefault()
    {
        return defaultExpanded();
    }

    /**
     * Appends the scale ranges of the geo layers to the tooltip; same as
     * {@link #withScaleInfo(String, TextSeparator, List)}.
     */
    public static String appendGeoLayers(final String tooltip, final TextSeparator separator, final List<ScaleAware> scaleAwareRefs)
    {
        return withScaleInfo(tooltip, separator, scaleAwareRefs);
    }

    /**
     * Appends the visibility ranges to the tooltip; same as {@link #withScaleInfo(String, TextSeparator, List)}.
     */
    public static String appendVisibilityRanges(final String tooltip, final TextSeparator separator, final List<ScaleAware> scaleAwareRefs)
    {
        return withScaleInfo(tooltip, separator, scaleAwareRefs);
    }

    /**
     * Same as {@link #thematicTooltip(String, TextSeparator, Optional, Optional)}.
     */
    public static String appendThematicStyle(final String tooltip, final TextSeparator separator,
                                             final Optional<String> styleName,
                                             final Optional<String> nativeLayerName)
    {
        return thematicTooltip(tooltip, separator, styleName, nativeLayerName);
    }

    /**
     * Same as {@link #nextPosition(int, int, Subaction_List)}.
     */
    public static int applySubaction(final int maxOrder, final int order, final Subaction_List delta)
    {
        return nextPosition(maxOrder, order, delta);
    }

    /**
     * Same as {@link #nextPosition(int, int, Subaction_List)}.
     */
    public static int computeNewIndex(final int maxOrder, final int order, final Subaction_List delta)
    {
        return nextPosition(maxOrder, order, delta);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String buildFullPath(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String buildKey(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String composeIdentifier(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String createKey(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String joinIds(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * The TOC key of a service layer; same as {@link #joinIdentifiers(String, String)}.
     */
    public static String create(final String serviceId, final String layerId)
    {
        return joinIdentifiers(serviceId, layerId);
    }

    /**
     * The TOC key of a service layer; same as {@link #joinIdentifiers(String, String)}.
     */
    public static String descriptorFor(final String serviceId, final String layerId)
    {
        return joinIdentifiers(serviceId, layerId);
    }

    /**
     * Same as {@link #resolveStatus(Status_On_Off_List, boolean)}.
     */
    public static boolean combineFlags(final Status_On_Off_List targetStatus, final boolean value)
    {
        return resolveStatus(targetStatus, value);
    }

    /**
     * Same as {@link #resolveStatus(Status_On_Off_List, boolean)}.
     */
    public static boolean matches(final Status_On_Off_List targetStatus, final boolean value)
    {
        return resolveStatus(targetStatus, value);
    }

    /**
     * Same as {@link #resolveStatus(Status_On_Off_List, boolean)}.
     */
    public static boolean isOn(final Status_On_Off_List targetStatus, final boolean value)
    {
        return resolveStatus(targetStatus, value);
    }

    /**
     * Same as {@link #resolveStatus(Status_On_Off_List, boolean)}.
     */
    public static boolean resolveFlag(final Status_On_Off_List targetStatus, final boolean value)
    {
        return resolveStatus(targetStatus, value);
    }

    /**
     * Same as {@link #toStatus(boolean)}.
     */
    public static Status_On_Off_List toOnOffStatus(final boolean value)
    {
        return toStatus(value);
    }

    /**
     * Same as {@link #mapserviceReferencesOf(Collection)}.
     */
    public static Collection<Mapservice_Reference_Base> findMapServices(final Collection<ProjectConfigParameter> params)
    {
        return mapserviceReferencesOf(params);
    }

    /**
     * Same as {@link #mapserviceReferencesOf(Collection)}.
     */
    public static Collection<Mapservice_Reference_Base> getMapServiceReferences(final Collection<ProjectConfigParameter> params)
    {
        return mapserviceReferencesOf(params);
    }

    /**
     * The portal item references as a list; see {@link #portalItemReferencesOf(Collection)}.
     */
    public static List<AGS_PORTAL_ITEM_REFERENCE_Config> findPortalItems(final Collection<ProjectConfigParameter> params)
    {
        return new ArrayList<>(portalItemReferencesOf(params));
    }

    /**
     * Same as {@link #portalItemReferencesOf(Collection)}.
     */
    public static Collection<AGS_PORTAL_ITEM_REFERENCE_Config> getPortalItemReferences(final Collection<ProjectConfigParameter> params)
    {
        return portalItemReferencesOf(params);
    }

    /**
     * The map service groups as a list; see {@link #mapserviceGroupsOf(Collection)}.
     */
    public static List<MAPSERVICE_GROUP_Config> findServiceGroups(final Collection<ProjectConfigParameter> params)
    {
        return new ArrayList<>(mapserviceGroupsOf(params));
    }

    /**
     * Same as {@link #mapserviceGroupsOf(Collection)}.
     */
    public static Collection<MAPSERVICE_GROUP_Config> getMapServiceGroups(final Collection<ProjectConfigParameter> params)
    {
        return mapserviceGroupsOf(params);
    }

    /**
     * Same as {@link #groupIdentifier(MAPSERVICE_GROUP_Config)}.
     */
    public static String groupKey(final MAPSERVICE_GROUP_Config groupConfig)
    {
        return groupIdentifier(groupConfig);
    }

    /**
     * Same as {@link #isVisibleAtScales(UserTocMapServiceRootNode, double...)}.
     */
    public static boolean isVisibleAtScale(final UserTocMapServiceRootNode rootNode, final double... scales)
    {
        return isVisibleAtScales(rootNode, scales);
    }

    /**
     * Same as {@link #findLayerGrouping(Mapservice_Reference_Base, ProjectTocSettings)}.
     */
    public static LAYERGROUPING_Config layerGrouping(final Mapservice_Reference_Base owner, final ProjectTocSettings projectTocSettings)
    {
        return findLayerGrouping(owner, projectTocSettings);
    }

    /**
     * Same as {@link #findNodeByName(Collection, String)}.
     */
    public static UserTocNode<?> findNodeByJsxId(final Collection<UserTocNode<?>> targets, final String jsxId)
    {
        return findNodeByName(targets, jsxId);
    }

    /**
     * Same as {@link #findGroupByName(Collection, String)}.
     */
    public static UserTocGroupNode<?, ?> findRootNodeByJsxId(final Collection<UserTocGroupNode<?, ?>> targets, final String jsxId)
    {
        return findGroupByName(targets, jsxId);
    }

    /**
     * Same as {@link #splitIdentifier(String)}.
     */
    public static Pair<String, String> parseLayerIdentifier(final String layerDescription)
    {
        return splitIdentifier(layerDescription);
    }

    /**
     * Same as {@link #collectRepModelReferences(REPMODELS_Config)}.
     */
    public static void prepareReportModels(final REPMODELS_Config repmodelsParameter)
    {
        collectRepModelReferences(repmodelsParameter);
    }

    /**
     * Same as {@link #scaleAwareOf(ScaleRange)}.
     */
    public static ScaleAware toScaleAware(final ScaleRange<Double> scaleRange)
    {
        return scaleAwareOf(scaleRange);
    }

    /**
     * Same as {@link #queryLayerIdentifier(UserQuery)}.
     */
    public static String getLayerId(final UserQuery query)
    {
        return queryLayerIdentifier(query);
    }

    /**
     * Same as {@link #titleOf(UserTocMapServiceRootNode, MapServiceLayer)}.
     */
    public static String getServiceName(final UserTocMapServiceRootNode rootNode, final MapServiceLayer<? extends ServiceMarker> mapService)
    {
        return titleOf(rootNode, mapService);
    }

    /**
     * Adds the identifiers of the parameter (see {@link #collectIdentifiers(ProjectConfigParameter, Set)}) to the target.
     */
    public static void collectKeys(final ProjectConfigParameter parameter, final Collection<String> target)
    {
        final Set<String> identifiers = new HashSet<>();
        collectIdentifiers(parameter, identifiers);
        target.addAll(identifiers);
    }

    /**
     * Same as {@link #resolveStatus(Status_On_Off_List, boolean)}.
     */
    public static boolean resolveState(final Status_On_Off_List targetStatus, final boolean value)
    {
        return resolveStatus(targetStatus, value);
    }

    /**
     * Same as {@link #joinIdentifiers(String, String)}.
     */
    public static String toNodeId(final String id0, final String id1)
    {
        return joinIdentifiers(id0, id1);
    }

    /**
     * Same as {@link #isGroupedLayerDisabled(Toc_Baselayer)}.
     */
    public static boolean isExcluded(final Toc_Baselayer layerScheme)
    {
        return isGroupedLayerDisabled(layerScheme);
    }

    /**
     * Same as {@link #isGroupedLayerDisabled(Toc_Baselayer)}.
     */
    public static boolean isSkippable(final Toc_Baselayer layerScheme)
    {
        return isGroupedLayerDisabled(layerScheme);
    }

    /**
     * Same as {@link #withHash(String, Mapservice_Reference_Base, boolean)}.
     */
    public static String layerDescriptor(final String id, final Mapservice_Reference_Base base, final Boolean useHash)
    {
        return withHash(id, base, Boolean.TRUE.equals(useHash));
    }

    /**
     * Same as {@link #applyProjectState(ServiceLayerGroup, UserToc2)}.
     */
    public static void apply(final ServiceLayerGroup mapService, final UserToc2 tocRoot)
    {
        applyProjectState(mapService, tocRoot);
    }

    /**
     * Same as {@link #groupScopedIdentifier(MAPSERVICE_GROUP_Config, MapService)}.
     */
    public static String layerKey(final MAPSERVICE_GROUP_Config serviceGroupConfig, final MapService<?> target)
    {
        return groupScopedIdentifier(serviceGroupConfig, target);
    }

    /**
     * Same as {@link #isExpandedFor(ConfigParameter)}.
     */
    public static boolean isExpandedByDefault(final ConfigParameter nodeParameter)
    {
        return isExpandedFor(nodeParameter);
    }

    /**
     * The translated visibility range text of the given scale range, null when the range has no
     * limit.
     */
    public static String describeScaleRange(final ScaleRange<Double> scaleRange)
    {
        return withScaleInfo(null, TextSeparator.CORE, Collections.singletonList(scaleAwareOf(scaleRange)));
    }

    /**
     * Puts the given lines in front of the tooltip, each separated by the separator; the tooltip
     * is returned unchanged without lines.
     */
    public static String buildTooltip(final String tooltip, final TextSeparator separator, final List<String> lines)
    {
        if (CollectionUtils.isEmpty(lines))
            return tooltip;
        final String text = String.join(separator.getText(), lines);
        return StringUtils.isNotBlank(tooltip) ? text + separator.getText() + tooltip : text;
    }

    /**
     * The identifier of the user layer; see {@link LayerIdentifiers#identifierOf(UserLayer)}.
     */
    public String getLayerId(final UserLayer<?, ?> layer)
    {
        return LayerIdentifiers.identifierOf(layer);
    }

    /**
     * The TOC identifiers of the layer, which the filters of the layer regard; same as
     * {@link #layerTocIdentifiers(UserToc2, UserLayer)}.
     */
    public static List<String> collectFieldNames(final UserToc2 currentTOC, final UserLayer<?, ?> layer)
    {
        return layerTocIdentifiers(currentTOC, layer);
    }

    /**
     * Same as {@link #layerTocIdentifiers(UserToc2, UserLayer)}; the list is modifiable.
     */
    public static List<String> layerNamesOf(final UserToc2 currentTOC, final UserLayer<?, ?> layer)
    {
        return layerTocIdentifiers(currentTOC, layer);
    }

    /**
     * Same as {@link #layerTocIdentifiers(UserToc2, UserLayer)}.
     */
    public static List<String> userLayerNamesOf(final UserToc2 currentTOC, final UserLayer<?, ?> layer)
    {
        return layerTocIdentifiers(currentTOC, layer);
    }

    /**
     * Same as {@link #buildQueryLayerMap(UserToc2, List)}.
     */
    public static Map<String, List<String>> getDescriptorsPerExtcallId(final UserToc2 currentTOC, final List<UserQuery> queries)
    {
        return buildQueryLayerMap(currentTOC, queries);
    }

    /**
     * Same as {@link #rangeSliderNodeIds(UserToc2, com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique.RangeSliderSource)}.
     */
    public static List<String> getLayerIdentifiers(final UserToc2 currentTOC,
                                                   final com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique.RangeSliderSource sliderInput)
    {
        return rangeSliderNodeIds(currentTOC, sliderInput);
    }

    /**
     * Same as {@link #applyProjectState(ServiceLayerGroup, UserToc2)}.
     */
    public static void createDescriptors(final ServiceLayerGroup mapService, final UserToc2 tocRoot)
    {
        applyProjectState(mapService, tocRoot);
    }

    /**
     * The check of a scale against the scale range; see {@link #scaleAwareOf(ScaleRange)}.
     */
    public static ScaleCheck create(final ScaleRange<Double> scaleRange)
    {
        return new ScaleCheck(scaleAwareOf(scaleRange));
    }

    /**
     * Tells whether a scale lies in a scale range.
     */
    public static final class ScaleCheck
    {
        private final ScaleAware scaleAware;

        private ScaleCheck(final ScaleAware scaleAware)
        {
            this.scaleAware = scaleAware;
        }

        public boolean containsScale(final double scale)
        {
            return scaleAware.isWithinScale(scale);
        }
    }

    /**
     * Whether the service config is one of an AGS (feature) service, which is built straight from
     * the config; same as {@link #isAgsFeatureService(Service)}.
     */
    public static boolean isAgs(final Service serviceConfig)
    {
        return isAgsFeatureService(serviceConfig);
    }

    /**
     * Same as {@link #isAgs(Service)}.
     */
    public static boolean isAgsService(final Service serviceConfig)
    {
        return isAgs(serviceConfig);
    }

    /**
     * The identifier of a map service node; same as
     * {@link #withHash(String, Mapservice_Reference_Base, boolean)}.
     */
    public static String nodeIdentifier(final String id, final Mapservice_Reference_Base base, final boolean useHash)
    {
        return withHash(id, base, useHash);
    }

    /**
     * The identifier of the layer in the saved state; same as
     * {@link #savedStateKey(UserTocMapServiceRootNode, MapLayer)}.
     */
    public static String buildLayerIdentifier(final UserTocMapServiceRootNode rootNode, final MapLayer<?> mapLayer)
    {
        return savedStateKey(rootNode, mapLayer);
    }

    /**
     * Applies the localized layer name of the map view to the layer node; same as
     * {@link #applyLocalizedName(Optional, AUserTocBaseLayerNode)}.
     */
    public static void applyMapViewState(final Optional<com.tormerel.functions.impl.toc.node.TocNodeSource<?>> optionalMapService,
            final AUserTocBaseLayerNode<?, ?> layerNode)
    {
        applyLocalizedName(optionalMapService, layerNode);
    }

    /**
     * Maps the configured name (the external call id) of each layer to its search keys in the TOC;
     * see {@link #buildQueryLayerMap(UserToc2, List)} for the same map built from queries.
     *
     * @param currentTOC current table of content
     * @param layers     user layers
     */
    public static Map<String, List<String>> buildLayerDescriptors(final UserToc2 currentTOC, final List<AuthorizableUserLayer> layers)
    {
        final Map<String, List<String>> map = new HashMap<>();
        for (final AuthorizableUserLayer layer : layers)
        {
            if (layer.getConfigParameter() != null && StringUtils.isNotBlank(layer.getName7()))
                map.put(layer.getName7(), layerSearchKeys(currentTOC, layer));
        }
        return map;
    }

    /**
     * Maps the external call id of each layer to its layer ids in the TOC; same as
     * {@link #buildLayerDescriptors(UserToc2, List)}.
     */
    public static Map<String, List<String>> mapExtcallIdsToLayerIds(final UserToc2 currentTOC, final List<AuthorizableUserLayer> layers)
    {
        return buildLayerDescriptors(currentTOC, layers);
    }
}
