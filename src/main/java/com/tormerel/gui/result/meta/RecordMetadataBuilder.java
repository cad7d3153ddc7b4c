/*
 * Builds a RECORD_METADATA_Client that describes a query result's columns for the GUI. build()
 * fills one shared metadata object in a fixed order: the integrator query name, then attributes
 * for accessible, visible integrator result fields, then one or more attributes per column that is
 * not map-visualizable, and finally the field count read from the AttributeBuilder. When the
 * result has a sort comparator, its first column sets the sort direction and a "c"+index sort
 * column name. Numeric columns also get decimal digits from the project's precision settings.
 */
package com.tormerel.gui.result.meta;

import com.tormerel.comm.beans.wocomm_cs.ATTR_Client;
import com.tormerel.comm.beans.wocomm_cs.RECORD_METADATA_Client;
import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.precision.DecimalPrecision;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;

/**
 * Creates record metadata representation for GUI Data
 *
 */
public class RecordMetadataBuilder {

  /**
   * Id written into an attribute when its column has no id.
   */
  private static final long UNSET_ID = -1;
  private final GroupProject authorization;
  private final AbstractQueryResult result;
  /**
   * Shared by every build step and returned as is by build().
   */
  private RECORD_METADATA_Client metadata = new RECORD_METADATA_Client();

  private RecordMetadataBuilder(AbstractRecordset<AbstractQueryResult, ?> recordset) {
    Validate.notNull(recordset);
    this.result = recordset.getDefinition();
    // Read once from the current session when the builder is created, then used for every
    // accessibility check.
    this.authorization = GroupProjectSession.requireGroupProject();
  }

  public static RecordMetadataBuilder create(AbstractRecordset<AbstractQueryResult, ?> recordset) {
    return new RecordMetadataBuilder(recordset);
  }

  public RECORD_METADATA_Client build() {
    // A recordset without a definition yields fresh, empty metadata and skips every step below.
    if (this.result == null) {
      return new RECORD_METADATA_Client();
    }
    setIntegratorQuery();
    AttributeBuilder attrBuilder = new AttributeBuilder();
    // Integrator attributes are added before column attributes, so they come first in ATTRS.
    addIntegratorAttrs(attrBuilder);
    addColumns(attrBuilder);
    // Runs last so the count covers every attribute the AttributeBuilder built in the steps above.
    setFieldCount(attrBuilder);
    return metadata;
  }

  private void setFieldCount(AttributeBuilder attrBuilder) {
    metadata.setFieldcount(BigInteger.valueOf(attrBuilder.getTotalCount()));
  }

  private void setIntegratorQuery() {
    NamedColumn col = result.getFeatureSource();
    if (col != null) {
      metadata.setIntegrator_Query(col.getName());
    }
  }

  private void addColumns(AttributeBuilder attrBuilder) {
    DataColumn sortColumn = findSortColumn(result.getSortComparator());
    if (sortColumn == null) {
      addUnsortedColumns(attrBuilder);
    } else {
      addSortedColumns(attrBuilder, sortColumn);
    }
  }

  /**
   * Only the comparator's first column is used. As a side effect it records the direction, and a
   * null or column-less comparator returns null, so the columns are added unsorted.
   */
  private DataColumn findSortColumn(RecordComparator comparator) {
    DataColumn sortCol = null;
    if (comparator != null && comparator.getColumns().length > 0) {
        sortCol = comparator.getColumns()[0];
        metadata.setIs_Asc(comparator.isAscending());
    }
    return sortCol;
  }

  private void addUnsortedColumns(AttributeBuilder attrBuilder) {
    DecimalPrecision precision = GroupProjectSession.requireGroupProject().getProject().getPrecisionSettings().getDecimalPrecision();
    DataTable table = this.result.getDataTable();
    for (ConfigurableColumn<RESULTFIELD_Config> c : this.result.getColumns()) {
      if (c.isMapVisualizable() == false) {
        metadata.getATTRS().addAll(buildAttributes(c, attrBuilder, precision, table));
      }
    }
  }

  private void addSortedColumns(AttributeBuilder attrBuilder, DataColumn sortColumn) {
    if (sortColumn == null) {
      throw new NullPointerException("sortColumn is missing");
    }
    // Counts attributes added by this loop, not columns. Example: if column A yields two
    // external-app attributes and column B yields one, B's sort name is "c2".
    int columnIndex = 0;
    DecimalPrecision precision = GroupProjectSession.requireGroupProject().getProject().getPrecisionSettings().getDecimalPrecision();
    DataTable table = this.result.getDataTable();
    for (ConfigurableColumn<RESULTFIELD_Config> col : this.result.getColumns()) {
      if (col.isMapVisualizable() == false) {
        // A DISTANCE field counts as the sorted column when its source column is the sort column.
        if (col.equals(sortColumn) || isDistanceSort(sortColumn, col)) {
          metadata.setSort_Column("c" + columnIndex);
        }
        List<ATTR_Client> attrs = buildAttributes(col, attrBuilder, precision, table);
        columnIndex += attrs.size();
        metadata.getATTRS().addAll(attrs);
      }
    }
  }

