/*
 * Contract that each request parameter constant fulfils: its value type, whether it is masked,
 * whether a suffixed name may still resolve to it, and its name.
 */
package com.tormerel.core.connectivity.param;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.ParamType;

import org.apache.commons.lang3.reflect.MethodUtils;

public interface IParameterDescription<E extends Enum<E>> {
    public ParamType getType();

    public boolean shouldBeMasked();

    public boolean isPostfixAllowed();

    // Falls back to the enum constant's name() via reflection
    public default String getName() {
        try {
            return (String) MethodUtils.invokeExactMethod(this, "name");
        } catch (Exception e) {
            // Reports the failure first, then throws an exception built from its text.
            ErrorUtil.handleThrowable(e);
            throw ThrowableUtil.create(e.toString());
        }
    }
}
