/*
 * Check outcome that also carries a DTO. It is built either with only a DTO or with an exception
 * and a DTO. toString renders the DTO as JSON with a default Gson instance and adds the exception
 * only when one is present.
 */
package com.tormerel.rest.api.webauthor.services;

import com.google.gson.GsonBuilder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.rest.api.IDtoSerializableAsJson;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ServiceCheckResultWithDto<T extends IDtoSerializableAsJson> extends ServiceCheckResult {

   private final T dto;

   /**
    * Calls the parent's no-argument constructor, so getException is empty for results built this
    * way.
    */
   public ServiceCheckResultWithDto(final T dto) {
      this.dto = dto;
   }

   public ServiceCheckResultWithDto(final UncheckedException ex, final T dto) {
      super(ex);
      this.dto = dto;
   }

   public T getDto() {
      return dto;
   }

   @Override
   public String toString() {
      final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      builder.append("dto", toJson(dto));
      getException().ifPresent(ex -> builder.append("ex", ex));

      return builder.toString();
   }

   private static String toJson(final IDtoSerializableAsJson dto) {
      return new GsonBuilder().create().toJson(dto);
   }
}
