/*
 * Holds the sales dashboard summary that Gson fills from JSON: sales and cash totals, order and
 * cover counts by service type, a list of popular foods, and a locales object that maps language
 * keys to numeric codes. Each PopularFood resolves its display name by passing a language key to
 * the info object it is given, getting back a LocalesOut code, and scanning its own Locale entries
 * for one whose language id equals that code. Lookup order is the requested language, then the
 * "en" key, then the food's alias. The locales object is re-serialized and parsed again on every
 * lookup, and nothing from a lookup is stored.
 */
package com.braritec.pos.saledashboard.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.setting.language.LanguageHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleDashBoardOfflineInfo {

    @Expose
    @SerializedName("total_gross_sales")
    private double totalGrossSales;

    @Expose
    @SerializedName("total_running_sales")
    private double totalRunningSales;

    @Expose
    @SerializedName("total_cash")
    private double totalCash;

    /**
     * The count fields are boxed Integers, so a key missing from the JSON leaves them null, while
     * the double fields stay at 0.0.
     */
    @Expose
    @SerializedName("total_customers")
    private Integer totalCustomers;

    @Expose
    @SerializedName("total_paid_orders")
    private Integer totalPaidOrders;

    @Expose
    @SerializedName("total_running_orders")
    private Integer totalRunningOrders;

    @Expose
    @SerializedName("total_paid_covers")
    private double totalPaidCovers;

    @Expose
    @SerializedName("total_running_covers")
    private double totalRunningCovers;

    @Expose
    @SerializedName("dine_orders")
    private Integer dineOrders;

    @Expose
    @SerializedName("takeaway_orders")
    private Integer takeawayOrders;

    @Expose
    @SerializedName("delivery_orders")
    private Integer deliveryOrders;

    @Expose
    @SerializedName("quick_service_orders")
    private Integer quickServiceOrders;

    /**
     * Stays null, not empty, when the JSON has no popular_foods key, so callers must null-check
     * before iterating.
     */
    @Expose
    @SerializedName("popular_foods")
    private List<PopularFood> popularFoods = null;

    /**
     * Declared as Object because it is only read back through getLocalesByCurrentLanguage, which
     * expects a JSON object such as {"en": 1} whose keys are language keys and whose values are
     * numeric codes.
     */
    @Expose
    @SerializedName("locales")
    private Object listLocales;

    public Object getListLocales() {
        return listLocales;
    }

    public void setListLocales(Object listLocales) {
        this.listLocales = listLocales;
    }

    /**
     * Result of one language-key lookup: key echoes the matched language key and code is the
     * number compared against Locale.languageId. A fresh instance has key null and code 0.
     */
    public class LocalesOut {
        int code;
        String key;
        public String getKey() {
            return key;
        }
        public void setKey(String key) {
            this.key = key;
        }
        public int getCode() {
            return code;
        }
        public void setCode(int code) {
            this.code = code;
        }
    }

    public double getTotalGrossSales() {
        return totalGrossSales;
    }

    public void setTotalGrossSales(double totalGrossSales) {
        this.totalGrossSales = totalGrossSales;
    }

    public double getTotalRunningSales() {
        return totalRunningSales;
    }

    public void setTotalRunningSales(double totalRunningSales) {
        this.totalRunningSales = totalRunningSales;
    }

    public double getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public Integer getTotalCustomers() {
        return totalCustomers;
    }

    public void setTotalCustomers(Integer totalCustomers) {
        this.totalCustomers = totalCustomers;
    }

    public Integer getTotalPaidOrders() {
        return totalPaidOrders;
    }

    public void setTotalPaidOrders(Integer totalPaidOrders) {
        this.totalPaidOrders = totalPaidOrders;
    }

    public Integer getTotalRunningOrders() {
        return totalRunningOrders;
    }

    public void setTotalRunningOrders(Integer totalRunningOrders) {
        this.totalRunningOrders = totalRunningOrders;
    }

    public double getTotalPaidCovers() {
        return totalPaidCovers;
    }

    /**
     * The Integer argument is unboxed and widened to double, so passing null throws
     * NullPointerException.
     */
    public void setTotalPaidCovers(Integer paidCovers) {
        this.totalPaidCovers = paidCovers;
    }

    public double getTotalRunningCovers() {
        return totalRunningCovers;
    }

    /**
     * Same unboxing as setTotalPaidCovers: a null argument throws NullPointerException.
     */
    public void setTotalRunningCovers(Integer runningCovers) {
        this.totalRunningCovers = runningCovers;
    }

    public Integer getDineOrders() {
        return dineOrders;
    }

    public void setDineOrders(Integer dineOrders) {
        this.dineOrders = dineOrders;
    }

    public Integer getTakeawayOrders() {
        return takeawayOrders;
    }

    public void setTakeawayOrders(Integer takeawayOrders) {
        this.takeawayOrders = takeawayOrders;
    }

    public Integer getDeliveryOrders() {
        return deliveryOrders;
    }

    public void setDeliveryOrders(Integer deliveryOrders) {
        this.deliveryOrders = deliveryOrders;
    }

    public Integer getQuickServiceOrders() {
        return quickServiceOrders;
    }

    public void setQuickServiceOrders(Integer quickServiceOrders) {
        this.quickServiceOrders = quickServiceOrders;
    }

    public List<PopularFood> getPopularFoods() {
        return popularFoods;
    }

    public void setPopularFoods(List<PopularFood> popularFoods) {
        this.popularFoods = popularFoods;
    }

    /**
     * One popular food entry whose display name comes from its locales list, with alias as the
     * last fallback. The name methods take the info object as a parameter rather than using the
     * enclosing instance.
     */
    public class PopularFood {

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("food_category_id")
        private String foodCategoryId;

        @Expose
        @SerializedName("hotel_id")
        private String hotelId;

        @Expose
        @SerializedName("alias")
        private String alias;

        @Expose
        @SerializedName("price")
        private double price;

        @Expose
        @SerializedName("status")
        private Integer status;

        @Expose
        @SerializedName("short_code")
        private Integer shortCode;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("total_items")
        private Integer totalItems;

        @Expose
        @SerializedName("total_quantity")
        private double totalQuantity;

        public double getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(double totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        /**
         * Reads the saved language code through LanguageHelper using the application instance and
         * delegates to getNameByLocale, so the result follows whichever language was last saved.
         */
        public String getNameByCurrentLocale(SaleDashBoardOfflineInfo saleDashBoardInfo) {
            String selectedLanguage = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
            return getNameByLocale(saleDashBoardInfo, selectedLanguage);
        }

        /**
         * Returns the name of the first Locale whose language id equals the code found for the
         * given language key. If the food has no locales, or none matches, it falls back to
         * getNameByDefaultLanguage. For example, with locales {"fr": 3} and language "fr", the
         * entry with language id 3 wins.
         */
        public String getNameByLocale(SaleDashBoardOfflineInfo saleDashBoardInfo, String language) {
            // getLocalesByCurrentLanguage always returns an object; for an unknown key its code is
            // 0, so in that case only a Locale with language id 0 can match.
            LocalesOut locale = saleDashBoardInfo.getLocalesByCurrentLanguage(language);
            if (this.locales != null && this.locales.size() > 0) {
                for (Locale item :this.locales) {
                    if (locale == null) {
                        break;
                    }
                    if (item.getLanguageId() == locale.getCode()) {
                        return item.getName();
                    }
                }
            }
            // No name for the requested language: fall back to English, then to the alias
            return getNameByDefaultLanguage(saleDashBoardInfo);
        }
        /**
         * Starts from the alias and replaces it with the name of the first Locale whose language
         * id matches the code for "en". When nothing matches, or the food has no locales, the
         * alias is returned unchanged, and it may itself be null.
         */
        private String getNameByDefaultLanguage(SaleDashBoardOfflineInfo saleDashBoardInfo) {
            String result = this.alias;
            LocalesOut locale = saleDashBoardInfo.getLocalesByCurrentLanguage("en");
            if (this.locales != null && this.locales.size() > 0) {
                for (Locale item : this.locales) {
                    if (locale == null) {
                        result = this.alias;
                        break;
                    }
                    if (item.getLanguageId() == locale.getCode()) {
                        result = item.getName();
                        break;
                    }
                }
            }
            return result;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFoodCategoryId() {
            return foodCategoryId;
        }

        public void setFoodCategoryId(String foodCategoryId) {
            this.foodCategoryId = foodCategoryId;
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getShortCode() {
            return shortCode;
        }

        public void setShortCode(Integer shortCode) {
            this.shortCode = shortCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(Integer totalItems) {
            this.totalItems = totalItems;
        }

        public String getIntroImg() {
            return introImg;
        }

        public void setIntroImg(String introImg) {
            this.introImg = introImg;
        }

        public String getIntroImgOriginal() {
            return introImgOriginal;
        }

        public void setIntroImgOriginal(String introImgOriginal) {
            this.introImgOriginal = introImgOriginal;
        }

        public List<Locale> getLocales() {
            return locales;
        }

        public void setLocales(List<Locale> locales) {
            this.locales = locales;
        }

        @Expose
        @SerializedName("intro_img")
        private String introImg;

        @Expose
        @SerializedName("intro_img_original")
        private String introImgOriginal;

        /**
         * Per-language names for this food; null when the JSON omits the key, which both name
         * methods check before iterating.
         */
        @Expose
        @SerializedName("locales")
        private List<Locale> locales = null;
    }

    /**
     * One translated entry for a food; its languageId is matched against LocalesOut.code to pick
     * the name.
     */
    public class Locale {

        @Expose
        @SerializedName("id")
        private int id;

        @Expose
        @SerializedName("food_id")
        private int foodId;

        @Expose
        @SerializedName("language_id")
        private int languageId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("intro")
        private String intro;

        @Expose
        @SerializedName("description")
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFoodId() {
            return foodId;
        }

        public void setFoodId(int foodId) {
            this.foodId = foodId;
        }

        public int getLanguageId() {
            return languageId;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

    /**
     * Serializes the raw locales value back to JSON with Gson, parses it as a JSONObject and scans
     * its keys for an exact, case-sensitive match with lang. On a match it returns the key and the
     * value truncated to int; otherwise, or if parsing fails, it returns a LocalesOut with key
     * null and code 0, never null.
     */
    private LocalesOut getLocalesByCurrentLanguage(String lang) {
        LocalesOut  localesOut = new LocalesOut();
        Gson gson = new Gson();
        // Gson writes a null value as the text "null", which the JSONObject constructor rejects,
        // so absent locales end up in the catch block.
        String jsonOutput = gson.toJson(getListLocales());
        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(jsonOutput);
            Iterator<String> keys = responseObj.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = responseObj.getString(key);
                if (key.equals(lang)) {
                    localesOut.setKey(key);
                    // Parsed as a double before the int cast so that a value written with a
                    // fraction still works, e.g. "2.0" becomes 2. A non-numeric value throws
                    // NumberFormatException, which the JSONException catch does not handle.
                    localesOut.setCode((int)Double.parseDouble(value));
                    return localesOut;
                }
            }
        } catch (JSONException e) {
            // A parse failure is only logged; execution falls through to return the empty
            // LocalesOut.
            e.printStackTrace();
        }
        return localesOut;
    }
}
