// Stand-in for the BLE library com.inuker.bluetooth.library, which no registry serves: retries and timeouts of a connect.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    private final int connectRetry;
    private final int connectTimeout;
    private final int serviceDiscoverRetry;
    private final int serviceDiscoverTimeout;

    private BleConnectOptions(Builder builder) {
        connectRetry = builder.connectRetry;
        connectTimeout = builder.connectTimeout;
        serviceDiscoverRetry = builder.serviceDiscoverRetry;
        serviceDiscoverTimeout = builder.serviceDiscoverTimeout;
    }

    /** Extra connect attempts after the first one fails or times out. */
    public int getConnectRetry() {
        return connectRetry;
    }

    /** Milliseconds one connect attempt may take. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Extra service discoveries after the first one fails or times out. */
    public int getServiceDiscoverRetry() {
        return serviceDiscoverRetry;
    }

    /** Milliseconds one service discovery may take. */
    public int getServiceDiscoverTimeout() {
        return serviceDiscoverTimeout;
    }

    public static class Builder {

        private int connectRetry = 0;
        private int connectTimeout = 30000;
        private int serviceDiscoverRetry = 0;
        private int serviceDiscoverTimeout = 30000;

        public Builder setConnectRetry(int retry) {
            connectRetry = retry;
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            serviceDiscoverRetry = retry;
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            serviceDiscoverTimeout = timeout;
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions(this);
        }
    }
}
