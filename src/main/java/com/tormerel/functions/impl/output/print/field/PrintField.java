package com.tormerel.functions.impl.output.print.field;

/**
 * A print field of an output (print) layout; the same contract as
 * {@link com.tormerel.functions.impl.print.field.PrintField}, under the name the map server tools use.
 */
public interface PrintField extends com.tormerel.functions.impl.print.field.PrintField {
}
