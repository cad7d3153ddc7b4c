/*
 * Persists a user's saved queries for a project as a UTF-8 XML file in the user-queries folder and
 * loads them back. The queries object names its own project and user, and these form the file name
 * on save. loadQueries rebuilds that name from a project title and the user's identifier, so the
 * two must match exactly. Saving marshals the queries in the private constructor, then writes the
 * file or deletes it when the list is empty.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.authorization.user.User;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.xml.bind.TypedXmlBinder;
import com.tormerel.functions.impl.querying.user.data.USER_QUERIES;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public class UserQueriesResource extends PersistedResource {

  /**
   * Shared by marshalling and parsing, so saved and loaded files use the same bound type.
   */
  private static final TypedXmlBinder<USER_QUERIES> QUERIES_BINDER = new TypedXmlBinder<USER_QUERIES>(
      "schemas/user/userqueries.xsd", USER_QUERIES.class);
  private String xmlContent;

  private UserQueriesResource (final USER_QUERIES queries) {
    // Project and user are read from the queries object itself, so the file name always follows
    // the owner recorded in the data.
    super(OutputFolder.USERQUERIES,
        queryFileName(queries.getProject(), queries.getUser()),
        Expiration.ofNow(
            OutputFolder.USERQUERIES.getRetention()));
    this.xmlContent = toXml(queries);
  }

  @Override
  protected void writeContent (final Writer writer) throws IOException {
    writer.write(this.xmlContent);
  }

  @Override
  protected CharsetType getCharset () {
    return CharsetType.UTF_8;
  }

  // loading
  public static USER_QUERIES loadQueries (
      final Project project, final User user) {
    String absolutePath = null;
    try {
      // Unlike the bookmarks resource, this uses the raw user identifier without resolving a
      // primary key.
      final File file = FileUtil.resolveRelativeFile(
          OutputFolder.USERQUERIES.getDirectory(),
          queryFileName(project.getTitle(),
              user.getIdentifier()),
          false);
      absolutePath = file.getAbsolutePath();
      if (!FileUtil.exists2(absolutePath)) {
        // A missing file yields null, not an empty container, so callers must check for null.
        return null;
      }
      return QUERIES_BINDER.parseFile(absolutePath);
    } catch (final Exception e) {
      // Every exception, checked or unchecked, is rewrapped with the query read error code and the
      // path, which may still be null.
      throw new UncheckedException(
          "failed to get the query resources from "
              + absolutePath,
          e, LOG_ERROR_CODE.USER_QUERIES_CAN_NOT_BE_READ);
    }
  }

  public static void saveQueries (final USER_QUERIES queries) {
    // The XML is built here, before the empty check, even when the file is only deleted.
    final UserQueriesResource resource = new UserQueriesResource(
        queries);
    // remove file, if queries are empty
    if (queries.getQUERIES().isEmpty()) {
      try {
        FileUtil2.deleteResource(resource.getFile());
      } catch (final Exception e) {
        // The check skips building the message when debug logging is off; a failed delete does not
        // make the save fail.
        if (Logs.UTIL.isDebugEnabled()) {
          ThrowableUtil.logDebug(Logs.UTIL,
              "Failed to delete the user query file "
                  + resource.getFile()
                      .getName(),
              e);
        }
      }
    } else {
      // Overwrites the file with the XML built in the constructor.
      resource.generate();
    }
  }

  private static String toXml (final USER_QUERIES queries) {
    return QUERIES_BINDER.marshalToPrettyString(queries);
  }

  private static String queryFileName (final String projectTitle,
      final String userId) {
    // For project Alpha and user u1 the base name is user_query_Alpha_u1, before the xml extension
    // is ensured.
    String fileName = "user_query_" + projectTitle + "_"
        + userId;
    return FileUtil2.ensureFileExtension(fileName, "xml");
  }
}
