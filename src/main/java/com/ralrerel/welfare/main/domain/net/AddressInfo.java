package com.ralrerel.welfare.main.domain.net;

/**
 * A place as stored inside a Parse object (a campaign's address and gathering place, an
 * organization base's location): the address text and its coordinates. The owning Parse classes
 * store it as a map of strings with the keys "address", "longitude" and "latitude"; members left
 * null are not stored.
 */
public class AddressInfo {
    /**
     * These are package-private, so other classes in this package can set them directly.
     */
    String address;
    /**
     * Boxed, so an unknown coordinate stays null and is left out of the stored map.
     */
    Double longitude;
    Double latitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
