/*
 * Builds a portal POST request whose URL points either at a user's content listing or at one entry
 * under it, with parameters drawn from the request config. getRequestUrl picks the path from the
 * username field: blank means the listing for the config username, otherwise the field fills the
 * second path segment.
 */
package com.tormerel.functions.impl.portal.service.request.content;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.portal.PortalSession;
import com.tormerel.functions.impl.portal.identity.ClientCredentials;
import com.tormerel.functions.impl.portal.items.params.RequestParamsBuilder;
import com.tormerel.functions.impl.service.PathTemplate;
import com.tormerel.functions.impl.service.request.AbstractPostRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Request to obtain list of user items or details about one user item
 */
public class UserContentRequest extends AbstractPostRequest {
  private static final PathTemplate itemPathTemplate = new PathTemplate("sharing/rest/content/users/%s/%s");
  private static final PathTemplate userPathTemplate = new PathTemplate("sharing/rest/content/users/%s");

  /**
   * Starts from the value returned by ClientCredentials.empty().getUrl(); setUsername replaces it
   * and decides which path getRequestUrl builds.
   */
  private String username = ClientCredentials.empty().getUrl();

  public UserContentRequest (PortalSession portal) {
    super(portal);
  }

  @Override
  protected ParameterList getParameters () {
    return new RequestParamsBuilder().withContext(getConfig()).toParams();
  }

  @Override
  protected String getRequestUrl () {
    if (isUsernameBlank())
      return buildUserPath();
    else
      return buildUserItemPath();
  }

  private boolean isUsernameBlank () {
    return StringUtils.isBlank(this.username);
  }

  private String buildUserPath () {
    return userPathTemplate.format(getConfig().getUsername());
  }

  private String buildUserItemPath () {
    // The config username goes into the first %s slot of the template and the field into the
    // second, so config user u1 and field x give the path ending in users/u1/x.
    return itemPathTemplate.format(getConfig().getUsername(),username);
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString () {
    return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
