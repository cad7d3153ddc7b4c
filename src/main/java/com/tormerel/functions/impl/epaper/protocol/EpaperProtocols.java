/*
 * Creates and drives the protocol writer for the current thread. create checks that the configured
 * protocol table is editable and has the four required fields, then returns the ProtocolFields
 * context. start binds a new writer for that context to the calling thread. applyField adds
 * optional values while the export is built, and run writes the fixed fields and executes the
 * create edit. run and applyField find the writer only on the thread that called start.
 */
package com.tormerel.functions.impl.epaper.protocol;

import com.tormerel.core.config.project.EPAPER_PROTOCOL_Config;
import com.tormerel.core.config.project.PROTOCOLFIELDLIST_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.agsrest.editing.AgsEditingService;
import com.tormerel.functions.impl.epaper.EpaperExport;
import com.tormerel.functions.impl.editing.editability.EditabilityProvider;
import com.tormerel.functions.impl.editing.editability.EditabilityReason;

import java.util.Optional;

public class EpaperProtocols {

    /**
     * Holds one writer per thread; start replaces any earlier writer on the same thread.
     */
    private static final ThreadLocal<EpaperProtocolWriter> current = new ThreadLocal<>();

    private EpaperProtocols() {
    }

    public static EpaperProtocolWriter start(ProtocolFields context) {
        current.set(new EpaperProtocolWriter(context));
        return current.get();
    }

    /**
     * Throws when start was not called on this thread; otherwise runs writeAll and returns the
     * result of hasFeatures.
     */
    public static boolean run(EpaperExport result) {
        EpaperProtocolWriter writer = current.get();
        if (writer != null) {
            writer.writeAll(result);
            return writer.hasFeatures();
        } else {
            throw UncheckedException.thisShouldNeverHappen("thread local protocol is not set");
        }
    }

    /**
     * Does nothing when no writer is bound or the resolver yields no field name, so optional
     * fields may be left unconfigured.
     */
    public static void applyField(ProtocolFieldResolver resolver, String fieldValue) {
        EpaperProtocolWriter writer = current.get();
        if (writer != null) {
            resolver.resolve(writer.getContext()).ifPresent(s -> writer.setValue(s, fieldValue));
        }
    }

    public static ProtocolFields create(EPAPER_PROTOCOL_Config protocol) {
        // Both steps throw on failure themselves, each with its own message.
        return openEditableTable(protocol).flatMap(it -> validate(protocol, it)).orElseThrow(() -> ThrowableUtil.create("could not create epaper protocol for unknown reasons"));
    }

    /**
     * Checks all four fixed fields before failing, so one error lists every problem. For example,
     * a missing CREATOR field and a DATE field of another type give the header line plus two more
     * lines. The DATE field must also have type EConcreteType.DATE, because setDate writes a
     * formatted timestamp into it.
     */
    static Optional<ProtocolFields> validate(EPAPER_PROTOCOL_Config protocol, RestTableLayer table) {
        PROTOCOLFIELDLIST_Config protocolfieldlist = protocol.getPROTOCOLFIELDLIST();

        String creatorField = protocolfieldlist.getPROTOCOLFIELD_USER().getProtocolfield();
        String dateField = protocolfieldlist.getPROTOCOLFIELD_DATE().getProtocolfield();
        String epaperField = protocolfieldlist.getPROTOCOLFIELD_EPAPER().getProtocolfield();
        String fidsetField = protocolfieldlist.getPROTOCOLFIELD_FIDSET().getProtocolfield();

        StringBuilder msgBuilder = new StringBuilder("failed to set up required epaper protocol field\n");
        boolean hasError = false;

        if (table.getColumn(creatorField) == null) {
            hasError = true;
            msgBuilder.append("the configured CREATOR field was not found in the feature table (field: " + creatorField + ")\n");
        }

        if (table.getColumn(dateField) == null) {
            hasError = true;
            msgBuilder.append("the configured DATE field was not found in the feature table (field: " + dateField + ")\n");
        } else if (table.getColumn(dateField).getFieldType() != EConcreteType.DATE) {
            hasError = true;
            msgBuilder.append("the configured DATE field has the wrong type (field: " + dateField + ", type: " + table.getColumn(dateField).getFieldType() + ")\n");
        }

        if (table.getColumn(epaperField) == null) {
            hasError = true;
            msgBuilder.append("the configured EPAPER field was not found in the feature table (field: " + epaperField + ")\n");
        }

        if (table.getColumn(fidsetField) == null) {
            hasError = true;
            msgBuilder.append("the configured FIDSET field was not found in the feature table (field: " + fidsetField + ")\n");
        }

        if (hasError) {
            throw ThrowableUtil.wrapWithCode(msgBuilder.toString(), null, CLIENT_ERROR_CODE.PROTOCOL_FIELD_INVALID);
        } else {
            return Optional.of(new ProtocolFields(protocol, table));
        }
    }

    static Optional<RestTableLayer> openEditableTable(EPAPER_PROTOCOL_Config protocol) {
        // The layer is cast to RestTableLayer; a layer of any other type throws
        // ClassCastException.
        RestTableLayer protocolTable = (RestTableLayer) LayerResources.findResourceLayer(LayerMappingFactory.create(protocol));

        if (!protocolTable.optEditabilityInfo().isPresent()) {
            // Called only when the table has no editability info yet. Its return value is not
            // used, and the info is read again below.
            AgsEditingService.getFeatureService(protocolTable);
        }

        Optional<EditabilityReason> editability = protocolTable.optEditabilityInfo().map(EditabilityProvider::getEditability);
        // Both missing editability info and a non-editable reason lead to the error below.
        if (editability.filter(EditabilityReason::isEditable).isPresent()) {
            return Optional.of(protocolTable);
        } else {
            throw ThrowableUtil.create("could not create epaper protocol because the table (" + LayerMappingFactory.create(protocol) + ") is not editable, "
                    + "or one or more of the required fields is missing");
        }
    }

}
