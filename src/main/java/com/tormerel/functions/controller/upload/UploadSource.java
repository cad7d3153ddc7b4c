/*
 * Mutable group of upload data sources that share one data source type, workspace ID and state ID,
 * all fixed and validated at construction. Data source names are collected into a set as layers
 * are grouped. Owner key and user name are optional.
 */
package com.tormerel.functions.controller.upload;

import com.tormerel.comm.beans.esri.Enum_Data_Source;

import java.util.Collection;
import java.util.HashSet;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Grouped sources for upload actions.
 */
public final class UploadSource {

  private final Enum_Data_Source datasourceType;
  
  private final String workspaceId;
  
  private final String stateId;
  
  /**
   * A HashSet, so duplicate names collapse and iteration order is not defined.
   */
  private Collection<String> datasourceNames = new HashSet<>();
  
  private String ownerKey;
  
  private String userName;
  
  public UploadSource(final Enum_Data_Source datasourceType, final String workspaceId, final String stateId) {
    // The type must be non-null, and both IDs must contain non-whitespace text; the exception
    // message names the failing argument.
    if (datasourceType == null) {
      throw new IllegalArgumentException("datasourceType"); //$NON-NLS-1$
    }
    if (StringUtils.isBlank(workspaceId)) {
      throw new IllegalArgumentException("workspaceId"); //$NON-NLS-1$
    }
    if (StringUtils.isBlank(stateId)) {
      throw new IllegalArgumentException("stateId"); //$NON-NLS-1$
    }
    
    this.datasourceType = datasourceType;
    this.workspaceId = workspaceId;
    this.stateId = stateId;
  }

  public Enum_Data_Source getDatasourceType() {
    return datasourceType;
  }
  
  public String getWorkspaceId() {
    return workspaceId;
  }

  public String getStateId() {
    return stateId;
  }
  
  public Collection<String> getDatasourceNames() {
    // Returns the set itself, so changes made by the caller alter this source.
    return datasourceNames;
  }
  
  public void addDatasourceName(final String datasourceName) {
    // A null name is ignored, and a name already present is not added twice.
    CollectionUtils.addIgnoreNull(datasourceNames, datasourceName);
  }

  public String getOwnerKey() {
    return ownerKey;
  }

  public void setOwnerKey(final String ownerKey) {
    this.ownerKey = ownerKey;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(final String userName) {
    this.userName = userName;
  }
}
