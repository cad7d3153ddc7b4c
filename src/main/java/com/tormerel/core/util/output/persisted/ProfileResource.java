/*
 * Stores a profile's text without expiry under the profiles folder, in a file named after the
 * profile id, and offers static read and delete by id. Writing uses the system default charset,
 * which is also the charset readFile uses when the profile is read back.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.CLIENT_ERROR_CODE;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

public class ProfileResource extends PersistedResource {

  public static final String FILE_EXTENSION = ".txt";
  private final String content;

  public ProfileResource (final String profileId,
      final String content) {
    super(OutputFolder.PROFILES, profileFileName(profileId),
        Expiration.ofNow(ExpiryPeriod.UNLIMITED));
    this.content = content;
  }

  @Override
  protected void writeContent (final Writer writer) throws IOException {
    writer.write(this.content);
  }

  @Override
  protected CharsetType getCharset () {
    return CharsetType.SYSTEM_DEFAULT;
  }

  public static String readProfile (final String profileId) {
    try {
      final String path = profilePath(profileId);
      // A missing profile yields null rather than an error, so callers must handle null.
      if (!fileExists(path)) {
        return null;
      }
      return readFile(path);
    } catch (final Exception e) {
      // Any failure while reading is reported as an invalid-profile client error that carries the
      // profile id.
      throw ThrowableUtil.wrapWithCode(
          "the profile (profileID: " + profileId
              + ") could not be loaded",
          e, CLIENT_ERROR_CODE.PROFILE_INVALID, profileId);
    }
  }

  public static void deleteProfile (final String profileId) {
    // The boolean from deleteFile is dropped, so deleting a missing profile passes silently.
    deleteFile(profilePath(profileId));
  }

  private static String profileFileName (final String profileId) {
    return FileUtil2.ensureFileExtension(profileId, FILE_EXTENSION);
  }

  /**
   * Resolves the same name the constructor uses, so write, read and delete all address the same
   * file.
   */
  private static String profilePath (final String profileId) {
    final File file = FileUtil.resolveRelativeFile(
        OutputFolder.PROFILES.getDirectory(),
        profileFileName(profileId), false);
    return file.getAbsolutePath();
  }

}
