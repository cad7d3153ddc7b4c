/*
 * Builds a single condition that is equivalent to, but smaller than, a boolean expression, when it
 * recognises the pattern. simplify() makes one choice. A one-element expression is unwrapped, and
 * its negation is carried onto the inner condition. An AND of exactly two single-parameter
 * comparisons on the same comparable column goes through simplifyAnd(). simplifyAnd() first checks
 * an equality against the other comparison, then merges the bounds from findLowerBound() and
 * findUpperBound() into one comparison, an equality or a RANGE choice. For any case it does not
 * cover, the original expression object is returned unchanged.
 */
package com.tormerel.core.data.query.condition.optimizer;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.CompChoice;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.data.query.condition.operator.MatchOperator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Simplify boolean expressions.
 */
public class ConditionSimplifier
{
	/**
	 * Only read here; simplify() may return this same object.
	 */
	private final BooleanExpression expression;

	public ConditionSimplifier( final BooleanExpression expression)
	{
		this.expression = expression;
	}

	/**
	 * Unwraps expressions with a single condition and merges two AND-combined comparisons on the same column into a
	 * single comparison or range where possible.
	 */
	public Condition simplify()
	{
		// Remove useless parentheses
		if( expression.getConditions().size() == 1)
		{
			return unwrapSingle();
		}
		// See if AndCombination simplification is needed.
		if( expression.getOperator() == BooleanCombiner.AND && expression.getConditions().size() == 2)
		{
			return simplifyAnd();
		}
		
		return expression; // As-is
	}

	/**
	 * Returns the original expression for parameterized operands, other condition types,
	 * non-comparable columns, different columns, a negated equality or a not-equal operator.
	 */
	private Condition simplifyAnd()
	{
	  final Condition firstCondition = expression.getConditions().get( 0);
      final Condition secondCondition = expression.getConditions().get( 1);
      // Merge and simplify if possible.
      // Can only merge CompOneParam conditions.
      if( hasSpecialOperand(firstCondition, secondCondition))
      {
        return expression;
      }
      if( hasNonParamOperand(firstCondition, secondCondition ) )
      {
        return expression;
      }
      final CompOneParam a = (CompOneParam) firstCondition;
      final DataColumn column = a.getColumn();
      if( !column.getType().isComparable())
      {
        return expression;
      }

      final CompOneParam b = (CompOneParam) secondCondition;
      // Columns are compared by reference, so two distinct DataColumn objects for the same column
      // are not merged.
      if(column != b.getColumn())
      {
        return expression;
      }
      final CompOneParam equalTo;
      final CompOneParam other;
      // If both sides are EQUAL_TO, b becomes the equality and a is tested against its value. So x
      // = 5 AND x = 5 yields b, and x = 5 AND x = 6 yields always-false.
      if(b.isOperator( ComparisonOperator.EQUAL_TO))
      {
        equalTo = b;
        other = a;
      }
      else if( a.isOperator( ComparisonOperator.EQUAL_TO))
      {
        equalTo = a;
        other = b;
      }
      else
      {
        equalTo = null;
        other = null;
      }
      if(equalTo!=null&&other!=null)
      {
        // With one EQUAL_TO, the result depends on whether its value satisfies the other
        // condition. For example, x = 5 AND x > 3 gives x = 5. A negated one is kept as it is.
        final Comparable equalsValue = equalTo.getResolvedValue();
        if(equalTo.isNegated())
        {
          return expression;
        }
        if(other.matches( equalsValue))
        {
          return equalTo;
        }
        // The equal operator hides away a condition that contradicts with the condition, i.e. x = -1 AND
        // x>50
        // Return an always_false condition instead.
        return CompConstant.alwaysFalse();
      }
      // A not-equal condition is no bound, so it would be lost in the merge.
      if( a.isOperator( ComparisonOperator.NOT_EQUAL_TO) || b.isOperator( ComparisonOperator.NOT_EQUAL_TO))
      {
        return expression;
      }
      // Only GREATER_THAN and GREATER_THAN_OR_EQUAL_TO operands feed the lower bound, and only
      // LESS_THAN and LESS_THAN_OR_EQUAL_TO operands feed the upper bound. So x > 3 AND x >= 7
      // gives lowerBound 7 and a null upperBound.
      final Comparable lowerBound = findLowerBound(a, b);
      final Comparable upperBound = findUpperBound(a, b);
      if( lowerBound == null)
      {
        final ComparisonOperator op;
        // The bound is inclusive only if both operands accept it. For x < 5 AND x <= 8, upperBound
        // is 5; x < 5 rejects 5, so the result is x < 5. For x <= 5 AND x < 8 the result is x <=
        // 5.
        if( a.matches( upperBound) && b.matches( upperBound) )
        {
          op = ComparisonOperator.LESS_THAN_OR_EQUAL_TO;
        }
        else
        {
          op = ComparisonOperator.LESS_THAN;
        }
        return new CompOneParam( column, op, false, upperBound);
      }
      if( upperBound == null)
      {
        final ComparisonOperator op;
        // Same rule for lower bounds: x > 3 AND x >= 3 gives lowerBound 3, which x > 3 rejects, so
        // the result is x > 3.
        if( a.matches( lowerBound) && b.matches( lowerBound) )
        {
          op = ComparisonOperator.GREATER_THAN_OR_EQUAL_TO;
        }
        else
        {
          op = ComparisonOperator.GREATER_THAN;
        }
        return new CompOneParam( column, op, false, lowerBound);
      }
      // Uses the values' own ordering. Equal bounds, as in x >= 5 AND x <= 5, collapse to x = 5.
      final int i = upperBound.compareTo( lowerBound);
      if( i == 0)
      {
        return new CompOneParam( column, ComparisonOperator.EQUAL_TO, false, lowerBound);
      }
      // If the values are strings, a negative result can come from text ordering: "10" sorts
      // before "9". buildRange() then compares them as numbers and builds the range 9..10 when
      // both bounds are inclusive.
      if( i < 0)
      {
        return buildRange( a, b, column, String.valueOf(lowerBound), String.valueOf(upperBound) );
      }
      // With upper above lower, a RANGE is built only from two inclusive bounds, as in x >= 3 AND
      // x <= 8. A strict bound such as x > 3 keeps the expression.
      if( isRangeValid( a, b) )
      {
        return new CompChoice( column, MatchOperator.RANGE, false, lowerBound, upperBound);
      }
      return expression;
    }

