/*
 * Builds a FEATURE_LOCATIONS_Client from one recordset or from a collection of them. For a single
 * recordset it picks the columns to report and adds a query return key when the recordset's config
 * has a QUERY_Config child. It then adds one JSON return key per picked column and one feature
 * location per record through FeatureLocationBuilder. For a collection, each recordset is built on
 * its own, and the lists of later results are appended to the first non-null result. A record's
 * coordinate is read from the label-point column only when the definition is map-visualizable.
 */
package com.tormerel.functions.controller.locate2;

import com.tormerel.comm.beans.wocomm_cs.FEATURE_LOCATIONS_Client;
import com.tormerel.comm.beans.wocomm_cs.Json_Returnkey;
import com.tormerel.comm.beans.wocomm_cs.QUERY_RETURNKEY_Client;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.project.instance.ProjectResolver;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.querying.result.DistanceResultField;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeatureLocationsBuilder {

    private FeatureLocationsBuilder() {
    }

    /**
     * Returns null for a null collection or when no recordset yields a result. Otherwise the first
     * non-null result becomes the accumulator and is changed in place by later appends. For
     * recordsets A (null result), B and C, the return is B's object with C's keys and locations
     * appended after B's own.
     */
    public static FEATURE_LOCATIONS_Client buildForRecordsets(RecordsetCollection<?, ?> req, boolean exportData) {
        if (req == null) {
            return null;
        }
        FEATURE_LOCATIONS_Client out = null;
        Iterator<?> it = req.recordsetIterator();
        while (it.hasNext()) {
            AbstractRecordset<?, ?> next = (AbstractRecordset<?, ?>) it.next();
            FEATURE_LOCATIONS_Client fl = buildForLayer(next, exportData);
            if (fl != null) {
                if (out == null) {
                    out = fl;
                } else {
                    out.getJSON_RETURNKEIES().addAll(fl.getJSON_RETURNKEIES());
                    out.getQUERY_RETURNKEIES().addAll(fl.getQUERY_RETURNKEIES());
                    out.getFEATURE_LOCATIONS().addAll(fl.getFEATURE_LOCATIONS());
                }
            }
        }
        return out;
    }

    /**
     * The feature locations of all recordsets of a record manager; the same as
     * {@link #buildForRecordsets(RecordsetCollection, boolean)}.
     */
    public static FEATURE_LOCATIONS_Client buildForLayer(RecordsetCollection<?, ?> recordsets, boolean exportData) {
        return buildForRecordsets(recordsets, exportData);
    }

    /**
     * Returns null for a null recordset or definition. It also returns null when the definition is
     * map-visualizable but has no label-point column, because its records could not be placed.
     */
    public static FEATURE_LOCATIONS_Client buildForLayer(AbstractRecordset<?, ?> recordset, boolean exportData) {
        if (recordset == null) {
            return null;
        }
        AbstractResultColumn<?> resLayerDef = recordset.getDefinition();
        if (resLayerDef == null) {
            return null;
        }

        // Keeps the definition's column order; the same list drives both the JSON return keys and
        // the values of each feature location, so the two stay aligned.
        List<ConfigurableColumn<?>> cols = new ArrayList<>();
        for (ConfigurableColumn<?> col : resLayerDef.getColumns()) {
            if (isExportable(col, exportData)) {
                cols.add(col);
            }
        }

        // May be null for a definition that is not map-visualizable; in that case
        // addFeatureLocations never reads it.
        DataColumn coordinateCol = resLayerDef.getColumn(FakeFieldConstants.LABEL_POINT_FIELD.getIdentifier());
        if (coordinateCol == null && resLayerDef.isMapVisualizable()) {
            return null;
        }

        // initialized system precision
        int precision = getPrecision(recordset);

        FEATURE_LOCATIONS_Client out = new FEATURE_LOCATIONS_Client();
        // Stays null when the config has no QUERY_Config child, and is passed unchanged into every
        // feature location.
        String queryId = null;

        if (recordset.getConfig().getChild(QUERY_Config.class) != null) {
            QUERY_RETURNKEY_Client qrk = new QUERY_RETURNKEY_Client();
            queryId = recordset.getConfig().getChild(QUERY_Config.class).getExtcallid();
            qrk.setName(queryId);
            out.getQUERY_RETURNKEIES().add(qrk);
        }
        for (ConfigurableColumn<?> col : cols) {
            out.getJSON_RETURNKEIES().add(toJsonReturnkey(col));
        }

        addFeatureLocations(recordset, resLayerDef, cols, coordinateCol, precision, queryId, out);
        return out;
    }

    /**
     * @param recordset - recordset to export attribute values from
     * @return -1 if the recordset is a spatial container and Esri precision is
     * used, otherwise the configured number of decimal digits
     */
    private static int getPrecision(AbstractRecordset<?, ?> recordset) {
        DecimalPrecision precisionConfig = ProjectResolver.resolve(recordset.getConfig()).getPrecisionConfig().getPrecision();
        return (recordset.isSpatialContainer() && precisionConfig.isUsingEsriPrecision())
                ? -1
                : precisionConfig.getNumberOfDecimalDigits();
    }

    private static void addFeatureLocations(AbstractRecordset<?, ?> recordset, AbstractResultColumn<?> resLayerDef,
            List<ConfigurableColumn<?>> cols, DataColumn coordinateCol, int precision, String queryId,
            FEATURE_LOCATIONS_Client out) {
        // For a map-visualizable definition, a record whose label-point value is not an
        // ICoordinate (null included) is skipped, so there can be fewer locations than records.
        // For other definitions every record gets a location without a coordinate.
        boolean hasSpatial = resLayerDef.isMapVisualizable();
        Iterator<?> instit = recordset.recordIterator();
        while (instit.hasNext()) {
            AbstractRecordItem<?> resLayerInst = (AbstractRecordItem<?>) instit.next();
            if (hasSpatial) {
                ICoordinate<?> coordinate = readCoordinate(coordinateCol, resLayerInst);
                if (coordinate == null) {
                    continue;
                }
                out.getFEATURE_LOCATIONS().add(FeatureLocationBuilder.buildFeatureLocation(recordset, resLayerDef,
                        cols, precision, queryId, resLayerInst, coordinate));
            } else {
                out.getFEATURE_LOCATIONS().add(FeatureLocationBuilder.buildFeatureLocationWithoutCoordinate(recordset, resLayerDef,
                        cols, precision, queryId, resLayerInst));
            }
        }
    }

    /**
     * A null value fails the instanceof test, so a missing coordinate and a value of another type
     * both give null.
     */
    private static ICoordinate<?> readCoordinate(DataColumn coordinateCol, AbstractRecordItem<?> resLayerInst) {
        Object coordObj = resLayerInst.getValue(coordinateCol);
        if (coordObj instanceof ICoordinate<?>) {
            return (ICoordinate<?>) coordObj;
        }
        return null;
    }

    private static boolean isExportable(ConfigurableColumn<?> col, boolean exportData) {
        // A column passes when it has an alias or exportData is set, and it is not spatial unless
        // it is the distance field. A spatial column with an alias is dropped, while the distance
        // column passes even though it is spatial.
        return ((col.getAlias() != null) || exportData)
                && (!col.isSpatial() || col.getIdentifier().equals(DistanceResultField.distanceField.getIdentifier()));
    }

    /**
     * The postfix is the alias, which is null for a column included only because exportData was
     * set.
     */
    private static Json_Returnkey toJsonReturnkey(ConfigurableColumn<?> col) {
        Json_Returnkey jrt = new Json_Returnkey();
        jrt.setPostfix(col.getAlias());
        jrt.setName(col.getName());
        return jrt;
    }

}
