/*
 * Stores a place as a Sugar ORM record: three text fields, latitude, longitude and timezone, with
 * a strict and a loose way to compare two places.
 */
package ir.cydavio.mohasebe.model;

import com.orm.SugarRecord;

public class City extends SugarRecord {
    public String city, ostan, country;
    public double latitude, longitude, timezone;

    public City() {
    }

    /**
     * The float arguments widen into the double fields, so a value like 35.7f is stored as its
     * float approximation rather than exactly 35.7.
     */
    public City(String city, String ostan, String country, float timezone, float latitude, float longitude) {
        this.city = city;
        this.ostan = ostan;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
    }

    @Override
    public long save() {
        return super.save();
    }

    @Override
    public long update() {
        return super.update();
    }

    @Override
    public String toString() {
        // Null text fields print as the word null, e.g. a city with no ostan shows as
        // name-null-country.
        return city + "-" + ostan + "-" + country;
    }

    /**
     * Strict match: city and country must be non-null here and equal in c, ostan must match (both
     * null also counts), and coordinates must be exactly equal; c itself must not be null.
     */
    public boolean _isEqual(City c) {
        if (this.city != null && this.country != null && this.city.equals(c.city) && this.country.equals(c.country)) {
            if (this.ostan != null) {
                if (this.ostan.equals(c.ostan) && this.latitude == c.latitude && this.longitude == c.longitude) {
                    return true;
                }
            } else {
                if (c.ostan == null && this.latitude == c.latitude && this.longitude == c.longitude) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loose match on exact coordinates only, so two records with different names at the same point
     * compare equal.
     */
    public boolean isEqual(City c) {
        return this.latitude == c.latitude && this.longitude == c.longitude;
    }

    public String getName() {
        return city;
    }
}
