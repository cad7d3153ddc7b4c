/*
 * Turns the parsed external-call parameters into a map that can be passed on, and parses
 * layer-visibility settings. build() merges a cleaned copy of the server-side parameters with a
 * copy of the client-side parameters. The cleaned copy adds the resolved tool URL and, on request,
 * the session user's credentials. It then strips session and credential entries and, on request,
 * the query and key filter entries. The tool and the visibility list are read from the
 * CallParameters root held through getService().
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.PARAM_CLIENT_SIDE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.tool.ITool;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalCallParameters extends Holder<CallParameters> {

  /**
   * The layer is everything before the first colon and must be non-empty; an optional ":ON" or
   * ":OFF" suffix follows, in any case. For example, "roads:off" gives layer "roads" and state
   * "off", and "roads" gives state null.
   */
  private static final Pattern LAYER_VISIBILITY_PATTERN = Pattern.compile("^(?<layer>[^:]+)(?>:(?<state>ON|OFF))?$", Pattern.CASE_INSENSITIVE);

  /**
   * Insertion-ordered, so copies made in buildBase keep the request order; the constructor
   * replaces this initial value.
   */
  private HashMap<IParameterDescription<?>, Object> parameters = new LinkedHashMap<IParameterDescription<?>, Object>();
  private EnumMap<PARAM_CLIENT_SIDE, Object> clientParameters = new EnumMap<PARAM_CLIENT_SIDE, Object>(PARAM_CLIENT_SIDE.class);

  /**
   * Keeps the given maps by reference, so later changes made by the caller show up in later build
   * calls.
   */
  protected ExternalCallParameters(CallParameters root, HashMap<IParameterDescription<?>, Object> parameters, EnumMap<PARAM_CLIENT_SIDE, Object> clientParameters) {
    super(root);
    this.parameters = parameters;
    this.clientParameters = clientParameters;
  }

  @SuppressWarnings("unchecked")
  HashMap<IParameterDescription<?>, Object> build(boolean includeUser, boolean withoutFilters) {
    HashMap<IParameterDescription<?>, Object> parameters = new LinkedHashMap<IParameterDescription<?>, Object>();
    // Client-side entries go in last, so for any key present in both maps the client-side value
    // wins.
    parameters.putAll(buildBase(includeUser, withoutFilters));
    parameters.putAll(cloneClientParameters());
    return parameters;
  }

  @SuppressWarnings("unchecked")
  private HashMap<IParameterDescription<?>, Object> buildBase(boolean includeUser, boolean withoutFilters) {
    // A shallow clone, so the puts and removals below never touch the stored map; the values
    // themselves are shared.
    HashMap<IParameterDescription<?>, Object> result = (HashMap<IParameterDescription<?>, Object>) this.parameters.clone();
    putTool(result);
      if (includeUser) {
          putUser(result);
      }
    // Runs after putUser, so PARAM.password is removed again and only the user name added by
    // putUser stays in the result.
    removeSecrets(result);
    removeFilterParams(result, withoutFilters);
    return result;
  }

  private EnumMap<PARAM_CLIENT_SIDE, Object> cloneClientParameters() {
    return this.clientParameters.clone();
  }

  private void putTool(HashMap<IParameterDescription<?>, Object> beanParameters) {
    final ITool tool = this.getCallParameters().getTool();
    if (tool == null) {
      return;
    }
    beanParameters.put(PARAM.tool, getCallParameters().resolveToolUrl(tool));
  }

  private static void putUser(HashMap<IParameterDescription<?>, Object> result) {
    final AuthorizedUser user = LoginSessions.getCurrent();
    // Credentials are only added for the user who owns the current login session; with no current
    // user nothing is added.
    if (user == null || !user.isSessionOwner()) {
      return;
    }
    result.put(PARAM.user, user.getUserName());
      if (!user.getPassword().isEmpty()) {
          result.put(PARAM.password, user.getPassword());
      }
  }

  private static void removeSecrets(HashMap<IParameterDescription<?>, Object> result) {
    result.remove(PARAM.synergis_session);
    result.remove(PARAM.user_agol);
    result.remove(PARAM.password);
    result.remove(PARAM.password_agol);
    result.remove(PARAM.password_change);
    result.remove(PARAM.password_change_repeat);
    result.remove(PARAM.usergroup_preselect);
  }

  /**
   * Filter entries are dropped only when the caller asks for output without filters.
   */
  private void removeFilterParams(HashMap<IParameterDescription<?>, Object> result, boolean withoutFilters) {
    if (!withoutFilters) {
      return;
    }
    result.remove(PARAM.query);
    result.remove(PARAM.keyname);
    result.remove(PARAM.keyvalue);
  }

  public Map<String, Boolean> getLayerVisibility() {
    Iterable<String> list = getCallParameters().getMapLayersVisibility();
    return parseLayerVisibility(list);
  }

  /**
   * An empty input returns null, while input whose every entry is invalid returns an empty map.
   * For a repeated layer the last entry wins. For example, ["a:OFF", "b", "c:x"] gives {a=false,
   * b=true}, and "c:x" is logged and skipped.
   */
  public static Map<String, Boolean> parseLayerVisibility(Iterable<String> values) {
    if (!values.iterator().hasNext()) {
      return null;
    }

    Map<String, Boolean> result = new HashMap<String, Boolean>();
    for (String value : values) {
      Matcher matcher = LAYER_VISIBILITY_PATTERN.matcher(value);
      if (matcher.matches()) {
        String state = matcher.group("state");
        // A missing state counts as visible; only an explicit OFF yields false.
        Boolean visibility = (state == null || state.equalsIgnoreCase("on")) ? Boolean.TRUE : Boolean.FALSE;
        result.put(matcher.group("layer"), visibility);
      } else {
        ThrowableUtil.logWarn(Logs.CONTROLLER, String.format("WARN :: The map_layers_visibility parameter has invalid value '%s' must be '<extcallid>:<ON|OFF>'", value), null);
      }
    }
    return result;
  }

  /** The call parameters this part reads; same as {@link #getService()}. */
  CallParameters getCallParameters() {
    return getService();
  }
}
