/*
 * Shows a multi-choice list of dietary restriction tags. A cached non-empty list is redisplayed at
 * once. Otherwise a progress indicator is shown while loadTags fetches the TAG_TYPE_DIETARYS list.
 * The indicator is hidden on both success and failure, and then either the list or the error
 * message is shown.
 */
package com.braritec.pos.signup.businesstype;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.signup.adapter.TagChoiceAdapter;
import com.braritec.pos.signup.model.TagItem;

import java.util.List;

public class DietaryChoiceFragment extends BaseChoiceTagFragment implements View.OnClickListener {


    @Override
    protected void loadTag() {

        if (tagItems != null && !tagItems.isEmpty()) {
            showData(tagItems);
            return;
        }

        // The progress indicator stays up until one of the two callbacks hides it, so each
        // callback path hides it before doing anything else.
        showProcessing(getContext());

        loadTags(new TagLoadedCallBack() {
            @Override
            public void onTagsLoaded(List<TagItem> tagItems, int type) {
                hideProcessing();
                showData(tagItems);
            }

            @Override
            public void onTagsLoadedFail(String message, int type) {
                hideProcessing();
                showError(message);

            }
        }, TAG_TYPE_DIETARYS);
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateMenuTitle(getString(R.string.DietaryRestrictionTags));
    }

    @Override
    public int getMode() {
        return TagChoiceAdapter.MODE_MULTI;
    }
}
