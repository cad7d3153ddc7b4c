package com.tormerel.functions.impl.marker.factory;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.ssc.Type_Map_Fragment_Markup;
import com.tormerel.comm.beans.ssc.Type_Markup_Elements;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.style.MarkupApplier;
import com.tormerel.geom.ISpatialReference;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

/**
 * Converts a {@link Marker} object into the corresponding
 * {@link Type_Map_Fragment_Markup}.
 */
public class MapFragmentMarkupBuilder
{
    private MapFragmentMarkupBuilder()
    {
        // utility class
    }


    /**
     * Creates the fragment for a single marker and a profile containing the
     * display settings.
     *
     * @param marker
     *            The marker to convert.
     * @param profile
     *            The display settings.
     * @return The created markup fragment. Returns a usable, also for empty
     *         marker collections.
     */
    public static Type_Map_Fragment_Markup build(Marker<?> marker, DisplayProfile profile)
    {
        // Capacity 1 fits the single marker; a null marker leaves the list empty, giving a
        // fragment with no elements.
        final List<Marker<?>> fragments = new ArrayList<>(1);

        CollectionUtils.addIgnoreNull(fragments, marker);

        return build(fragments, profile);
    }

    /**
     * Creates the fragment from a collection of marker fragments and a profile
     * containing the display settings.
     *
     * @param markers
     *            The markers to convert.
     * @param profile
     *            The display settings.
     * @return The created markup fragment. Returns a usable, also for empty
     *         marker collections.
     */
    public static Type_Map_Fragment_Markup build(List<Marker<?>> markers, DisplayProfile profile)
    {
        // The spatial reference comes from the current session and is used for every geometry in
        // the fragment.
        final ISpatialReference spatialReference =
            MapServiceGroup.fromCurrentSession().getSpatialReference();

        // LinkedHashMap keeps the groups in the order each style first appears, so element order
        // follows the input order.
        final Map<MarkupApplier, List<Marker<?>>> merged = new LinkedHashMap<>(markers.size());
        addToMerged(markers, merged);

        final Type_Map_Fragment_Markup markup =
            createFragment(profile);

        for(final Map.Entry<MarkupApplier, List<Marker<?>>> fragment : merged.entrySet())
        {
            final Type_Markup_Elements elements = new Type_Markup_Elements();
            // The style is applied once per group, and all of the group's geometries then share
            // those settings.
            fragment.getKey().applyTo(elements, profile);

            for(final Marker<?> marker : fragment.getValue())
            {
                // Markers without a location are skipped, but their group is still added, possibly
                // with no geometries.
                if(!hasLocation(marker)) {
                    continue;
                }

                final Type_Geometry geometry =
                    GeometryRestUtil.toGeometry(spatialReference, marker.getLocation());
                elements.getGeometries().add(geometry);
            }

            markup.getMarkup_Elements().add(elements);
        }

        return markup;
    }

    /**
     * The header takes the id, dpi, scale, REST unit and rotation in degrees straight from the
     * profile.
     */
    private static Type_Map_Fragment_Markup createFragment(DisplayProfile profile)
    {
        final Type_Map_Fragment_Markup markup = new Type_Map_Fragment_Markup();
        markup.setId_Markup(profile.getIdentifier());
        markup.setDisplay_Resolution(profile.getResolution().getDpiValue());
        markup.setDisplay_Scale(profile.getScale());
        markup.setDisplay_Unit(profile.getLengthUnit().getRestUnit());
        markup.setDisplay_Angle(profile.getRotation().getDegreeValue());

        return markup;
    }

    /**
     * Groups markers by their style using equals/hashCode of MarkupApplier; order inside each
     * group follows the input list. A null style becomes a single null key.
     */
    private static void addToMerged(
        List<Marker<?>> markers, Map<MarkupApplier, List<Marker<?>>> merged)
    {
        for(final Marker<?> marker : markers)
        {
            final MarkupApplier style = marker.getMarkerStyle();

            if(!merged.containsKey(style)) {
                merged.put(style, new ArrayList<Marker<?>>());
            }

            final List<Marker<?>> values = merged.get(style);
            values.add(marker);
        }
    }


    private static boolean hasLocation(Marker<?> marker) {
        return null == marker.getLocation() ? false : true;
    }
}
