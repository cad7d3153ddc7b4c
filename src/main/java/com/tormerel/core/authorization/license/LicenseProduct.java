package com.tormerel.core.authorization.license;

import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Represents a product for which a {@link License} entry can exist.
 *
 * This is a aggregation of all known products having an own key
 * inside the product license file.
 *
 *
 * @see ProductLicenseEntry
 *
 */
public enum LicenseProduct {
  /** The product WebOffice with all existing license levels. */
  WO(
      "WEBOFFICE",
      ProductEdition.WEBOFFICE,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___BASIC,
          Product_Level_List.WEB_OFFICE___STANDARD,
          Product_Level_List.WEB_OFFICE___ADVANCED
      },
      ProductKind.PRODUCT
  ),

  /** The Flex-Client addon. */
  WO_F(
      "WOFLEX",
      ProductEdition.FLEX_CLIENT,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___FLEX
      },
      ProductKind.ADDON
  ),

  /** The mobile addon. */
  WO_M(
      "WOMOBILE",
      ProductEdition.MOBILE_CLIENT,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___MOBILE
      },
      ProductKind.ADDON
  ),

  /** The E-Paper addon. */
  WO_EP(
      "EPAPER",
      ProductEdition.WEBOFFICE,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___E_PAPER
      },
      ProductKind.ADDON
  ),

  /** The Export addon. */
  WO_EX(
      "EXPORT",
      ProductEdition.WEBOFFICE,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___EXPORT
      },
      ProductKind.ADDON
  ),

  /** WebOffice Map Widget addon. */
  WO_MAPWIDGET(
      "WOMAPWIDGET",
      ProductEdition.WEBOFFICE,
      new Product_Level_List[] {
          Product_Level_List.WEB_OFFICE___MAP___WIDGET
      },
      ProductKind.ADDON
  ),

  /** The UserManagement. */
  UM(
      "USERMANAGEMENT",
      ProductEdition.USERMANAGEMENT,
      new Product_Level_List[] {
          Product_Level_List.USER_MANAGEMENT
      },
      ProductKind.ADDON
  ),

  /** The WebOffice for ArcGIS server product with all existing license levels. */
  AGS(
      "AGS",
      ProductEdition.WEBOFFICE_FOR_ARCGIS_SERVER,
      new Product_Level_List[] {
          Product_Level_List.AGS___ENTERPRISE,
          Product_Level_List.AGS___WORKGROUP
      },
      ProductKind.PRODUCT
  );

  private static enum ProductKind {
    /**
     * The product is an addon for an existing product.
     */
    ADDON,
    /**
     * The product is actual product.
     */
    PRODUCT
  }

  private final String alias;
  private final ProductEdition edition;
  private final List<Product_Level_List> levels;
  private final ProductKind kind;

  private LicenseProduct(String alias, ProductEdition edition, Product_Level_List[] levels, ProductKind kind) {
    this.alias = "PRODUCTS.ALIAS." + alias; //$NON-NLS-1$
    this.edition = edition;
    this.levels = Collections.unmodifiableList(Arrays.asList(levels));
    this.kind = kind;
  }

  public String getDisplayName() {
    return LocalizedMessages.getInstance().translateServerMessage(ELanguage.getTechnicalLanguage(), alias);
  }

  public ProductEdition getEdition() {
    return edition;
  }

  public String getKindName() {
    return kind.name().toLowerCase(Locale.ENGLISH);
  }

  public List<Product_Level_List> getLevels() {
    return levels;
  }

  public static LicenseProduct forLevel(Product_Level_List level) {
    for (LicenseProduct product : LicenseProduct.values()) {
      if (product.getLevels().contains(level)) {
        return product;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return this.name();
  }

  /** Same as {@link #getEdition()}: the edition with its version and build. */
  public ProductEdition getEditionInfo() {
    return getEdition();
  }
}
