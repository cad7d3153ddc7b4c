/*
 * Batch action that checks whether a web session identifier and a user name taken from the request
 * belong together. Both values are read from request parameters regardless of the parameter name's
 * case. getResult builds a session filter from them and returns success when the filter matches,
 * otherwise an error result.
 */
package com.tormerel.core.monitoring.session;

import com.tormerel.core.batch.action.BatchActionType;
import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.result.BatchResult;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.SessionFilter;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SessionValidationRequest implements BatchAction {
  private final SessionScope webSessionId;
  private final String user;

  public SessionValidationRequest(final IHttpRequestWrapper request) {
    // The session id is parsed once, at construction, so getResult uses this parsed key and does
    // not read the request again.
    webSessionId = WebsessionIdFactory.fromString(request.getParameterValueCaseInsensitive(PARAM.synergis_jsessionid));
    user = request.getParameterValueCaseInsensitive(PARAM.user);
  }

  @Override
  public BatchActionType getAction() {
    return BatchActionType.VALIDATE_SESSION;
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SIMPLE_STYLE);
    sb.append(getAction());
    sb.append("webSessionId", webSessionId.getIdentifier());
    sb.append("user", user);
    return sb.toString();
  }

  @Override
  public BatchResult getResult() {
    // A new filter is built on every call, so repeated calls check the session again instead of
    // reusing an earlier answer.
    return new SessionFilter()
          .setSessionKey(webSessionId)
          .setIdentifier(user)
          .isMatching() ? BatchResult.success() : BatchResult.error();
  }
}
