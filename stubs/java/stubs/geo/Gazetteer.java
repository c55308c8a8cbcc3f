// Part of the map stand-ins (Baidu com.baidu.*, Tencent com.tencent.*): the place data that their
// geocoding, suggestion search and reverse lookups answer from, read from gazetteer.csv on the
// class path (stubs/resources). A query finds the places whose name or address holds it; a
// reverse lookup finds the nearest place.
package stubs.geo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Gazetteer {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double lat;
        public final double lng;

        Place(String name, String address, String city, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static List<Place> places;

    private Gazetteer() {
    }

    static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            InputStream in = Gazetteer.class.getClassLoader().getResourceAsStream("gazetteer.csv");
            if (in == null) {
                throw new IllegalStateException("gazetteer.csv is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split(",");
                    list.add(new Place(f[0], f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                }
            } catch (IOException e) {
                throw new IllegalStateException("gazetteer.csv can't be read", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** "厦门市" and "厦门" name the same city; null or blank names none. */
    private static String cityKey(String city) {
        if (city == null) {
            return "";
        }
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static boolean inCity(Place place, String city) {
        String key = cityKey(city);
        return key.isEmpty() || place.city.equals(key);
    }

    /** The places in the city (any city when none is named) whose name or address holds the keyword. */
    public static List<Place> search(String keyword, String city) {
        List<Place> found = new ArrayList<Place>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase();
        if (key.isEmpty()) {
            return found;
        }
        for (Place place : places()) {
            if (inCity(place, city)
                    && (place.name.toLowerCase().contains(key) || place.address.toLowerCase().contains(key))) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The place an address names in the city (any city when none is named): the one of that name,
     * else the first whose name or address holds the address or whose name the address holds;
     * null when none does.
     */
    public static Place geocode(String address, String city) {
        String key = address == null ? "" : address.trim();
        if (key.isEmpty()) {
            return null;
        }
        Place partial = null;
        for (Place place : places()) {
            if (!inCity(place, city)) {
                continue;
            }
            if (place.name.equals(key)) {
                return place;
            }
            if (partial == null
                    && (place.name.contains(key) || place.address.contains(key) || key.contains(place.name))) {
                partial = place;
            }
        }
        return partial;
    }

    /** The place nearest to a point. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(lat));
        for (Place place : places()) {
            double dLat = place.lat - lat;
            double dLng = (place.lng - lng) * cos;
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }
}
