/*
 * Declares the client's HTTP API as a Retrofit interface, covering login and sign-up, menu,
 * customers, orders, outlet and order settings, QR payments, options, events, vouchers, discounts,
 * taxes, loyalty and reports. A Retrofit instance builds the implementation, and each method
 * returns a Call that the caller runs with execute or enqueue; the configured converter then maps
 * the reply into the declared model. The interface holds no state, so every call carries its own
 * credentials as a token or secret_key query value or as a token or Authorization header. Several
 * methods share one route and differ only in argument type, so Java overload resolution picks the
 * request model that gets serialized.
 */
package com.braritec.pos.network.api;

import com.braritec.pos.application.VersionChecker;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.customer.model.CustomerListRes;
import com.braritec.pos.customer.model.FavoriteItem;
import com.braritec.pos.customer.model.SendVoucher;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.data.model.menu.CategoryResponse;
import com.braritec.pos.data.model.menu.ItemResponse;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.model.order.CustomerByPhoneModel;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.model.order.Refund;
import com.braritec.pos.data.model.order.RefundEntity;
import com.braritec.pos.data.model.setting.OrderSetting;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.model.setting.outlet.OutletInfoBodyRequest;
import com.braritec.pos.data.model.setting.outlet.OutletSetting;
import com.braritec.pos.data.model.setting.outlet.OutletSettingBodyRequest;
import com.braritec.pos.data.model.table.Category;
import com.braritec.pos.data.model.table.Table;
import com.braritec.pos.data.realm.options.Option;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.data.sync.lalaMove.LalaMoveOrderCreateResponse;
import com.braritec.pos.data.sync.lalaMove.LalaMoveStatusResponse;
import com.braritec.pos.discount.model.CategoriesResponse;
import com.braritec.pos.discount.model.CreateDiscountRequest;
import com.braritec.pos.discount.model.DiscountCreateResponse;
import com.braritec.pos.discount.model.DiscountDeleteResponse;
import com.braritec.pos.discount.model.DiscountListResponse;
import com.braritec.pos.discount.model.UpdateDiscountRequest;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.events.model.component.LocationRes;
import com.braritec.pos.login.forgotpassword.model.ForgotPassBody;
import com.braritec.pos.login.forgotpassword.model.ResetPassBody;
import com.braritec.pos.login.forgotpassword.model.ResponseVerification;
import com.braritec.pos.login.forgotpassword.model.VerificationBody;
import com.braritec.pos.menu.model.CatalogModel;
import com.braritec.pos.menu.model.MenuCategory;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.menu.model.ProductRequestModel;
import com.braritec.pos.menu.model.special.SpecialResponse;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.network.api.model.order.online.RestCancelOrderOnline;
import com.braritec.pos.network.api.model.order.online.RestChangeStatusOrderOnline;
import com.braritec.pos.network.api.model.order.online.RestConfirmOrderOnline;
import com.braritec.pos.network.api.model.order.online.RestDataRefreshToken;
import com.braritec.pos.network.api.model.payment.PaymentRest;
import com.braritec.pos.network.api.model.payment.moca.MocaResponse;
import com.braritec.pos.network.api.model.payment.vimo.QrCode;
import com.braritec.pos.network.api.model.social.ReviewResponse;
import com.braritec.pos.network.api.model.suggestions.Suggestion;
import com.braritec.pos.network.api.model.transaction.LoyaltyBalanceResponse;
import com.braritec.pos.network.api.model.transaction.TransactionResponse;
import com.braritec.pos.network.api.model.version.VersionResponse;
import com.braritec.pos.notification.response.NotificationDeleteResponse;
import com.braritec.pos.notification.response.NotificationListResponse;
import com.braritec.pos.notification.response.NotificationUpdateResponse;
import com.braritec.pos.options.model.OptionBody;
import com.braritec.pos.options.model.OptionSetBody;
import com.braritec.pos.order.createorder.model.AddressCustomerModel;
import com.braritec.pos.order.createorder.model.OrderCreate;
import com.braritec.pos.order.detail.model.UpdateOrderBody;
import com.braritec.pos.order.list.pager.model.OrderOnlineResponse;
import com.braritec.pos.paymentHistory.PosLoginResponse;
import com.braritec.pos.refund.RefundRequest;
import com.braritec.pos.refund.RefundResponse;
import com.braritec.pos.saledashboard.model.HotelInfo;
import com.braritec.pos.saledashboard.model.ReportInfo;
import com.braritec.pos.saledashboard.model.SaleDashBoardOfflineInfo;
import com.braritec.pos.saledashboard.model.SaleDashboardInfo;
import com.braritec.pos.saledashboard.model.SalesApiResponse;
import com.braritec.pos.saledashboard.model.StaffInfo;
import com.braritec.pos.saledashboard.model.TopItemsApiResponse;
import com.braritec.pos.saledashboard.model.TotalApiResponse;
import com.braritec.pos.setting.loyalty.model.CreateLoyaltyRequest;
import com.braritec.pos.setting.loyalty.model.GetLoyaltySettingsResponse;
import com.braritec.pos.setting.model.CoverOfOutletInfoRequest;
import com.braritec.pos.setting.model.CreateTaxRequest;
import com.braritec.pos.setting.model.LogoOfOutletInfoRequest;
import com.braritec.pos.setting.model.OrderingPlatFormRequest;
import com.braritec.pos.setting.model.RequestSuspendDineIn;
import com.braritec.pos.setting.model.RequestSuspendSetting;
import com.braritec.pos.setting.onlineorder.model.DeliverySettingRequest;
import com.braritec.pos.setting.onlineorder.model.DeliveryZoneSettingRequest;
import com.braritec.pos.setting.onlineorder.model.DineInSettingRequest;
import com.braritec.pos.setting.onlineorder.model.GalleryOfOutletInfoRequest;
import com.braritec.pos.setting.onlineorder.model.OpeningHoursSettingRequest;
import com.braritec.pos.setting.onlineorder.model.PreOrdersSettingRequest;
import com.braritec.pos.setting.onlineorder.model.RecurringOrdersSettingRequest;
import com.braritec.pos.setting.onlineorder.model.TakeAwaySettingRequest;
import com.braritec.pos.setting.onlineorder.model.UrlSlugRequest;
import com.braritec.pos.setting.partner.detail.model.EditZaloPromotionInfo;
import com.braritec.pos.setting.partner.detail.model.ZaloPromotionInfo;
import com.braritec.pos.setting.voucher.model.VoucherRequest;
import com.braritec.pos.setting.voucher.model.VoucherResponse;
import com.braritec.pos.setting.voucher.model.VoucherSetting;
import com.braritec.pos.signup.createAccount.InputEmailFragment;
import com.braritec.pos.signup.createAccount.SignUpCreatePasswordFragment;
import com.braritec.pos.signup.createAccount.otp.VerifyOTPEmailFragment;
import com.braritec.pos.signup.model.BusinessInfoRequest;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.BusinessLicenseRequest;
import com.braritec.pos.signup.model.BusinessType;
import com.braritec.pos.signup.model.BusinessTypeRequest1;
import com.braritec.pos.signup.model.BusinessTypeRequest2;
import com.braritec.pos.signup.model.DeliveryRequest;
import com.braritec.pos.signup.model.FinalizedRequest;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OpenHoursResponse;
import com.braritec.pos.signup.model.ResponseVerifyOtp;
import com.braritec.pos.signup.model.place.LoginRequest;
import com.braritec.pos.signup.model.place.PlaceRes;
import com.braritec.pos.social.Reaction;
import com.braritec.pos.social.ReactionsRes;
import com.braritec.pos.supply.model.OrderResponse;
import com.braritec.pos.supply.model.SupplyResponse;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

public interface RestService {

    /**
     * Sends the running app version and the environment name as query values; the reply's data is
     * read as a VersionChecker.Version.
     */
    @GET("/api/version")
    Call<BaseResponse<VersionChecker.Version>> checkAppVersion(@Query("version") String version, @Query("env") String env);

