/*
 * Builds the list of slider tics for a unique-values range slider from the distinct dimension
 * values of the builder's layers. It reads the builder's fields through getTarget() and builds a
 * UniqueValueLookupSlider from its key and uniqueConfig. computeSegments then merges the values,
 * orders them and labels each one with the optional postfix. The ordered labels are handed to
 * UniqueValueRangeBuilder.toTics.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider.unique;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Segment_Tic;
import com.tormerel.core.util.TextComparator;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.UniqueValueLookupSlider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

class UniqueSegmentsCalculator extends Holder<UniqueValueRangeBuilder> {
    private final UniqueValueLookupSlider lookupSlider;

    protected UniqueSegmentsCalculator(UniqueValueRangeBuilder name) {
        super(name);
        this.lookupSlider = this.createRangeDefinition();
    }

    private UniqueValueLookupSlider createRangeDefinition() {
        return new UniqueValueLookupSlider(this.getTarget().getKey(), this.getTarget().uniqueConfig);
    }

    List<Type_Gui5_Segment_Tic> computeSegments() {
        if (this.lookupSlider.getConfig() == null) {
            return Collections.emptyList();
        } else {
            // A null or empty layer list is a config error, and fail logs it before throwing; an
            // empty list only reaches here when the slider reports a config.
            if (CollectionUtils.isEmpty(this.getTarget().layers)) {
                String message = String.format("Range slider '%s': Invalid 'Unique values range' config, no layer present to load the values from.", this.getTarget().getKey());
                throw this.getTarget().fail(message);
            } else {
                // The TreeSet drops duplicates across layers, so a value found in two layers
                // yields one tic.
                TreeSet<String> uniqueValues = new TreeSet<>();
                this.getTarget().layers.forEach((layer) -> {
                    uniqueValues.addAll(layer.getDimensionValues());
                });
                List<String> values = new ArrayList<>(uniqueValues);
                // The values are sorted again with TextComparator, and that order decides the tic
                // ids.
                Collections.sort(values, new TextComparator());
                // LinkedHashMap keeps the sorted order when toTics walks the entries.
                Map<String, String> labels = new LinkedHashMap<>();

                for (String uniqueValue : values) {
                    labels.put(uniqueValue, this.decorateValue(uniqueValue));
                }

                return UniqueValueRangeBuilder.toTics(labels);
            }
        }
    }

    private String decorateValue(String value) {
        String postfix = this.getTarget().labelPostfix;
        // Value "5" with postfix "km" gives "5 km", while a null or blank postfix leaves "5".
        return value + (StringUtils.isNotBlank(postfix) ? " " + postfix : "");
    }
}
