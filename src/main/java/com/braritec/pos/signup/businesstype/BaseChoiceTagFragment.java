/*
 * Base for screens where the user picks tags from a list, choosing between two layouts by whether
 * a dialog callback is set. initViews binds the views and puts a TagChoiceAdapter on the
 * RecyclerView. onStart hides the keyboard, calls the loadTag hook that subclasses fill, and hides
 * Apply until the adapter calls back. Subclasses can mark the preselected item with
 * processSelectedItem and show a list with showData; Apply hands the adapter's items and tagType
 * to the OnTagItemsSelected listener and closes. Two static loaders fetch business types or tags
 * over the shared RestClient and report a TagItem list or an error message to a TagLoadedCallBack,
 * labelled with the tag type.
 */
package com.braritec.pos.signup.businesstype;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.adapter.TagChoiceAdapter;
import com.braritec.pos.signup.model.BusinessType;
import com.braritec.pos.signup.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class BaseChoiceTagFragment extends BaseSignUpFragment
        implements View.OnClickListener, TagChoiceAdapter.OnTagItemSelected {
  /**
   * -1 labels results from loadBusinessType; loadTags forwards whatever tagType it is given to the
   * server and echoes it back.
   */
  public static final int TAG_TYPE_BUSINESS_TYPE = -1;
  public static final int TAG_TYPE_TAGS = 0;
  public static final int TAG_TYPE_CURRENCY = 1;
  public static final int TAG_TYPE_SERVICES = 2;
  public static final int TAG_TYPE_DIETARYS = 3;
  public static final int TAG_OTHER = 4;
  protected RecyclerView rcvItems;
  protected TextView tvNoContent;
  protected TextView tvApply;
  protected TextView tvCancel;
  protected TagChoiceAdapter adapter;
  protected OnTagItemsSelected onTagItemsSelected;
  /**
   * Handed back with the items on Apply; set together with the listener.
   */
  protected int tagType = TAG_TYPE_TAGS;
  /**
   * Id of the item that processSelectedItem marks as selected; null marks none.
   */
  protected String selectedId;
  protected List<TagItem> tagItems;

  @Override
  public void onStart() {
    super.onStart();
    hideKeyboard();
    loadTag();
    // Apply stays hidden until the adapter calls onTagsLoaded.
    hideApply();
  }

  @Override
  protected int getLayoutId() {
    // A dialog callback picks the sign-up layout, otherwise the settings layout; both must contain
    // the ids bound in initViews.
    if (getDialogFragmentCallBack() != null) {
      return R.layout.fr_sign_up_choice_tag;
    } else {
      return R.layout.fr_setting_choice_tag;
    }
  }

  @Override
  protected void initViews() {
    super.initViews();
    rcvItems = (RecyclerView) findViewById(R.id.rcvItems);
    tvNoContent = (TextView) findViewById(R.id.tvNoContent);
    tvApply = (TextView) findViewById(R.id.tvApply);
    tvApply.setOnClickListener(this);
    tvCancel = (TextView) findViewById(R.id.tvCancel);
    tvCancel.setOnClickListener(this);
    // Runs after rcvItems is bound, since initAdapter attaches the adapter to it.
    initAdapter();
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Empty hook for subclasses; onStart calls it on every start.
   */
  protected void loadTag() {

  }

  public void setSelectedId(String id) {
    this.selectedId = id;
  }

  public List<TagItem> getTagItems() {
    return tagItems;
  }

  public void setTagItems(List<TagItem> list) {
    this.tagItems = list;
  }

  public OnTagItemsSelected getOnTagItemsSelected() {
    return onTagItemsSelected;
  }

  public void setOnTagItemsSelected(OnTagItemsSelected onTagItemsSelected, int tagType) {
    this.tagType = tagType;
    this.onTagItemsSelected = onTagItemsSelected;
  }

  protected void initAdapter() {
    // Starts with an empty list; getMode comes from the subclass.
    adapter = new TagChoiceAdapter(getContext(), new ArrayList<>(), getMode());
    adapter.setOnTagItemSelected(this);
    rcvItems.setAdapter(adapter);
    rcvItems.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  protected void processSelectedItem(List<TagItem> listItems) {
    for (TagItem tagItem : listItems) {
      // Every item whose id equals selectedId is selected, duplicates included, and all others are
      // cleared; an item with a null id throws NullPointerException.
      if (tagItem.getId().equals(selectedId)) {
        tagItem.setSelected(true);
      } else {
        tagItem.setSelected(false);
      }
    }
  }

  protected void showData(List<TagItem> listItems) {
    if (adapter == null) initAdapter();

    // Clearing before setData leaves the adapter holding only the new list.
    adapter.clear();
    adapter.setData(listItems);
    adapter.notifyDataSetChanged();
  }

  private void showEmptyTags() {
  }

  void showApply() {
    tvApply.setVisibility(View.VISIBLE);
  }

  void hideApply() {
    tvApply.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View view) {
    if (view == tvApply) {
      onApply();
    }

    if (view == tvCancel) {
      onClose();
    }
  }

  protected void onApply() {
    if (onTagItemsSelected != null) {
      // Closes only when a listener is set; without one, Apply leaves the screen open.
      onTagItemsSelected.onTagItemsSelected(adapter.getItems(), tagType);
      onClose();
    }
  }

  @Override
  public void onTagsLoaded(TagItem item) {
    showApply();
  }

  @Override
  protected void onClose() {
    closeScreen();
  }

  public static void loadBusinessType(TagLoadedCallBack onTagsLoaded) {
    // RestClient.INSTANCE is shared and loadTags points it at another root, so init must run
    // before each request.
    RestClient.init(Constant.API_ROOT_BUSINESS);
    RestClient.INSTANCE.getRestService()
        .getBusinessTypes(Configuration.getAPIKey())
        .enqueue(new Callback<RestData<List<BusinessType>>>() {

          @Override
          public void onResponse(Response<RestData<List<BusinessType>>> response,
                                 Retrofit retrofit) {
            // Success needs a success status, a body and non-null data; an empty data list still
            // succeeds with an empty result.
            if (response != null
                && response.isSuccess()
                && response.body() != null
                && response.body().data != null) {
              onTagsLoaded.onTagsLoaded(processData(response.body().data), TAG_TYPE_BUSINESS_TYPE);
            } else{
              RestError restError = RestClient.parseError(retrofit, response);
              // Falls back to operation_fail_msg when the error body can't be parsed or has no
              // message.
              String msg =
                      restError != null && restError.getMessage() != null
                              ? restError.getMessage().getGeneral()
                              : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
              onTagsLoaded.onTagsLoadedFail(msg, TAG_TYPE_BUSINESS_TYPE);
            }

          }

          // Numeric ids are turned into strings to fit TagItem, for example 12 becomes "12"; names
          // use the current language and no item is preselected.
          private List<TagItem> processData(List<BusinessType> data) {
            List<TagItem> result = new ArrayList<>();
            for (BusinessType businessType : data) {
              TagItem tagItem = new TagItem();
              tagItem.setId(String.valueOf(businessType.getId()));
              tagItem.setName(businessType.getNameByCurrentLanguage());
              result.add(tagItem);
            }

            return result;
          }

          @Override
          public void onFailure(Throwable t) {
            // Transport failures report the ConnectServerError text, again labelled -1.
            String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            onTagsLoaded.onTagsLoadedFail(msg, TAG_TYPE_BUSINESS_TYPE);
          }
        });
  }

  public static void loadTags(TagLoadedCallBack onTagsLoaded, int tagType) {
    RestClient.init(Constant.API_ROOT_DONUT);
    RestClient.INSTANCE.getRestService()
        .getEventUtilities(Configuration.getSecretKey(), tagType)
        .enqueue(new Callback<RestData<List<Utility>>>() {

          @Override
          public void onResponse(Response<RestData<List<Utility>>> response, Retrofit retrofit) {
            if (response != null
                && response.isSuccess()
                && response.body() != null
                && response.body().data != null) {
              // tagType is echoed back so one callback can serve several loads and tell their
              // results apart.
              onTagsLoaded.onTagsLoaded(processData(response.body().data), tagType);
            } else{
              RestError restError = RestClient.parseError(retrofit, response);
              String msg =
                      restError != null && restError.getMessage() != null
                              ? restError.getMessage().getGeneral()
                              : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
              onTagsLoaded.onTagsLoadedFail(msg, tagType);
            }

          }

          private List<TagItem> processData(List<Utility> data) {
            List<TagItem> result = new ArrayList<>();
            for (Utility businessType : data) {
              TagItem tagItem = new TagItem();
              // Tag items use the server's uuid as id and the multilingual name.
              tagItem.setId(businessType.getTagUuid());
              tagItem.setName(businessType.getMultiLingualName());
              result.add(tagItem);
            }

            return result;
          }

          @Override
          public void onFailure(Throwable t) {
            String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            onTagsLoaded.onTagsLoadedFail(msg, tagType);
          }
        });
  }

  /**
   * Display mode passed to TagChoiceAdapter.
   */
  public abstract int getMode();

  /**
   * Receives the adapter's items and the tag type when Apply is pressed.
   */
  public interface OnTagItemsSelected {
    void onTagItemsSelected(List<TagItem> tagItemList, int tagType);
  }

  /**
   * For each load, either the success or the failure method is called, with that load's tag type.
   */
  public interface TagLoadedCallBack {
    void onTagsLoaded(List<TagItem> tagItemList, int tagType);
    void onTagsLoadedFail(String msg, int tagType);
  }
}