    /**
     * The path ends in a bare question mark, so device_name, os_version, version, env and app make
     * up the whole query string; any null argument among them is left out instead of sent empty.
     */
    @GET("/api/version?")
    Call<BaseResponse<VersionResponse>> getApiVersion(@Query("device_name") String deviceName,
                                                      @Query("os_version") String osVersion,
                                                      @Query("version") String version,
                                                      @Query("env") String env,
                                                      @Query("app") String app);

    /**
     * Only outlet_uuid varies per call, with env and device fixed in the path; unlike
     * getAllListItem, it passes no Authorization header of its own.
     */
    @GET("/admin/categories?env=pos&device=android")
    Call<CategoryResponse> getAllListCategory(
            @Query("outlet_uuid") String outletUUID
    );

    /**
     * The Authorization argument goes out verbatim as a header, so any scheme prefix must already
     * be in the string. The array becomes one category_uuids[] pair per element: {"a","b"} gives
     * category_uuids[]=a&category_uuids[]=b, and an empty array adds none.
     */
    @GET("/admin/items?env=pos&device=android")
    Call<ItemResponse> getAllListItem(@Header("Authorization") String Authorization,
                                      @Query("outlet_uuid") String outletUUID,
                                      @Query("category_uuids[]") String[] cateUUID
    );

    /**
     * Multipart request in which the photo RequestBody becomes a part named photo, carrying that
     * body's own media type, while token, outlet_uuid and type travel in the query string. With no
     * leading slash, the path is resolved under the base URL's path.
     */
    @Multipart
    @POST("v2/image?env=pos&device=android")
    Call<UploadImageResponse> uploadImage(@Query("token") String token,
                                          @Query("outlet_uuid") String outletUuid,
                                          @Part("photo") RequestBody photo,
                                          @Query("type") String type);

    /**
     * Reaches v2/image from the host root because of the leading slash; here the caller builds the
     * whole RequestBody and authenticates with an Authorization header instead of a token query
     * value.
     */
    @POST("/v2/image?env=pos&device=android")
    Call<UploadImageResponse> uploadPhoto(@Header("Authorization") String Authorization,
                                          @Query("outlet_uuid") String outletUuid,
                                          @Query("type") String type,
                                          @Body RequestBody body);

    /**
     * Fetches the roles a user holds at one outlet, passing all three identifiers as query values;
     * the reply is wrapped in RestData rather than BaseResponse.
     */
    @GET("/admin/user-outlet-role?env=pos&device=android")
    Call<RestData<OutletRoles>> getOutletRoles(@Query("token") String token,
                                               @Query("user_uuid") String userUuid,
                                               @Query("outlet_uuid") String outletUuid);

    /**
     * Form-encoded login that sends only the phone and country_code fields, with no password; the
     * reply is parsed into the ver2 LoginResponse model, not the LoginResponse used by the other
     * login methods.
     */
    @FormUrlEncoded
    @POST("api/v2/login?env=pos&device=android")
    Call<com.braritec.pos.data.model.login.ver2.LoginResponse> loginPhoneNumber(@Field("phone") String phone,
                                                                              @Field("country_code") String countryCod);

    /**
     * Posts the email request object from InputEmailFragment; the raw BaseResponse type declares
     * no payload type.
     */
    @POST("/business/user?env=pos&device=android")
    Call<BaseResponse> inputEmailForSignUp(@Body InputEmailFragment.RequestBody requestBody);

    /**
     * Posts the code request built by VerifyOTPEmailFragment and reads a ResponseVerifyOtp from
     * the reply's data.
     */
    @POST("/business/user/verification?env=pos&device=android")
    Call<BaseResponse<ResponseVerifyOtp>> verifyOtpForSignUp(@Body VerifyOTPEmailFragment.RequestBody requestBody);

    /**
     * Posts the password request from SignUpCreatePasswordFragment; like inputEmailForSignUp, its
     * result is an untyped BaseResponse.
     */
    @POST("/business/user/password?env=pos&device=android")
    Call<BaseResponse> inputPassword(@Body SignUpCreatePasswordFragment.RequestBody requestBody);

    /**
     * loginPhone, loginEmail, loginVerifyOTP, loginPhoneNumber and loginOnBoarding all post to the
     * same login route and differ only in what they send; this one sends phone, country_code and
     * password as form fields.
     */
    @FormUrlEncoded
    @POST("api/v2/login?env=pos&device=android")
    Call<LoginResponse> loginPhone(@Field("phone") String phone,
                                   @Field("country_code") String countryCode,
                                   @Field("password") String password);

    /**
     * Email variant of the shared login route, sending only the email and password fields.
     */
    @FormUrlEncoded
    @POST("api/v2/login?env=pos&device=android")
    Call<LoginResponse> loginEmail(@Field("email") String email,
                                   @Field("password") String password);

    /**
     * Code variant that sends verification_code together with phone and country_code, and no
     * password field.
     */
    @FormUrlEncoded
    @POST("api/v2/login?env=pos&device=android")
    Call<LoginResponse> loginVerifyOTP(@Field("verification_code") String otp,
                                       @Field("phone") String phone,
                                       @Field("country_code") String countryCode);

    /**
     * The annotation holds a complete URL, which Retrofit uses as given instead of resolving it
     * against the base URL, so this call reaches that host whichever base URL the service was
     * built with; sid, pin, pushkey and os go as form fields.
     */
    @FormUrlEncoded
    @POST("https://api.example/api/business/app")
    Call<PosLoginResponse> loginPos(@Field("sid") String sid,
                                    @Field("pin") String pin,
                                    @Field("pushkey") String pushKey,
                                    @Field("os") String os);


    /**
     * Hits the same login route as loginPhone, but the converter serializes the LoginRequest
     * object as the body, so the request is not form-encoded.
     */
    @POST("api/v2/login?env=pos&device=android")
    Call<LoginResponse> loginOnBoarding(@Body LoginRequest loginRequest);

    /**
     * The three updateBusiness overloads share this PUT. Java chooses one from the argument's
     * declared type, and the chosen request model decides which fields the converter writes into
     * the body.
     */
    @PUT("/business?env=pos&device=android")
    Call<BaseResponse<BusinessInfoResponse>> updateBusiness(@Body BusinessTypeRequest1 businessTypeRequest);

    /**
     * Delivery overload of the shared PUT /business; it parses the same BusinessInfoResponse
     * payload as the other overloads.
     */
    @PUT("/business?env=pos&device=android")
    Call<BaseResponse<BusinessInfoResponse>> updateBusiness(@Body DeliveryRequest deliveryRequest);

    /**
     * The second business-type overload; BusinessTypeRequest1 and BusinessTypeRequest2 being
     * separate classes is what lets both methods carry the same name.
     */
    @PUT("/business?env=pos&device=android")
    Call<BaseResponse<BusinessInfoResponse>> updateBusiness(@Body BusinessTypeRequest2 businessTypeRequest);

    /**
     * Uses POST on the route that the updateBusiness overloads reach with PUT, and reads a
     * BusinessInfoResponse from the reply.
     */
    @POST("/business?env=pos&device=android")
    Call<BaseResponse<BusinessInfoResponse>> businessInfo(@Body BusinessInfoRequest requestBody);

    /**
     * Sends a FinalizedRequest body; the reply is typed only as a raw BaseResponse.
     */
    @POST("/business/finalization?env=pos&device=android")
    Call<BaseResponse> finalizeOnBoarding(@Body FinalizedRequest requestBody);

    /**
     * The argument named token is sent under the query name key, not token.
     */
    @GET("/api/outlet-type-list?env=pos&device=android")
    Call<RestData<List<BusinessType>>> getBusinessTypes(@Query("key") String token);

    /**
     * Relative path, so it resolves under the base URL's path; the only varying value is
     * tbl_category_uuid.
     */
    @GET("tables?env=pos&device=android")
    Call<RestData<List<Table>>> getTables(@Query("tbl_category_uuid") String category);

