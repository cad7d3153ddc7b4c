/*
 * Keeps the identifiable layers that carry a maptip config and orders them for maptip use. Layers
 * are grouped by geometry type sort order, highest order first, and sorted within each group by
 * ascending line/point buffer.
 */
package com.tormerel.core.authorization.layerlists;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class MaptipLayerList extends Holder<GroupProject> {
    private final List<AuthorizableUserLayer> layers;

    MaptipLayerList(GroupProject groupProject, List<AuthorizableUserLayer> identifiableLayers) {
        super(groupProject);
        // Filtered once here; getLayers and getSortedLayers both work on this stored list.
        this.layers = filterWithMaptip(identifiableLayers);
    }

    /**
     * Returns all {@link AuthorizableUserLayer AuthorizableUserLayers} from the construction phase,
     * that are configured with {@link MAPTIP_Config}.
     */
    List<AuthorizableUserLayer> getLayers() {
        return layers;
    }

    /**
     * Returns an empty list without grouping when no layer has a maptip; otherwise builds a new
     * list on each call.
     */
    public List<AuthorizableUserLayer> getSortedLayers() {
        final List<AuthorizableUserLayer> authorizedLayers = getLayers();

        if (authorizedLayers.isEmpty())
            return Collections.emptyList();

        // Groups by the geometry type's sort order; each group keeps the filtered order of its
        // layers.
        final Map<Integer, List<AuthorizableUserLayer>> sortableLookup = authorizedLayers.stream().collect(Collectors.groupingBy(l -> l.getGeometryType().getSortOrder(), HashMap::new, Collectors.toCollection(ArrayList::new)));

        // Keys are sorted, then reversed, so orders 1, 3, 2 are visited as 3, 2, 1.
        List<Integer> types = new ArrayList<>(sortableLookup.keySet());
        Collections.sort(types);
        Collections.reverse(types);

        final Comparator<AuthorizableUserLayer> comparator = bufferComparator();

        final List<AuthorizableUserLayer> sortedLayers = new ArrayList<>();

        for (Integer type : types) {
            List<AuthorizableUserLayer> group = sortableLookup.get(type);
            // Stable sort: layers with equal buffers keep their filtered order.
            Collections.sort(group, comparator);
            sortedLayers.addAll(group);
        }

        return sortedLayers;
    }

    protected static Comparator<AuthorizableUserLayer> bufferComparator() {
        return Comparator.comparingInt(MaptipLayerList::getLinePointBuffer);
    }

    /**
     * A maptip without a buffer value yields -1, which sorts before any configured buffer of zero
     * or more; BigInteger.intValue keeps only the low 32 bits of larger values.
     */
    protected static int getLinePointBuffer(AuthorizableUserLayer aul) {
        return aul.getMaptip()
                .map(MAPTIP_Config::getLine_Point_Buffer)
                .map(BigInteger::intValue)
                .orElseGet(() -> -1);
    }

    /**
     * Returns a list with all layers that are flagged with {@link MAPTIP_Config}.
     */
    private static List<AuthorizableUserLayer> filterWithMaptip(List<AuthorizableUserLayer> authorizedLayers) {
        return authorizedLayers.stream().filter(l -> l.getMaptip().isPresent()).collect(Collectors.toList());
    }
}
