/*
 * Resolves a list of spatial references against the server and maps each original to a more
 * concrete reference built from the reply. getHigh tags every reference with a fresh UID, sends
 * them all in one subrequest and records which UID belongs to which original. processSubresponses
 * walks every reply section, picks out the spatial reference info sections and uses the echoed UID
 * to find each original. Each resolved entry becomes a geographic, projected or unknown reference
 * and is stored in resolvedReferences. getHigh must run before processSubresponses, because its
 * UID map is the only link between reply entries and originals.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.esri.Type_Spatial_Reference;
import com.tormerel.comm.beans.ssc.Enum_Sr_Type;
import com.tormerel.comm.beans.ssc.Type_Spatial_Reference_Syn;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Spatial_Reference_Info;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Spatial_Reference_Info;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.GeographicSpatialReference;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ProjectedSpatialReference;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Spatial reference REST request
 *
 */
public class SpatialReferenceRequest extends AbstractSscOperation {

    /**
     * A copy of the list passed in, so later changes to the caller's list do not change what is
     * sent.
     */
    private final List<ISpatialReference> spatialReferences;
    /**
     * Filled by getHigh and empty until then; replies processed earlier find no originals.
     */
    private final Map<String, ISpatialReference> referencesByUid;
    /**
     * Holds entries only for references the server resolved; failed ones are logged and left out,
     * so this map can be smaller than the input list.
     */
    private final Map<ISpatialReference, ISpatialReference> resolvedReferences;//original references as keys to its (possibly) more concrete child object instances

    public SpatialReferenceRequest(PingableRestService rs, List<ISpatialReference> references) {
        super(rs);
        this.resolvedReferences = new HashMap<ISpatialReference, ISpatialReference>();
        this.spatialReferences = new ArrayList<ISpatialReference>(references);
        this.referencesByUid = new HashMap<String, ISpatialReference>();
    }

    @Override
    protected Type_Subrequest_Ssc[] getHigh() {

        Type_Subrequest_Spatial_Reference_Info subrequest = new Type_Subrequest_Spatial_Reference_Info();
        for (ISpatialReference r : this.spatialReferences) {
            // A fresh UID per element keeps duplicate list entries distinct in the request. Both
            // UIDs map back to the same original, so the later resolution overwrites the earlier
            // one in resolvedReferences.
            final String uid = StringUtil.createUID();
            Type_Spatial_Reference sr = GeometryRestUtil.toSpatialReference(r);
            sr.setSyn_Id(uid);
            this.referencesByUid.put(uid, r);
            subrequest.getSpatial_References().add(sr);
        }

        return new Type_Subrequest_Ssc[] { subrequest };
    }

    @Override
    protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {

        // Every section is handled, not just the first, so several spatial reference info sections
        // all contribute entries.
        for (int i = 0; i < responses.size(); i++) {
            processSubresponse(responses.get(i));
        }
    }

    private void processSubresponse(Type_Subresponse_Ssc subresponse) {

        // Sections of any other type are skipped without a message.
        if(!((Object)subresponse instanceof Type_Subresponse_Spatial_Reference_Info)) {
            return;
        }
        processReferenceInfo((Type_Subresponse_Spatial_Reference_Info)(Object)subresponse);
    }

    @SuppressWarnings("unchecked")
    private void processReferenceInfo(Type_Subresponse_Spatial_Reference_Info subresponse) {

        // The raw cast reads the list as Type_Spatial_Reference_Syn entries, which carry the
        // echoed UID along with the resolution details.
        for(Type_Spatial_Reference_Syn resolved : (List<Type_Spatial_Reference_Syn>) (List) subresponse.getSpatial_References()) {
            registerReference(resolved);
        }
    }

    protected ISpatialReference findReference(String uid) {
        return this.referencesByUid.get(uid);
    }

    private void registerReference(Type_Spatial_Reference_Syn resolved) {

        //find original reference instance.
        final String uid = resolved.getSyn_Id();
        final ISpatialReference original = findReference(uid);
        // An unknown UID is only logged; that entry is dropped and processing continues with the
        // next one.
        if (original == null) {
            UncheckedException.thisShouldNeverHappen(uid).log();
        } else {

            final int wkid = resolved.getWkid();

            // A wkid of -2 marks an entry the server could not resolve. It is logged as a warning
            // and gets no entry in resolvedReferences.
            if (wkid != -2) {

                //attempt to resolve the length unit associated with the spatial reference.
                //if this fails, a placeholder unit will be used instead.
                ILengthUnit unit = null;
                // Without a factory code the unit stays null, and resolveLengthUnit passes null
                // through unchanged because it replaces only UNKNOWN.
                if (resolved.getLengthUnitFactoryCode() != null) {
                     unit = LengthUnits.fromRestUnit(resolved.getLengthUnitFactoryCode());
                }

                unit = resolveLengthUnit(resolved, unit);

                //set up a child ArcSpatialReference instance and store with original reference as key.
                ArcSpatialReference child = null;

                //attempt to create child reference according to type of resolved
                final Enum_Sr_Type type = resolved.getType();
                // Only geographic and projected types receive the unit. Any other type becomes an
                // UnknownSpatialReference built from the reply alone.
                if (type == Enum_Sr_Type.GEOGRAPHIC) {
                    child = new GeographicSpatialReference(resolved,unit);
                } else if (type == Enum_Sr_Type.PROJECTED) {
                    final String wkt = resolved.getWkt();
                    final String name = resolved.getName();
                    // The projected reference embeds a geographic reference built from the reply's
                    // nested geographic part.
                    final GeographicSpatialReference geo_sr = new GeographicSpatialReference(resolved.getGeo_Sr());
                    child = new ProjectedSpatialReference(wkid, wkt, name,unit,geo_sr);
                } else {
                    child = new UnknownSpatialReference(resolved);
                }

                //store the child reference in map so it can be mapped to the original
                this.resolvedReferences.put(original, child);

            } else {
                //did not resolve reference properly
                ThrowableUtil.logWarn(Logs.GEOSERVER, String.format("FAILED :: resolve Spatial Reference: %s", original), null);
            }
        }
    }

    /**
     * Replaces the UNKNOWN unit with a placeholder that matches the reference type: GEOGRAPHIC
     * gives UNKNOWN_DEGREE, while PROJECTED or any other type gives UNKNOWN_METER. Any other unit,
     * including null, is returned as is.
     */
    private static ILengthUnit resolveLengthUnit(final Type_Spatial_Reference_Syn resolved, final ILengthUnit unit) {

        //attempt to resolve a known length unit in resolved spatial reference
        //if not possible a placeholder length unit will be used.
        if (unit != LengthUnits.UNKNOWN) {
            return unit;
        } else {

            //resolve a placeholder unit according to the type of the reference
            final Enum_Sr_Type type = resolved.getType();

            ILengthUnit strategicUnit = null;
            if (type == Enum_Sr_Type.GEOGRAPHIC) {
                strategicUnit = LengthUnits.UNKNOWN_DEGREE;
            } else {
                strategicUnit = LengthUnits.UNKNOWN_METER;
            }

            return strategicUnit;
        }
    }

    /**
     * Returns the live map, which only processSubresponses fills.
     */
    public Map<ISpatialReference, ISpatialReference> getResolvedReferences() {
        return resolvedReferences;
    }

    @Override
    protected RestOperation2 isInclusive() {
        return RestOperation2.CoordinateSystemInfo;
    }

}
