/*
 * Static helpers that turn an Optional into a Stream or List of zero or one element, or run one of
 * two callbacks by presence.
 */
package com.tormerel.functions.executor;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class OptionalUtil{
	private OptionalUtil() {}
	
	public static <T> Stream<T> toStream(Optional<T> option) {
		 return option.map(Stream::of).orElseGet(Stream::empty);
	}
	
	public static <T> List<T> toList(Optional<T> option) {
	    // Both singletonList and emptyList are unmodifiable, so callers cannot add to the result.
	    return option.map(Collections::singletonList).orElseGet(Collections::emptyList);
	}
	
	public static <U> void ifPresentOrElse(Optional<U> option, Consumer<U>action, Runnable elseAction) {
		if(option.isPresent())
			action.accept(option.get());
		else
			elseAction.run();
	}
}
