package com.tormerel.functions.impl.print.plot.field;

/**
 * A print field of a plot layout; the same contract as
 * {@link com.tormerel.functions.impl.print.field.PrintField}, under the name the print profiles use.
 */
public interface PrintField extends com.tormerel.functions.impl.print.field.PrintField {
}
