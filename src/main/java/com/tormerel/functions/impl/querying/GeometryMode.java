package com.tormerel.functions.impl.querying;

import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.editing.data.fields.edit.InputFieldBase;

/**
 * Options for handling geometries in a query. As a result geometry may happen or not it may be generalizable or not.
 */
public enum GeometryMode
{
	/** No SHAPE field available */
	NO_GEOMETRY
	{
		@Override
		public boolean hasGeometry()
		{
			return false;
		}

		@Override
		public boolean isGeneralizable()
		{
			return false;
		}
	},
	/**
	 * SHAPE field is always queried as-is
	 * <br/>
	 * Input fields use this option
	 */
	EXACT_GEOMETRY
	{
		@Override
		public boolean hasGeometry()
		{
			return true;
		}

		@Override
		public boolean isGeneralizable()
		{
			return false;
		}
	},

	/**
	 * SHAPE field may be exchanged for a generalized version of the geometry
	 */
	GENERALIZABLE_GEOMETRY
	{
		@Override
		public boolean hasGeometry()
		{
			return true;
		}

		@Override
		public boolean isGeneralizable()
		{
			return true;
		}
	};

	public abstract boolean hasGeometry();

	public abstract boolean isGeneralizable();

	public static GeometryMode fromEntityClass(Class<? extends AbstractResultColumn> fieldSetCls)
	{
		// Input field sets must keep exact geometry; every other field set class may be
		// generalized.
		return InputFieldBase.class.isAssignableFrom(fieldSetCls) ? GeometryMode.EXACT_GEOMETRY
				: GeometryMode.GENERALIZABLE_GEOMETRY;
	}
}