    private static boolean hasSpecialOperand( Condition firstCondition, Condition secondCondition)
    {
      return firstCondition instanceof ParameterizedCondition || secondCondition instanceof ParameterizedCondition;
    }

    private static boolean hasNonParamOperand( Condition a, Condition b)
    {
      return !(a instanceof CompOneParam && b instanceof CompOneParam);
    }

    /**
     * negate() acts on the object returned by copy(), not on the element still held in the
     * expression's list.
     */
    private Condition unwrapSingle()
    {
        Condition onlyOne = expression.getConditions().get(0);
        // Copy the single condition and apply the negation of the outer expression to it. A condition that is
        // negated twice will remain valid.
        if( expression.isNegated())
        {
          onlyOne = onlyOne.copy();
          onlyOne.negate();
        }
        return onlyOne;
    }

    /**
     * Parses both bound strings as floats, first with Float.valueOf. If that throws, it retries
     * with the German number format, where a comma is the decimal separator ("2,5"). The range
     * keeps the original strings and is built only when the parsed upper bound is greater and
     * isRangeValid() holds. Otherwise, or when parsing fails, the expression is returned.
     */
    private Condition buildRange( CompOneParam a, CompOneParam b, DataColumn column, String lowerBound, String upperBound)
    {
      try
      {
        final Float lower = Float.valueOf(lowerBound);
        if(Float.valueOf(upperBound).compareTo(lower)>0&&isRangeValid(a, b))
        {
          return new CompChoice( column, MatchOperator.RANGE, false, lowerBound, upperBound);
        }
      }
      catch(NumberFormatException e)
      {
        // fall back to the German number format.
        ErrorUtil.handleThrowable(e);
        try
        {
          final NumberFormat format = NumberFormat.getInstance(Locale.GERMANY);
          final Float lower = format.parse(lowerBound).floatValue();
          if(Float.valueOf(format.parse(upperBound).floatValue()).compareTo(lower)>0&&isRangeValid(a, b))
          {
            return new CompChoice( column, MatchOperator.RANGE, false, lowerBound, upperBound);
          }
          
        }
        catch( ParseException e1)
        {
          ErrorUtil.handleThrowable(e1);
          Logs.JDBC.info("Couldnt parse Condition, min: " + lowerBound + ", max: " + upperBound + ", " + this.toString());
        }
      }
      return expression;
    }

    /**
     * Returns the largest value among the greater-than operands, or null if there is none. On a
     * tie the first operand's value is kept.
     */
    private static Comparable findLowerBound(  CompOneParam a,  CompOneParam b)
    {
      Comparable lowerBound = null;
      final CompOneParam[] conditions = new CompOneParam[]{a,b};
      for( CompOneParam part : conditions)
      {
        final Comparable value = part.getResolvedValue();
        if( (part.isOperator( ComparisonOperator.GREATER_THAN) ||
            part.isOperator( ComparisonOperator.GREATER_THAN_OR_EQUAL_TO)) && ( lowerBound==null || lowerBound.compareTo(value)<0) )
        {
          lowerBound = value;
        }
      }
      return lowerBound;
    }

    /**
     * Returns the smallest value among the less-than operands, or null if there is none.
     */
    private static Comparable findUpperBound( CompOneParam a, CompOneParam b)
    {
        Comparable upperBound = null;
        for( CompOneParam part : new CompOneParam[]{a,b})
        {
          final Comparable value = part.getResolvedValue();
          
          if( (part.isOperator( ComparisonOperator.LESS_THAN) ||
              part.isOperator( ComparisonOperator.LESS_THAN_OR_EQUAL_TO)) &&
              (upperBound==null || upperBound.compareTo(value)>0)) 

          {
            upperBound = value;
          }
        }
        return upperBound;
    }
    /**
     * Checks whether the two are compatible to a range.
     */
    private static boolean isRangeValid(CompOneParam a, CompOneParam b)
    {
      // Any strict GREATER_THAN or LESS_THAN on either side rules out a range.
      if(a.isOperator( ComparisonOperator.GREATER_THAN))
      {
        return false;
      }
      else if( a.isOperator( ComparisonOperator.LESS_THAN))
      {
        return false;
      }
      else if( b.isOperator(ComparisonOperator.GREATER_THAN))
      {
        return false;
      }
      else if( b.isOperator(ComparisonOperator.LESS_THAN))
      {
        return false;
      }
      return true;
    }
}
