/*
 * Wraps a query result column that has no result field configuration of its own, building its
 * wrapper from the query configuration and the column name. It has no id and no attached external
 * apps. It reports the underlying base column when the source is a UserField, and limits its
 * column length to the default result field size. Its display pattern comes from the source column
 * only when that column is a ConfigResultField.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.ObjectFactory;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ResultFieldWrapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A wrapper for {@link DataColumn} columns which are returned from a query, but
 * not necessarily defined in a layer query configuration. May have a corresponding
 * result field configuration in a layer query configuration.
 *
 * @param <CONFIGPARAM> type of the field's configuration holder.
 */
public class BaseResultField<CONFIGPARAM extends ConfigParameter> extends AUserResultField<CONFIGPARAM> {

    public BaseResultField(DataColumn dataColumn, QUERY_Config queryConfig) {
        super(dataColumn, new ResultFieldWrapper(queryConfig, dataColumn.getName()));
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public List<ExternalAppBase<?, CONFIGPARAM>> getChildren() {
        return null;
    }

    @Override
    public DataColumn getSourceColumn() {
        // Unwraps one level, so a UserField is replaced by the column it is based on; other
        // columns pass through unchanged.
        DataColumn result = super.getSourceColumn();
        if (result instanceof UserField) {
            result = ((UserField) result).getBaseColumn();
        }
        return result;
    }

    @Override
    public int getColumnLength() {
        int sourceLength = 0;
        if (getSourceColumn() != null) {
            sourceLength = getSourceColumn().getColumnLength();
        }
        // The default size comes from a freshly created result field configuration. With a default
        // of 100, a source length of 40 returns 40, while a length of 0, a missing source column
        // or a length of 150 returns 100.
        long defaultSize = new ObjectFactory().createRESULTFIELD_Config().getColumnsize();
        if (sourceLength > 0 && sourceLength < defaultSize) {
            return sourceLength;
        }
        return (int) defaultSize;
    }

    @Override
    public QName getQName() {
        return QName.valueOf(getIdentifier());
    }

    @Override
    public String getDisplayPattern() {
        // Uses the superclass source column, so a UserField is not unwrapped here. Any column type
        // other than FeatureServiceField or ConfigResultField makes the cast fail, and the catch
        // turns that into an empty pattern.
        DataColumn column = super.getSourceColumn();
        try {
            if (column instanceof FeatureServiceField) {
                return "";
            }
            return ((ConfigResultField) column).getDisplayPattern();
        } catch (ClassCastException e) {
            return "";
        }
    }
}
