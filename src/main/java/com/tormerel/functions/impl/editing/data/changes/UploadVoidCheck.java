package com.tormerel.functions.impl.editing.data.changes;

/**
 * Checks for the placeholder value of an empty file upload.
 */
final class UploadVoidCheck
{
  private static final String VOID_VALUE = "syn_upload_void";

  private UploadVoidCheck()
  {
  }

  /**
   * Whether the value is the empty upload placeholder.
   * @param value
   * @return boolean
   */

  static boolean isVoidUpload(Object value)
  {
    // String.valueOf makes a null value compare as "null", so it is never treated as the
    // placeholder.
    return VOID_VALUE.equals(String.valueOf(value));
  }
}
