// Stand-in for the outside lm location component: a located place (coordinates and its names).
package com.lm.components.location;

public class LocationInfo {
    final double latitude;
    final double longitude;
    private final String country;
    private final String province;
    private final String city;
    private final String poiName;
    private final String cityCode;

    LocationInfo(double latitude, double longitude, String country, String province, String city,
                 String poiName, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.poiName = poiName;
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getPoiName() {
        return poiName;
    }

    /**
     * The postal code of the place ("" when unknown); searchPoi uses it to narrow a name search.
     */
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public String toString() {
        return "LocationInfo{latitude=" + latitude + ", longitude=" + longitude + ", country='" + country
                + "', province='" + province + "', city='" + city + "', poiName='" + poiName
                + "', cityCode='" + cityCode + "'}";
    }
}