    /**
     * The parameter named categoryUUID is sent as the outlet_uuid query value.
     */
    @GET("table-categories?env=pos&device=android")
    Call<RestData<List<Category>>> getTableCategories(@Query("outlet_uuid") String categoryUUID);

    /**
     * The value passed as phoneNumber is sent as secret_key. Because limit is an int it is sent on
     * every call, while a null lang is dropped.
     */
    @GET("/crm/customers?env=pos&device=android")
    Call<BaseResponse<CustomerListRes>> getCustomerList(@Query("secret_key") String phoneNumber,
                                                        @Query("outlet_uuid") String outletUuid,
                                                        @Query("limit") int limit,
                                                        @Query("lang") String language);

    /**
     * customerUuid fills the {customer_uuid} segment; Retrofit throws when building the request if
     * a path value is null.
     */
    @GET("/crm/customers/{customer_uuid}?env=pos&device=android")
    Call<BaseResponse<Customer>> getCustomerDetail(@Path("customer_uuid") String customerUuid,
                                                   @Query("outlet_uuid") String outletUuid);

    /**
     * A null cursor drops page_cursor from the query, and limit, being an int, is sent each time;
     * the customer's uuid fills the path segment, and secret_key and outlet_uuid ride in the
     * query.
     */
    @GET("v3/orders/customers/{customer_uuid}?env=pos&device=android")
    Call<BaseResponse<OrderOnlineResponse>> getCustomerOrders(@Path("customer_uuid") String customerUuid,
                                                              @Query("secret_key") String secretKey,
                                                              @Query("outlet_uuid") String outletUuid,
                                                              @Query("page_cursor") String cursor,
                                                              @Query("limit") int limit);

    /**
     * PUT to the customer's own path with the serialized Customer as the body; the reply's data is
     * read back as a Customer.
     */
    @PUT("/crm/customers/{customer_uuid}?env=pos&device=android")
    Call<BaseResponse<Customer>> updateCustomer(@Path("customer_uuid") String customerUuid,
                                                @Query("outlet_uuid") String outletUuid,
                                                @Query("lang") String language,
                                                @Body Customer customer);

    /**
     * Uses the same route as getCustomerList but with POST, sending the new Customer as the body
     * and outlet_uuid and lang in the query.
     */
    @POST("/crm/customers?env=pos&device=android")
    Call<BaseResponse<Customer>> createCustomer(@Query("outlet_uuid") String outletUuid,
                                                @Query("lang") String language,
                                                @Body Customer customer);

    /**
     * force_delete is an int and so is always sent, along with device_id and lang; a null
     * device_id or lang is left out.
     */
    @DELETE("/crm/customers/{customer_uuid}?env=pos&device=android")
    Call<BaseResponse> deleteCustomer(@Path("customer_uuid") String customerUuid,
                                      @Query("outlet_uuid") String outletUuid,
                                      @Query("force_delete") int forceDelete,
                                      @Query("device_id") String deviceId,
                                      @Query("lang") String language);

    /**
     * Looks up a customer by phone and country_code, sending both token and secret_key as query
     * values; is_search_only is an int flag sent on every call.
     */
    @GET("/crm/search?env=pos&device=android")
    Call<BaseResponse<CustomerByPhoneModel>> getCustomerByPhone(@Query("token") String token,
                                                                @Query("secret_key") String secretKey,
                                                                @Query("phone") String phone,
                                                                @Query("country_code") String countryCode,
                                                                @Query("outlet_uuid") String outletUuid,
                                                                @Query("is_search_only") int isSearchOnly);

    /**
     * Starts with a slash and carries no env or device query; both ids fill path segments, and top
     * goes out as an int query value.
     */
    @GET("/api/v1/items/{outlet_uuid}/{customer_uuid}")
    Call<BaseResponse<List<FavoriteItem>>> getFavoriteItems(@Path("outlet_uuid") String outletUuid,
                                                            @Path("customer_uuid") String customerUuid,
                                                            @Query("top") int topLimit);

    /**
     * The value named phoneNumber is sent as secret_key, and the address model becomes the JSON
     * body.
     */
    @POST("/customer/address?env=pos&device=android")
    Call<BaseResponse> createAddressCustomer(@Query("secret_key") String phoneNumber, @Body AddressCustomerModel addressCustomerModel);

    /**
     * Matches createAddressCustomer in everything but the verb, so PUT versus POST alone separates
     * update from create on this route.
     */
    @PUT("/customer/address?env=pos&device=android")
    Call<BaseResponse> updateAddressCustomer(@Query("secret_key") String phoneNumber, @Body AddressCustomerModel addressCustomerModel);

    /**
     * Queries delivery status. The argument named status goes out as the token header and the one
     * named authorization as secret_key, followed by order_uuid, customerOrderId and
     * requester_country; the path has no env or device query.
     */
    @GET("v3/orders/delivery/orders/status")
    Call<LalaMoveStatusResponse> getStatusFromLalaMove(@Header("token") String status,
                                                       @Query("secret_key") String authorization,
                                                       @Query("order_uuid") String order_uuid,
                                                       @Query("customerOrderId") String customerOrderId,
                                                       @Query("requester_country") String requester_country);

    /**
     * Creates the delivery-side order for an existing order_uuid with no body; the value named
     * authorization is sent as secret_key, and token goes in the token header.
     */
    @POST("v3/orders/delivery/orders")
    Call<LalaMoveOrderCreateResponse> createLalaMoveOrder(@Header("token") String token,
                                                          @Query("secret_key") String authorization,
                                                          @Query("order_uuid") String order_uuid);

    /**
     * Reads one item: item_uuid fills the path segment, and token and outlet_uuid go in the query.
     */
    @GET("/admin/items/{item_uuid}?env=pos&device=android")
    Call<BaseResponse<ProductModel>> getOneItem(@Path("item_uuid") String item_uuid,
                                                @Query("token") String token,
                                                @Query("outlet_uuid") String outletUuid);

    /**
     * Sends DELETE on the same path as getOneItem, with the same three values; the reply is an
     * untyped BaseResponse.
     */
    @DELETE("/admin/items/{item_uuid}?env=pos&device=android")
    Call<BaseResponse> deleteItem(@Path("item_uuid") String item_uuid,
                                  @Query("token") String token,
                                  @Query("outlet_uuid") String outletUuid);

    /**
     * PUT on the item path with the ProductRequestModel as the body; lang is appended to the query
     * after the fixed env and device pair.
     */
    @PUT("/admin/items/{item_uuid}?env=pos&device=android")
    Call<BaseResponse<ProductModel>> updateItem(@Path("item_uuid") String item_uuid,
                                                @Query("token") String token,
                                                @Query("outlet_uuid") String outletUuid,
                                                @Body ProductRequestModel productRequestModel,
                                                @Query("lang") String language);

    /**
     * Creates the item under a category's path rather than under /admin/items, and takes no token
     * argument.
     */
    @POST("/admin/categories/{category_uuid}/items?env=pos&device=android")
    Call<BaseResponse<ProductModel>> createNewsItem(@Path("category_uuid") String category_uuid,
                                                    @Query("outlet_uuid") String outletUuid,
                                                    @Body ProductRequestModel productRequestModel,
                                                    @Query("lang") String language);

    /**
     * Reads one menu category whose uuid fills the path segment, passing token and outlet_uuid as
     * query values.
     */
    @GET("/admin/categories/{category_uuid}?env=pos&device=android")
    Call<BaseResponse<MenuCategory>> getOneCategory(@Path("category_uuid") String category_uuid,
                                                    @Query("token") String token,
                                                    @Query("outlet_uuid") String outletUuid);

    /**
     * The placeholder is named catalog_uuid, but the route is /admin/categories, so the value
     * passed fills the segment after /admin/categories/.
     */
    @DELETE("/admin/categories/{catalog_uuid}?env=pos&device=android")
    Call<BaseResponse<MenuCategory>> deleteCategory(@Path("catalog_uuid") String catalog_uuid,
                                                    @Query("token") String token,
                                                    @Query("outlet_uuid") String outletUuid);

