package com.tormerel.functions.controller.doc.json.resource;

import com.tormerel.functions.controller.doc.json.ISerializableJson;

/**
 * This interface describes one Resource, which is returned as Response Data by the REST WebService
 */
public interface IRestResource extends ISerializableJson {

}
