package com.tormerel.rest.api;

/**
 * A tag interface for DTOs that are to be serialized as JSON when placed inside of Swagger.
 */
public interface IDtoSerializableAsJson {
    
}