    /**
     * PUT on the same path as deleteCategory, with the edited MenuCategory as the body and lang in
     * the query.
     */
    @PUT("/admin/categories/{catalog_uuid}?env=pos&device=android")
    Call<BaseResponse<MenuCategory>> editCategory(@Path("catalog_uuid") String catalog_uuid,
                                                  @Query("token") String token,
                                                  @Query("outlet_uuid") String outletUuid,
                                                  @Body MenuCategory menuCategory,
                                                  @Query("lang") String language);

    /**
     * catalog_uuid fills the segment after /admin/catalogues/, and the MenuCategory body describes
     * the new category.
     */
    @POST("/admin/catalogues/{catalog_uuid}/categories?env=pos&device=android")
    Call<BaseResponse<MenuCategory>> createNewCategory(@Path("catalog_uuid") String catalog_uuid,
                                                       @Query("token") String token,
                                                       @Query("outlet_uuid") String outletUuid,
                                                       @Body MenuCategory menuCategory,
                                                       @Query("lang") String language);

    /**
     * Authenticates with secret_key, which receives the argument named token, plus outlet_uuid;
     * the reply's data is a list of ProductModel.
     */
    @GET("/restaurant/all-items?env=pos&device=android")
    Call<BaseResponse<List<ProductModel>>> getAllItemsInRestaurant(@Query("secret_key") String token,
                                                                   @Query("outlet_uuid") String outletUuid);

    /**
     * Category counterpart of getAllItemsInRestaurant, taking the same two query values and
     * returning a list of MenuCategory.
     */
    @GET("/restaurant/all-categories?env=pos&device=android")
    Call<BaseResponse<List<MenuCategory>>> getAllCategoryInRestaurant(@Query("secret_key") String token,
                                                                      @Query("outlet_uuid") String outletUuid);

    /**
     * Lists the catalogues of an outlet as CatalogModel objects, with token and outlet_uuid in the
     * query.
     */
    @GET("/admin/catalogues?env=pos&device=android")
    Call<BaseResponse<List<CatalogModel>>> getAllCatalogues(@Query("token") String token,
                                                            @Query("outlet_uuid") String outletUuid);

    /**
     * Sends secret_key and token together in the query, with OrderCreate as the body; the reply's
     * data is the resulting OrderOnline.
     */
    @POST("v3/orders/biz?env=pos&device=android")
    Call<BaseResponse<OrderOnline>> createOrder(@Query("secret_key") String secretKey,
                                                @Query("token") String token,
                                                @Body OrderCreate orderCreates);

    /**
     * General order update. putConfirmOrder, putReceivedOrder, putOnTheWayOrder and payOrder use
     * the same verb and route, differing only in the token header, the body and the reply model
     * they parse.
     */
    @PUT("v3/orders?env=pos&device=android")
    Call<BaseResponse> updateOrder(@Query("secret_key") String secretKey,
                                   @Body UpdateOrderBody updateOrderBody);

    /**
     * Reads one order, identified by the order_uuid query value.
     */
    @GET("v3/orders?env=pos&device=android")
    Call<BaseResponse<OrderOnline>> getOrderOnline(@Query("secret_key") String secretKey,
                                                   @Query("order_uuid") String orderUuid);

    /**
     * is_running, is_advance_order and status are strings, so a null one is left out of the query;
     * page_cursor and limit page the result, and limit is always sent.
     */
    @GET("v3/orders/businesses?env=pos&device=android")
    Call<BaseResponse<OrderOnlineResponse>> getOnlineOrders(@Query("secret_key") String token,
                                                            @Query("outlet_uuid") String outletUuid,
                                                            @Query("is_running") String isRunning,
                                                            @Query("is_advance_order") String isAdvanceOrder,
                                                            @Query("status") String status,
                                                            @Query("page_cursor") String page_cursor,
                                                            @Query("limit") int limit);

    /**
     * The reply is parsed directly as ReasonCancelOrderOnline, not wrapped in BaseResponse.
     */
    @GET("v3/orders/cancel-reasons?env=pos&device=android")
    Call<ReasonCancelOrderOnline> getListCancelReason(@Query("secret_key") String secretKey);

    /**
     * The body is declared as Object, so it accepts any object the configured converter can
     * serialize; the order fills the path, and the credential goes in the token header.
     */
    @PUT("v3/orders/{order_uuid}/cancelation?env=pos&device=android")
    Call<RestCancelOrderOnline> putCancelOrderOnline(@Header("token") String token, @Path("order_uuid") String orderUuid, @Body Object requestBody);

    /**
     * Takes an Object body, sends acceptDenyToken as the token header and parses the reply as
     * RestConfirmOrderOnline.
     */
    @PUT("v3/orders?env=pos&device=android")
    Call<RestConfirmOrderOnline> putConfirmOrder(@Header("token") String acceptDenyToken, @Query("secret_key") String secretKey, @Body Object requestBody);

    /**
     * Same request shape as putConfirmOrder with a different reply model, so the change it makes
     * is carried entirely by the body passed in.
     */
    @PUT("v3/orders?env=pos&device=android")
    Call<RestChangeStatusOrderOnline> putReceivedOrder(@Header("token") String token, @Query("secret_key") String secretKey, @Body Object requestBody);

    /**
     * Has the same annotations and types as putReceivedOrder, so at the HTTP level the two methods
     * differ only in the body the caller supplies.
     */
    @PUT("v3/orders?env=pos&device=android")
    Call<RestChangeStatusOrderOnline> putOnTheWayOrder(@Header("token") String token, @Query("secret_key") String secretKey, @Body Object requestBody);

    /**
     * Also a PUT on v3/orders with an Object body; the payment is expressed only by what that body
     * contains.
     */
    @PUT("v3/orders?env=pos&device=android")
    Call<RestChangeStatusOrderOnline> payOrder(@Header("token") String token, @Query("secret_key") String secretKey, @Body Object requestBody);

    /**
     * The six updateOrderOnlineSetting overloads share PUT /admin/order-setting with outlet_uuid
     * in the query. The compiler picks one from the body's declared type, and that model's fields
     * decide which settings the JSON carries.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body PreOrdersSettingRequest deliverySettingRequest);

    /**
     * Opening-hours overload; the parameter name deliverySettingRequest is reused here even though
     * the body type is different.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body OpeningHoursSettingRequest deliverySettingRequest);

    /**
     * Delivery overload of the shared order-setting PUT.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body DeliverySettingRequest deliverySettingRequest);

    /**
     * Recurring-orders overload of the shared order-setting PUT.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body RecurringOrdersSettingRequest deliverySettingRequest);

    /**
     * Take-away overload of the shared order-setting PUT.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body TakeAwaySettingRequest deliverySettingRequest);

    /**
     * Without the leading slash, this path resolves under the base URL's path, so it reaches the
     * same route as its siblings only when the base URL has no path of its own.
     */
    @PUT("admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> changeDeliveryZoneSetting(@Query("outlet_uuid") String outletUuid,
                                                               @Body DeliveryZoneSettingRequest deliveryZoneSettingRequest);

    /**
     * Dine-in overload, and the last of the six bodies sent through updateOrderOnlineSetting.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderOnlineSetting(@Query("outlet_uuid") String outletUuid,
                                                              @Body DineInSettingRequest dineInSettingRequest);

    /**
     * Six updateOutletInfo overloads PUT to /admin/outlet, each with a different request model and
     * lang in the query; none of them passes outlet_uuid as a query value.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body OutletInfoBodyRequest outletInfoBodyRequest,
                                                @Query("lang") String language);

    /**
     * Names the onlineorder BusinessInfoRequest by its full path because the signup
     * BusinessInfoRequest is already imported under that simple name.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body com.braritec.pos.setting.onlineorder.model.BusinessInfoRequest businessInfoRequest,
                                                @Query("lang") String language);

    /**
     * Logo overload of the shared outlet PUT.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body LogoOfOutletInfoRequest logoOfOutletInfoRequest,
                                                @Query("lang") String language);

    /**
     * Gallery overload of the shared outlet PUT.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body GalleryOfOutletInfoRequest galleryOfOutletInfoRequest,
                                                @Query("lang") String language);

    /**
     * Cover overload of the shared outlet PUT.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body CoverOfOutletInfoRequest coverOfOutletInfoRequest,
                                                @Query("lang") String language);

    /**
     * URL-slug overload; like the others, it returns the updated OutletInfo inside RestData.
     */
    @PUT("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> updateOutletInfo(@Body UrlSlugRequest urlSlugRequest,
                                                @Query("lang") String language);