  private static boolean isDistanceSort(DataColumn sortColumn, ConfigurableColumn<RESULTFIELD_Config> col) {
    return "DISTANCE".equals(col.getFieldName()) && sortColumn.equals(col.getSourceColumn());
  }

  /**
   * Each child external app that is accessible and visible gives one attribute named after the
   * column's display name. If none qualify, a single plain attribute is used instead, so the
   * returned list is never empty.
   */
  private List<ATTR_Client> buildAttributes(ConfigurableColumn<RESULTFIELD_Config> col, AttributeBuilder attrBuilder, DecimalPrecision precision, DataTable table) {
    List<ATTR_Client> attrs = new ArrayList<>();
    List<?> extApps = col.getChildren();
    if (CollectionUtils.isNotEmpty(extApps)) {
      // The children are cast unchecked, so each one is treated as an ExternalAppBase.
      for (ExternalAppBase<?, ?> extApp : (List<ExternalAppBase<?, ?>>) extApps) {
        if (authorization.isAccessible(extApp) && extApp.isVisible()) {
          ATTR_Client attr = attrBuilder.buildAttribute(extApp, col.getDisplayName());
          attr = fillAttribute(col, precision, table, attr);
          attrs.add(attr);
        }
      }
    }
    if (attrs.isEmpty()) {
      ATTR_Client attr = buildSimpleAttribute(col);
      attr = fillAttribute(col, precision, table, attr);
      attrs.add(attr);
    }
    return attrs;
  }

  private static ATTR_Client buildSimpleAttribute(ConfigurableColumn<?> col) {
    ATTR_Client attr = new ATTR_Client();
    attr.setName(col.getDisplayName());
    attr.setColumnsize(col.getColumnSize());
    return attr;
  }

  /**
   * Sets id, field name, type and column size on the given attribute, overwriting any values it
   * already has, and returns that same instance.
   */
  private static ATTR_Client fillAttribute(ConfigurableColumn<RESULTFIELD_Config> col, DecimalPrecision precision, DataTable table, ATTR_Client attr) {
    long attrId = UNSET_ID;
    if (col.getId() != null) {
      attrId = col.getId();
    }
    attr.setId_Attr(attrId);

    Enum_Gui5_Attribute_Type type;
    switch (col.getGenericType()) {
      case BOOLEAN:
        type = Enum_Gui5_Attribute_Type.BOOLEAN;
        break;
      case DATE:
        type = Enum_Gui5_Attribute_Type.DATE;
        break;
      case STRING:
        type = Enum_Gui5_Attribute_Type.STRING;
        break;
      // Every generic type other than BOOLEAN, DATE and STRING is shown as NUMBER and gets a
      // decimal digit count.
      default:
        type = Enum_Gui5_Attribute_Type.NUMBER;
        DataColumn c = resolveColumn(col, table);
        Integer decimalDigits = precision.resolveDecimalDigits(c);
        attr.setDecimalDigitCount(decimalDigits);
    }
    attr.setFieldname(col.getFieldName());
    attr.setType(type);
    attr.setColumnsize(col.getColumnSize());
    return attr;
  }

  /**
   * Prefers the column's source column and otherwise looks the field name up in the table. Any
   * exception from the lookup is logged with the FAILOVER code, and null is returned.
   */
  private static DataColumn resolveColumn(ConfigurableColumn<RESULTFIELD_Config> col, DataTable table) {
    DataColumn c = col.getSourceColumn();
    if (c == null) {
      String fieldname = col.getFieldName();
      try {
        c = table.getColumn(fieldname);
      } catch (Exception e) {
        ThrowableUtil.wrapWithCode("Resultfield not resolved: " + fieldname,
            e, LOG_ERROR_CODE.FAILOVER).log();
      }
    }
    return c;
  }

  private void addIntegratorAttrs(AttributeBuilder attrBuilder) {
    for (ExternalAppBase<?, ?> resultField : this.result.getResultFields()) {
      if (authorization.isAccessible(resultField)) {
        if (resultField.isVisible()) {
          // Integrator columns get an empty special name instead of a display name.
          metadata.getATTRS().add(attrBuilder.buildAttribute(resultField, /*special fields names are reset for integrator columns*/""));
        }
      }
    }
  }
}
