package com.tormerel.core.authorization.license;

/**
 * A license entry valid on a specific machine identified using the machine's
 * network adapters mac address.
 */
interface LicenseEntry {

}
