/*
 * Writes a table of a layer's fields, followed by details for each field, into a TimedAction log.
 * Callers set the log and the layer with the chained setters, then call write. write does nothing
 * unless both are set and the log is enabled. Each table row shows the field's name, its type, an
 * X when range domains exist, a domain description, and the field name when it differs from the
 * name.
 */
package com.tormerel.functions.geoserver.agsrest.layer;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FieldDetailsLogger;
import com.tormerel.functions.geoserver.agsrest.domain.impl.CodedValueDomain;
import com.tormerel.functions.geoserver.agsrest.domain.impl.SubtypeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.RangeDomain;
import com.tormerel.functions.geoserver.agsrest.column.domain.range.SubtypeRangeDomains;

import java.util.stream.Collectors;

class FieldDetailsWriter {
    private TimedAction log;
    private FeatureLayerRest layer;

    FieldDetailsWriter setLog(TimedAction log) {
        this.log = log;
        return this;
    }

    /**
     * The log to write to, as {@link #setLog(TimedAction)}.
     */
    FieldDetailsWriter setProgress(TimedAction progress) {
        return setLog(progress);
    }

    FieldDetailsWriter setLayer(FeatureLayerRest layer) {
        this.layer = layer;
        return this;
    }

    void write() {
        if (log == null || !log.isEnabled() || layer == null) return;

        writeFieldRows();
        writeDetails();
    }

    private void writeFieldRows() {
        // The marker is toggled back in finally, so an exception while reading fields still leaves
        // it as it was before the table.
        log.toggleIndentMarker();
        log.addMessage("FIELD", "TYPE", "SUBTYPE", "DOMAIN", "ALIAS");
        try {
            for (AbstractField field : layer.getColumns()) {
                String name = field.getName();
                final String fieldName = field.getFieldName();
                // The last column is empty when the name equals the field name; the name must not
                // be null here.
                log.addMessage(name, typeName(field), hasDomain(field), rangeDescription(field), name.equals(fieldName) ? "" : fieldName);
            }
        }
        finally {
            log.toggleIndentMarker();
        }
    }

    private void writeDetails() {
        log.addMessage("Field details (subtypes, domains, ...)");
        layer.getColumns().forEach(field -> FieldDetailsLogger.logFieldDetails(field, log));
    }

    private static String typeName(AbstractField field) {
        return field.getFieldType().toString();
    }

    /**
     * Order of precedence: the range domain from getFieldInfo, then subtype range domains, then
     * the coded value domain, then subtype coded domains, otherwise an empty string. Example: a
     * field with only a coded domain named Status gives "CODED VALUE [Status]".
     */
    private static String rangeDescription(AbstractField field) {
        if (field.getFieldInfo() != null) {
            return String.format("RANGE [%s]", rangeValue(field.getFieldInfo()));
        }
        else if (field.getDomainRegistry() != null) {
            return String.format("RANGE (WITHIN SUBTYPE) [%s]", rangeValues(field.getDomainRegistry()));
        }
        return codedDescription(field);
    }

    private static String rangeValue(RangeDomain domain) {
        return domain.getName();
    }

    /**
     * Domain names are joined with ", ", so an empty domain list gives "RANGE (WITHIN SUBTYPE)
     * []".
     */
    private static String rangeValues(SubtypeRangeDomains domains) {
        return domains.getDomains().stream().map(RangeDomain::getName).collect(Collectors.joining(", "));
    }

    private static String codedDescription(AbstractField field) {
        if (field.getCodedDomain() != null) {
            return String.format("CODED VALUE [%s]", codedValue(field.getCodedDomain()));
        }
        else if (field.getSubtypeDomain() != null) {
            return String.format("CODED VALUE (WITHIN SUBTYPE) [%s]", codedValues(field.getSubtypeDomain()));
        }
        return "";
    }

    private static String codedValue(CodedValueDomain domain) {
        return domain.getName();
    }

    private static String codedValues(SubtypeDomain subtypeDomain) {
        return subtypeDomain.getCodedDomains().stream().map(CodedValueDomain::getName).collect(Collectors.joining(", "));
    }

    /**
     * X marks a field that has range domains; otherwise the column is left empty.
     */
    private static String hasDomain(AbstractField field) {
        return field.getRangeDomains() != null ? "X" : "";
    }
}
