/*
 * Creates immutable display sizes. A private value class keeps the resolution and the width and
 * height in dots passed to create, without checking them.
 */
package com.tormerel.geom.display;

import com.tormerel.unit.IResolution;

/**
 * Factory of display sizes.
 */
public final class DisplaySizes {

	private DisplaySizes() {
	}

	public static IDisplaySize create(final IResolution resolution, final int width, final int height) {
		return new DisplaySize(resolution, width, height);
	}

	private static final class DisplaySize implements IDisplaySize, java.io.Serializable {

		private static final long serialVersionUID = 1L;

		private final IResolution resolution;
		private final int width;
		private final int height;

		DisplaySize(IResolution resolution, int width, int height) {
			this.resolution = resolution;
			this.width = width;
			this.height = height;
		}

		@Override
		public int getDisplayWidth() {
			return width;
		}

		@Override
		public int getDisplayHeight() {
			return height;
		}

		@Override
		public IResolution getResolution() {
			return resolution;
		}

		@Override
		public boolean equals(Object obj) {
			// Any IDisplaySize with the same width, height and resolution counts as equal,
			// whatever its class; Objects.equals lets both resolutions be null.
			if (!(obj instanceof IDisplaySize)) {
				return false;
			}
			final IDisplaySize o = (IDisplaySize) obj;
			return o.getDisplayWidth() == width && o.getDisplayHeight() == height
					&& java.util.Objects.equals(o.getResolution(), resolution);
		}

		@Override
		public int hashCode() {
			// Hashes the same three fields that equals compares, so equal sizes of this class
			// share a hash.
			return java.util.Objects.hash(resolution, width, height);
		}

		@Override
		public String toString() {
			return width + "x" + height + " @ " + resolution;
		}
	}
}
