/*
 * Manages upload protocol entries for the current group project through the project's upload
 * service. createEntries, ensureNoEntries, requireEntries and fetchEntries resolve the started
 * project and its upload service, fail with UploadException when the service is missing, and turn
 * the first error result into an exception. After each create or delete, the result is checked by
 * calling fetchEntries for that single source. toUploadSources builds the sources these methods
 * take from dynamic layers, grouping data sources by workspace ID and type. describeEntry formats
 * one entry as text.
 */
package com.tormerel.functions.controller.upload;

import com.tormerel.comm.beans.esri.Enum_Data_Source;
import com.tormerel.comm.beans.esri.Type_Data_Source;
import com.tormerel.comm.beans.esri.Type_Data_Source_Raster;
import com.tormerel.comm.beans.esri.Type_Data_Source_Table;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.esri.Type_Layer_Source_Data;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.beans.ssc.Type_Upload_Protocol_Entry;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.placeholder.ClientIdentity;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ops.PrintExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Actions and helper methods for upload entries.
 */
public final class UploadHelper {
  
  /**
   * Only static helpers live here, so the private constructor blocks instantiation.
   */
  private UploadHelper() {
  }
  
  /**
   * Creates one entry per source and collects the entries fetched after each creation. The
   * returned collection is unmodifiable. The first service error aborts
   * the loop, so entries created for earlier sources stay in place.
   */
  public static Collection<Type_Upload_Protocol_Entry> createEntries(final List<UploadSource> sources)
      throws UploadException {
    
    final Project project = GroupProjectSession.requireGroupProject().markStarted();
    final MapService mapService = project.getMapContext().getMapService().getService();
    final PrintExporter uploadService = project.getMapContext().getServices().getUploadService();
    
    // Without an upload service no source can be handled, so this fails before any source is
    // touched; the message names the map service.
    if (uploadService == null) {
      throw new UploadException(String.format(unavailableFormat, mapService.toString()), null);
    }
    
    final Collection<Type_Upload_Protocol_Entry> entries = new ArrayList<>();
    
    for (UploadSource uploadSource: sources) {
      // create entry for single source
      final UploadResult createEntryResult = uploadService.createEntry(uploadSource);
      if (createEntryResult.hasError()) {
        final Type_Error error = createEntryResult.getError();
        // The message is the error message plus the code when one is set, e.g. message "Denied"
        // with code 42 gives "Denied :: code: 42", and a null code gives just "Denied".
        throw new UploadException(String.format("%s%s", error.getMessage(), error.getCode() != null ? codePrefix + error.getCode() : ""), null);
      }
      
      // This fetches the entries of the current source only, so each entry is added once.
      final Collection<Type_Upload_Protocol_Entry> createdEntries = fetchEntries(Collections.singletonList(uploadSource));
      // A creation that reports no error but leaves nothing fetchable is treated as a failure too.
      if (CollectionUtils.isEmpty(createdEntries)) {
        throw new UploadException("No entries :: unexpected error", null);
      }
      
      for (Type_Upload_Protocol_Entry entry: createdEntries) {
        entries.add(entry);
      }
    }
    
    return Collections.unmodifiableCollection(entries);
  }

  /**
   * Deletes the entries of every source and checks after each deletion that no entries remain for
   * the source just deleted.
   */
  public static void ensureNoEntries(final List<UploadSource> sources)
      throws UploadException {
    
    final Project project = GroupProjectSession.requireGroupProject().markStarted();
    final MapService mapService = project.getMapContext().getMapService().getService();
    final PrintExporter uploadService = project.getMapContext().getServices().getUploadService();

    if (uploadService == null) {
      throw new UploadException(String.format(unavailableFormat, mapService.toString()), null);
    }

    // Sources are deleted in list order; an error aborts the loop, leaving earlier sources already
    // deleted.
    for (UploadSource uploadSource : sources) {
      // delete entry for single source and check it
      final UploadResult deleteEntryResult = uploadService.deleteEntry(uploadSource);

      if (deleteEntryResult.hasError()) {
        final Type_Error error = deleteEntryResult.getError();
        throw new UploadException(String.format("%s%s", error.getMessage(), error.getCode() != null ? codePrefix + error.getCode() : ""), null);
      }

      // This checks only the current source, because later sources are not deleted yet.
      if (CollectionUtils.isNotEmpty(fetchEntries(Collections.singletonList(uploadSource)))) {
        throw new UploadException("Entries found :: unexpected error", null);
      }
    }
  }
  
  /**
   * Fetches across all given sources and treats an empty result as an error; an empty source list
   * therefore always throws.
   */
  public static Collection<Type_Upload_Protocol_Entry> requireEntries(final List<UploadSource> sources)
      throws UploadException {
    final Collection<Type_Upload_Protocol_Entry> entries = fetchEntries(sources);
    if (CollectionUtils.isEmpty(entries)) {
      throw new UploadException("No entries found :: unexpected error :: user state might be outdated.", null);
    }
    return entries;
  }
  
  /**
   * A null entry yields an empty string, so callers can format without a null check.
   */
  public static String describeEntry(final Type_Upload_Protocol_Entry entry) {
    if (entry == null) {
      return "";
    }
    final String uploadDate = DateFormatHelper.formatDate(entry.getDate());
    return String.format("workspace ID: %s :: datasource: %s :: upload date: %s", entry.getWorkspaceId(), entry.getName(), uploadDate);
  }

