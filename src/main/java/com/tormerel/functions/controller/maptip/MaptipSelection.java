/*
 * Parses a client selection into a single point, taken from its geometry in the map service's
 * spatial reference, and a list of feature ids taken from its fid set. resolve dispatches to one
 * of two functions depending on which is present, preferring the point, and throws the supplied
 * exception when neither is. Both fields are final, and getIds hands out a copy.
 */
package com.tormerel.functions.controller.maptip;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.handler.IContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

public class MaptipSelection {

    private final IPointCollSinglepoint point;
    private final List<String> ids;

    public MaptipSelection(SELECTION_Client selection, MapServiceGroup<?> mapService, IContext context) {

        Objects.requireNonNull(selection, "selection");
        Objects.requireNonNull(mapService, "mapContext");
        Objects.requireNonNull(context, "restContext");

        // Ids are parsed even when a geometry is present; Arrays.asList gives a fixed-size list
        // backed by the parsed array.
        this.ids = Arrays.asList(CenterResolver.parseFidset(selection));

        if (selection.getGEOMETRY() != null) {
            // single geometry maptip request
            this.point = parseGeometry(selection.getGEOMETRY(), mapService, context);
        } else {
            this.point = null;
        }
    }

    public boolean isEmpty() {
        // True only when both the point and the ids are missing.
        return point == null && CollectionUtils.isEmpty(ids);
    }

    public <R> R resolve(Function<IPointCollSinglepoint, R> point, Function<List<String>, R> ids,
            Supplier<UncheckedException> missing) {
        // The point wins when both exist, e.g. a selection with a geometry and two fids goes to
        // the point function.
        if (this.point != null) {
            return point.apply(this.point);
        } else if (!com.tormerel.comm.util.Objects.isVoid(this.ids)) {
            return ids.apply(this.ids);
        } else {
            // The exception is built by the supplier only when neither input is present.
            throw missing.get();
        }
    }

    /**
     * Same as {@link #resolve(Function, Function, Supplier)}.
     */
    public <R> R fold(Function<IPointCollSinglepoint, R> point, Function<List<String>, R> ids,
            Supplier<UncheckedException> missing) {
        return resolve(point, ids, missing);
    }

    private static IPointCollSinglepoint parseGeometry(GEOMETRY geometry, MapServiceGroup<?> serviceDescriptor,
            IContext context) {
        return (IPointCollSinglepoint) PointColl.parseCommGeometry(
                geometry, serviceDescriptor.getSpatialReference(), context);
    }

    public boolean hasPoint() {
        return point != null;
    }

    public boolean hasIds() {
        return !com.tormerel.comm.util.Objects.isVoid(ids);
    }

    public IPointCollSinglepoint getPoint() {
        return point;
    }

    public List<String> getIds() {
        // A copy, so callers cannot change the stored ids.
        return new ArrayList<>(ids);
    }

}
