package com.tormerel.core.authorization.toolchecks;

/**
 * Check if some tool is available within some context. Context can be modifed using additional parameters. A tool check is associated with at least one functionality.
 */
public interface ArgumentToolCheck extends FunctionalityProvider {

    /**
     * Performs the check. This has to be implemented by child classes
     * 
     * @param args
     *            the arguments describing the context to be checked
     * @return Returns the {@link CheckResult}
     */
    CheckResult checkWithArguments(Object... args);

}