    /**
     * Reads the outlet settings that updateOutletSetting writes, keyed only by outlet_uuid.
     */
    @GET("/admin/outlet-setting?env=pos&device=android")
    Call<RestData<OutletSetting>> getOutletSetting(@Query("outlet_uuid") String outletUUID);

    /**
     * Returns the list of HotelInfo records for the outlet given by outlet_uuid.
     */
    @GET("/admin/outlet-pos-link?env=pos&device=android")
    Call<BaseResponse<List<HotelInfo>>> getHotelInfo(@Query("outlet_uuid") String outletUUID);

    /**
     * Sends from and to as plain strings, which the interface does not convert, so the caller's
     * formatting is exactly what the server receives.
     */
    @GET("v3/orders/pos-staff-reports?env=pos&device=android")
    Call<BaseResponse<List<StaffInfo>>> getReportSaleDashboardListStaff(@Query("hotel_id") String hotelId,
                                                                        @Query("from") String from,
                                                                        @Query("to") String to);

    /**
     * Hourly report for a single date string rather than a from/to range.
     */
    @GET("v3/orders/pos-reports/hourly?env=pos&device=android")
    Call<BaseResponse<ReportInfo>> getReportSaleDashboardOfflineInfo(@Query("hotel_id") String hotelId,
                                                                     @Query("date") String date);

    /**
     * Summary of POS orders for hotel_id over the from/to range.
     */
    @GET("v3/orders/pos-reports?env=pos&device=android")
    Call<BaseResponse<SaleDashBoardOfflineInfo>> getSaleDashboardOrderOfflineInfo(@Query("hotel_id") String hotelId,
                                                                                  @Query("from") String from,
                                                                                  @Query("to") String to);

    /**
     * The argument named hotelId is sent as outlet_uuid here, whereas the pos-report methods send
     * hotel_id.
     */
    @GET("v3/orders/order-reports?env=pos&device=android")
    Call<BaseResponse<SaleDashboardInfo>> getSaleDashboardOrderOnlineInfo(@Query("outlet_uuid") String hotelId,
                                                                          @Query("from") String from,
                                                                          @Query("to") String to);

    /**
     * Reads order settings with token and outlet_uuid as query values; the reply is wrapped in
     * RestData, while the update methods parse BaseResponse.
     */
    @GET("/admin/order-setting?env=pos&device=android")
    Call<RestData<OrderSetting>> getOrderSettings(@Query("token") String token,
                                                  @Query("outlet_uuid") String outletUUID);

    /**
     * The token is sent as a query value named Authorization, not as a header; the three
     * updateOrderSettings overloads share this PUT and differ only in body type.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderSettings(@Query("Authorization") String token,
                                                         @Body OrderingPlatFormRequest data);

    /**
     * Suspend-setting overload of updateOrderSettings.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderSettings(@Query("Authorization") String token,
                                                         @Body RequestSuspendSetting data);

    /**
     * Dine-in suspend overload of updateOrderSettings.
     */
    @PUT("/admin/order-setting?env=pos&device=android")
    Call<BaseResponse<OrderSetting>> updateOrderSettings(@Query("Authorization") String token,
                                                         @Body RequestSuspendDineIn data);

    /**
     * Reverse geocoding: latlng is appended after the fixed language and key values. Because the
     * path starts with a slash, it reaches the geocoding endpoint only when the service is built
     * with that API's host as its base URL.
     */
    @GET("/maps/api/geocode/json?language=en&key=YOUR_GOOGLE_MAPS_API_KEY")
    Call<LocationRes> getLocation(@Query("latlng") String latlng);

    /**
     * The order fills the path; switch_delivery and delivery_provider are string query values,
     * left out when null, and acceptDenyToken goes in the token header.
     */
    @PUT("v3/orders/delivery/{order_uuid}/switch?env=pos&device=android")
    Call<RestConfirmOrderOnline> switchDelivery(@Path("order_uuid") String orderId,
                                                @Header("token") String acceptDenyToken,
                                                @Query("secret_key") String secretKey,
                                                @Query("switch_delivery") String switchDelivery,
                                                @Query("delivery_provider") String deliveryProvider);

    /**
     * The parameter named phone carries the place id sent as placeid; the relative path resolves
     * under the base URL's path.
     */
    @GET("maps/api/place/details/json?language=en&key=YOUR_GOOGLE_MAPS_API_KEY")
    Call<PlaceRes> getPlaceDetail(@Query("placeid") String phone);

    /**
     * Shares PUT /business with the updateBusiness overloads but parses the reply data as
     * OpenHoursResponse.
     */
    @PUT("/business?env=pos&device=android")
    Call<BaseResponse<OpenHoursResponse>> addOpenHours(@Body OpenHoursRequest businessInfoRequest);

    /**
     * Fetches the special categories for one outlet, passed as outlet_uuid.
     */
    @GET("/api/special-categories?env=pos&device=android")
    Call<BaseResponse<SpecialResponse>> getSpecialItems(@Query("outlet_uuid") String outletUuid);

    /**
     * The path "." resolves to the base URL itself, so the whole route and query must already be
     * in the base URL of the Retrofit instance used. The Content-Type header comes from the
     * argument, and reading the reply as String requires a converter that can produce String.
     */
    @GET(".")
    Call<String> getRouterToPointInGoogleMap(@Header("Content-Type") String contentType);

    /*qrCode*/
    @POST("order?env=pos&device=android")
    Call<RestData<QrCode>> getQRCodeVimo(@Query("secret_key") String secretKey,
                                         @Body RequestBody body);

    /**
     * Looks up a QR transaction by transaction_id; like the creating call above it, the path has
     * no leading slash.
     */
    @GET("transaction/{transaction_id}?env=pos&device=android")
    Call<RestData<QrCode>> checkVimoQrCodeStatus(@Path("transaction_id") String transactionId,
                                                 @Query("secret_key") String secretKey);

    /**
     * The QR flow uses two paths: creation posts to order, status reads go to transaction/{id},
     * and cancellation deletes order/{id}.
     */
    @DELETE("order/{transaction_id}?env=pos&device=android")
    Call<RestData<QrCode>> cancelQrCode(@Path("transaction_id") String transactionId,
                                        @Query("secret_key") String secretKey);

    /**
     * The caller builds the RequestBody holding the QR request; the reply is wrapped in RestData
     * around the provider-specific response model.
     */
    @POST("moca/qr?env=pos&device=android")
    Call<RestData<MocaResponse>> getQRCodeMoca(@Query("secret_key") String secretKey,
                                               @Body RequestBody body);

    /**
     * The {status} placeholder is filled by the status argument, and secret_key goes in the query.
     */
    @GET("moca/status/{status}?env=pos&device=android")
    Call<RestData<MocaResponse>> checkMocaQrCodeStatus(@Path("status") String status,
                                                       @Query("secret_key") String secretKey);
    /*qrcode*/

    @POST("/admin/option-sets?env=pos&device=android")
    Call<BaseResponse<OptionSet>> createOptionSet(@Query("outlet_uuid") String outletUuid,
                                                  @Query("device_id") String deviceId,
                                                  @Query("lang") String language,
                                                  @Body OptionSetBody optionSetBody);

