/*
 * Loads the license files on the first getLicense call and caches one of them as the active
 * license. loadLicenses reads the first file, then numbered follow-up files until one fails to
 * load, and builds for each a License whose per-product status comes from validateLicense.
 * validateLicense rebuilds a key from each adapter's MAC, the expiration date, the product and its
 * resolved version, and compares it with the stored key. The active license is chosen among the
 * files without errors after WebOffice and AGS level checks, and it is enabled only when at least
 * two files loaded before a later one failed. reload clears the cache.
 */
package com.tormerel.core.authorization.license;

import com.google.inject.Singleton;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil.FileLocation;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.macaddress.NetworkAdapter;
import com.tormerel.core.util.macaddress.NetworkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Access to license status of the application.
 */
@Singleton
public class LicenseManager implements LicenseHolder {

	public static final String LICENSE_BASE_NAME = "license";
	/**
	 * The loops run while the index is below this limit, so file indices 1 to 9 are scanned.
	 */
	private static final int MAX_LICENSE_FILES = 10;
	private static final String LICENSE_FILE_NAME = LICENSE_BASE_NAME + ".properties";
	private static final String LICENSE_FILE_PATH = LICENSE_BASE_NAME + FileUtil.FILE_SEP + LICENSE_FILE_NAME;

	private static final String SEPARATOR = ".";
	/**
	 * Cached result of loadLicenses. Null means not loaded yet; getLicense and isValid test it,
	 * and reload resets it.
	 */
	private License activeLicense;

	private synchronized void loadLicenses() {
		final List<License> licenses = new ArrayList<License>();
		// The first license file is mandatory but not the following ones
		boolean hasCluster = false;
		for (int i = 1; i < MAX_LICENSE_FILES; i++) {
			final License license = new DefaultLicense();
			// The first file has no suffix and later ones append the index after the extension,
			// e.g. index 3 gives LICENSE_FILE_PATH + "3".
			final String licenseFile = LICENSE_FILE_PATH + (i == 1 ? "" : i);
			license.setTitle(licenseFile);
			try {
				final Properties props = FileUtil.loadProperties(licenseFile);
				final NetworkInfo ni = InjectorHolder.getInjector().getInstance(NetworkInfo.class);
				// This cast requires getAdapters to return an ArrayList; any exception here is
				// caught below like a load failure.
				ArrayList<NetworkAdapter> adapters = (ArrayList<NetworkAdapter>) ni.getAdapters();
				// Unless the demo license is valid, only eligible network adapters are considered for the other products
				final LicenseStatus status = validateLicense(Product_Level_List.DEMO, ni.getAdapters(), props, license);
				if (status != LicenseStatus.VALID) {
					// Cloning lets the filter drop adapters without removing them from the list
					// that getAdapters returned.
					adapters = (ArrayList<NetworkAdapter>) adapters.clone();
					for (final Iterator<NetworkAdapter> iter = adapters.iterator(); iter.hasNext();) {
						if (!iter.next().isEligible()) {
							iter.remove();
						}
					}
				}

				// Each product's status is recorded on the license inside validateLicense, so the
				// returned status is not needed here.
				for (final Product_Level_List pll : Product_Level_List.values()) {
					if (pll != Product_Level_List.DEMO) {
						validateLicense(pll, adapters, props, license);
					}
				}
				license.loadLicensee(props);
				license.loadCores(props);
				if (Logs.AUTHORIZATION.isDebugEnabled()) {
					Logs.AUTHORIZATION.debug(license.toString());
				}
			} catch (final Exception ex) {
				// A failure of the first file is kept as that license's error and scanning
				// continues. A failure of any later file ends the scan.
				if (i == 1) {
					license.setError(new UncheckedException("Failed to check the license file " + licenseFile, ex,
							CLIENT_ERROR_CODE.LICENSE_NO_VALID_FILE, LICENSE_FILE_PATH));
					license.getError().log();
				} else {
					// Example: a failure at index 3 means files 1 and 2 loaded, giving hasCluster
					// true and "cluster of 2 servers". A failure at index 2 gives false.
					hasCluster = i > 2;
					if (Logs.UTIL.isTraceEnabled()) {
						ThrowableUtil.logTrace(Logs.UTIL, hasCluster ? "cluster of " + (i - 1) + " servers" : "No cluster", ex);
					}
					break;
				}
			}
			// The first file's license is always added, even with an error, so licenses.get(0)
			// below always has an element.
			licenses.add(license);
		}
		activeLicense = licenses.get(0);
		final List<License> webOfficeLicenses = new ArrayList<License>();
		for (final License license : licenses) {
			if (license.getError() != null) {
				// Failover not valid
			} else {
				// A license bound to a MAC replaces an active license that has none.
				if (activeLicense.getMac() == null && license.getMac() != null) {
					activeLicense = license;
				}
				if (!license.isAllowed(Product_Level_List.WEB_OFFICE___BASIC)) {
					license.setError(new UncheckedException("No valid license to use WebOffice in " + license.getTitle(),
							null, CLIENT_ERROR_CODE.LICENSE_NO_PRODUCT_LEVEL));
				} else {
					// This tests the current active license, not the loop's license, for an AGS
					// Workgroup or Enterprise level.
					if (!activeLicense.isAllowed(Product_Level_List.AGS___WORKGROUP) && !activeLicense.isAllowed(Product_Level_List.AGS___ENTERPRISE)) {
						license.setError(new UncheckedException("No valid license to use WebOffice with ArcGIS Server Standard (Workgroup or Enterprise) in " + license.getTitle(),
								null, CLIENT_ERROR_CODE.LICENSE_NO_PRODUCT_LEVEL));
					} else {
						webOfficeLicenses.add(license);
					}
				}
				if (license.getError() != null) {
					license.getError().log();
				}
			}
		}
		// If no license qualified, the active license stays the one picked above, and its enabled
		// flag is left untouched.
		if (!webOfficeLicenses.isEmpty()) {
			activeLicense = webOfficeLicenses.get(0);
			activeLicense.setEnabled(hasCluster);
			if (Logs.AUTHORIZATION.isInfoEnabled()) {
				Logs.AUTHORIZATION.info(activeLicense.toString());
			}
		}
	}

