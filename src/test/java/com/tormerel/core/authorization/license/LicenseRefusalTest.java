package com.tormerel.core.authorization.license;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.controller.TestConfigurationFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The licence check the start makes (Application.initLicensing: the injector's LicenseHolder,
 * then getLicense().getWarnings()) refuses a licence file whose key fits no network adapter of
 * this machine (the start without any licence file: ApplicationStartTest).
 */
class LicenseRefusalTest {

	private final File licenseFolder = new File(TestConfigurationFolder.get(), LicenseManager.LICENSE_BASE_NAME);

	private final LicenseHolder holder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);

	@AfterEach
	void forgetLicence() throws Exception {
		FileUtils.deleteDirectory(licenseFolder);
		holder.reload();
	}

	/** A licence file of the basic edition with the key and the expiry date (day.month.year). */
	private License load(String key, String expiry) throws Exception {
		Product_Level_List basic = Product_Level_List.WEB_OFFICE___BASIC;
		String version = new VersionResolver().withProduct(basic).resolveVersion();
		Files.createDirectories(licenseFolder.toPath());
		Files.write(new File(licenseFolder, "license.properties").toPath(),
				(LicenseKeys.keyOf(basic, version, LicenseField.LICENSE) + "=" + key + "\n"
						+ LicenseKeys.keyOf(basic, version, LicenseField.EXPIRATION) + "=" + expiry + "\n").getBytes(StandardCharsets.ISO_8859_1));
		holder.reload();
		return holder.getLicense();
	}

	@Test
	void aKeyOfNoAdapterOfThisMachineIsRefused() throws Exception {
		License license = load("not-a-key-of-this-machine", "31.12.2099");
		assertFalse(holder.isValid());
		assertFalse(license.isAllowed(Product_Level_List.WEB_OFFICE___BASIC));
		assertTrue(license.hasStatus(LicenseStatus.MAC_ADRESS_NOT_ALLOWED));
		assertNotNull(license.getWarnings());
	}

	@Test
	void anExpiredLicenceIsRefused() throws Exception {
		License license = load("not-a-key-of-this-machine", "31.12.2000");
		assertFalse(license.isAllowed(Product_Level_List.WEB_OFFICE___BASIC));
		assertTrue(license.hasStatus(LicenseStatus.EXPIRED));
	}
}
