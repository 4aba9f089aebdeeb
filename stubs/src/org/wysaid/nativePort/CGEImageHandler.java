// Stand-in for the GPU image renderer's image handler (not rebuilt): keeps the address of the
// filter it is given.
package org.wysaid.nativePort;

public class CGEImageHandler {
    public long filterAddress;

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    /**
     * Does nothing in this stub; the real handler applies its filters to the image.
     */
    public void processFilters() {
    }
}
