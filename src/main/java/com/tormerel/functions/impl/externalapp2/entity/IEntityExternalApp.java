package com.tormerel.functions.impl.externalapp2.entity;

/**
 * Marks an external application that is called for a single record (entity) of a layer.
 */
public interface IEntityExternalApp {
}
