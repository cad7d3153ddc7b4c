/*
 * Invisible numeric print field whose computed value is the layout builder's secondary scale.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;

public class ValueField extends NumericPrintField {

    public ValueField(PrintField printField) {
        super(printField);
    }

    @Override
    public boolean isVisible() {
        return false;
    }
    
    @Override
    protected double computeValue(PrintLayoutBuilder builder) {
        
        // A null builder yields 0 rather than failing.
        if (builder != null) {
            return builder.getSecondaryScale();
        } else {
            return 0;
        }
    }

}
