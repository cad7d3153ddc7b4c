package com.tormerel.core.data;

public class RecordCursor {

	/* used: s = String.valueOf(values.getCurrent().getValue(editField)); */

	public Object getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}

	/* used: return values != null && !values.isEmpty(); */

	public boolean isEmpty() {
		throw new UnsupportedOperationException("isEmpty");
	}

	/* used: possibleValues.moveFirst(); */

	public void moveFirst() {
		throw new UnsupportedOperationException("moveFirst");
	}

	/* used: } while (values.moveNext()); */

	public boolean moveNext() {
		throw new UnsupportedOperationException("moveNext");
	}

	/* used: if (!CheckboxRenderingUtil.isEmptyValues(values) && values.size() == 2) { */

	public boolean size() {
		throw new UnsupportedOperationException("size");
	}
}
// gen2
