/*
 * Archive formats that UploadMimeType.toArchiveType reports for detected content.
 */
package com.tormerel.core.util.file;

public enum ArchiveType {
  ZIP, SEVENZ
}
