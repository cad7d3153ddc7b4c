/*
 * Decides whether the query builder tool is available purely from the installed license. It
 * obtains the license holder from the injector and requires at least the standard product level. A
 * licensing failure becomes a reason, and the outcome is logged.
 */
package com.tormerel.core.authorization.toolchecks.querybuilder;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseChecker;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.toolchecks.ArgumentToolCheck;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.ToolKind;

public class QueryBuilderChecker implements ArgumentToolCheck {

  @Override
  public IFunctionality[] getFunctionalities() {
    return new ToolKind[]{ToolKind.QUERYBUILDER};
  }

  @Override
  public CheckResult checkWithArguments(final Object... arguments) {
    // The arguments are ignored; the result depends only on the license.
    return checkLicense();
  }

  private static CheckResult checkLicense() {
    final CheckResult result = new CheckResult();
    try {
      final LicenseHolder licenseHolder = (LicenseHolder) InjectorHolder.getInjector().getInstance(LicenseHolder.class);
      final LicenseChecker licenseChecker = new LicenseChecker(licenseHolder.getLicense());
      licenseChecker.requireLicensed(Product_Level_List.WEB_OFFICE___STANDARD);
    } catch (final UncheckedException e) {
      final String message = "Query Builder is not licensed. Required 'WebOffice Standard' product level or above.";
      result.addReason(message);
      ThrowableUtil.logDebug(Logs.AUTHORIZATION, message, e);
    } finally {
      // Runs on every path, so each call logs whether a reason was recorded.
      ThrowableUtil.logDebug(Logs.AUTHORIZATION, "Query Builder" + (result.isValid() ? "" : " not") + " licensed", null);
    }

    return result;
  }
}
