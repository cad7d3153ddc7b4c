/*
 * Rounds the M ranges held in a FeatureQuery's fake fields to the configured decimal precision.
 * The precision is read once from the group project's editing settings when an updater is created.
 * Each update first derives a fallback range from the M values of the geometry's first and last
 * nodes. It then rewrites the FROM/TO pair and the MIN/MAX pair, each rounded from its stored
 * values when both are doubles, otherwise taken from the fallback. Lower bounds are rounded down
 * and upper bounds up, so a rounded range never shrinks.
 */
package com.tormerel.functions.controller.editing.mvalue;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.pointcoll.IPointColl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

class MValueRangeUpdater {

    /**
     * Fixed for the life of the updater; only its number of decimal digits is used.
     */
    private final DecimalPrecision precision;

    protected MValueRangeUpdater(DecimalPrecision precision) {
        this.precision = precision;
    }

    /**
     * Reads the precision from the current group project session at creation time.
     */
    static MValueRangeUpdater create() {
        DecimalPrecision precision = defaultSource();
        return new MValueRangeUpdater(precision);
    }

    void updateMValueRange(FeatureQuery fq) {
        updateRanges(fq, precision);
    }

    private static void updateRanges(FeatureQuery fq, DecimalPrecision precision) {
        Pair<Double, Double> featureMRange = getFeatureMRange(fq);
        // The fallback range is computed and rounded even when both stored pairs are complete.
        Pair<Double, Double> defaultRange = roundRange(featureMRange, precision.getNumberOfDecimalDigits());

        // The two pairs are handled independently, so a complete FROM/TO pair keeps its own values
        // while a MIN/MAX pair with a missing value gets the fallback.
        updateRange(fq, FakeFieldConstants.FROM_FIELD, FakeFieldConstants.TO_FIELD, defaultRange, precision);
        updateRange(fq, FakeFieldConstants.MIN_FIELD, FakeFieldConstants.MAX_FIELD, defaultRange, precision);
    }

    //round the stored min and max, or use the default range if min or max is missing
    private static void updateRange(FeatureQuery fq, FakeField minField, FakeField maxField, Pair<Double, Double> defaultRange, DecimalPrecision precision) {
        // Example with 2 decimals: stored 1.234 and 5.678 become 1.23 and 5.68; with either value
        // missing, both fields get the fallback.
        Pair<Double, Double> p = findRange(fq, minField, maxField)
                .map(r -> roundRange(r, precision.getNumberOfDecimalDigits()))
                .orElseGet(() -> defaultRange);

        fq.setValue(minField, p.getLeft());
        fq.setValue(maxField, p.getRight());
    }

    private static Optional<Pair<Double, Double>> findRange(FeatureQuery fq, FakeField minField, FakeField maxField) {
        Optional<Double> min = findValue(fq, minField);
        Optional<Double> max = findValue(fq, maxField);

        Optional<Pair<Double, Double>> defaultRange = Optional.empty();

        // Both values must be present; if only one is, the range is empty and the fallback
        // replaces both.
        if (min.isPresent() && max.isPresent()) {
            defaultRange = Optional.of(Pair.of(min.get(), max.get()));
        }
        return defaultRange;
    }

    private static Optional<Double> findValue(FeatureQuery fq, FakeField minField) {

        // A value that is null or not a Double, such as an Integer, counts as missing.
        return Optional.ofNullable(fq.getValue(minField))
                       .filter(Double.class::isInstance)
                       .map(Double.class::cast);

    }

    private static Pair<Double, Double> getFeatureMRange(FeatureQuery fq) {
        // Uses the first and last node M values, not the minimum and maximum over all nodes; if M
        // decreases along the line, the left value is the larger one.
        IPointColl coord = fq.getMap().getPoints();
        return Pair.of(coord.getFirstNode().getValue(EAxis.M),
                       coord.getLastNode().getValue(EAxis.M));
    }


    /**
     * Left uses FLOOR and right uses CEILING, toward negative and positive infinity. Example with
     * 1 decimal: (2.34, 7.81) becomes (2.3, 7.9), and a left of -1.25 becomes -1.3.
     */
    protected static Pair<Double, Double> roundRange(Pair<Double, Double> minMax, int decimals) {
        return Pair.of(roundValue(minMax.getLeft(), decimals, RoundingMode.FLOOR),
                       roundValue(minMax.getRight(), decimals, RoundingMode.CEILING));
    }

    private static Double roundValue(Double x, int decimals, RoundingMode roundingMode) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 5.678 scales as
        // exactly 5.678; x must not be null, since it is unboxed.
        return BigDecimal.valueOf(x)
                         .setScale(decimals, roundingMode)
                         .doubleValue();
    }

    private static DecimalPrecision defaultSource() {
        return GroupProjectSession.requireGroupProject()
                                  .getConfiguration()
                                  .getEditingSettings()
                                  .getMValuePrecision();
    }



}
