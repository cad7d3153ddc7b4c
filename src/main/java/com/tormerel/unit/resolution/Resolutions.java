package com.tormerel.unit.resolution;

import com.tormerel.unit.IResolution;

/**
 * The resolutions in use: screen (96 dpi) and print.
 */
public final class Resolutions {

	/** Screen resolution, 96 dpi. */
	public static final IResolution LOW = new Resolution(96d);

	/** Print resolution, 300 dpi. */
	public static final IResolution HIGH = new Resolution(300d);

	/** Turns a size in screen pixels (96 dpi) into points (72 dpi). */
	public static final double MULT_72_96 = 72d / 96d;

	private Resolutions() {
	}

	public static IResolution fromDpiValue(double dpi) {
		if (dpi == LOW.getDpiValue()) {
			return LOW;
		}
		if (dpi == HIGH.getDpiValue()) {
			return HIGH;
		}
		return new Resolution(dpi);
	}

	/** A size given at one resolution, in dots of the other resolution. */
	public static double getScaledDimension(IResolution from, double size, IResolution to) {
		return size * to.getDpiValue() / from.getDpiValue();
	}

	private static final class Resolution implements IResolution, java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private final double dpi;

		Resolution(double dpi) {
			this.dpi = dpi;
		}

		@Override
		public double getDpiValue() {
			return dpi;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof IResolution && ((IResolution) obj).getDpiValue() == dpi;
		}

		@Override
		public int hashCode() {
			return Double.hashCode(dpi);
		}

		@Override
		public String toString() {
			return dpi + " dpi";
		}
	}
}