    /**
     * Updates the option set at {opt_set_uuid}, with outlet_uuid, device_id and lang in the query
     * and the OptionSetBody as the body.
     */
    @PUT("/admin/option-sets/{opt_set_uuid}?env=pos&device=android")
    Call<BaseResponse<OptionSet>> updateOptionSet(@Path("opt_set_uuid") String optSetUUID,
                                                  @Query("outlet_uuid") String outletUuid,
                                                  @Query("device_id") String deviceId,
                                                  @Query("lang") String language,
                                                  @Body OptionSetBody optionSetBody);

    /**
     * force_delete is an int and therefore always sent, the same layout deleteCustomer uses,
     * together with device_id and lang.
     */
    @DELETE("/admin/option-sets/{opt_set_uuid}?env=pos&device=android")
    Call<BaseResponse> deleteOptionSet(@Path("opt_set_uuid") String optSetUUID,
                                       @Query("outlet_uuid") String outletUuid,
                                       @Query("force_delete") int isForced,
                                       @Query("device_id") String deviceId,
                                       @Query("lang") String language);

    /**
     * Lists the outlet's option sets; the reply's data is a list of OptionSet.
     */
    @GET("/admin/option-sets?env=pos&device=android")
    Call<BaseResponse<List<OptionSet>>> getOptionSetList(@Query("outlet_uuid") String outletUuid,
                                                         @Query("lang") String language);

    /**
     * Options are created under their option set's path but are updated and deleted through
     * /admin/options/{option_uuid}.
     */
    @POST("/admin/option-sets/{opt_set_uuid}/options?env=pos&device=android")
    Call<BaseResponse<Option>> createOption(@Path("opt_set_uuid") String optionSetUuid,
                                            @Query("outlet_uuid") String outletUuid,
                                            @Query("lang") String language,
                                            @Body OptionBody optionBody);

    /**
     * Updates a single option, addressed directly by its own uuid in the path.
     */
    @PUT("/admin/options/{option_uuid}?env=pos&device=android")
    Call<BaseResponse<Option>> updateOption(@Path("option_uuid") String optionUuid,
                                            @Query("outlet_uuid") String outletUuid,
                                            @Query("lang") String language,
                                            @Body OptionBody optionBody);

    /**
     * Deletes one option; unlike deleteOptionSet, it takes no force_delete flag or device_id.
     */
    @DELETE("/admin/options/{option_uuid}?env=pos&device=android")
    Call<BaseResponse> deleteOption(@Path("option_uuid") String optionUuid,
                                    @Query("outlet_uuid") String outletUuid,
                                    @Query("lang") String language);

    /**
     * Returns the user's permissions at an outlet as a list of strings.
     */
    @GET("/admin/permission?env=pos&device=android")
    Call<BaseResponse<List<String>>> getPermission(@Query("outlet_uuid") String outlet,
                                                   @Query("user_uuid") String user_uuid);

    /**
     * Shares its route with createPassword but adds an is_check query value and sends no token
     * header; the password itself travels as a query value.
     */
    @POST("admin/v2/users/{user_uuid}/password?env=pos&device=android")
    Call<BaseResponse> checkPassword(@Path("user_uuid") String userUuid,
                                     @Query("password") String password,
                                     @Query("is_check") String isCheck);

    /**
     * Reads the OutletInfo model that the updateOutletInfo overloads return.
     */
    @GET("/admin/outlet?env=pos&device=android")
    Call<RestData<OutletInfo>> getOutletInfo(@Query("outlet_uuid") String outletUuid);

    /**
     * Declares the raw RestData type with no type argument, so the reply payload has no declared
     * model.
     */
    @PUT("/admin/outlet-setting?env=pos&device=android")
    Call<RestData> updateOutletSetting(@Body OutletSettingBodyRequest outletSettingBodyRequest);

    /**
     * Another PUT /business request model, given its own method name instead of being added as an
     * updateBusiness overload.
     */
    @PUT("/business?env=pos&device=android")
    Call<BaseResponse<BusinessInfoResponse>> updateBusinessLicense(@Body BusinessLicenseRequest businessLicenseRequest);

    /**
     * The value named phoneNumber is sent as secret_key, and the caller builds the RequestBody.
     */
    @POST("api/pos-login?env=pos&device=android")
    Call<LoginResponse> loginBusiness(@Query("secret_key") String phoneNumber,
                                      @Body RequestBody body);

    /**
     * postForgotPasswordByEmail and postForgotPasswordByPhone build identical requests, so whether
     * the body carries an email or a phone depends only on how the caller fills ForgotPassBody.
     */
    @POST("/api/password-reset")
    Call<BaseResponse> postForgotPasswordByEmail(@Body ForgotPassBody forgotPassDTO);

    /**
     * Identical in route and body type to postForgotPasswordByEmail.
     */
    @POST("/api/password-reset")
    Call<BaseResponse> postForgotPasswordByPhone(@Body ForgotPassBody forgotPassDTO);

    /**
     * Posts a VerificationBody and reads a ResponseVerification from the reply's data.
     */
    @POST("/api/verification")
    Call<BaseResponse<ResponseVerification>> postVerificationForgotPass(@Body VerificationBody verificationDTO);

    /**
     * The token goes in the Authorization header exactly as given, with the ResetPassBody as the
     * body; the reply is parsed as LoginResponse.
     */
    @POST("/api/reset-password-by-token")
    Call<LoginResponse> postResetPass(@Header("Authorization") String token, @Body ResetPassBody forgotPassDTO);

    /**
     * Sends the credential as a token header and the password as a query value; the reply is
     * parsed directly as User, not wrapped in BaseResponse.
     */
    @POST("admin/v2/users/{user_uuid}/password?env=pos&device=android")
    Call<User> createPassword(@Header("token") String authorization,
                              @Path("user_uuid") String userUuid,
                              @Query("password") String password);

    /**
     * Posts the RefundEntity body with secret_key in the query; the reply's data is a Refund.
     */
    @POST("v3/orders/refund?env=pos&device=android")
    Call<BaseResponse<Refund>> refund(@Query("secret_key") String secretKey,
                                      @Body RefundEntity refundEntity);


    /**
     * Reads the voucher setting for outlet_uuid and parses it directly into VoucherResponse.
     */
    @GET("/admin/vouchers/setting?env=pos&device=android")
    Call<VoucherResponse> getVoucherSetting(@Query("outlet_uuid") String outletUuid);

    /**
     * Writes the VoucherSetting body; no outlet_uuid is passed as a query value.
     */
    @PUT("/admin/vouchers/setting?env=pos&device=android")
    Call<BaseResponse> updateVoucherSetting(@Body VoucherSetting voucherSetting);

    /**
     * Posts a VoucherRequest body to the join route.
     */
    @POST("/admin/vouchers/join?env=pos&device=android")
    Call<BaseResponse> postVoucherSetting(@Body VoucherRequest voucherRequest);

    /**
     * POST with no body; outlet_uuid is the only value passed.
     */
    @POST("/admin/vouchers/leave?env=pos&device=android")
    Call<BaseResponse> postVoucherLeave(@Query("outlet_uuid") String outletId);

    /**
     * Posts the SendVoucher body, with the outlet given by outlet_uuid.
     */
    @POST("/crm/send-voucher?env=pos&device=android")
    Call<BaseResponse> sendVoucher(@Query("outlet_uuid") String outletId,
                                   @Body SendVoucher sendVoucher);

    /**
     * Passes secret_key and outlet_uuid; the reply is an untyped BaseResponse, so the voucher
     * payload has no declared model.
     */
    @GET("/customer/vouchers/available?env=pos&device=android")
    Call<BaseResponse> getListVoucher(@Query("secret_key") String secret,
                                      @Query("outlet_uuid") String outlet);


    /**
     * Versioned route with no env or device query: token goes in the header, secret_key, lang and
     * outlet_uuid in the query, and RefundRequest is the body.
     */
    @POST("api/v1/refund")
    Call<RefundResponse> refundOfPaidOrder(@Header("token") String token,
                                           @Query("secret_key") String secretKey,
                                           @Query("lang") String lang,
                                           @Query("outlet_uuid") String outletId,
                                           @Body RefundRequest refundRequest);

