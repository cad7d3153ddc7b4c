/*
 * Persists one user's geographic bookmarks for one project as a UTF-8 XML file in the
 * geo-bookmarks output folder, and reads them back. Saving takes the current session user and
 * group project and marshals the bookmarks into XML text at construction. It then either writes
 * that text through the inherited generate path or deletes the file when the list is empty.
 * Loading rebuilds the same file name from a given project and user, so both sides must derive the
 * user id the same way, through the primary key resolver.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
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
import com.tormerel.functions.impl.geobookmarks.data.GEO_BOOKMARKS;
import com.tormerel.functions.impl.savestate.PrimaryKeyResolver;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang3.Validate;

/**
 * Stores the geographical bookmarks of a user per project as an XML file.
 */

public class GeoBookmarksResource extends PersistedResource {

  /**
   * Built with the user bookmarks schema path and shared by toXml and loadBookmarks, so written
   * and read files go through the same bound type.
   */
  private static final TypedXmlBinder<GEO_BOOKMARKS> BOOKMARKS_BINDER = new TypedXmlBinder<GEO_BOOKMARKS>("schemas/user/usergeobookmarks.xsd",
      GEO_BOOKMARKS.class);
  /**
   * XML text captured once at construction; writeContent only replays it, so later edits to the
   * bookmarks object are not written.
   */
  private String xmlContent;

  GeoBookmarksResource (final GEO_BOOKMARKS bookmarks, final String projectTitle,
      final String userId) {
    super(OutputFolder.GEOBOOKMARKS,
        bookmarksFileName(projectTitle, userId), Expiration
            .ofNow(OutputFolder.GEOBOOKMARKS
                .getRetention()));

    Validate.notNull(bookmarks, "Argument with geobookmarks must not be null!");
    // The XML is built here, so it is produced even when saveBookmarks then only deletes the file.
    this.xmlContent = toXml(bookmarks);
  }

  /**
   * Builds the name shared by save and load; for example, project title Alpha and user id 42 give
   * the base name geo_bookmarks_Alpha_42 before the xml extension is ensured.
   */
  static String bookmarksFileName (final String projectTitle,
      final String userId) {
    String fileName = "geo_bookmarks_" + projectTitle + "_" + userId;
    return FileUtil2.ensureFileExtension(fileName, "xml");
  }

  @Override
  protected void writeContent (final Writer writer) throws IOException {
    writer.write(this.xmlContent);
  }

  @Override
  protected CharsetType getCharset () {
    return CharsetType.UTF_8;
  }

  public static GEO_BOOKMARKS loadBookmarks (
      final Project project, final AuthorizedUser user) {
    // Declared outside the try so the error message can name the path; it is still null in the
    // message if the failure happens before the file is resolved.
    String absolutePath = null;
    try {
      String userId = PrimaryKeyResolver
          .resolvePrimaryKey(user.getIdentifier());
      final File file = FileUtil.resolveRelativeFile(
          OutputFolder.GEOBOOKMARKS.getDirectory(),
          bookmarksFileName(project.getTitle(), userId),
          false);
      absolutePath = file.getAbsolutePath();
      // A missing file means the user has no bookmarks yet, so an empty container is returned
      // instead of null.
      if (!FileUtil.exists2(absolutePath)) {
        return new GEO_BOOKMARKS();
      }
      return BOOKMARKS_BINDER.parseFile(absolutePath);
    } catch (RuntimeException e) {
      // Only runtime exceptions are caught, and they are rewrapped with the bookmark read error
      // code.
      throw new UncheckedException(
          "failed to get the geoBookmark resources from "
              + absolutePath,
          e, LOG_ERROR_CODE.GEO_BOOKMARK_CAN_NOT_BE_READ);
    }
  }

  /**
   * Depends on the current session's user and group project, unlike loadBookmarks, which receives
   * both as arguments.
   */
  public static void saveBookmarks (
      final GEO_BOOKMARKS bookmarks) {
    String userId = PrimaryKeyResolver.resolvePrimaryKey(
        SessionUsers.getCurrent().getIdentifier());
    final GeoBookmarksResource resource = new GeoBookmarksResource(
        bookmarks,
        GroupProjectSession.requireGroupProject().getProject().getTitle(),
        userId);

    // remove file, if bookmarks are empty
    if (bookmarks.getGEO_BOOKMARKS().isEmpty()) {
      // A failed delete is only logged at debug level, so an empty list does not make the save
      // fail.
      try {
        FileUtil2.deleteResource(resource.getFile());
      } catch (IOException | RuntimeException e) {
        ThrowableUtil.logDebug(Logs.UTIL, "Failed to delete the geoBookmark file "
            + resource.getFile().getName(), e);
      }
    } else {
      // A non-empty list overwrites the file with the XML captured in the constructor.
      resource.generate();
    }
  }

  private static String toXml (final GEO_BOOKMARKS bookmarks) {
    return BOOKMARKS_BINDER.marshalToPrettyString(bookmarks);
  }
}