  /**
   * Converts layers backed by table or raster data sources into upload sources, one per distinct
   * workspace ID and data source type.
   */
  public static List<UploadSource> toUploadSources(
      final Collection<Type_Dynamic_Layer_Syn> dynamicLayers,
      final String stateId) {
    
    if (CollectionUtils.isEmpty(dynamicLayers)) {
      // Null or empty input returns the immutable empty list; otherwise the returned list is a
      // mutable ArrayList.
      return Collections.emptyList();
    }
    
    final List<UploadSource> uploadSources = new ArrayList<>(1);

    final AuthorizedUser currentUser = SessionUsers.getCurrent();
    // Lower-casing with a fixed English locale keeps the name independent of the default locale;
    // it stays null when no user is current.
    final String userName = currentUser == null ? null : String.valueOf(currentUser).toLowerCase(Locale.ENGLISH);
    // The client ID of the querying user, or null when there is none; every source built below
    // gets this same value.
    final String ownerKey = GroupProjectSession.requireGroupProject().getQueryingUser()
        .map(ClientIdentity::getClientId)
        .orElseGet(() -> null);
    
    for (Type_Dynamic_Layer_Syn dynamicLayer : dynamicLayers) {
      // Layers whose source is not a data-layer source are skipped entirely.
      if (dynamicLayer.getSource() instanceof Type_Layer_Source_Data) {

        final Type_Data_Source dataSource = ((Type_Layer_Source_Data) dynamicLayer.getSource()).getDataSource();
        String workspaceId = null;
        String dataSourceName = null;
        Enum_Data_Source datasourceType = null;
        
        if(dataSource instanceof Type_Data_Source_Table) {
          final Type_Data_Source_Table dataSourceTable = (Type_Data_Source_Table) dataSource;
          datasourceType = Enum_Data_Source.TABLE;
          workspaceId = dataSourceTable.getWorkspaceId();
          dataSourceName = dataSourceTable.getDataSourceName();
        } else if(dataSource instanceof Type_Data_Source_Raster) {
          final Type_Data_Source_Raster dataSourceRaster = (Type_Data_Source_Raster) dataSource;
          datasourceType = Enum_Data_Source.RASTER;
          workspaceId = dataSourceRaster.getWorkspaceId();
          dataSourceName = dataSourceRaster.getDataSourceName();
        }
        
        // Data sources that are neither table nor raster reach addSource with null type, workspace
        // ID and name, so they all group into one source keyed by those nulls.
        addSource(uploadSources, datasourceType, workspaceId, stateId, dataSourceName, ownerKey, userName);
      }
    }

    return uploadSources;
  }
  
  /**
   * @return Entries of all given sources. The collection is not distinct.
   */
  private static Collection<Type_Upload_Protocol_Entry> fetchEntries(final List<UploadSource> sources)
      throws UploadException {
    // The service is resolved again on each call, so callers inside the loops above trigger one
    // lookup per source.
    final Project project = GroupProjectSession.requireGroupProject().markStarted();
    final MapService mapService = project.getMapContext().getMapService().getService();
    final PrintExporter uploadService = project.getMapContext().getServices().getUploadService();

    if (uploadService == null) {
      throw new UploadException(String.format(unavailableFormat, mapService.toString()), null);
    }

    
    final Collection<Type_Upload_Protocol_Entry> entries = new ArrayList<>();
    
    for (final UploadSource uploadSource : sources) {
      // get entries for single source
      final UploadResult getEntriesResult = uploadService.getEntries(uploadSource);
      if (getEntriesResult.hasError()) {
        final Type_Error error = getEntriesResult.getError();
        throw new UploadException(String.format("%s%s", error.getMessage(), error.getCode() != null ? codePrefix + error.getCode() : ""), null);
      }

      // Entries are appended in source order and duplicates are kept.
      for (Type_Upload_Protocol_Entry entry : getEntriesResult.getEntries()) {
        entries.add(entry);
      }
    }
    
    // Wrapping makes the returned view read-only for callers.
    return Collections.unmodifiableCollection(entries);
  }
  
  /**
   * Adds the datasource name to the source with the same workspace ID and type, or adds a new source.
   */
  private static void addSource(final Collection<UploadSource> sources,
                                final Enum_Data_Source sourceType,
                                final String workspaceId,
                                final String stateId,
                                final String datasourceName,
                                final String ownerKey,
                                final String userName) {
    
    UploadSource foundSource = null;
    
    // A linear search where the first match wins. For example, two tables in workspace "ws1" end
    // up as one source with two names, while a raster in "ws1" gets its own source. Null workspace
    // IDs match each other because StringUtils.equals treats two nulls as equal.
    for (final UploadSource source: sources) {
      // group by workspace ID and datasource type
      if (!StringUtils.equals(source.getWorkspaceId(), workspaceId)
          || source.getDatasourceType() != sourceType) {
        continue;
      }
      foundSource = source;
      break;
    }
    if (foundSource != null) {
      foundSource.addDatasourceName(datasourceName);
      return;
    }
    
    // The state ID, owner key and user name come from the first data source of a group; later ones
    // only add their names.
    final UploadSource uploadSource = new UploadSource(sourceType, workspaceId, stateId);
    uploadSource.addDatasourceName(datasourceName);
    uploadSource.setOwnerKey(ownerKey);
    uploadSource.setUserName(userName);
    
    sources.add(uploadSource);
  }

  /**
   * Format for the missing-service message; its argument is the map service's string form.
   */
  private static final String unavailableFormat = "upload service not available: %s";
  /**
   * Separator placed between an error message and its code.
   */
  private static final String codePrefix = " :: code: ";
}
