/*
 * Keeps session attributes in an in-memory map instead of a servlet session, so attribute reads,
 * writes, listing and clearing work without a servlet container.
 */
package com.tormerel.core.util.http.servlet;

import java.util.HashMap;
import java.util.Map;

public class MockSessionWrapper extends ServletSessionWrapper {

	private Map<String, Object> attributes = new HashMap<>();

	public MockSessionWrapper() {
		// No servlet session is passed, so the inherited getSessionId returns the empty id.
		super(null);
	}

	@Override
	public Object getAttribute(String attributeKey) {
		return attributes.get(attributeKey);
	}

	@Override
	public void setAttribute(String attributeKey, Object attributeValue) {
		attributes.put(attributeKey, attributeValue);
	}

	@Override
	public Map<String, Object> getAllAttributes() {
		return attributes;
	}

	@Override
	public void invalidate() {
		attributes.clear();
	}
}
