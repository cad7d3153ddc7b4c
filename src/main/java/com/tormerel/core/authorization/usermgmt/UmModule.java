/*
 * Checks that the loaded license covers the user-management product level, fetching the license
 * holder from the application injector. Any failure along the way, whether the lookup fails or the
 * product is not licensed, is wrapped with the original as cause. The wrapper is logged and
 * rethrown with the UM_NO_LICENSE code.
 */
package com.tormerel.core.authorization.usermgmt;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseChecker;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;

public class UmModule {

	private UmModule() {}

	public static void checkLicense() {
		try {
			LicenseHolder licenseHolder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
			LicenseChecker licenseChecker = new LicenseChecker(licenseHolder.getLicense());
			licenseChecker.requireLicensed(Product_Level_List.USER_MANAGEMENT);
		}
		catch (Exception e) {
			UncheckedException ex = new UncheckedException("User Management not allowed", e, CLIENT_ERROR_CODE.UM_NO_LICENSE);
			ex.log();
			throw ex;
		}
	}
}
