/*
 * Turns a query result into the flat list of entries that a result view shows. Each column that
 * passes a selection predicate becomes one entry, or one entry per accessible, visible child when
 * the column has children. Entries for the result's configured result fields are appended after
 * the column entries. Each of those is bound to the column of the same name, or to a placeholder
 * column when there is none. Access is decided per field by the given GroupProject.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.described.DescribedBoolean;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.gui.result.meta.AttributeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.namespace.QName;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ResultFieldBuilder {

    private ResultFieldBuilder() {}

    /**
     * Keeps only columns that are not searchable.
     */
    public static List<ResultEntry> buildVisibleFields(final AbstractQueryResult result, final GroupProject group) {
        return collectFields(result, group, ResultFieldBuilder::isNotSearchable);
    }

    /**
     * Also keeps multi-valued columns, so a searchable multi-valued column is skipped by
     * buildVisibleFields but listed here.
     */
    public static List<ResultEntry> buildAllFields(final AbstractQueryResult result, final GroupProject group) {
        return collectFields(result, group, ResultFieldBuilder::isNotSearchableOrMultiValued);
    }

    private static List<ResultEntry> collectFields(final AbstractQueryResult result, final GroupProject group, final Predicate<ConfigurableColumn<?>> selected) {

        List<ResultEntry> fields = new ArrayList<>();
        // The predicate filters only the result's own columns; the result-field entries appended
        // below are not subject to it.
        for (final ConfigurableColumn column : result.getColumns()) {
            if (!selected.test(column)) {
                continue;
            }
            List childFields = column.getChildren();
            // Example: children A (hidden), B and C give entries for B and C with indexes 0 and 1,
            // both pointing at the parent column. The parent gets no entry of its own, so a column
            // whose children are all excluded adds nothing.
            if (CollectionUtils.isNotEmpty(childFields)) {
                fields.addAll(collectNestedFields(column, childFields, group));
            }
            else {
                // A column without children shows under its display label, with no external app
                // and no index.
                fields.add(new ResultEntry(column, column.getDisplayLabel()));
            }
        }

        fields.addAll(collectSubtypeFields(result, group));
        return fields;
    }

    private static List<ResultEntry> collectSubtypeFields(final AbstractQueryResult result, final GroupProject group) {
        List<ResultEntry> fields = new ArrayList<>();
        // The index counts only kept fields, so skipped fields leave no gaps.
        int index = 0;
        for (ExternalAppBase<?, RESULTFIELD_Config> field : result.getResultFields()) {
            if (isExcludedField(field, group)) {
                continue;
            }
            String title = field.getConfig().getDisplayName();
            // A non-cacheable field replaces its configured title with its own display name when
            // it is editable, or with an empty title otherwise.
            if (!field.isCacheable()) {
                title = displayNameIfEditable(field);
            }
            fields.add(new ResultEntry(findColumnForField(field, result), title, field, index));
            index++;
        }
        return fields;
    }

    private static ConfigurableColumn<RESULTFIELD_Config> findColumnForField(final ExternalAppBase<?, RESULTFIELD_Config> field, final AbstractQueryResult result) {
        // Null when the field has no result field configurations, which gives an entry without a
        // column.
        if (field.getResultFields().isEmpty()) {
            return null;
        }
        // Only the first configured result field decides the column; names compare
        // case-insensitively, and the first matching column wins.
        final String fieldName = field.getResultFields().get(0).getSelfield();
        for (final ConfigurableColumn column : result.getColumns()) {
            if (StringUtils.equalsIgnoreCase(column.getName(), fieldName)) {
                return column;
            }
        }
        // A field whose column is not among the result's columns still gets a non-null column that
        // carries its name.
        return new PlaceholderColumn(fieldName);
    }

    private static String displayNameIfEditable(final ExternalAppBase<?, RESULTFIELD_Config> field) {
        if (field.isEditable()) {
            return field.getDisplayName();
        } else {
            return "";
        }
    }

    private static List<ResultEntry> collectNestedFields(final ConfigurableColumn<RESULTFIELD_Config> column,
            final List<? extends ExternalAppBase<?, RESULTFIELD_Config>> nestedFields, final GroupProject group) {

        List<ResultEntry> nested = new ArrayList<>();
        int index = 0;
        for (final ExternalAppBase<?, RESULTFIELD_Config> field : nestedFields) {
            if (isExcludedField(field, group)) {
                continue;
            }
            nested.add(new ResultEntry(column, getFieldTitle(column, field), field, index));
            index++;
        }
        return nested;
    }

    private static String getFieldTitle(final ConfigurableColumn<RESULTFIELD_Config> column, final ExternalAppBase<?, RESULTFIELD_Config> field) {
        // The title is the name of the attribute that AttributeBuilder builds for the field from
        // the parent column's display label.
        return new AttributeBuilder().buildAttribute(field, column.getDisplayLabel()).getName();
    }

    private static boolean isNotSearchable(final ConfigurableColumn<?> column) {
        return !column.isSearchable();
    }

    private static boolean isNotSearchableOrMultiValued(final ConfigurableColumn<?> column) {
        return isNotSearchable(column) || column.isMultiValued();
    }

    private static boolean isExcludedField(final ExternalAppBase<?, ? extends ConfigParameter> field, final GroupProject group) {
        // A field is dropped when the group cannot access it or it is not visible; both loops skip
        // such fields before they assign an index.
        return !group.canAccess(field) || !field.isVisible();
    }

    /**
     * Minimal column that carries only a field name: labels and alias are empty, the type is
     * STRING, the id is 0, the source column is null and the setters do nothing.
     */
    private static final class PlaceholderColumn implements ConfigurableColumn<RESULTFIELD_Config> {

        private final String fieldName;

        PlaceholderColumn(final String fieldName) {
            this.fieldName = fieldName;
        }

        /**
         * A placeholder has an empty label (see the class comment).
         */
        @Override
        public String getDisplayName() {
            return "";
        }

        @Override
        public String getName() {
            return fieldName;
        }

        @Override
        public int getLength() {
            return 0;
        }

        @Override
        public EGenericType getGenericType() {
            return EGenericType.STRING;
        }

        @Override
        public boolean isNullable() {
            return false;
        }

        @Override
        public boolean isIndexed() {
            return false;
        }

        @Override
        public boolean isReadOnly() {
            return false;
        }

        public DescribedBoolean isEditable() {
            return DescribedBoolean.FALSE;
        }

        @Override
        public String getIdentifier() {
            return fieldName;
        }

        @Override
        public QName getQName() {
            // QName.valueOf reads the "{namespace}local" form, so a plain field name becomes a
            // local part with no namespace.
            return QName.valueOf(fieldName);
        }

        @Override
        public Long getId() {
            return 0l;
        }

        @Override
        public String getDisplayLabel() {
            return "";
        }

        @Override
        public void enableMapVisualization() {
        }

        @Override
        public void clearCache() {
        }

        @Override
        public List<? extends ExternalAppBase<?, RESULTFIELD_Config>> getChildren() {
            return Collections.emptyList();
        }

        @Override
        public void setSearchable(final boolean searchable) {
        }

        @Override
        public boolean isMultiValued() {
            return false;
        }

        @Override
        public void setLabel(final String fieldSystemName) {
        }

        @Override
        public String getAlias() {
            return "";
        }

        @Override
        public DataColumn getSourceColumn() {
            return null;
        }

    }

}
