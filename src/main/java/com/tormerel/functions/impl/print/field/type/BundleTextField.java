/*
 * Print field built only from a resource bundle and a caption, with no source print field and no
 * literal text.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;

public class BundleTextField extends BasePrintField {

    public BundleTextField(RESOURCE_BUNDLE bundle, PrintCaption cap) {
        super(null, bundle, null, cap);
    }

}
