/*
 * Factory that chooses the result-field class for a data column. Audit columns go to
 * AuditFieldFactory first. Columns with a result-field config become ConfigResultField. All others
 * become BaseResultField, which gets the owning query's config only when the owning column is an
 * AbstractQueryResult. Further helpers build the placeholder, distance and centroid fields.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.editing.data.fields.edit.AuditFieldFactory;
import com.tormerel.unit.ILengthUnit;

/**
 * Factory for (query-) result fields
 *
 */
public final class ResultFields {

    private ResultFields() {
    }

    public static <CONFIGPARAM extends ConfigParameter> ConfigurableColumn<CONFIGPARAM> createField(
            final AbstractResultColumn<?> column, DataColumn dataColumn, RESULTFIELD_Config config) {
        // The data column is required, and a null value is rejected before any other routing.
        if (dataColumn == null) {
            throw new IllegalArgumentException("Argument 'column' is missing");
        }
        // The audit check comes before the config check, so an audit column is routed to
        // AuditFieldFactory even when a config is supplied.
        if (AuditFieldFactory.isAuditField(dataColumn)) {
            return AuditFieldFactory.createAuditField(column, dataColumn, config);
        }
        if (config != null) {
            // Double cast through the raw type so a RESULTFIELD_Config field fits the caller's
            // CONFIGPARAM. It is unchecked, so callers must expect RESULTFIELD_Config here.
            return (ConfigurableColumn<CONFIGPARAM>) (ConfigurableColumn) new ConfigResultField(dataColumn, config);
        }
        if (column == null) {
            return new BaseResultField<>(dataColumn, null);
        }
        if (column instanceof AbstractQueryResult) {
            // Only an AbstractQueryResult owner can supply a query config. A null owner or any
            // other owner leads to a null config.
            return new BaseResultField<>(dataColumn, ((AbstractQueryResult) column).getQueryConfig());
        }
        return new BaseResultField<>(dataColumn, null);
    }

    public static BaseResultField<INPUTFIELD_Config> createEmptyField() {
        // Uses the NUMBERED_SK_FIELD constant column as a placeholder with no query config.
        return new BaseResultField<>(FakeFieldConstants.NUMBERED_SK_FIELD, null);
    }

    public static ConfigurableColumn<RESULTFIELD_Config> createDistanceField(ILengthUnit unit) {
        return new DistanceResultField(unit);
    }

    public static ConfigurableColumn<RESULTFIELD_Config> createCentroidField() {
        return new CentroidResultField();
    }

    public static <CONFIGPARAM extends ConfigParameter> ConfigurableColumn<CONFIGPARAM> createField(
            final AbstractResultColumn<CONFIGPARAM> column, DataColumn dataColumn) {
        // Passes a null config, so only the audit branch or the BaseResultField branches can
        // apply.
        return createField(column, dataColumn, null);
    }
}
