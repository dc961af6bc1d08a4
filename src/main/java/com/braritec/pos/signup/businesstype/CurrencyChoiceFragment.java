/*
 * Shows a single-choice list of currencies for the signup business-type screens. The list is built
 * locally from Currency.getCurrencies(), cached through setTagItems, and reused on later loads.
 * Before each display, the entry whose code equals selectedId is marked as selected. Applying
 * passes the adapter's selected items and tagType to the listener, then closes the screen.
 */
package com.braritec.pos.signup.businesstype;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.signup.adapter.TagChoiceAdapter;
import com.braritec.pos.signup.model.Currency;
import com.braritec.pos.signup.model.TagItem;

import java.util.ArrayList;
import java.util.List;

public class CurrencyChoiceFragment extends BaseChoiceTagFragment implements View.OnClickListener {


    @Override
    protected void loadTag() {
        // A cached non-empty list is shown as is, so the currency list is built only once per
        // cached set.
        if (tagItems != null && !tagItems.isEmpty()) {
            showData(tagItems);
            return;
        }
        List<Currency> currencies = Currency.getCurrencies();

        List<TagItem> tagItems = new ArrayList<>();
        for (Currency currency : currencies) {
            TagItem tagItem = new TagItem();
            // The numeric currency id is stored as a string, but selection is matched on the code
            // instead (see processSelectedItem).
            tagItem.setId(String.valueOf(currency.getId()));
            tagItem.setName(currency.getName());
            tagItem.setCode(currency.getCode());
            tagItems.add(tagItem);
        }
        setTagItems(tagItems);
        showData(tagItems);
    }

    @Override
    protected void showData(List<TagItem> tagItems) {
        // Selection flags are reset before every display, so an item flagged earlier and no longer
        // matching selectedId is cleared.
        processSelectedItem(tagItems);
        super.showData(tagItems);
    }

    @Override
    protected void processSelectedItem(List<TagItem> items) {
        for (TagItem tagItem : items) {
            // Each item is compared with selectedId by its currency code, not its id, so at most
            // the items with that code end up selected.
            if (tagItem.getCode().equals(selectedId)) {
                tagItem.setSelected(true);
            } else {
                tagItem.setSelected(false);
            }
        }
    }

    @Override
    protected void onApply() {
        // With no listener set, nothing is reported and the screen stays open.
        if (onTagItemsSelected != null) {
            onTagItemsSelected.onTagItemsSelected(adapter.getSelectedItems(), tagType);
            onClose();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateMenuTitle(getString(R.string.Currrency));
    }

    @Override
    public int getMode() {
        return TagChoiceAdapter.MODE_SINGLE;
    }
}
