package com.tormerel.custom;

/**
 * This interface describes a custom Synergis handler,
 * that can handle custom requests and returns custom responses.
 */
public interface SynCustomHandler<Q extends SynCustomRequest, R extends SynCustomResponse> {
   /**
    * @return A custom Synergis request. The request defines how to transfer
    * custom parameters from GUI to the custom Synergis handler.
    */
   public Q getRequest();

   /**
    * @param request Synergis request
    * @return A custom Synergis response. The response contains a custom result/data.
    */
   public R getResponse(Q request);

   /**
    * This method returns the version of the custom handler.
    */
   public String getVersion();

   /*
   * This method calls reset on the handler
   */
   public void reset();
}