    /**
     * Lists payment transactions for an outlet between from and to, with the token header and
     * secret_key in the query.
     */
    @GET("v3/orders/payments?env=pos&device=android")
    Call<RestData<TransactionResponse>> getTransactions(@Header("token") String token,
                                                        @Query("secret_key") String secretKey,
                                                        @Query("outlet_uuid") String outletId,
                                                        @Query("from") String from,
                                                        @Query("to") String to);

    /**
     * Uses the same route as getTransactions but with POST, sending a body the caller builds.
     */
    @POST("v3/orders/payments?env=pos&device=android")
    Call<RestData<PaymentRest>> payNonOrder(@Header("token") String token,
                                            @Query("secret_key") String secretKey,
                                            @Body RequestBody body);

    /**
     * Sends refresh_token and secret_key, both as query values with no body or header, and parses
     * a RestDataRefreshToken.
     */
    @POST("api/v2/token/refresh?env=pos&device=android")
    Call<RestDataRefreshToken> postRefreshToken(@Query("refresh_token") String refreshToken,
                                                @Query("secret_key") String secretKey);

    /**
     * Notifications are page-numbered; page is an int and so is sent on every call.
     */
    @GET("admin/notification/list")
    Call<NotificationListResponse> getNotifications(@Header("token") String token,
                                                    @Query("secret_key") String secretKey,
                                                    @Query("outlet_uuid") String outlet,
                                                    @Query("page") int page);

    /**
     * Uses PUT to mark the single notification given by notification_uuid.
     */
    @PUT("admin/notification/update")
    Call<NotificationUpdateResponse> setNotificationToRead(@Header("token") String token,
                                                           @Query("secret_key") String secretKey,
                                                           @Query("outlet_uuid") String outlet,
                                                           @Query("notification_uuid") String notificationUuid);

    /**
     * The DELETE still passes a notification_uuid query value, which is dropped when null; the
     * route has no env or device query.
     */
    @DELETE("admin/notification/delete")
    Call<NotificationDeleteResponse> deleteAllNotifications(@Header("token") String token,
                                                            @Query("secret_key") String secretKey,
                                                            @Query("outlet_uuid") String outlet,
                                                            @Query("notification_uuid") String notificationUuid);

    /**
     * Reactions filtered by object_type and object_uuid.
     */
    @GET("/admin/reactions?env=pos&device=android")
    Call<BaseResponse<ReactionsRes>> getReactionsByItem(@Query("outlet_uuid") String outletUuid,
                                                        @Query("object_type") String objectType,
                                                        @Query("object_uuid") String objectUuid);

    /**
     * Same route without the env or device query, filtered by customer_uuid instead of by object.
     */
    @GET("/admin/reactions")
    Call<BaseResponse<ReactionsRes>> getReactionsByCustomer(@Query("outlet_uuid") String outletUuid,
                                                            @Query("customer_uuid") String customerUuid);

    /**
     * Reviews, page by page, filtered by object_type, with the token header and secret_key in the
     * query.
     */
    @GET("admin/reviews")
    Call<BaseResponse<ReviewResponse>> getReviews(@Header("token") String token,
                                                  @Query("secret_key") String secretKey,
                                                  @Query("outlet_uuid") String outletUuid,
                                                  @Query("object_type") String objectType,
                                                  @Query("page") int page);

    /**
     * Same POST route as createCustomer, but with a Reaction.Customer body, no lang, and an
     * untyped reply.
     */
    @POST("/crm/customers?env=pos&device=android")
    Call<BaseResponse> addCustomer(@Query("outlet_uuid") String outletId,
                                   @Body Reaction.Customer customer);

    /**
     * Creates a tax from a CreateTaxRequest; unlike deleteTax, it passes no outlet_uuid query
     * value.
     */
    @POST("/admin/taxes?env=pos&device=android")
    Call<BaseResponse<TaxItem>> createTax(@Body CreateTaxRequest requestBody);

    /**
     * Deletes the tax at {tax_uuid} for the outlet given by outlet_uuid.
     */
    @DELETE("/admin/taxes/{tax_uuid}?env=pos&device=android")
    Call<BaseResponse> deleteTax(@Path("tax_uuid") String taxUuid, @Query("outlet_uuid") String outletUuid);

    /**
     * active is an int and is always sent; the reply's data is a list of TaxItem.
     */
    @GET("admin/taxes?env=pos&device=android")
    Call<RestData<List<TaxItem>>> getTaxes(@Query("outlet_uuid") String outletUuid, @Query("lang") String language, @Query("active") int isActive);

    /**
     * Identifies the discount setting by a discount_setting_uuid query value rather than a path
     * segment, with the token header and outlet_uuid.
     */
    @DELETE("admin/discounts/setting")
    Call<DiscountDeleteResponse> deleteDiscount(@Header("token") String authorization,
                                                @Query("outlet_uuid") String outletUuid,
                                                @Query("discount_setting_uuid") String discountSettingUuid);

    /**
     * PUT with an UpdateDiscountRequest body; the reply is parsed as DiscountCreateResponse, the
     * same model createDiscont reads.
     */
    @PUT("admin/discounts/setting")
    Call<DiscountCreateResponse> updateDiscont(@Header("token") String authorization,
                                               @Query("outlet_uuid") String outletUuid,
                                               @Body UpdateDiscountRequest requestBody);

    /**
     * Relative admin/categories with no env or device query, parsed as CategoriesResponse, unlike
     * getAllListCategory's /admin/categories route.
     */
    @GET("admin/categories")
    Call<CategoriesResponse> getCategories(@Header("token") String authorization, @Query("outlet_uuid") String outletUuid);

    /**
     * The argument named token is sent as secret_key, and type is an int, so it is always sent.
     */
    @GET("/setting/tags")
    Call<RestData<List<Utility>>> getEventUtilities(@Query("secret_key") String token,@Query("type") int type);

    // Declared without request annotations.
    Call<VoucherResponse> getLoyaltySetting(String outletUuid);


    /**
     * ------------------------------------- Event ------------------------------------------------
     **/
    @GET("/admin/event-types?env=pos&device=android")
    Call<RestData<List<EventTypeEntity>>> getEventTypes(@Query("page") String page,
                                                        @Query("pagination") int limit);

    /**
     * Same route as the event-type list above, but it passes parent_uuid and reads the list as
     * Suggestion objects.
     */
    @GET("/admin/event-types?env=pos&device=android")
    Call<RestData<List<Suggestion>>> getEventNameSuggestions(@Query("page") String page,
                                                             @Query("parent_uuid") String parentUuid);

    /**
     * The caller builds the RequestBody; lang comes after the body in the argument list but still
     * goes into the query.
     */
    @POST("/admin/events?env=pos&device=android")
    Call<BaseResponse<Event>> createEvent(@Query("outlet_uuid") String outletId,
                                          @Body RequestBody requestBody,
                                          @Query("lang") String language);

    /**
     * Updates the event at {event_uuid}, using the same body and query layout as createEvent.
     */
    @PUT("/admin/events/{event_uuid}?env=pos&device=android")
    Call<BaseResponse<Event>> updateEvent(@Path("event_uuid") String eventId,
                                          @Query("outlet_uuid") String outletId,
                                          @Body RequestBody requestBody,
                                          @Query("lang") String language);

    /**
     * Reads one event by uuid, with outlet_uuid and lang in the query.
     */
    @GET("/admin/events/{event_uuid}?env=pos&device=android")
    Call<RestData<Event>> getEventDetail(@Path("event_uuid") String eventId,
                                         @Query("outlet_uuid") String outletId, @Query("lang") String language);

