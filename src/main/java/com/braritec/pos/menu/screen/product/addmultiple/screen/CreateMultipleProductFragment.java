/*
 * Lets the user add several menu items to one category in a row. The form takes a name, price,
 * photo and an optional maximum loyalty bonus. addNewItem either starts the photo upload or calls
 * callApiRequest, which posts the item to the catalog API. Each returned item is put at the top of
 * foodItemList, shown by MultipleItemAdapter, where it can also be deleted from the server and the
 * local database. After a save the form is cleared for the next item, or the screen closes when
 * isSaveLastItem was set by the back dialog.
 */
package com.braritec.pos.menu.screen.product.addmultiple.screen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductRequestModel;
import com.braritec.pos.menu.screen.product.addmultiple.adapter.MultipleItemAdapter;
import com.braritec.pos.menu.screen.product.view.CreateProductFragmentV2;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.OnSingleClickListener;
import com.braritec.pos.view.PriceInput;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class CreateMultipleProductFragment extends CreateProductFragmentV2 implements
    View.OnClickListener {

  protected EditText tvName;
  protected ImageView imgPhoto;
  protected PriceInput priceInput;

  protected ImageView imgAddNewItem;
  protected TextView tvAddNewItem;
  /**
   * Shared by reference with multipleAdapter. New items go in at index 0 and removals happen here,
   * each followed by notifyDataSetChanged.
   */
  protected List<FoodItem> foodItemList = new ArrayList<>();
  protected RecyclerView rcvMultipleItem;
  protected MultipleItemAdapter multipleAdapter;

  protected boolean isSaveLastItem;//Save last item when back to main screen

  /**
   * Tapping this row flips btnMaxBonus and enables edtMaxBonus only while the switch is on.
   */
  protected RelativeLayout rl_max_bonus;
  protected Switch btnMaxBonus;
  protected EditText edtMaxBonus;
  private static final String ARG_MENU_CATEGORY = "ARG_MENU_CATEGORY";

  public static CreateMultipleProductFragment newInstance(MenuCategory menuCategory) {
    Bundle args = new Bundle();
    args.putString(ARG_MENU_CATEGORY, GsonUtils.objectToJson(menuCategory));
    CreateMultipleProductFragment fragment = new CreateMultipleProductFragment();
    fragment.setArguments(args);
    // Kept in a field and in arguments. callApiRequest reads its category UUID for every new item.
    fragment.menuCategory = menuCategory;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fields set by newInstance take priority; the category is read back from the JSON arguments
    // only when the field is null.
    if (menuCategory == null && getArguments() != null) {
      menuCategory = GsonUtils.jsonToObject(getArguments().getString(ARG_MENU_CATEGORY), MenuCategory.class);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fr_add_multiple_item;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {

    tvName = (EditText) findViewById(R.id.tvName);
    priceInput = new PriceInput(findViewById(R.id.rllPrice));
    imgPhoto = (ImageView) findViewById(R.id.item_food_img_background);
    imgAddNewItem = (ImageView) findViewById(R.id.imgAddNewItem);
    tvAddNewItem = (TextView) findViewById(R.id.tvAddNewItem);
    imgAddNewItem.setOnClickListener(this);
    tvAddNewItem.setOnClickListener(this);
    findViewById(R.id.tvAddNew).setOnClickListener(this);
    rcvMultipleItem = (RecyclerView) findViewById(R.id.rcvMultipleItem);

    rl_max_bonus = (RelativeLayout) findViewById(R.id.rl_max_bonus);
    btnMaxBonus = (Switch) findViewById(R.id.btnMaxBonus);
    edtMaxBonus = (EditText) findViewById(R.id.edtMaxBonus);
    // Runs after rcvMultipleItem and the other views are found, since the list setup and menu
    // setup read them.
    initMultipleItemListViews();
    updateMenuTitle(getString(R.string.add_new_item));
    setUpMenu();
    initViewAddItem();
    // The bonus amount stays locked until the rl_max_bonus row turns the switch on.
    edtMaxBonus.setEnabled(false);
    rl_max_bonus.setOnClickListener(this);
  }

  /**
   * Clears name, price and photo after a successful save, so checkInfoItem is false until a new
   * photo is picked. The bonus switch and amount are kept for the next item.
   */
  protected void addMoreOneNewItem() {
    tvName.setText("");
    priceInput.edtPrice.setText("");
    pathFile = "";
    imgPhoto.setImageDrawable(ContextCompat.getDrawable(getContext(),
        R.drawable.ic_item_def));
  }

  private void initViewAddItem() {
    // The hint shows a price of zero in the app currency.
    priceInput.setHint(NumberFormatHelper
        .priceFormatWithCurrency(0.0, PosApplication.getCurrency()));
    imgPhoto.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // The 5000 passed here is the type onMessageEvent checks before accepting the picked
        // image.
        PickImage.newInstance(5000).show(getActivity()
            .getSupportFragmentManager(), PickImage.class.getSimpleName());
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The adapter gets foodItemList itself, so later insertions and removals show after notifying.
   * Only the delete action does anything.
   */
  protected void initMultipleItemListViews() {
    multipleAdapter = new MultipleItemAdapter(getContext(), foodItemList);
    rcvMultipleItem.setAdapter(multipleAdapter);
    rcvMultipleItem.setLayoutManager(new LinearLayoutManager(getContext()));
    multipleAdapter.setOnItemAction(new MultipleItemAdapter.OnOptionAction() {
      @Override
      public void onOptionEdited(FoodItem menuOption) {

      }

      @Override
      public void onOptionDeleted(FoodItem menuOption) {
        deleteItem(menuOption);
      }

      @Override
      public void onPickImage(FoodItem menuOption) {

      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imgAddNewItem:
      case R.id.tvAddNewItem: {
        // Adding needs name, price and photo. isSaveLastItem is cleared so that a successful save
        // resets the form instead of closing the screen.
        if (checkInfoItem()) {
          isSaveLastItem = false;
          addNewItem();
        } else {
          requireInfoItem();
        }
      }
      break;
      case R.id.imgMenu: {
        onBackMenu();
      }
      break;
      // The whole row acts as the switch, keeping edtMaxBonus enabled exactly when btnMaxBonus is
      // checked.
      case R.id.rl_max_bonus: {
        btnMaxBonus.setChecked(!btnMaxBonus.isChecked());
        if (btnMaxBonus.isChecked()) {
          edtMaxBonus.setEnabled(true);
        } else {
          edtMaxBonus.setEnabled(false);
        }
      }
      break;
    }
  }

  /**
   * An untouched form closes at once; otherwise a dialog asks first. With name, price and photo
   * all set, Yes saves and closes after success, and No closes without saving. With any of them
   * missing, Yes closes and discards the input, while No stays on the screen. For example, a typed
   * name alone shows the BringYouBackToMenuList message.
   */
  private void onBackMenu() {
    String name = tvName.getText().toString().trim();
    String price = priceInput.getText().trim();
    if (TextUtils.isEmpty(name) && TextUtils.isEmpty(price)
        && TextUtils.isEmpty(pathFile)) {
      onBackPressed();
    } else {
      String message = getString(R.string.BringYouBackToMenuList);
      if (checkInfoItem()) {
        message = getString(R.string.SaveAndBackToMenuList);
      }
      MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
      builder.content(message)
          .positiveText(getString(R.string.print_yes))
          .negativeText(getString(R.string.no_thanks))
          .positiveColor(getContext().getResources().getColor(R.color.red))
          .negativeColor(getContext().getResources().getColor(R.color.grey_500))
          .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              dialog.dismiss();
              if (checkInfoItem()) {
                onBackPressed();
              }
            }
          })
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              if (!checkInfoItem()) {
                dialog.dismiss();
                onBackPressed();
              } else {
                isSaveLastItem = true;
                addNewItem();
              }
            }
          })
          .cancelable(true);
      final MaterialDialog materialDialog = builder.build();
      // The dialog has only content, so its title view is hidden.
      materialDialog.getTitleView().setVisibility(View.GONE);
      materialDialog.show();
    }
  }

  /**
   * As a side effect, also stores the trimmed name and price in the inherited itemName and
   * itemPrice fields. A photo is required as well.
   */
  @Override
  protected boolean checkInfoItem() {
    itemName = tvName.getText().toString().trim();
    itemPrice = priceInput.edtPrice.getText().toString().trim();
    return !TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(itemPrice)
        && !TextUtils.isEmpty(pathFile);
  }

  @Override
  protected void addNewItem() {
    // With a photo, the upload runs first through uploadImage. Without one, the spinner is shown
    // here and the item is created with no upload result.
    if (!TextUtils.isEmpty(pathFile)) {
      uploadImage();
    } else {
      showProcessing(getContext());
      callApiRequest(null);
    }
  }

  @Override
  public void callApiRequest(UploadImageResponse uploadImageResponse) {
    // Reads name and price again from the form, not from itemName and itemPrice. Every new item
    // starts as not special, not recommended, available, published, with an empty description, in
    // the screen's category.
    FoodItem foodItem = new FoodItem();
    foodItem.setName(tvName.getText().toString().trim());
    foodItem.setPrice(Double.parseDouble(priceInput.getText()));

    foodItem.setToday_special(false);
    foodItem.setChef_recommend(false);
    foodItem.setIs_available(true);
    foodItem.setPublish(true);
    foodItem.setDescription("");
    foodItem.setCategoryUuid(menuCategory.getCategoryUuid());

    int isLoyaltyDiscount = 0;
    double maxBonus = 0;
    // A switched-on bonus with an empty amount stops here with a message and no request. Switch on
    // with 15 gives is_loyalty_discount 1 and loyalty_discount 15.0; switch off sends 0 and 0.
    if (btnMaxBonus.isChecked()) {
      if (edtMaxBonus.getText().toString().trim().isEmpty()) {
        SnackBarHelper.newInstance(((BaseActivity) getContext()).getCoordinatorLayout())
            .showSnackBar(getContext().getString(R.string.maxBonusValue), null);
        hideProcessing();
        return;
      }
      isLoyaltyDiscount = 1;
      maxBonus = Double.parseDouble(edtMaxBonus.getText().toString().trim());
    }

    foodItem.setIs_loyalty_discount(isLoyaltyDiscount);
    foodItem.setLoyalty_discount(maxBonus);

    ProductRequestModel productRequestModel = ProductRequestModel
        .getUpdateItem(foodItem, uploadImageResponse, true);

    AppUtils.printLog(GsonUtils.objectToJson(productRequestModel));

    // The shared RestClient is pointed at the catalog API root before each call made here.
    RestClient.init(Constant.API_ROOT_CATALOG);
    RestClient.INSTANCE.getRestService()
        .createNewsItem(productRequestModel.getCategory_uuid(),
            PosApplication.getOutletId(),
            productRequestModel,
            LanguageHelper.getSavedLanguageCode(getContext()))
        .enqueue(new Callback<BaseResponse<ProductModel>>() {
          @Override
          public void onResponse(Response<BaseResponse<ProductModel>> response,
              Retrofit retrofit) {
            hideProcessing();
            // Success needs a body with data and a false error flag. Any other response shows the
            // server's general message or a generic failure text.
            if (response != null
                && response.body() != null
                && response.body().getData() != null
                && !response.body().getError()) {

              AppUtils.printLog(GsonUtils.objectToJson(response.body().getData()));
              // The listed item is built from the server's reply, so its id is the one deleteItem
              // later sends.
              FoodItem foodItem = FoodItem.fromProductModel(response.body().getData());

              foodItemList.add(0, foodItem);
              multipleAdapter.notifyDataSetChanged();

              // isSaveLastItem decides between leaving the screen and clearing the form for
              // another item.
              if (isSaveLastItem) {
                onBackPressed();
              } else {
                addMoreOneNewItem();
              }
            } else {
              RestError error = RestClient.parseError(retrofit, response);
              String errorMsg;
              String msg;
              if (error != null
                  && error.getMessage() != null) {
                msg = error.getMessage().getGeneral();
              } else {
                msg = PosApplication.getInstance().getResources()
                    .getString(R.string.operation_fail_msg);
              }
              errorMsg = msg;

              SnackBarHelper.newInstance(mRootView).showSnackBar(errorMsg, null);
            }
          }

          @Override
          public void onFailure(Throwable t) {
            hideProcessing();
            // A transport failure shows a connection error and keeps the form as it was.
            String errorMsg = PosApplication.getInstance().getResources()
                .getString(R.string.ConnectServerError);
            SnackBarHelper.newInstance(mRootView).showSnackBar(errorMsg, null);
          }
        });
  }

  @Override
  @Subscribe
  public void onMessageEvent(EventPickImage createImageGalleryEvent) {
    // Only events of type 5000, the one used when opening PickImage here, are taken.
    if (createImageGalleryEvent != null &&
        5000 == createImageGalleryEvent.getType()) {
      File pathFileResult = createImageGalleryEvent.getFileImage();
      fileImage = pathFileResult;
      pathFile = "file://" + pathFileResult.getAbsolutePath();
      updatePhotoViews();
    }
  }

  protected void updatePhotoViews() {
    ImageLoader.getInstance().displayImage(pathFile, imgPhoto, ImageLoaderHelper
        .NULL_IMG_OPTIONS_NO_CACHE);
  }

  private void setUpMenu() {
    // Wires the header back icon to onClick, which sends it to onBackMenu.
    mImgMenu = (ImageView) findViewById(R.id.imgMenu);
    mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
    mTvMenuTitle.setText(getString(R.string.add_new_item));
    mImgMenu.setOnClickListener(this);
  }

  @Override
  public boolean onBackPressed() {
    // Closes directly without the save dialog; the header back icon goes through onBackMenu
    // instead.
    closeScreen();
    return true;
  }

  /**
   * Deletes the item on the server by id, with the token and outlet id. Only after success is it
   * removed from the local database and from foodItemList.
   */
  private void deleteItem(final FoodItem foodItem) {
    showProcessing(getContext());
    RestClient.init(Constant.API_ROOT_CATALOG);
    RestClient.INSTANCE.getRestService()
        .deleteItem(foodItem.getId(), PosApplication.getToken(), PosApplication.getOutletId())
        .enqueue(new Callback<BaseResponse>() {
          @Override
          public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
            hideProcessing();
            if (response != null
                && response.body() != null
                && !response.body().getError()) {
              removeItemFromDataBase(foodItem);
              foodItemList.remove(foodItem);
              // setData gets the same list back, and notifyDataSetChanged redraws the rows.
              multipleAdapter.setData(foodItemList);
              multipleAdapter.notifyDataSetChanged();
            } else {
              RestError error = RestClient.parseError(retrofit, response);
              String msg;
              if (error != null
                  && error.getMessage() != null) {
                msg = error.getMessage().getGeneral();
              } else {
                msg = PosApplication.getInstance().getResources()
                    .getString(R.string.edit_item_failed_msg);
              }
              // Any exception from showing the snackbar is swallowed so that the callback ends
              // normally.
              try {
                SnackBarHelper.newInstance(mRootView).showSnackBar(msg, null);
              } catch (Exception ignored) {

              }
            }
          }

          @Override
          public void onFailure(Throwable t) {
            // A transport failure only hides the spinner; no message is shown and the item stays
            // in the list.
            hideProcessing();
          }
        });
  }

  /**
   * Runs the DAO delete by id on a background thread through AsyncTask. The string passed to
   * execute is not read.
   */
  protected void removeItemFromDataBase(final FoodItem productModel) {
    new AsyncTask() {
      @Override
      protected Object doInBackground(Object[] params) {
        DatabaseCreator.getInstance(PosApplication.getInstance())
            .getDatabase().productDao().deleteItem(productModel.getId());
        return null;
      }

      @Override
      protected void onPostExecute(Object o) {
        super.onPostExecute(o);
      }
    }.execute("");
  }
}
