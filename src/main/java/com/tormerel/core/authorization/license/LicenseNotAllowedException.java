/*
 * Unchecked error for a product level that is not licensed; it carries the matching client error
 * code and the value of that level.
 */
package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

public class LicenseNotAllowedException extends UncheckedException {

  public LicenseNotAllowedException(Product_Level_List level) {
    super(
        "No valid license to use " + level, //$NON-NLS-1$
        null,
        CLIENT_ERROR_CODE.LICENSE_PRODUCT_LEVEL_NOT_ALLOWED,
        level.value()
    );
  }
}
