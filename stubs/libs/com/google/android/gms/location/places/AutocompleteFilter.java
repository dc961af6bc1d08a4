// Stand-in for com.google.android.gms.location.places.AutocompleteFilter (old Places): limits autocomplete to
// one country.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Unlike the real builder, this one has no type filter.
     */
    public static class Builder {
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
