/*
 * Builds the request URL for an external editing app from a config, a layer id and a list of edit
 * changes. build starts from the configured URL, or a base URL when none is set, and adds the
 * layer id. Each change whose effective type is enabled then adds three things: an action
 * parameter, one key parameter per keyset key, and a parameter listing its object ids. Key values
 * from several objects are joined with ";". The parameter name comes from the key or its input
 * field, with "_delete" added for DELETE_AFTER_CREATE. Parameters from every enabled change
 * accumulate on the same URL, so names can repeat.
 */
package com.tormerel.functions.impl.editing.data.externalapp;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.EXTERNALAPP_EDITING_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.config.project.KEYSET_EDITING_SEPARATED_Config;
import com.tormerel.core.config.project.KEY_EDITING_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.action.EditOperationType;
import com.tormerel.functions.impl.editing.data.changes.external.ExternalAppEditResults;
import com.tormerel.functions.impl.externalapp2.CallMethodMapper;

import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

class ExternalAppRequestBuilder {

  private static final String LAYER_ID_PARAM = "layerid";
  private static final String EDIT_ACTION_PARAM = "editaction";

  private final EXTERNALAPP_EDITING_Config config;
  private final String layerId;
  private final List<EditChange> actions;

  ExternalAppRequestBuilder(final EXTERNALAPP_EDITING_Config config, final String layerId, final List<EditChange> actions) {
    this.config = config;
    this.layerId = layerId;
    this.actions = ListCopier.copy(actions);
  }

  public Url build() {
    final Url url = openConnection();
    // A missing configured URL is not an error; the parameters are then placed on a fresh base
    // URL.
    final Url resultUrl = url == null ? UrlFactory.INSTANCE.createBaseUrl() : url;

    // Added once per request, however many changes follow.
    resultUrl.addParameter(LAYER_ID_PARAM, layerId);

    addActions(actions, resultUrl);
    return resultUrl;
  }

  /**
   * For each enabled change it writes, in this order: the editaction type, the key values, then
   * the object-id list. Two enabled changes therefore produce two editaction parameters.
   */
  private void addActions(final List<EditChange> actions, final Url url) {
    final KEYSET_EDITING_SEPARATED_Config keyset = config.getKEYSET_EDITING_SEPARATED();
    for (final EditChange action : actions) {
      if (isActionEnabled(action.getEffectiveType())) {
        url.addParameter(EDIT_ACTION_PARAM, action.getEffectiveType().getType());
        addKeyValues(keyset, action, url);
        addActionParams(action, url);
      }
    }

  }

  private void addKeyValues(final KEYSET_EDITING_SEPARATED_Config keyset, final EditChange action, final Url url) {
    if (keyset == null) {
      return;
    }
    final ExternalAppEditResults features = action.getData();
    // A change without affected objects gets an editaction parameter but no key or object-id
    // parameters.
    if (features.isEmpty()) {
      return;
    }
    for (final KEY_EDITING_Config key : keyset.getKEY_EDITINGS()) {
      final INPUTFIELD_Config inputField = (INPUTFIELD_Config) key.getRef_Inputfield();
      final StringBuilder sb = joinValues(features, inputField);
      // A null result means some object carried no values; that key is then left out entirely.
      if (sb != null) {
        url.addParameter(createParameter(key, inputField, action.getEffectiveType(), sb.toString()));
      }
    }
  }

  /**
   * Walks the object ids in the order getObjectIds gives them and appends that object's value for
   * the field, separated by ";". For example, objects with values "12" and "15" give "12;15". It
   * returns null as soon as one object has an empty value map. A map lacking this field appends
   * the text "null", since a null String is appended that way.
   */
  private static StringBuilder joinValues(final ExternalAppEditResults features, final INPUTFIELD_Config inputField) {
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (final String value : features.getObjectIds()) {
      Map<INPUTFIELD_Config, String> values = features.getValues(value);
      if (values.isEmpty()) {
        return null;
      }
      if (!first) {
        sb.append(";");
      }
      first = false;
      String val = values.get(inputField);
      sb.append(val);
    }
    return sb;
  }

  private NvParameter createParameter(final KEY_EDITING_Config key, final INPUTFIELD_Config inputField,
      final EditOperationType type, final String paramValue) {
    // POST requests get a raw parameter; every other method uses createParam.
    if (isPost()) {
      return UrlUtil.createRawParam(resolveParamName(key, inputField, type), paramValue);
    }
    return UrlUtil.createParam(resolveParamName(key, inputField, type), paramValue);
  }

  private boolean isPost() {
    return CallMethodMapper.toHttpMethod(config.getCall_Mode()) == Enum_Gui5_Externalapp_Method.POST;
  }

  private static String resolveParamName(final KEY_EDITING_Config key, final INPUTFIELD_Config inputField,
      final EditOperationType effectiveOperation) {
    // For example, a key without parametername on input field "owner" yields "owner" for most
    // changes, but "owner_delete" for a DELETE_AFTER_CREATE change.
    return appendDeleteSuffix(effectiveOperation, findParamName(key, inputField));
  }

  private static String findParamName(final KEY_EDITING_Config key, final INPUTFIELD_Config inputField) {
    String result = key.getParametername();
    // Only null falls back to the input field name; an empty parametername is used as is.
    if (result != null) {
      return result;
    }
    return inputField.getInputfield();
  }

  private static String appendDeleteSuffix(final EditOperationType effectiveOperation, final String paramName) {
    if (effectiveOperation == EditOperationType.DELETE_AFTER_CREATE) {
      return paramName.concat("_delete");
    } else {
      return paramName;
    }
  }

  /**
   * The parameter name comes from the change type's object key, and the value lists all object ids
   * joined by ";", e.g. "7;9".
   */
  private static void addActionParams(final EditChange action, final Url url) {
    final ExternalAppEditResults data = action.getData();
    if (data.isEmpty()) {
      return;
    }
    final StringJoiner sj = new StringJoiner(";");
    for (final String objectId : data.getObjectIds()) {
      sj.add(objectId);
    }
    url.addParameter(action.getEffectiveType().getObjectKey(), sj.toString());
  }

  private Url openConnection() {
    final String optionalUrl = config.getExternappurl();
    // A void URL returns null so build falls back to a base URL. A URL that cannot be parsed
    // instead disables the config and throws the exception that disable returns.
    if (Objects.isVoid(optionalUrl)) {
      return null;
    }
    final String urlString = optionalUrl;
    try {
      return UrlFactory.INSTANCE.createUrl(urlString);
    } catch (final Exception pue) {
      throw config.disable("Can not resolve the configured URL " + urlString, pue, LOG_ERROR_CODE.EXTERNALAPP_URL_INVALID);
    }
  }

  /**
   * Mirrors isCallAllowed in ExternalAppEditor: delete-type changes pass only when calls on delete
   * are configured, and every other type passes.
   */
  private boolean isActionEnabled(final EditOperationType effectiveOperationType) {
    if (effectiveOperationType == EditOperationType.DELETE || effectiveOperationType == EditOperationType.DELETE_AFTER_CREATE) {
      return config.isDo_Call_On_Delete();
    } else {
      return true;
    }
  }

}