	@Override
	public List<String> getWarnings() {
		final List<String> warnings = new ArrayList<String>();
		// Returns nine names, license.properties through license.properties9, without the
		// directory and whether or not the files exist.
		for (int i = 1; i < MAX_LICENSE_FILES; i++) {
			final String licenseFile = LICENSE_FILE_NAME + (i == 1 ? "" : i);
			warnings.add(licenseFile);
		}
		return warnings;
	}

	private static LicenseStatus validateLicense(final Product_Level_List pll, final List<NetworkAdapter> adapters, final Properties props, final License l) {
		// NO_KEY is kept when the file has no key for this product and version.
		LicenseStatus status = LicenseStatus.NO_KEY;
		final VersionResolver vr = new VersionResolver().withProduct(pll);
		final String version = vr.resolveVersion();
		final String licenseKey = props.getProperty(LicenseKeys.keyOf(pll, version, LicenseField.LICENSE));
		String expirationDate = licenseKey != null ? props.getProperty(LicenseKeys.keyOf(pll, version, LicenseField.EXPIRATION)).trim() : null;
		if (licenseKey != null) {
			final String key = licenseKey.trim();
			// The expiration is day.month.year. For example, "31.12.2099" becomes 31 December 2099
			// (months are zero-based, hence month - 1), and one day is added, so the license stays
			// valid through the whole last day. Malformed dates throw, and loadLicenses catches
			// the exception.
			final StringTokenizer strtok = new StringTokenizer(expirationDate, SEPARATOR);
			final int day = Integer.parseInt(strtok.nextToken());
			final int month = Integer.parseInt(strtok.nextToken());
			final int year = Integer.parseInt(strtok.nextToken());
			final GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);
			calendar.add(GregorianCalendar.DATE, 1);
			final Date expDate = calendar.getTime();
			// The status stays MAC_ADRESS_NOT_ALLOWED unless some adapter's encoded entry equals
			// the key. A match records that MAC and the expiration on the license.
			status = LicenseStatus.MAC_ADRESS_NOT_ALLOWED;
			for (final NetworkAdapter networkAdapter : adapters) {
				final String macFixed = networkAdapter.getMacAddress();
				final ProductLicenseEntry entry = new ProductLicenseEntry(macFixed, expirationDate, pll, version);
				if (key.equals(new LicenseFormatter(entry).encode())) {
					status = LicenseStatus.VALID;
					l.setMac(macFixed);
					l.putLicenseKey(pll, expirationDate);
					break;
				}
			}
			// Expiry overrides any earlier status, including a MAC match.
			if (!expDate.after(new Date())) {
				status = LicenseStatus.EXPIRED;
			}
		}
		l.setStatus(pll, status);
		return status;
	}

	@Override
	public License getLicense() {
		// Loads lazily. The network info is logged when the active license rejected the MAC or
		// when loading throws, and the exception is then rethrown.
		if (activeLicense == null) {
			try {
				loadLicenses();
				if (Logs.UTIL.isInfoEnabled() && activeLicense.hasStatus(LicenseStatus.MAC_ADRESS_NOT_ALLOWED)) {
					Logs.UTIL.info(InjectorHolder.getInjector().getInstance(NetworkInfo.class).getLogOutput());
				}
			} catch (final UncheckedException ex) {
				if (Logs.UTIL.isInfoEnabled()) {
					Logs.UTIL.info(InjectorHolder.getInjector().getInstance(NetworkInfo.class).getLogOutput());
				}
				throw ex;
			}
		}
		return activeLicense;
	}

	@Override
	public boolean isValid() {
		if (activeLicense == null) {
			// Before the licenses are loaded, both the first and the second license file must exist
			try {
				return FileUtil.existsIn(FileLocation.CONFIGURATION, LICENSE_FILE_PATH)
						&& FileUtil.existsIn(FileLocation.CONFIGURATION, LICENSE_FILE_PATH + "2");
			} catch (final Exception ex) {
				ThrowableUtil.wrapWithCode("Failed to check the existence of the license files", ex, LOG_ERROR_CODE.FAILOVER)
						.log();
			}
			// Reached when the existence check throws; that exception is logged, not rethrown.
			return false;
		} else {
			// After loading, validity is the active license's enabled flag.
			return getLicense().isEnabled();
		}
	}

	@Override
	public synchronized void reload() {
		// The next getLicense call reloads all files.
		activeLicense = null;
	}
}
