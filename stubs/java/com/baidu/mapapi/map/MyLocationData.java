// Stand-in for the Baidu map SDK's MyLocationData: where the "my location" icon goes.
package com.baidu.mapapi.map;

public class MyLocationData {
    final double latitude, longitude;

    MyLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static class Builder {
        private double latitude, longitude;

        /** The accuracy circle is not drawn. */
        public Builder accuracy(float radius) {
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude);
        }
    }
}
