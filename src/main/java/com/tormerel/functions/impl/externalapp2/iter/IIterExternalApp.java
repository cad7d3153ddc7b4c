package com.tormerel.functions.impl.externalapp2.iter;

/**
 * Marks an external application that is called once for all records of a layer and iterates
 * over them itself (the preferred layer handler of a custom tool identify).
 */
public interface IIterExternalApp {
}
