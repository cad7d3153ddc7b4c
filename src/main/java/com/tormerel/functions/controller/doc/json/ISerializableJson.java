/*
 * Empty marker interface implemented by the JSON fault and resource types.
 */
package com.tormerel.functions.controller.doc.json;

public interface ISerializableJson {

}
