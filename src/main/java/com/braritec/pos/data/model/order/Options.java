/*
 * Holds a set of chosen options: a total and one Breakdown per option carrying id, type, name,
 * price and translations. fromProductOptions builds it from product option selections. Breakdown
 * gets its display names from TranslationBase, passing in its translation list and stored name.
 * Both Parceler and Java serialization can carry these objects.
 */
package com.braritec.pos.data.model.order;

import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.setting.language.TranslationBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Options implements Serializable {
    /**
     * fromProductOptions sets this to the sum of the option prices; the setter does not recompute
     * it from breakdown.
     */
    double total;
    List<Breakdown> breakdown;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<Breakdown> getBreakdown() {
        return breakdown;
    }

    public void setBreakdown(List<Breakdown> breakdown) {
        this.breakdown = breakdown;
    }

    @Parcel
    public static class Breakdown implements Serializable {

        String id;
        String type;


        String name;
        double price;

        public List<TranslationBase> getTranslations() {
            return translations;
        }

        public void setTranslations(List<TranslationBase> translations) {
            this.translations = translations;
        }

        protected List<TranslationBase> translations;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        /**
         * Delegates to TranslationBase with the translation list and the stored name as its
         * inputs.
         */
        public String getMultilingualName() {
            return TranslationBase.getNameByCurrentLanguage(getTranslations(), name);
        }
        public String getMultilingualNameByLang(String language) {
            return TranslationBase.getNameByLanguageCode(getTranslations(), name,language);
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    /**
     * Copies each option into a Breakdown and sums the prices; options priced 1.5 and 2.0, for
     * example, give a total of 3.5 and two entries in the same order. type is left unset, and name
     * takes the option's multilingual name as it stands at the moment of the call. An empty list
     * gives a total of 0 and an empty breakdown, while a null list throws NullPointerException at
     * the loop.
     */
    public static Options fromProductOptions(List<ProductModel.OptionSet.CatOption> options) {
        Options result = new Options();
        List<Options.Breakdown> list = new ArrayList<>();
        double price = 0;
        for (ProductModel.OptionSet.CatOption option : options) {
            Options.Breakdown item = new Options.Breakdown();
            item.setName(option.getMultilingualName());
            item.setPrice(option.getPrice());
            item.setId(option.getOptionUuid());
            item.setTranslations(option.getTranslations());
            price += option.getPrice();
            list.add(item);

        }
        result.setTotal(price);
        result.setBreakdown(list);
        return result;

    }


}
