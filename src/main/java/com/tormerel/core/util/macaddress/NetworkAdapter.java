package com.tormerel.core.util.macaddress;

/**
 * Adapter details collected from IP address class that are of interest only.
 */
public class NetworkAdapter implements Comparable {
    private final String macAddress;
    private final boolean up;
    private final boolean hasAddress;

    /**
     * The only mutable field, and it is part of equals and hashCode.
     */
    private boolean linkLocal;

    NetworkAdapter(String macAddress, boolean up, boolean hasAddress) {
        this.macAddress = macAddress;
        this.up = up;
        this.hasAddress = hasAddress;
        this.linkLocal = false;
    }

    /**
     * Gets the MAC address of the adapter.
     * @return MAC address value
     */
    public String getMacAddress() {
        return this.macAddress;
    }

    /**
     * Indicates if the adapter is eligible: up, with an address and not link local.
     *
     * @return Flag set to true if the adapter should be considered, or false if it should be skipped
     */
    public boolean isEligible () {
        return (up && hasAddress && !linkLocal);
    }

    void markLinkLocal () {
        this.linkLocal = true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // hasAddress is in equals but not in the hash; that is allowed, because equal objects
        // still hash alike.
        result = prime * result + (up ? 1231 : 1237);
        result = prime * result + (linkLocal ? 1231 : 1237);
        result = prime * result + ((macAddress == null) ? 0 : macAddress.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NetworkAdapter other = (NetworkAdapter) obj;
        if (up != other.up) {
            return false;
        }
        if (linkLocal != other.linkLocal) {
            return false;
        }
        if (hasAddress != other.hasAddress) {
            return false;
        }
        if (macAddress == null) {
            if (other.macAddress != null) {
                return false;
            }
        } else if (!macAddress.equals(other.macAddress)) {
            return false;
        }
        return true;
    }

    /**
     * Compares this adapter against the specified object using the service priorities.
     * The eligible adapters take priority, otherwise the lexicographical
     * order of the MAC addresses is used.
     *
     * @param o Adapter to compare with
     *
     * @return -1 if this adapter is ordered first in the priority list,
     *       +1 if the specified adapter is ordered first, or
     *        the MAC address comparison otherwise
     */
    public int compareWith(NetworkAdapter o) {
        // Eligible adapters sort first; within each group MACs are in ascending order.
        if (isEligible() && !o.isEligible())
            return -1;
        if (!isEligible() && o.isEligible())
            return +1;
        return getMacAddress().compareTo(o.getMacAddress());
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Object o) {
        // A raw Comparable; an object that is not a NetworkAdapter throws ClassCastException.
        return compareWith((NetworkAdapter) o);
    }
}
