/*
 * Turns a REST result into a supplier that renders it as JSON, either compact or pretty-printed,
 * chosen by the result's response format. The format is checked once here, but serialization runs
 * only when the returned supplier is called.
 */
package com.tormerel.rest.api.clientjs.resource.entity;

import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.resource.IEntitySupplier;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.util.JsonUtil;

public class EntitySupplierFactory {

    private EntitySupplierFactory() {

    }

    /**
     * The lambda captures the result, so fields changed after this call still appear in the
     * output. Any format other than JSON or PJSON, null included, reaches the AssertionError.
     */
    public static IEntitySupplier createEntitySupplier(final IRestResourceResult restResourceResult) {
        if (restResourceResult.getResponseFormat() == ERestResponseFormat.JSON) {
            return () -> JsonUtil.toJson(restResourceResult);
        }
        else if (restResourceResult.getResponseFormat() == ERestResponseFormat.PJSON) {
            return () -> JsonUtil.toJsonPretty(restResourceResult);
        }

        throw new AssertionError("response format not supported");
    }
}
