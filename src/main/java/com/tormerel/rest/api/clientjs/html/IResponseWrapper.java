/*
 * Lets callers set a response's content and chain further calls on the returned wrapper.
 */
package com.tormerel.rest.api.clientjs.html;

/**
 * IResponseWrapper
 * 
 */
public interface IResponseWrapper {
	IResponseWrapper setContent(String content);
}
