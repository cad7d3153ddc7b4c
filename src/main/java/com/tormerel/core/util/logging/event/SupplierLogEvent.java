/*
 * Log event whose arguments are computed from suppliers only when getArguments() is called.
 */
package com.tormerel.core.util.logging.event;

import java.util.Arrays;
import java.util.function.Supplier;

public class SupplierLogEvent extends AbstractLogEvent {
    private final Supplier<?>[] suppliers;

    public SupplierLogEvent(String message, Supplier<?>... suppliers) {
        super(message);
        // A null array becomes an empty one, giving no arguments.
        this.suppliers = suppliers == null ? new Supplier[0] : Arrays.copyOf(suppliers, suppliers.length);
    }

    @Override
    public String[] getArguments() {
        return evaluate(suppliers);
    }

    private static String[] evaluate(Supplier<?>... suppliers) {
        String[] values = new String[suppliers.length];
        for (int i = 0; i < suppliers.length; i++) {
            // Each supplier runs again on every call; a null result becomes the text "null"
            // through String.valueOf.
            values[i] = String.valueOf(suppliers[i].get());
        }
        return values;
    }
}
