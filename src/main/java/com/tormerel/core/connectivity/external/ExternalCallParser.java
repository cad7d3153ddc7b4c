/*
 * Turns an HTTP request wrapper into a CallParameters bean. Parsing fills the server-side
 * parameters first, then the client-side ones, then stores the referer as extra state. getOrParse
 * uses the request's timestamp attribute so each request is parsed once. The first parse either
 * becomes the cached bean or is merged into the one already cached.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.ParameterRegistry;
import com.tormerel.core.controller.ControllerTypeResolver;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.PARAM_CLIENT_SIDE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ParamType;
import com.tormerel.core.util.net.params.QueryStringUtils;
import com.tormerel.functions.impl.tool.EToolGroup;
import com.tormerel.functions.impl.tool.ITool;

import java.util.EnumSet;
import java.util.List;

public class ExternalCallParser {

  /**
   * Fetched from the injector when the class initializes, so the injector must be set up before
   * this class is first used.
   */
  private static final RequestCache cache = InjectorHolder.getInjector().getInstance(RequestCache.class);

  private ExternalCallParser() {
  }

  /**
   * Parse the known parameter from the http request wrapper's parameter map in a bean.
   *
   * @param wrapper http request wrapper.
   * @return {@link CallParameters} bean with parameter from the request.
   */
  public static CallParameters parse(IHttpRequestWrapper wrapper) {
    if (null == wrapper) {
      throw ThrowableUtil.wrap("HTTP request parameter cannot be null here!", new IllegalArgumentException());
    }
    final CallParameters bean = new CallParameters(ControllerTypeResolver.resolve(wrapper));
      fillServerParams(wrapper, bean);
    fillClientParams(wrapper, bean);
    fillReferer(wrapper, bean);
    return bean;
  }

  private static void fillServerParams(final IHttpRequestWrapper wrapper, final CallParameters bean) {
    // Covers every registered description except the client-side ones. A failing value is recorded
    // on the bean and the loop goes on with the remaining parameters.
    for (final IParameterDescription<?> ipd : ParameterRegistry.excluding(EnumSet.allOf(PARAM_CLIENT_SIDE.class))) {
      try {
        bean.putParameter(ipd, readParamValue(ipd, wrapper));
      } catch (UncheckedException e) {
        bean.recordError(ipd, e);
      }
    }
    // Reads the tool stored by the loop above. For web-integration tools, every request parameter
    // is rebuilt into a query string and kept as state.
    final ITool tool = bean.getTool();
    if (tool != null && tool.getGroup() == EToolGroup.WEB_INTEGRATION) {
      final List<String> keyList = HttpRequestUtil.getParameterNameList(wrapper);
      final String state = QueryStringUtils.build(keyList, HttpRequestUtil.getParameterValuesMap(wrapper, keyList), null, ParameterRegistry.getAll());
      bean.setState(state);
    }
    // When no project parameter was sent, the project falls back to the request attribute.
    if (Objects.isVoid(bean.getProject())) {
      bean.putParameter(PARAM.project, wrapper.getAttributeValue(EInternalRequestAttribute.project));
    }
  }

  private static void fillClientParams(IHttpRequestWrapper wrapper, CallParameters bean) {
    for (PARAM_CLIENT_SIDE paramClientSide : PARAM_CLIENT_SIDE.values()) {
      try {
        Object value = readParamValue(paramClientSide, wrapper);
        // Absent values are skipped, so the client-side map holds only parameters present in the
        // request.
        if (null != value) {
          bean.putClientSide(paramClientSide, value);
        }
      } catch (UncheckedException e) {
        // Unlike the server-side parameters, a bad client-side value is only logged with the
        // FAILOVER code and is not recorded on the bean.
        ThrowableUtil.wrapWithCode(
                "Unexpected value of the client side parameter " + paramClientSide.toString(), e,
                LOG_ERROR_CODE.FAILOVER)
            .log();
      }
    }
  }

  private static void fillReferer(final IHttpRequestWrapper wrapper, final CallParameters bean) {
    bean.setExtraState(wrapper.getReferer());
  }

  /**
   * Returns the cached parameters if this request was already processed; otherwise parses the
   * request and either merges it into the cached parameters or stores it as the new ones.
   */
  public static CallParameters getOrParse(IHttpRequestWrapper wrapper) {
    if (null == wrapper) {
      throw ThrowableUtil.wrap("HTTP request parameter cannot be null here!", new IllegalArgumentException());
    }
    final CallParameters result = cache.getCurrent().orElseGet(() -> null);
    // A missing timestamp marks the first pass for this request: it is stamped and parsing
    // continues. Any later call with the same request returns the cached bean unchanged, which may
    // be null.
    if (Objects.isVoid(wrapper.getAttributeValue(EInternalRequestAttribute.timestamp))) {
      wrapper.setAttributeCurrentTimestamp();
    } else {
      return result;
    }
    final CallParameters parsed = parse(wrapper);
    if (result == null) {
      cache.store(parsed);
      return parsed;
    }
    // When parameters are already cached, the new values go into that cached instance, which is
    // returned instead of the fresh bean.
    result.merge(parsed);
    return result;
  }

  private static Object readParamValue(IParameterDescription<?> paramType, IHttpRequestWrapper wrapper) {
    // Parameters that allow a postfix return all their values from getAllParameters rather than
    // one case-insensitive value.
    if (paramType.isPostfixAllowed()) {
      return wrapper.getAllParameters(paramType);
    }
    ParamType type = paramType.getType();
    switch (type) {
      case DOUBLE:
      case INTEGER:
      case LONG:
      case BOOLEAN:
        // Numeric and boolean types are converted with ParamType.parse; every other type is
        // returned as the raw request value.
        return type.parse(wrapper.getParameterValueCaseInsensitive(paramType));
      default:
        return wrapper.getParameterValueCaseInsensitive(paramType);
    }
  }

}
