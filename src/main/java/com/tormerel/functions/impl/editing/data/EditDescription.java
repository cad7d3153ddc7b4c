/*
 * Holds the container, service and optional user group of an edit, and renders them as one English
 * sentence.
 */
package com.tormerel.functions.impl.editing.data;

import com.tormerel.core.authorization.info.UserGroupRights;

public class EditDescription {

  private final String containerName;

  private final String serviceName;

  private final UserGroupRights group;

  public EditDescription(final String containerName, final String serviceName, final UserGroupRights group) {
    this.containerName = containerName;
    this.serviceName = serviceName;
    this.group = group;
  }

  public String describe() {
    final StringBuilder sb = new StringBuilder();
    sb.append(String.format("Edit container '%s' ", containerName));
    sb.append(String.format("on service '%s'", serviceName));
    // A null group drops the group clause, so the result is e.g. "Edit container 'a' on service
    // 'b'" with nothing after it.
    if (group != null) {
      sb.append(String.format(" for the group '%s'", group.toString()));
    }
    return sb.toString();
  }

}
