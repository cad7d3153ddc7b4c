/*
 * Holds the licensed product levels of one machine: a status and an optional key per level, plus
 * title, mac, licensee, core count, an enabled flag and the last load error. isAllowed is the core
 * query; getHighestLevel, getLicenseKey and the is... shortcuts are all answered through it. It
 * reports a level as allowed only after setStatus has stored VALID for that level or for a higher
 * level of the same product. loadLicensee and loadCores fill the remaining fields from license
 * Properties.
 */
package com.tormerel.core.authorization.license;

import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.macaddress.NetworkInfo;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public class DefaultLicense implements License {

  /**
   * Hashtable rejects null keys, so a null level passed to isAllowed or getLicenseKey ends in a
   * NullPointerException.
   */
  private Hashtable<Product_Level_List, LicenseStatus> statuses = new Hashtable<>();

  private Hashtable<Product_Level_List, String> licenseKeys = new Hashtable<>();

  private boolean enabled;
  private UncheckedException error;
  private String title;
  private String mac;
  private String licensee;
  /**
   * Stays NOT_SET (-1) until loadCores verifies and parses a cores entry.
   */
  private int cores = CoreLicenseEntry.NOT_SET;

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Only VALID counts; NO_KEY, EXPIRED and MAC_ADRESS_NOT_ALLOWED all mean not allowed. Example:
   * with only WEB_OFFICE___ADVANCED VALID, a query for WEB_OFFICE___BASIC falls through to
   * WEB_OFFICE___STANDARD, then to WEB_OFFICE___ADVANCED, and returns true. That in turn lets
   * WEB_OFFICE___FLEX pass its precondition.
   */
  @Override
  public boolean isAllowed(Product_Level_List licenseLevel) {
    //Web Office Flex requires WebOffice Basic
    if (Product_Level_List.WEB_OFFICE___FLEX.equals(licenseLevel) && !isAllowed(Product_Level_List.WEB_OFFICE___BASIC)) {
      return false;
    }

    if (statuses.get(licenseLevel) == LicenseStatus.VALID) {
      return true;
    }
    // a lower level is also allowed when a higher level of the same product is allowed
    switch (licenseLevel) {
    case WEB_OFFICE___BASIC:
      return isAllowed(Product_Level_List.WEB_OFFICE___STANDARD);
    case WEB_OFFICE___STANDARD:
      return isAllowed(Product_Level_List.WEB_OFFICE___ADVANCED);
    case AGS___WORKGROUP:
      return isAllowed(Product_Level_List.AGS___ENTERPRISE);
    default:
      return false;
    }
  }

  @Override
  public UncheckedException getError() {
    return error;
  }

  @Override
  public void setError(UncheckedException e) {
    this.error = e;
  }

  /**
   * A level with no key of its own borrows the key of its product's highest allowed level.
   * Example: only WEB_OFFICE___ADVANCED has a key and is VALID, so a query for WEB_OFFICE___BASIC
   * returns that key. A level that is not allowed yields null.
   */
  @Override
  public String getLicenseKey(Product_Level_List level) {
    String key = licenseKeys.get(level);
    if (key == null && this.isAllowed(level)) {
      key = getLicenseKey(this.getHighestLevel(LicenseProduct.forLevel(level)));
    }
    return key;
  }

  /**
   * Levels are tried from highest to lowest, and null comes back when none is allowed. A product
   * without its own branch, such as UM or WO_M, is answered by the final branch through
   * USER_MANAGEMENT.
   */
  @Override
  public Product_Level_List getHighestLevel(LicenseProduct product) {
    if (product == LicenseProduct.WO) {
      if (isAllowed(Product_Level_List.WEB_OFFICE___ADVANCED)) {
        return Product_Level_List.WEB_OFFICE___ADVANCED;
      } else if (isAllowed(Product_Level_List.WEB_OFFICE___STANDARD)) {
        return Product_Level_List.WEB_OFFICE___STANDARD;
      } else if (isAllowed(Product_Level_List.WEB_OFFICE___BASIC)) {
        return Product_Level_List.WEB_OFFICE___BASIC;
      }
    } else if (product == LicenseProduct.AGS) {
      if (isAllowed(Product_Level_List.AGS___ENTERPRISE)) {
        return Product_Level_List.AGS___ENTERPRISE;
      } else if (isAllowed(Product_Level_List.AGS___WORKGROUP)) {
        return Product_Level_List.AGS___WORKGROUP;
      }
    } else if (product == LicenseProduct.WO_F) {
      if (isAllowed(Product_Level_List.WEB_OFFICE___FLEX)) {
        return Product_Level_List.WEB_OFFICE___FLEX;
      }
    } else if (product == LicenseProduct.WO_MAPWIDGET) {
      if (isAllowed(Product_Level_List.WEB_OFFICE___MAP___WIDGET)) {
        return Product_Level_List.WEB_OFFICE___MAP___WIDGET;
      }
    } else if (product == LicenseProduct.WO_EX) {
      if (isAllowed(Product_Level_List.WEB_OFFICE___EXPORT)) {
        return Product_Level_List.WEB_OFFICE___EXPORT;
      }
    } else if (product == LicenseProduct.WO_EP) {
      if (isAllowed(Product_Level_List.WEB_OFFICE___E_PAPER)) {
        return Product_Level_List.WEB_OFFICE___E_PAPER;
      }
    }  else {
      if (isAllowed(Product_Level_List.USER_MANAGEMENT)) {
        return Product_Level_List.USER_MANAGEMENT;
      }
    }
    return null;
  }

  @Override
  public String getLicensee() {
    return licensee;
  }

  @Override
  public int getCores() {
    return cores;
  }

  @Override
  public String getMac() {
    return mac;
  }

  @Override
  public void setMac(String mac) {
    this.mac = mac;
  }

  /**
   * True if any level at all has the status, whichever level that is.
   */
  @Override
  public boolean hasStatus(LicenseStatus status) {
    return statuses.values().contains(status);
  }

  @Override
  public void putLicenseKey(Product_Level_List level, String key) {
    licenseKeys.put(level, key);
  }

  @Override
  public void setStatus(Product_Level_List level, LicenseStatus status) {
    statuses.put(level, status);
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * True only when WORKGROUP is the highest level. An ENTERPRISE license also allows WORKGROUP but
   * gives false here.
   */
  @Override
  public boolean isAgsWorkgroup() {
    return getHighestLevel(LicenseProduct.AGS) == Product_Level_List.AGS___WORKGROUP;
  }

  @Override
  public boolean isWebOfficeFlex() {
    return isAllowed(Product_Level_List.WEB_OFFICE___FLEX);
  }

  @Override
  public boolean isMobileAllowed() {
    return isAllowed(Product_Level_List.WEB_OFFICE___MOBILE);
  }
  
  @Override
  public boolean isMapWidgetAllowed(){
	  return isAllowed(Product_Level_List.WEB_OFFICE___MAP___WIDGET);
	  
  }

  @Override
  public void loadLicensee(Properties properties) {
    String licensee = properties.getProperty(LicenseField.LICENSEE.toString());
    // A blank or missing value leaves any earlier licensee in place.
    if (StringUtils.isNotBlank(licensee)) {
      this.licensee = licensee;
    }
  }

  @Override
  public void loadCores(Properties properties) {
    try {
      String license = properties.getProperty(LicenseField.CORES_NUMBER.toString());

      // A missing entry is reported as an error rather than leaving the core count silently unset.
      if (StringUtils.isBlank(license)) {
        throw ThrowableUtil.create(
            String.format(
                "%s entry is missing in the license file.", //$NON-NLS-1$
                LicenseField.CORES_NUMBER
            )
        );
      }

      // Verification comes before parsing, so a value that matches no network adapter never
      // reaches cores.
      CoreLicenseEntry.verify(license);
      cores = CoreLicenseEntry.parseCores(license);
    } catch (NullPointerException | NumberFormatException | UncheckedException e) {
      Logs.AUTHORIZATION.error(
          String.format("Parsing number of licensed cores failed: %s", e) //$NON-NLS-1$
      );

      // Overwrites any earlier error, and cores keeps its previous value, which is NOT_SET on the
      // first load.
      error = ThrowableUtil.wrap(e);
    }
  }

  @Override
  public String toString() {
    LogBuffer lb = new LogBuffer(title);
    lb.append("mac", mac); //$NON-NLS-1$
    lb.append("number of licensed cores", getCores()); //$NON-NLS-1$
    // Looks up NetworkInfo through the injector, so toString needs the injector to be set up.
    lb.append(
        "number of logical cores", //$NON-NLS-1$
        InjectorHolder
            .getInjector()
            .getInstance(NetworkInfo.class)
            .getProcessorCount()
    );

    // Hashtable iteration order is unspecified, so the status lines can appear in any order.
    for (Map.Entry<Product_Level_List, LicenseStatus> entry : statuses.entrySet()) {
      lb.append(entry.getKey().toString(), entry.getValue());
    }
    return lb.toString();
  }
}
