package com.tormerel.core.util.net.url;

import com.tormerel.core.application.ApplicationServices;

/**
 * HTTPConnection Connection Settings
 */
public enum ConnectionMode {

    INTERNAL_INIT {

        @Override
        public int getMillis() {
            // Zero passes ConnectionConfig's check, and its tenfold value is still zero.
            return 0;
        }
    },

    INTERNAL_LONG {

        @Override
        public int getMillis() {
            return 300_000;
        }
    },

    /**
     * given by the application-settings (query timeout)
     */
    INTERNAL_MEDIUM {

        @Override
        public int getMillis() {
            // The setting is in seconds, for example 30 becomes 30_000 ms. It is read on every
            // call, so changed settings apply to later calls.
            return ApplicationServices.getInstance().getQueryTimeout() * 1000;
        }
    },

    INTERNAL_SHORT {

        @Override
        public int getMillis() {
            return 15_000;
        }
    },

    EXTERNAL_LONG {

        @Override
        public int getMillis() {
            return 300_000;
        }
    },

    EXTERNAL_MEDIUM {

        @Override
        public int getMillis() {
            return 60_000;
        }
    },

    EXTERNAL_SHORT {

        @Override
        public int getMillis() {
            return 20_000;
        }
    };

    private static final int TIMEOUT_MULTIPLIER = 10;

    public abstract int getMillis();

    /**
     * Example: EXTERNAL_SHORT 20_000 becomes 200_000. INTERNAL_LONG becomes 3_000_000, still
     * within int.
     */
    public int getTenfoldMillis(){
        return getMillis() * TIMEOUT_MULTIPLIER;
    }

	/** Same as {@link #getMillis()}: the timeout a map document keeps as its dpi (see getValue). */
	public int getDpi() {
		return getMillis();
	}

	/** Same as {@link #getMillis()}. */
	public int getTimeout() {
		return getMillis();
	}

	/** Same as {@link #getMillis()}: the timeout, also where a map document keeps it as its dpi. */
	public int getValue() {
		return getMillis();
	}

	/** The mode itself, as the settings a connection is configured with (see ConnectionConfig.of). */
	public ConnectionMode getSettings() {
		return this;
	}
}
