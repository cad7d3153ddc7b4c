/*
 * Builds the GUI5 result header for one query result definition. createHeader starts a fresh
 * header and adds one field for each accessible, visible result-field extapp. It then adds the
 * fields of each non-geometry column and finally stores the field count and the show-field-names
 * flag. Field objects come from one DefaultFieldFactory that numbers extapp fields and remembers
 * each extapp's generated name, so extappFieldName only answers for extapps seen by createHeader.
 */
package com.tormerel.result.header;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Attribute_Type;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header_Field;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header_Field_Extapp;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.externalapp3.ExternalAppHyperlink;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ResultHeaderBuilder implements HeaderSource {

  private final GroupProject project;
  private final AbstractQueryResult queryResult;
  private final FieldFactory fieldFactory;

  /**
   * Replaced on each createHeader call. The add helpers write into it, so they run only after it
   * is set.
   */
  private Type_Gui5_Result_Header header;

  private ResultHeaderBuilder(AbstractRecordset<AbstractQueryResult, ?> recordset) {
    queryResult = recordset.getDefinition();
    project = GroupProjectSession.requireGroupProject();
    // There is one factory per builder, so extapp numbering and name lookups span every
    // createHeader call on this instance.
    fieldFactory = new DefaultFieldFactory();
  }

  public static HeaderSource create(AbstractRecordset<AbstractQueryResult, ?> recordset) {
    return new ResultHeaderBuilder(recordset);
  }


  @Override
  public Type_Gui5_Result_Header createHeader() {
    header = new Type_Gui5_Result_Header();
    if (queryResult == null) {
      return header;
    }
    NamedColumn source = queryResult.getFeatureSource();
    if (source != null) {
      header.setIntegrator_Query(source.getName());
    }
    // Result-field extapps come before column fields, so they get the lowest numbers. For example,
    // two visible result fields followed by a column with one visible child become extapp0,
    // extapp1 and extapp2.
    addResultFields();
    addColumnFields();
    // set value of child count
    header.setCount(BigInteger.valueOf(header.getFields().size()));
    // set displayname for field names
    header.setMaptip_Show_Field_Names(queryResult.isShowFieldNames());
    return header;
  }

  @Override
  public String fieldName(ConfigurableColumn<?> column) {
    return fieldFactory.fieldName(column);
  }

  @Override
  public String extappFieldName(ExternalAppBase<?, ?> externalApp) {
    return fieldFactory.extappFieldName(externalApp);
  }

  private void addColumnFields() {
    for (ConfigurableColumn column : this.queryResult.getColumns()) {
      if (column.isMapVisualizable()) {
        // filter the geom field
        continue;
      }
      header.getFields().addAll(this.columnFields(column));
    }
  }

  /**
   * creates extapp fields for result fields if available
   */
  private void addResultFields() {
    for (ExternalAppBase<?, ?> externalApp : this.queryResult.getResultFields()) {
      // Result fields need both project access and visibility. Their default alias is empty, and
      // it only shows when the extapp is neither cacheable nor editable.
      if (this.project.isAccessible(externalApp) && externalApp.isVisible()) {
        this.header.getFields().add(fieldFactory.createExtappField(externalApp, ""));
      }
    }
  }

  /**
   * Returns one extapp field for each accessible, visible child, using the column's display name
   * as the default alias. If there is no such child it returns a single plain field, so a column
   * with two hidden children yields one plain field.
   */
  private List<Type_Gui5_Result_Header_Field> columnFields(ConfigurableColumn<RESULTFIELD_Config> column) {
    List<Type_Gui5_Result_Header_Field> fields = new ArrayList<>();
    List<? extends ExternalAppBase<?, ?>> children = column.getChildren();
    // only create extapp fields if children are not empty
    if (CollectionUtils.isNotEmpty(children)) {
      for (ExternalAppBase<?, ?> externalApp : children) {
        // check if the extapp is accessible for current project
        if (this.project.isAccessible(externalApp)) {
          // only add the extapp if it is visible
          if (externalApp.isVisible()) {
            fields.add(fieldFactory.createExtappField(externalApp, column.getDisplayName4()));
          }
        }
      }
    }
    // Also reached when children exist but all of them are filtered out, so every column keeps at
    // least one field.
    if (fields.isEmpty()) {
      // create a plain field if no extapps have to be created
      fields.add(fieldFactory.createField(column));
    }
    return fields;
  }

  /**
   * Keeps the state that links extapps to their generated names. extappCount grows with each
   * extapp field and is never reset, so names stay unique for this factory.
   */
  private static class DefaultFieldFactory implements FieldFactory {

    private final ExtappFactory extappFactory;
    /**
     * Keyed by the extapp object. A later field for the same extapp overwrites the earlier name.
     */
    private final Map<ExternalAppBase<?, ?>, String> aliases = new HashMap<>();

    private int extappCount = 0;

    public DefaultFieldFactory() {
      extappFactory = new ExtappFactoryImpl();
    }

    @Override
    public Type_Gui5_Result_Header_Field createField(ConfigurableColumn<?> column) {
      Type_Gui5_Result_Header_Field field = new Type_Gui5_Result_Header_Field();
      field.setName(column.getSourceColumn().getIdentifier());

      Enum_Gui5_Attribute_Type type;
      // BOOLEAN, DATE and STRING map to their own types, while BINARY and every other comparator
      // become NUMBER.
      switch (column.getComparator()) {
        case BOOLEAN:
          type = Enum_Gui5_Attribute_Type.BOOLEAN;
          break;
        case DATE:
          type = Enum_Gui5_Attribute_Type.DATE;
          break;
        case STRING:
          type = Enum_Gui5_Attribute_Type.STRING;
          break;
        case BINARY:
          type = Enum_Gui5_Attribute_Type.NUMBER;
          break;
        default:
          type = Enum_Gui5_Attribute_Type.NUMBER;
          break;
      }

      // set the displayname as alias
      field.setAlias(column.getDisplayName4());
      field.setType(type);
      field.setLength(column.getLength());
      return field;
    }

    @Override
    public Type_Gui5_Result_Header_Field createExtappField(ExternalAppBase<?, ?> externalApp,
                                                           String defaultAlias) {
      Type_Gui5_Result_Header_Field field = new Type_Gui5_Result_Header_Field();

      Type_Gui5_Result_Header_Field_Extapp extapp = extappFactory.createExtapp(externalApp);
      // Cacheable extapps get buttons and use their generated name as alias.
      boolean cacheable = externalApp.isCacheable();
      extapp.setProvide_Buttons(cacheable);

      // create unique name for extapp
      String extappName = String.format("extapp%s", extappCount);
      // Recorded before the alias is chosen, so extappFieldName returns this name whatever alias
      // is shown. With extappCount 3 the name is extapp3.
      aliases.put(externalApp, extappName);

      // The alias is the generated name if the extapp is cacheable. Otherwise it is the display
      // name if editable, else the caller's default alias.
      if (cacheable) {
        field.setAlias(extappName);
      } else {
        if (externalApp.isEditable()) {
          // set displayname as alias
          field.setAlias(externalApp.getDisplayName());
        } else {
          field.setAlias(defaultAlias);
        }
      }

      field.setName(extappName);

      field.setUse_Result_Header(externalApp.isEditable());

      field.setLength(externalApp.getPriority());

      // set the extapp as field of type String
      field.setType(Enum_Gui5_Attribute_Type.STRING);

      // add the extapp to field
      field.setExtapp(extapp);

      // increase the extapp count;
      extappCount++;

      return field;
    }

    @Override
    public String fieldName(ConfigurableColumn<?> column) {
      // Validate.notNull throws a NullPointerException for a null column before the identifier is
      // read.
      Validate.notNull(column);
      return column.getSourceColumn().getIdentifier();
    }

    @Override
    public String extappFieldName(ExternalAppBase<?, ?> externalApp) {
      Validate.notNull(externalApp);
      // Returns null for an extapp that never passed through createExtappField.
      return aliases.get(externalApp);
    }
  }

  private static class ExtappFactoryImpl implements ExtappFactory {

    public ExtappFactoryImpl() {
    }

    @Override
    public Type_Gui5_Result_Header_Field_Extapp createExtapp(ExternalAppBase<?, ?> externalApp) {
      Type_Gui5_Result_Header_Field_Extapp extapp = new Type_Gui5_Result_Header_Field_Extapp();

      extapp.setTooltip(externalApp.getDisplayName());
      extapp.setProvide_Usercontext(externalApp.isUserContextRequired());

      WindowPosition position = externalApp.getWindowPosition();
      // Popup size, target, options and HTTP method are only copied when a window position is
      // configured.
      if (position != null) {
        // configure popup and iframe
        extapp.setPopupheight(externalApp.getPopupHeight());
        extapp.setPopupwidth(externalApp.getPopupWidth());
        extapp.setTarget_Out(externalApp.getTarget());
        extapp.setPopup_Options(externalApp.getPopupOptions());
        extapp.setMethod(externalApp.getHttpMethod());
      } else {
        // anyway, configure an invisible IFRAME
        position = WindowPosition.IFRAME_HIDDEN;
      }
      // set display-mode
      extapp.setDisplay_Mode(position.getValue());

      // A blank icon URL leaves the icon unset. Otherwise the URL is turned into a qualified name
      // through UrlFactory.
      if (StringUtils.isNotBlank(externalApp.getIconUrl())) {
        extapp.setIcon(UrlFactory.INSTANCE.createUrl(externalApp.getIconUrl()).getQName());
      }
      // extapp-type specific configurations
      if (externalApp instanceof ExternalAppHyperlink) {
        // Hyperlink extapps also carry resolve flags, placement next to the field name, and the
        // maptip image size from their config.
        extapp.setDo_Resolve(((ExternalAppHyperlink) externalApp).isDoResolve());
        extapp.setForce_Image_Resolve(((ExternalAppHyperlink) externalApp).isForceImageResolveConfig());
        extapp.setPlaced_Next_To_Fieldname(((ExternalAppHyperlink) externalApp).isPlacedNextToFieldname());

        extapp.setMaptip_Image_Height(((ExternalAppHyperlink) externalApp).getConfig().getMaptip_Image_Height());
        extapp.setMaptip_Image_Width(((ExternalAppHyperlink) externalApp).getConfig().getMaptip_Image_Width());
      }

      extapp.setHyperlinks_Fallback(externalApp.isHidden());

      return extapp;
    }
  }
}
