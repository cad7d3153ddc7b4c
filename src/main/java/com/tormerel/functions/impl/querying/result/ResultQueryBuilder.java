/*
 * Fluent builder that assembles a ResultDescription from a project, a layer, a result-column set
 * and a row count. build applies four steps in order: row limit, sort order from the columns'
 * comparator, decimal scale from the project's precision settings, and distinct when the columns
 * are hidden. Layer, field and project are dereferenced on every build, so all three must be set
 * first. Count is optional. The with… and set… aliases only forward to the four base setters.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.precision.DecimalPrecision;

public class ResultQueryBuilder {

    private DataTable layer;
    private AbstractResultColumn<?> field;
    private int count;
    private Project project;

    public ResultQueryBuilder setProject(Project project) {
        this.project = project;
        return this;
    }

    public ResultQueryBuilder setLayer(DataTable layer) {
        this.layer = layer;
        return this;
    }

    /**
     * Sets the layer the result columns are read from (its precision settings apply).
     */
    public ResultQueryBuilder setLayer(AbstractResultColumn<?> resultColumns) {
        // Uses the layer of the given result-column set.
        return setLayer(resultColumns.getLayer());
    }

    /**
     * Sets the queried data source; same as {@link #setLayer(DataTable)}.
     */
    public ResultQueryBuilder setDataSource(DataTable dataSource) {
        return setLayer(dataSource);
    }

    /**
     * Sets the result columns; same as {@link #setField(AbstractResultColumn)}.
     */
    public ResultQueryBuilder setQueryResult(AbstractResultColumn<?> field) {
        return setField(field);
    }

    public ResultQueryBuilder setField(AbstractResultColumn<?> field) {
        this.field = field;
        return this;
    }

    public ResultQueryBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public ResultDescription build() {
        ResultDescription result = ResultDescription.create();
        applyCount(resolveCount(project, count), result);
        applyField(field, result);
        applyPrecision(project, layer, result);
        applyDistinct(field, result);
        return result;
    }

    private static int resolveCount(Project project, int count) {
        // A positive count is used as is. Zero or a negative count falls back to the project's
        // maximum, so 25 gives 25 and 0 gives the project limit.
        return count > 0 ? count : project.getMaxFeaturesReturned();
    }

    private static void applyCount(int count, ResultDescription result) {
        result.setMaxRows(count);
    }

    private static void applyField(AbstractResultColumn<?> field, ResultDescription result) {
        result.setSortOrder(field.getComparator());
    }

    private static void applyPrecision(Project project, DataTable layer, ResultDescription result) {
        DecimalPrecision precision = project.getMapElementsConfig().getPrecision();
        // Scale is -1 only when the layer supports Esri precision and the project uses it.
        // Otherwise it is the configured number of decimal digits.
        if (layer.isSupportsEsriPrecision() && precision.isUsingEsriPrecision()) {
            result.setScale(-1);
        } else {
            result.setScale(precision.getNumberOfDecimalDigits());
        }
    }

    private static void applyDistinct(AbstractResultColumn<?> field, ResultDescription result) {
        // A hidden column set makes the query distinct.
        if (field.isHidden()) {
            result.setDistinct();
        }
    }

    /**
     * Same as {@link #setProject(Project)}.
     */
    public ResultQueryBuilder withProject(Project project) {
        return setProject(project);
    }

    /**
     * Same as {@link #setLayer(DataTable)}.
     */
    public ResultQueryBuilder withDataTable(DataTable layer) {
        return setLayer(layer);
    }

    /**
     * Same as {@link #setField(AbstractResultColumn)}.
     */
    public ResultQueryBuilder withResultFields(AbstractResultColumn<?> field) {
        return setField(field);
    }

    /**
     * Same as {@link #setCount(int)}.
     */
    public ResultQueryBuilder withMaxRows(int count) {
        return setCount(count);
    }

    /**
     * Same as {@link #setLayer(DataTable)}.
     */
    public ResultQueryBuilder setQueryable(DataTable layer) {
        return setLayer(layer);
    }

    /**
     * Same as {@link #setField(AbstractResultColumn)}.
     */
    public ResultQueryBuilder setResult(AbstractResultColumn<?> field) {
        return setField(field);
    }
}
