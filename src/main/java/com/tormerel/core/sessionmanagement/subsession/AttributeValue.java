/*
 * Marks values that can sit in a SessionAttribute; their log name falls back to toString().
 */
package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.util.logging.Named2;

public interface AttributeValue extends Named2 {

	@Override
	default String getName2(){
		return toString();
	}

}
