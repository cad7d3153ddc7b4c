package com.tormerel.functions.impl.toc;

import com.tormerel.core.util.logging.Named2;

/**
 * <p>
 * Combines {@link Named2} and {@link Titled}.
 * </p>
 * 
 */
public interface LoggableTocEntry extends Named2, Titled {

}
