// Data file of the Places replacement (Google Places is a server; both com.google.android.libraries.places
// and the old com.google.android.gms.location.places stand-ins answer from here): a few places in Kolkata and in Ho Chi Minh City,
// looked up by id or by a case-insensitive substring of name or address.
package com.google.android.libraries.places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlaceList {
    public static final class Entry {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String phone;
        public final String country;
        public final List<String> types;

        Entry(String id, String name, String address, double lat, double lng, String phone, String country, String... types) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
            this.phone = phone;
            this.country = country;
            this.types = Arrays.asList(types);
        }
    }

    public static final List<Entry> PLACES = Arrays.asList(
            new Entry("place-kol-001", "Park Street Bistro", "24 Park Street, Park Street Area, Kolkata, West Bengal 700016, India",
                    22.5530, 88.3520, "+91 33 4001 2401", "IN", "restaurant", "food", "establishment"),
            new Entry("place-kol-002", "Salt Lake Coffee House", "CK-12, Sector II, Salt Lake City, Kolkata, West Bengal 700091, India",
                    22.5867, 88.4171, "+91 33 4002 1202", "IN", "cafe", "food", "establishment"),
            new Entry("place-kol-003", "Gariahat Sweets", "120 Rashbehari Avenue, Gariahat, Kolkata, West Bengal 700029, India",
                    22.5176, 88.3665, "+91 33 4003 1203", "IN", "bakery", "food", "establishment"),
            new Entry("place-kol-004", "New Market Tea Stall", "7 Lindsay Street, New Market Area, Kolkata, West Bengal 700087, India",
                    22.5603, 88.3516, "+91 33 4004 1204", "IN", "cafe", "food", "establishment"),
            new Entry("place-kol-005", "Esplanade Biryani House", "5 Chowringhee Road, Esplanade, Kolkata, West Bengal 700013, India",
                    22.5646, 88.3512, "+91 33 4005 1205", "IN", "restaurant", "food", "establishment"),
            new Entry("place-kol-006", "Ballygunge Grocery Mart", "42 Ballygunge Circular Road, Ballygunge, Kolkata, West Bengal 700019, India",
                    22.5304, 88.3640, "+91 33 4006 1206", "IN", "grocery_or_supermarket", "store", "establishment"),
            // Around the seeded outlet (12 Le Loi, District 1, Ho Chi Minh City: 10.7736, 106.7010) and its customers.
            new Entry("place-sgn-001", "Saigon Centre", "65 Le Loi, Ben Nghe Ward, District 1, Ho Chi Minh City, Vietnam",
                    10.7731, 106.7012, "+84 28 3829 4888", "VN", "shopping_mall", "establishment"),
            new Entry("place-sgn-002", "Dong Khoi Residences", "88 Dong Khoi, Ben Nghe Ward, District 1, Ho Chi Minh City, Vietnam",
                    10.7766, 106.7036, "+84 28 3822 1088", "VN", "premise"),
            new Entry("place-sgn-003", "Le Thanh Ton Apartments", "45 Le Thanh Ton, Ben Nghe Ward, District 1, Ho Chi Minh City, Vietnam",
                    10.7797, 106.7043, "+84 28 3823 4545", "VN", "premise"),
            new Entry("place-sgn-004", "Nam Ky Khoi Nghia Tower", "135 Nam Ky Khoi Nghia, Ben Thanh Ward, District 1, Ho Chi Minh City, Vietnam",
                    10.7752, 106.6966, "+84 28 3829 1350", "VN", "premise"),
            new Entry("place-sgn-005", "Pham Ngu Lao Guesthouse", "221 Pham Ngu Lao, Pham Ngu Lao Ward, District 1, Ho Chi Minh City, Vietnam",
                    10.7678, 106.6921, "+84 28 3836 2210", "VN", "lodging", "establishment"),
            new Entry("place-sgn-006", "Vo Van Tan Apartments", "212 Vo Van Tan, Ward 5, District 3, Ho Chi Minh City, Vietnam",
                    10.7744, 106.6876, "+84 28 3930 2120", "VN", "premise"));

    private PlaceList() {
    }

    /** Places whose name or address contains the query (ignoring case), limited to a country when given. */
    public static List<Entry> search(String query, String country) {
        List<Entry> found = new ArrayList<>();
        if (query == null || query.trim().isEmpty()) return found;
        String q = query.trim().toLowerCase(Locale.ROOT);
        for (Entry p : PLACES) {
            if (country != null && !country.equalsIgnoreCase(p.country)) continue;
            if (p.name.toLowerCase(Locale.ROOT).contains(q) || p.address.toLowerCase(Locale.ROOT).contains(q)) found.add(p);
        }
        return found;
    }

    public static Entry byId(String id) {
        for (Entry p : PLACES) if (p.id.equals(id)) return p;
        return null;
    }
}
