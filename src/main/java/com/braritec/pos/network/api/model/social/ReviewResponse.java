/*
 * Gson fills the nested holders from the review reply. results gives per-star counts, totals, the
 * global rating and per-criterion ratings with their names. reviews wraps the list of Data
 * entries. Data writes its Parcelable form by hand, carrying only the customer's four strings, the
 * item's name, the comment and the rating. It reads them back in the same order, so the two
 * methods must change together.
 */
package com.braritec.pos.network.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reviews of an outlet or its items: the rating summary (results) and one page of reviews.
 * A review (Data) is Parcelable, as the review list goes into fragment arguments.
 */
public class ReviewResponse {

    /**
     * Stays null when the reply has no results key; the star counts inside default to 0 when their
     * keys are missing.
     */
    @SerializedName("results")
    @Expose
    private Result results;
    @SerializedName("reviews")
    @Expose
    private Reviews reviews;

    public Result getResults() {
        return results;
    }

    public Reviews getReviews() {
        return reviews;
    }

    /**
     * Only the data list is mapped from the reviews object; any other keys beside it are ignored.
     */
    public static class Reviews {
        @SerializedName("data")
        @Expose
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }

    public static class Result {
        @SerializedName("one_star")
        @Expose
        private int one_star;
        @SerializedName("two_star")
        @Expose
        private int two_star;
        @SerializedName("three_star")
        @Expose
        private int three_star;
        @SerializedName("four_star")
        @Expose
        private int four_star;
        @SerializedName("five_star")
        @Expose
        private int five_star;
        @SerializedName("total_reviews")
        @Expose
        private int total_reviews;
        /**
         * A double, so fractional averages such as 4.5 survive, while the star counts and
         * total_reviews are whole ints.
         */
        @SerializedName("global_rating")
        @Expose
        private double global_rating;
        @SerializedName("criteria_ratings")
        @Expose
        private List<CriteriaRatings> criteria_ratings;

        public int getOne_star() {
            return one_star;
        }

        public int getTwo_star() {
            return two_star;
        }

        public int getThree_star() {
            return three_star;
        }

        public int getFour_star() {
            return four_star;
        }

        public int getFive_star() {
            return five_star;
        }

        public int getTotal_reviews() {
            return total_reviews;
        }

        public double getGlobal_rating() {
            return global_rating;
        }

        public List<CriteriaRatings> getCriteria_ratings() {
            return criteria_ratings;
        }
    }

    /**
     * One rating criterion: its overall score and the list of names it carries in translations.
     */
    public static class CriteriaRatings {
        @SerializedName("overall_rating")
        @Expose
        private double overall_rating;
        @SerializedName("translations")
        @Expose
        private List<Translation> translations;

        public double getOverall_rating() {
            return overall_rating;
        }

        public List<Translation> getTranslations() {
            return translations;
        }
    }

    public static class Translation {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Data can read and set the private fields of Customer and Item directly, because all three
     * are nested in ReviewResponse.
     */
    public static class Data implements Parcelable {
        @SerializedName("customer")
        @Expose
        private Customer customer;
        @SerializedName("item")
        @Expose
        private Item item;
        @SerializedName("comment")
        @Expose
        private String comment;
        @SerializedName("average_rating")
        @Expose
        private double average_rating;

        public Customer getCustomer() {
            return customer;
        }

        public Item getItem() {
            return item;
        }

        public String getComment() {
            return comment;
        }

        public double getAverage_rating() {
            return average_rating;
        }

        /**
         * 0 because no file descriptors are written to the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Every value written here is read back in the same order by CREATOR. Adding a field means
         * adding it at the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A presence flag goes first, so a null customer writes only this 0 and none of the
            // four strings.
            dest.writeInt(customer != null ? 1 : 0);
            if (customer != null) {
                dest.writeString(customer.name);
                dest.writeString(customer.phone);
                dest.writeString(customer.avatar);
                dest.writeString(customer.updated_at);
            }
            // The item's name is written before its presence flag, the reverse of the customer's
            // order. A null item writes a null string, then 0.
            dest.writeString(item != null ? item.name : null);
            dest.writeInt(item != null ? 1 : 0);
            dest.writeString(comment);
            dest.writeDouble(average_rating);
        }

        /**
         * Rebuilds a Data through its implicit no-arg constructor, then sets the private fields
         * one by one.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                Data data = new Data();
                // Reading 1 means the four customer strings follow, in the order name, phone,
                // avatar, updated_at.
                if (in.readInt() == 1) {
                    data.customer = new Customer();
                    data.customer.name = in.readString();
                    data.customer.phone = in.readString();
                    data.customer.avatar = in.readString();
                    data.customer.updated_at = in.readString();
                }
                // The name must be read before the flag, matching writeToParcel. For an item with
                // a null name, null then 1 is read, so an Item is still created with a null name.
                String itemName = in.readString();
                // When the flag is 0, the string just read is dropped and item stays null.
                if (in.readInt() == 1) {
                    data.item = new Item();
                    data.item.name = itemName;
                }
                // comment and average_rating come last in both methods; a null comment round-trips
                // as null.
                data.comment = in.readString();
                data.average_rating = in.readDouble();
                return data;
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class Customer {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("updated_at")
        @Expose
        private String updated_at;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }

    public static class Item {
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
