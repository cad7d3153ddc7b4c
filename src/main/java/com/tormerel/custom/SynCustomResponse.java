/*
 * Base for a custom handler's response, which hands over its result as a DOM element.
 */
package com.tormerel.custom;

import org.w3c.dom.Element;

public abstract class SynCustomResponse {
   public abstract Element getResponse();
}