    /**
     * page, pagination and default are ints, so all three are sent on every call; a null lang is
     * left out.
     */
    @GET("/admin/events?env=pos&device=android")
    Call<RestData<List<Event>>> getEventList(@Query("outlet_uuid") String outletId,
                                             @Query("page") int page,
                                             @Query("pagination") int pagination,
                                             @Query("default") int defaultCache,
                                             @Query("lang") String language);

    /**
     * Same route as getEventList, filtered by from, to and status, each left out when null; it
     * passes no paging values.
     */
    @GET("/admin/events?env=pos&device=android")
    Call<RestData<List<Event>>> filterEventList(@Query("outlet_uuid") String outletId,
                                                @Query("from") String fromDate,
                                                @Query("to") String toDate,
                                                @Query("status") String status,
                                                @Query("default") int defaultCache);

    /**
     * Uses POST on the event's own path with no body; only outlet_uuid and device_id are sent.
     */
    @POST("/admin/events/{event_uuid}?env=pos&device=android")
    Call<BaseResponse> cancelEvent(@Path("event_uuid") String eventId,
                                   @Query("outlet_uuid") String outletId,
                                   @Query("device_id") String deviceId);

    /**
     * Paged list of discount settings, with the token header and outlet_uuid.
     */
    @GET("admin/discounts/setting")
    Call<DiscountListResponse> getDiscontList(@Header("token") String authorization,
                                              @Query("outlet_uuid") String outletUuid,
                                              @Query("page") int page);

    /**
     * Posts a CreateDiscountRequest body; the reply is parsed as DiscountCreateResponse.
     */
    @POST("admin/discounts/create")
    Call<DiscountCreateResponse> createDiscont(@Header("token") String authorization,
                                               @Query("outlet_uuid") String outletUuid,
                                               @Body CreateDiscountRequest createDiscountRequest);

    /**
     * ---------------------------- ZaloPromotion ---------------------------
     **/
    @POST("/admin/ord-promo?env=pos&device=android")
    Call<BaseResponse<ZaloPromotionInfo>> createPromotion(@Body ZaloPromotionInfo promotionInfo);

    /**
     * Sends the same model that creation uses but reads the reply data as a separate edit-specific
     * model.
     */
    @PUT("/admin/ord-promo/{promo_uuid}?env=pos&device=android")
    Call<BaseResponse<EditZaloPromotionInfo>> updatePromotion(@Path("promo_uuid") String promoUuid,
                                                              @Body ZaloPromotionInfo promotionInfo);

    /**
     * Deletes the promotion at {promo_uuid}, with outlet_uuid in the query.
     */
    @DELETE("/admin/ord-promo/{promo_uuid}?env=pos&device=android")
    Call<BaseResponse> deletePromotion(@Path("promo_uuid") String promotionUuid,
                                       @Query("outlet_uuid") String outletId);

    /**
     * Lists the promotions for the outlet given by outlet_uuid.
     */
    @GET("/admin/ord-promo?env=pos&device=android")
    Call<BaseResponse<List<ZaloPromotionInfo>>> getListZaloPromotion(@Query("outlet_uuid") String outletUuid);

    /**
     * Passes lang and an int active flag, the same query shape as getTaxes, and returns a list of
     * DiscountItem.
     */
    @GET("admin/discounts?env=pos&device=android")
    Call<RestData<List<DiscountItem>>> getDiscounts(@Query("outlet_uuid") String outletId,
                                                    @Query("lang") String language,
                                                    @Query("active") int active);


    /**
     * Lists staff for the outlet; the reply's data is a list of StaffItem.
     */
    @GET("/admin/outlet-user-role-list?env=pos&device=android")
    Call<BaseResponse<List<StaffItem>>> getListStaffs(@Query("outlet_uuid") String outletId);

    /**
     * ------------------------------------- Loyalty ------------------------------------------------
     **/

    @POST("api/v1/merchant/setting")
    Call<GetLoyaltySettingsResponse> createLoyaltySettings(@Header("token") String paymentServiceKey,
                                                           @Query("secret_key") String posKey,
                                                           @Query("outlet_uuid") String outletUuid,
                                                           @Body CreateLoyaltyRequest requestBody);

    /**
     * The loyalty calls pass paymentServiceKey as the token header and posKey as secret_key, plus
     * outlet_uuid; create, read and update share this route and differ only by verb.
     */
    @GET("api/v1/merchant/setting")
    Call<GetLoyaltySettingsResponse> getLoyaltySettings(@Header("token") String paymentServiceKey,
                                                        @Query("secret_key") String posKey,
                                                        @Query("outlet_uuid") String outletUuid);

    /**
     * PUT with the same CreateLoyaltyRequest body that the create call posts.
     */
    @PUT("api/v1/merchant/setting")
    Call<GetLoyaltySettingsResponse> updateLoyaltySettings(@Header("token") String paymentServiceKey,
                                                           @Query("secret_key") String posKey,
                                                           @Query("outlet_uuid") String outletUuid,
                                                           @Body CreateLoyaltyRequest requestBody);

    /**
     * Reads the balance with the same three credentials as the loyalty setting calls.
     */
    @GET("api/v1/merchant/balance")
    Call<LoyaltyBalanceResponse> getLoyaltyBalance(@Header("token") String paymentServiceKey,
                                                   @Query("secret_key") String posKey,
                                                   @Query("outlet_uuid") String outletUuid);

    /**
     * ---------------------------Dash Board component ---------------------------
     **/
    @GET("api/v2/analytics/sales")
    Call<SalesApiResponse> getDashboardSales(@Header("token") String authorization,
                                             @Query("secret_key") String secretKey,
                                             @Query("from") String fromDate,
                                             @Query("to") String toDate,
                                             @Query("page") int page,
                                             @Query("limit") int limit,
                                             @Query("filter_by") String filterBy,
                                             @Query("outlet_uuid") String outletUuid);

    /**
     * Top items, taking the same eight parameters as the dashboard sales call.
     */
    @GET("api/v2/analytics/top/items")
    Call<TopItemsApiResponse> getTopItems(@Header("token") String authorization,
                                          @Query("secret_key") String secretKey,
                                          @Query("from") String fromDate,
                                          @Query("to") String toDate,
                                          @Query("page") int page,
                                          @Query("limit") int limit,
                                          @Query("filter_by") String filterBy,
                                          @Query("outlet_uuid") String outletUuid);

    /**
     * Totals with the same parameters; page and limit are ints, so they are sent even for this
     * call.
     */
    @GET("api/v2/analytics/totals")
    Call<TotalApiResponse> getDashboardTotal(@Header("token") String authorization,
                                             @Query("secret_key") String secretKey,
                                             @Query("from") String fromDate,
                                             @Query("to") String toDate,
                                             @Query("page") int page,
                                             @Query("limit") int limit,
                                             @Query("filter_by") String filterBy,
                                             @Query("outlet_uuid") String outletUuid);


    /**
     * ------------------------------------- Tab Order ---------------------------------------------------------
     **/
    @GET("v3/orders/pos-customer-orders?env=pos&device=android")
    Call<BaseResponse<com.braritec.pos.customer.detail.customer.taborder.model.OrderResponse>> getListOrderFromPosOfCustomer(@Query("customer_biz_id") String customerBizId,
                                                                                                                           @Query("from") String from,
                                                                                                                           @Query("to") String to,
                                                                                                                           @Query("limit") String status);


    /**
     * ----------------------------------------------Supplies-------------------------------------
     **/

    @GET("/restaurant/filter?env=pos&device=android")
    Call<BaseResponse<SupplyResponse>> getAllSupplies(@Query("secret_key") String phoneNumber,
                                                      @Query("business_type") int businessType,
                                                      @Query("pagination") int limit);

    /**
     * Same v3/orders/businesses route as getOnlineOrders, but filtered by customer_uuid and parsed
     * into the supply OrderResponse.
     */
    @GET("v3/orders/businesses?env=pos&device=android")
    Call<BaseResponse<OrderResponse>> getAllOrderInSupply(@Query("secret_key") String secretKey,
                                                          @Query("customer_uuid") String customerUuid);
}
