/*
 * Gson parses the cancel-reason response into an error flag and a list of Reason. Each Reason adds
 * device-side selection state beside its server fields. getMultilingualReason passes the
 * translations and the raw title to TranslationBase, which picks the text to show.
 */
package com.braritec.pos.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.braritec.pos.setting.language.TranslationBase;

import java.util.List;

/**
 * The list of reasons an online order may be cancelled with. choise and reasonOther are set on the
 * device while the user picks a reason (type 2 is the free-text "other" reason).
 */
public class ReasonCancelOrderOnline {
    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("data")
    @Expose
    private List<Reason> data;

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public List<Reason> getData() {
        return data;
    }

    public static class Reason {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("type")
        @Expose
        private int type;
        /**
         * Bound to the JSON key "reason", not "title".
         */
        @SerializedName("reason")
        @Expose
        private String title;
        @SerializedName("order_type")
        @Expose
        private String orderType;
        @SerializedName("translations")
        @Expose
        private List<TranslationBase> translations;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getOrderType() {
            return orderType;
        }

        public List<TranslationBase> getTranslations() {
            return translations;
        }

        private boolean choise;
        private String reasonOther;

        /**
         * Passes translations, which is null when the JSON has none, together with title;
         * TranslationBase decides which text is returned.
         */
        public String getMultilingualReason() {
            return TranslationBase.getReasonByCurrentLanguage(translations, title);
        }

        public boolean isChoise() {
            return choise;
        }

        public void setChoise(boolean choise) {
            this.choise = choise;
        }

        public String getReasonOther() {
            return reasonOther;
        }

        public void setReasonOther(String reasonOther) {
            this.reasonOther = reasonOther;
        }
    }
}
