// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: what to scan for and how long.
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    /** Length of one LE scan in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** How many scans of getDuration() run back to back. */
    public int getTimes() {
        return times;
    }

    public static class Builder {

        private int duration = 10000;
        private int times = 1;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
