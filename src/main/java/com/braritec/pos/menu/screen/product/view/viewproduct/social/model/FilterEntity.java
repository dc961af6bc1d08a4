/*
 * Holds the reaction type keys and maps each one to its drawable icon and its localized label. An
 * instance is one filter option, with a type, a label, a selected flag and a count. The adapter's
 * filter and icon lookup use the same constants.
 */
package com.braritec.pos.menu.screen.product.view.viewproduct.social.model;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;

public class FilterEntity {
    /**
     * All of these keys are compared exactly and case-sensitively, here and in
     * SocialListAdapter.filterCustomer.
     */
    public static final String TYPE_YUMMY = "yummy";
    public static final String TYPE_REASONABLE = "reasonable";
    public static final String TYPE_STUFFED = "stuffed";
    public static final String TYPE_EMPTY = "empty";
    public static final String TYPE_EXPENSIVE = "expensive";
    public static final String TYPE_YUCKY = "yucky";
    /**
     * A filter option only, never a reaction's own type; it selects every reaction and has no icon
     * and no label.
     */
    public static final String TYPE_ALL = "ALL";
    private String label;
    private String filterType;
    /**
     * Neither selected nor count is set by the constructor, so they start as false and 0.
     */
    private boolean selected;
    private int count;

    public FilterEntity(String type, String label) {
        this.filterType = type;
        this.label = label;
    }

    /**
     * A switch on a String throws NullPointerException for null, which is why the adapter checks
     * the type first. TYPE_ALL and unknown types return 0, and setImageResource treats 0 as no
     * image.
     */
    public static int getReactionIcon(String type) {
        switch (type) {
            case TYPE_ALL:
                return 0;
            case TYPE_YUMMY:
                return R.drawable.selector_emo_tasty;
            case TYPE_REASONABLE:
                return R.drawable.selector_emo_resonabe;
            case TYPE_STUFFED:
                return R.drawable.selector_emo_satisfied;
            case TYPE_EMPTY:
                return R.drawable.selector_emo_hungry;
            case TYPE_EXPENSIVE:
                return R.drawable.selector_emo_expensive;
            case TYPE_YUCKY:
                return R.drawable.selector_emo_disgusting;
            default:
                return 0;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String type) {
        this.filterType = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads the label from the application's string resources, so the text follows the device
     * locale. TYPE_ALL and unknown types give an empty string, and a null type throws, as in
     * getReactionIcon.
     */
    public static String getDescription(String type) {
        switch (type) {
            case TYPE_ALL:
                return "";
            case TYPE_YUMMY:
                return PosApplication.getInstance().getString(R.string.Yummy);
            case TYPE_REASONABLE:
                return PosApplication.getInstance().getString(R.string.Reasonable);
            case TYPE_STUFFED:
                return PosApplication.getInstance().getString(R.string.Stuffed);
            case TYPE_EMPTY:
                return PosApplication.getInstance().getString(R.string.Empty);
            case TYPE_EXPENSIVE:
                return PosApplication.getInstance().getString(R.string.Expensive);
            case TYPE_YUCKY:
                return PosApplication.getInstance().getString(R.string.Yucky);
            default:
                return "";
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
