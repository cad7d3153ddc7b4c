/*
 * Holds child conditions joined by one AND/OR combiner, with an optional negation, and folds them
 * as they are added: add drops constants that cannot change the result, clears the list when a
 * child fixes the result, merges column conditions on the same column through copyWith, and
 * flattens closed child expressions that use the same combiner. The built tree is read by
 * evaluate, getConstantValue, isNullable, getColumns and withColumn, each recursing into the
 * children. It is rendered by toString(SqlDialect), which passes the text through SqlValidator.
 * close marks an expression as finished; after that no more children may be added, and only closed
 * expressions are flattened into a parent.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.optimizer.ConditionSimplifier;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.parsing.preprocess.SqlValidator;
import com.tormerel.core.util.CloneableList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BooleanExpression extends Condition implements Iterable<Condition> {
	/**
	 * The one combiner shared by all children; it is final, so an expression never switches
	 * between AND and OR.
	 */
	private final BooleanCombiner	operator;
	/**
	 * Children in insertion order after merging; the field is not final because copyExpression
	 * puts a cloned list into the copy.
	 */
	private CloneableList<Condition>	conditions	= new CloneableList<Condition>();
	/**
	 * Set by close and group; add asserts it is still false, and add flattens a child expression
	 * into its parent only when this flag is set on the child.
	 */
	private boolean					closed;

	public BooleanExpression(final BooleanCombiner operator, final boolean negated) {
		super(negated);
		this.operator = operator;
		closed = false;
	}

	/** Same as {@link #BooleanExpression(BooleanCombiner, boolean)} with the combiner of the operator. */
	public BooleanExpression(final BooleanOperator operator, final boolean negated) {
		this(operator.getCombiner(), negated);
	}

	/**
	 * Each child goes through add, so constant folding and same-column merging apply here just as
	 * for later adds, and null entries are skipped.
	 */
	public BooleanExpression(final BooleanCombiner operator, final boolean negated, final Condition... conditions) {
		super(negated);
		this.operator = operator;
		closed = false;
		addAll(conditions);
	}

	private void addAll(final Condition... conditions) {
		for (final Condition condition : conditions) {
			add(condition);
		}
	}

	/**
	 * Uses CompositeExpression when either side is a ParameterizedCondition; otherwise it builds
	 * an unnegated expression that feeds both operands through add, so two conditions on the same
	 * column may end up as one child.
	 */
	public static BooleanExpression and(final Condition a, final Condition b) {
		if (a instanceof ParameterizedCondition || b instanceof ParameterizedCondition) {
			return new CompositeExpression(BooleanCombiner.AND, false, a, b);
		}
		return new BooleanExpression(BooleanCombiner.AND, false, a, b);
	}

	public static BooleanExpression or(final Condition a, final Condition b) {
		if (a instanceof ParameterizedCondition || b instanceof ParameterizedCondition) {
			return new CompositeExpression(BooleanCombiner.OR, false, a, b);
		}
		return new BooleanExpression(BooleanCombiner.OR, false, a, b);
	}

	public boolean matchesOperator(final BooleanCombiner op, final boolean neg) {
		// True only for the same combiner instance and the same negation flag.
		return operator == op && neg == negated;
	}

	public void add(final Condition condition2) {
		assert !closed : "Illegal State";

		if (condition2 == null) {
			return;
		}
		// Once a child has fixed the result (a false child under AND, a true one under OR),
		// anything added later cannot matter and is ignored.
		if (getConstantValue() != null) {
			return;
		}
		Condition condition = condition2;
		// With children present, a constant that cannot change the result (true under AND, false
		// under OR) is dropped. The other constant decides the result alone, so the existing
		// children are cleared before it is added. On an empty list a constant is added as it is.
		if (!conditions.isEmpty()) {
			final Boolean constantValue = condition.getConstantValue();
			if (operator == BooleanCombiner.AND) {
				if (Boolean.TRUE.equals(constantValue)) {
					return;
				}
			} else {
				if (Boolean.FALSE.equals(constantValue)) {
					return;
				}
			}
			if (constantValue != null) {
				conditions.clear();
			}
		}
		// Same-column merge: every existing column condition whose column has the same name,
		// except a CompConstant, is offered the new condition through copyWith with this combiner.
		if (condition instanceof AbstractColumnCondition) {
			AbstractColumnCondition other1 = (AbstractColumnCondition) condition;
			Iterator<Condition> it = conditions.iterator();
			while (it.hasNext()) {
				final Condition cond = it.next();
				if (cond instanceof AbstractColumnCondition && !(cond instanceof CompConstant)) {
					final AbstractColumnCondition other = (AbstractColumnCondition) cond;

					if (other.column.getName().equals(other1.column.getName())) {
						final AbstractColumnCondition merged = other.copyWith(other1, operator);
						// A null merge means the pair cannot be combined, so both conditions are
						// kept.
						if (merged == null) {
							continue;
						}
						// The existing child already expresses the merge, so the new condition is
						// redundant.
						if (merged.equals(other)) {
							return;
						}
						it.remove();
						// The merge equals the new condition, so the old child was redundant;
						// scanning continues with the new condition.
						if (merged.equals(other1)) {
							continue;
						}
						// restart the scan so the merged condition is compared with all remaining children
						it = conditions.iterator();
						// For example, under AND an existing x IS NULL and a new NOT x IS NULL
						// merge, if equals tells them apart, into CompConstant.alwaysFalse(x),
						// which replaces the old child and is appended at the end.
						condition = other1 = merged;
					}
				}
			}
		} else {
			// Any condition that is not a column condition is cast to BooleanExpression here. A
			// closed, unnegated child with the same combiner is flattened: (a AND b) added to an
			// AND becomes a and b as siblings, and each of them takes part in merging.
			final BooleanExpression exp = (BooleanExpression) condition;
			if (exp.closed && exp.operator == operator && !exp.negated) {
				for (final Condition aChild : exp.conditions) {
					add(aChild);
				}
				return;
			}
		}
		conditions.add(condition);
	}

	@Override
	public Condition substitute(final Condition from, final Condition to) {
		// Returns to when the whole expression equals from. With a non-null to, only the first
		// child whose own substitute gives a non-null result is replaced, and this is returned;
		// null tells the caller that nothing matched. A null to means deletion and is handled by
		// remove.
		if (equals(from)) {
			return to;
		}
		if (to != null) {
			for (int i = 0; i < conditions.size(); i++) {
				final Condition subCondition = conditions.get(i);
				final Condition substitute = subCondition.substitute(from, to);
				if (substitute != null) {
					conditions.set(i, substitute);
					return this;
				}
			}
			return null;
		} else {
			return remove(from);
		}
	}

	/**
	 * Removes the first child equal to the target, or lets a child expression delete it further
	 * down, stopping at the first hit; returns this on success and null when neither happened.
	 */
	private Condition remove(final Condition condition) {
		final Iterator<Condition> it = conditions.iterator();
		while (it.hasNext()) {
			final Condition child = it.next();
			if (child.equals(condition)) {
				it.remove();
				return this;
			}
			if (child.substitute(condition, null) != null) {
				return this;
			}
		}
		return null;
	}

	public void close() {
		closed = true;
	}

	@Override
	public void normalize() {
		for (final Condition condition : conditions) {
			condition.normalize();
		}
	}

	@Override
	public void setNegated(final boolean negated) {
		for (final Condition condition : conditions) {
			condition.setNegated(negated);
		}
	}

	public BooleanCombiner getOperator() {
		return operator;
	}

	@Override
	public Condition unwrap() {
		return new ConditionSimplifier(this).simplify();
	}

	/**
	 * Collects, depth first, the column conditions on date columns; every child that is not an
	 * expression is cast to AbstractColumnCondition.
	 */
	public List<AbstractColumnCondition> getRestrictions() {
		final ArrayList<AbstractColumnCondition> l = new ArrayList<AbstractColumnCondition>();
		for (final Condition condition : conditions) {
			if (condition instanceof BooleanExpression) {
				l.addAll(((BooleanExpression) condition).getRestrictions());
			} else {
				final AbstractColumnCondition c = (AbstractColumnCondition) condition;
				if (c.isDateColumn()) {
					l.add(c);
				}
			}
		}
		return l;
	}

	@Override
	public Boolean getConstantValue() {
		for (final Condition condition : conditions) {
			final Boolean constantValue = condition.getConstantValue();
			if (operator == BooleanCombiner.AND && Boolean.FALSE.equals(constantValue)) {
				return false;
			}
			if (operator == BooleanCombiner.OR && Boolean.TRUE.equals(constantValue)) {
				return true;
			}
		}
		return null;
	}

	@Override
	public List<DataColumn> getColumns() {
		final List<DataColumn> l = new ArrayList<DataColumn>();
		for (final Condition condition : conditions) {
			l.addAll(condition.getColumns());
		}
		return l;
	}

	@Override
	public Condition withColumn(final DataColumn aColumn) {
		// Restricting to one column is split over the children only for an unnegated AND or a
		// negated OR; every other shape gives null. Each non-null child restriction goes into a
		// new expression with the same combiner and negation. A single survivor is returned alone,
		// negated when this expression is, and no survivors gives null.
		if (operator == BooleanCombiner.OR && negated || operator == BooleanCombiner.AND && !negated) {
			final BooleanExpression aExp = new BooleanExpression(operator, negated);
			for (final Condition condition : conditions) {
				final Condition c = condition.withColumn(aColumn);
				if (c != null) {
					aExp.add(c);
				}
			}
			if (aExp.conditions.size() == 1) {
				final Condition firstChild = aExp.conditions.get(0);
				if (negated) {
					firstChild.negate();
				}
				return firstChild;
			} else {
				if (!aExp.conditions.isEmpty()) {
					return aExp;
				}
			}
		}
		return null;
	}

	@Override
	public boolean usesColumn(final DataColumn aColumn) {
		for (final Condition condition : conditions) {
			if (condition.usesColumn(aColumn)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Iterator<Condition> iterator() {
		return conditions.iterator();
	}

	@Override
	public boolean evaluate(final ValueSource source) {
		// Folds the child results left to right with the combiner, and evaluates every child
		// without stopping early. For an empty expression, value stays null and counts as true, so
		// an unnegated empty expression evaluates to true.
		Boolean value = null;
		for (final Condition condition : conditions) {
			final boolean b = condition.evaluate(source);
			if (value == null) {
				value = b;
			} else {
				value = operator.combine(value, b);
			}
		}
		if (!Boolean.FALSE.equals(value)) {
			return !negated;
		}
		return negated;
	}

	@Override
	public String toString() {
		return toString(SqlDialect.SQL92);
	}

	@Override
	public boolean isNullable() {
		// An AND is nullable only if every child is, which is true when it has no children. An OR
		// is nullable if any child is, which is false when it has no children. Negation inverts
		// the result.
		if (operator == BooleanCombiner.AND) {
			return evaluateAnd();
		} else {
			return evaluateOr();
		}
	}

	private boolean evaluateAnd() {
		boolean isNullable = true;
		for (final Condition c : conditions) {
			isNullable &= c.isNullable();
		}
		return negated ? !isNullable : isNullable;
	}

	private boolean evaluateOr() {
		boolean isNullable = false;
		for (final Condition c : conditions) {
			isNullable |= c.isNullable();
		}
		return negated ? !isNullable : isNullable;
	}

	public CloneableList<Condition> getConditions() {
		return conditions;
	}

	@Override
	public String toString(SqlDialect dialect) {
		// The text is the base prefix, then the children joined by the combiner's text with a
		// space on each side, all wrapped in parentheses plus the dialect's null operator, e.g.
		// prefix + "(" + nullOp + "a AND b" + nullOp + ")" for two children.
		final StringBuilder b = new StringBuilder(super.toString(dialect));
		b.append("(" + dialect.getNullOperator());
		for (int i = 0; i < conditions.size(); i++) {
			final Condition c = conditions.get(i);
			if (i > 0) {
				b.append(" ").append(operator.toString()).append(" ");
			}
			b.append(c.toString(dialect));
		}
		b.append(dialect.getNullOperator() + ")");
		final String result = b.toString();
		// The finished text is checked by SqlValidator, which throws an UncheckedException on a
		// listed token or a DELETE FROM, CREATE TABLE, DROP TABLE or ALTER TABLE clause;
		// toString() goes through this check as well, with SQL92.
		SqlValidator.validate(result);
		return result;
	}

	public BooleanExpression copyExpression() {
		// Copies through the base copy and then clones the children list, so the copy holds the
		// cloned list rather than this expression's list object.
		final BooleanExpression c = (BooleanExpression) super.copy();
		c.conditions = (CloneableList<Condition>) c.conditions.clone();
		return c;
	}

	@Override
	public Condition copy() {
		return copyExpression();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyExpression();
	}

	/** Same as {@link #close()}: the expression is kept together as one unit. */
	public void group() {
		close();
	}

	/** True when the expression holds no condition. */
	public boolean isEmpty() {
		return conditions.isEmpty();
	}

	/**
	 * The expression in its simplest form: an expression with a single condition is that condition
	 * (negated when the expression is), otherwise the expression itself.
	 */
	public Condition simplify() {
		if (conditions.size() == 1) {
			// The single child is copied before negate is applied, so the child stored in this
			// expression is left untouched.
			final Condition only = conditions.get(0).copy();
			if (negated) {
				only.negate();
			}
			return only;
		}
		return this;
	}
}
