/*
 * Stand-in for the user-management library's cache settings (not served): part of the small
 * working replacement in stubs/ that keeps users, groups and their rights in one file of the
 * configuration folder (see its class UserManagement).
 */
package at.co.synergis.usermgmt.cache.config;

/**
 * How the user management caches what it read: when enabled, the file is read again only after
 * it changed.
 */
public final class CachingBean {

	private final boolean enabled;
	private final int initialTypeCapacity;
	private final int typeLimit;
	private final int totalLimit;

	private CachingBean(Builder builder) {
		this.enabled = builder.enabled;
		this.initialTypeCapacity = builder.initialTypeCapacity;
		this.typeLimit = builder.typeLimit;
		this.totalLimit = builder.totalLimit;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return "caching " + (enabled ? "on" : "off") + " (initial " + initialTypeCapacity + ", per type " + typeLimit
				+ ", total " + totalLimit + ")";
	}

	public static final class Builder {

		private boolean enabled;
		private int initialTypeCapacity;
		private int typeLimit;
		private int totalLimit;

		public Builder setEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder setInitialtypecapacity(int initialTypeCapacity) {
			this.initialTypeCapacity = initialTypeCapacity;
			return this;
		}

		public Builder setTypelimit(int typeLimit) {
			this.typeLimit = typeLimit;
			return this;
		}

		public Builder setTotallimit(int totalLimit) {
			this.totalLimit = totalLimit;
			return this;
		}

		public CachingBean build() {
			return new CachingBean(this);
		}
	}
}
