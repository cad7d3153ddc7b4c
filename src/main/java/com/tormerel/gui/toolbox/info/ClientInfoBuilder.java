/*
 * Builds the Data_Client payload that reports the licensed products and their levels, the licensee
 * and the core counts. createClientInfo starts from the client built by ClientFactory and appends
 * product records, then a licensee element, then a cores element, in that order. Each
 * LicenseProduct, plus a trailing demo entry, yields one top-level "record" element. When a
 * product has several levels, each level after the first becomes a nested child record. License
 * data is read from the injector's LicenseHolder on every attribute call.
 */
package com.tormerel.gui.toolbox.info;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.license.LicenseProduct;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.macaddress.NetworkInfo;
import com.tormerel.gui.builders2.ClientFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientInfoBuilder {
    private static final String ATTR_BUILD = "build";
    private static final String ATTR_VERSION = "version";
    private static final String ATTR_SOFTWARE = "software";
    private static final String ATTR_LICENSE = "license";
    private static final String ATTR_VALID = "valid";
    private static final String ATTR_DATE = "date";
    private static final String ATTR_CATEGORY = "category";

    private ClientInfoBuilder() {
    }

    public static Data_Client createClientInfo() {
        Data_Client data = ClientFactory.createClient();
        addProductRecords(data);
        addLicenseeRecord(data);
        addCoresRecord(data);
        return data;
    }

    private static void addProductRecords(Data_Client data) {
        LocalizedMessages msg = LocalizedMessages.getInstance();
        // One counter spans all products and nested records, so ids run in sequence across the
        // whole output. For example, a product with two levels takes 1 and 2, and the next product
        // starts at 3.
        int counter = 1;

        LicenseProduct[] products = LicenseProduct.values();
        // The array is one slot longer than values() so that its last slot can hold null, which
        // stands for the demo entry.
        LicenseProduct[] all = new LicenseProduct[products.length + 1];
        for (int i = 0; i < products.length; ++i) {
            all[i] = products[i];
        }
        all[all.length - 1] = null; // null represents the demo

        for (LicenseProduct product : all) {
            AnyElement recordElement = new AnyElement("record");
            recordElement.setAttribute("jsxid", String.valueOf(counter++));
            List<Product_Level_List> product_Levels;
            AnyElement anyElement = recordElement;
            // The demo entry gets only a software alias and the single DEMO level; it gets no
            // version or build.
            if (product == null) { // demo
                anyElement.setAttribute("software", msg.translateForCurrentUser("PRODUCTS.ALIAS.DEMO", new Object[0]));
                product_Levels = new ArrayList();
                product_Levels.add(Product_Level_List.DEMO);
            } else {
                anyElement.setAttribute("software", getProductAlias(msg, product));
                ProductEdition edition = product.getEdition();
                anyElement.setAttribute("version", edition.getDisplayVersion());
                anyElement.setAttribute("build", edition.getLabel());
                anyElement.setAttribute("category", product.getKindName());

                product_Levels = product.getLevels();
            }

            // For levels [L1, L2, L3]: L1 is written onto recordElement itself, then a fresh
            // element receives L2 and is appended as a child, then L3 gets the same treatment. A
            // product with no levels yields a record without license, valid or date attributes.
            for (Iterator<Product_Level_List> iterator = product_Levels.iterator(); iterator.hasNext(); ) {
                Product_Level_List level = iterator.next();
                addLicenseAttribute(level, anyElement);
                addValidAttribute(level, anyElement);
                // For real products this rewrites the category set above with the same value, and
                // it also puts the category on each child; the demo gets "other".
                addCategoryAttribute(product, anyElement);
                addDateAttribute(level, anyElement);
                // The first level lives on the top record itself, so only later elements are
                // appended as children.
                if (anyElement != recordElement) {
                    recordElement.appendChild(anyElement);
                }
                // A new element is created only when another level follows, so no empty child is
                // left behind.
                if (iterator.hasNext()) {
                    anyElement = new AnyElement("record");
                    anyElement.setAttribute("jsxid", String.valueOf(counter++));
                }
            }

            data.getAnies().add(recordElement);
        }
    }

    /**
     * Because addProductRecords walks every LicenseProduct value, any constant without a case here
     * makes createClientInfo throw.
     */
    private static String getProductAlias(LocalizedMessages msg, LicenseProduct product) {
        String name;
        switch (product) {
            case WO: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.WEBOFFICE", new Object[0]);
                break;
            }
            case WO_F: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.WOFLEX", new Object[0]);
                break;
            }
            case UM: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.USERMANAGEMENT", new Object[0]);
                break;
            }
            case WO_EX: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.EXPORT", new Object[0]);
                break;
            }
            case WO_EP: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.EPAPER", new Object[0]);
                break;
            }
            case AGS: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.AGS", new Object[0]);
                break;
            }
            case WO_M: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.WOMOBILE", new Object[0]);
                break;
            }
            case WO_MAPWIDGET: {
                name = msg.translateForCurrentUser("PRODUCTS.ALIAS.WOMAPWIDGET", new Object[0]);
                break;
            }
            default: {
                throw ThrowableUtil.create("Not supported product: " + product.getDisplayName());
            }
        }
        return name;
    }

    private static void addLicenseAttribute(Product_Level_List level, AnyElement recordElement) {
        recordElement.setAttribute("license", getLevelAlias(level, LocalizedMessages.getInstance()));
    }

    /**
     * Levels without a case, including DEMO, get an empty license string.
     */
    private static String getLevelAlias(Product_Level_List level, LocalizedMessages msg) {
        switch (level) {
            case WEB_OFFICE___BASIC: {
                return msg.translateForCurrentUser("PRODUCTS.LEVEL.WOBASIC", new Object[0]);
            }
            case WEB_OFFICE___STANDARD: {
                return msg.translateForCurrentUser("PRODUCTS.LEVEL.WOSTANDARD", new Object[0]);
            }
            case WEB_OFFICE___ADVANCED: {
                return msg.translateForCurrentUser("PRODUCTS.LEVEL.WOADVANCED", new Object[0]);
            }
            case AGS___WORKGROUP: {
                return msg.translateForCurrentUser("PRODUCTS.LEVEL.AGSWORKGROUP", new Object[0]);
            }
            case AGS___ENTERPRISE: {
                return msg.translateForCurrentUser("PRODUCTS.LEVEL.AGSENTERPRISE", new Object[0]);
            }
            default:
        }
        return "";
    }

    private static void addValidAttribute(Product_Level_List level, AnyElement recordElement) {
        // The flag is written as the text "true" or "false".
        recordElement.setAttribute("valid", InjectorHolder.getInjector().getInstance(LicenseHolder.class).getLicense().isLevelValid(level) ? "true" : "false");
    }

    private static void addCategoryAttribute(LicenseProduct product, AnyElement recordElement) {
        if (null != product) {
            recordElement.setAttribute("category", product.getKindName());
        } else {
            recordElement.setAttribute("category", "other");
        }
    }

    /**
     * The date attribute is set only when the license returns a date for the level; otherwise it
     * is absent.
     */
    private static void addDateAttribute(Product_Level_List level, AnyElement recordElement) {
        String expirationDate = ((LicenseHolder) InjectorHolder.getInjector().getInstance(LicenseHolder.class)).getLicense().getDate(level);
        if (expirationDate != null) {
            recordElement.setAttribute("date", expirationDate);
        }
    }

    private static void addLicenseeRecord(Data_Client data) {
        AnyElement anyElement = new AnyElement("licensee");
        String licensed_to = ((LicenseHolder) InjectorHolder.getInjector().getInstance(LicenseHolder.class)).getLicense().getLicensee();
        anyElement.setAttribute("value", licensed_to);
        data.getAnies().add(anyElement);
    }

    /**
     * The value is "licensed / used", with the processor count from NetworkInfo; for example, 4
     * licensed cores on 8 processors gives "4 / 8".
     */
    private static void addCoresRecord(Data_Client data) {
        AnyElement anyElement = new AnyElement("cores_number");
        int licensed = ((LicenseHolder) InjectorHolder.getInjector().getInstance(LicenseHolder.class)).getLicense().getCores();
        int currentlyUsed = ((NetworkInfo) InjectorHolder.getInjector().getInstance(NetworkInfo.class)).getProcessorCount();
        anyElement.setAttribute("value", String.format("%s / %s", licensed, currentlyUsed));
        data.getAnies().add(anyElement);
    }
}
