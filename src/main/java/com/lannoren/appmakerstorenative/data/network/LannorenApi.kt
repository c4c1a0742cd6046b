/*
 * Declares the Retrofit 1 client contract for the app's backend. Each method maps to one HTTP
 * call. Its path is built from the compile-time constants in the companion, its {placeholders} are
 * filled from @Path arguments, and its JSON reply is converted into the declared entity type.
 * Every method is synchronous: it blocks the calling thread until the reply is parsed, and it
 * reports network, HTTP and conversion failures by throwing RetrofitError, so on Android callers
 * must run it off the main thread. The interface keeps no state of its own. Widget ids, item ids
 * and session tokens all come in as arguments.
 */
package com.lannoren.appmakerstorenative.data.network

import com.lannoren.appmakerstorenative.data.entity.AppCredentials
import com.lannoren.appmakerstorenative.data.entity.CalendarDataModel
import com.lannoren.appmakerstorenative.data.entity.Captcha
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse
import com.lannoren.appmakerstorenative.data.entity.EventsAllAttendsResponse
import com.lannoren.appmakerstorenative.data.entity.EventsCheckGuestStatusResponse
import com.lannoren.appmakerstorenative.data.entity.EventsRefuseAttendResponse
import com.lannoren.appmakerstorenative.data.entity.PromoCarts
import com.lannoren.appmakerstorenative.data.entity.RequestAccessModel
import com.lannoren.appmakerstorenative.data.entity.SearchItem
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartEntity
import com.lannoren.appmakerstorenative.data.entity.TakeAwayAddToCartResponse
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrder
import com.lannoren.appmakerstorenative.data.entity.TakeAwayOrdersResponse
import com.lannoren.appmakerstorenative.data.entity.TakeAwayUpdateCartEntity
import com.lannoren.appmakerstorenative.data.entity.login.LoginModel
import com.lannoren.appmakerstorenative.data.entity.login.SignUpModel
import com.lannoren.appmakerstorenative.data.entity.login.SocialModel
import com.lannoren.appmakerstorenative.data.entity.program.FormResult
import com.lannoren.appmakerstorenative.data.entity.program.Participation
import com.lannoren.appmakerstorenative.data.entity.program.Program
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcRequest
import com.lannoren.appmakerstorenative.data.entity.rpc.JsonRpcResponse
import com.lannoren.appmakerstorenative.data.gadget_item.RealmAparatItem
import com.lannoren.appmakerstorenative.data.gadget_item.RealmEventsItem
import com.lannoren.appmakerstorenative.data.gadget_item.RealmInformationItem
import com.lannoren.appmakerstorenative.data.gadget_item.RealmTakeAwayItem
import com.lannoren.appmakerstorenative.data.network.request.CreateEmailListItemRequest
import com.lannoren.appmakerstorenative.data.realm.AppPublishData
import com.lannoren.appmakerstorenative.data.realm.Country
import com.lannoren.appmakerstorenative.data.realm.InfoRating
import com.lannoren.appmakerstorenative.data.realm.RealmAppContent
import com.lannoren.appmakerstorenative.data.realm.RealmAppStatus
import com.lannoren.appmakerstorenative.data.realm.RealmGadget
import com.lannoren.appmakerstorenative.data.realm.RealmPromoContent
import com.lannoren.appmakerstorenative.data.realm.TakeAwayTabsGadgetItems
import com.lannoren.appmakerstorenative.data.user_realm.RealmUser
import com.lannoren.appmakerstorenative.gadgets.booking.BookingDayJson
import com.lannoren.appmakerstorenative.gadgets.forecast.model.ForecastItem
import com.lannoren.appmakerstorenative.gadgets.stamp.StampResponse
import com.lannoren.appmakerstorenative.gadgets.take_away.TakeAwayGadgetItemWrapper
import com.lannoren.appmakerstorenative.gadgets.take_away.payment.TakeAwayPaymentFragment
import com.lannoren.appmakerstorenative.gadgets.twitter.realm.TwitterResponse
import com.google.gson.JsonObject
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.Field
import retrofit.http.FieldMap
import retrofit.http.FormUrlEncoded
import retrofit.http.GET
import retrofit.http.Headers
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import retrofit.http.QueryMap
import retrofit.mime.MultipartTypedOutput

interface LannorenApi {

    /**
     * Holds the values that the annotation strings interpolate. Annotation arguments must be
     * compile-time constants, so any value used inside a path must be declared const.
     */
    companion object {

        /**
         * Used directly and as the prefix of BASE_APPM_DOMAIN. Because it is const, it may also
         * appear inside annotation strings.
         */
        const val BASE_URL: String = "https://native.partner.example"
        /**
         * Declared without const, so unlike its neighbours it cannot be interpolated into any
         * annotation path on this interface.
         */
        val BASE_HTTPS_URL: String = "https://app-builder.example"
        /**
         * Interpolated as the app segment into most paths here, so changing it points all
         * app-scoped calls at another app's data in one step.
         */
        const val APP_UID: String = "YOUR_APP_UID"
        /**
         * Every /native/api path uses it through "v$API_VERSION", so 17 yields
         * "/native/api/v17/...". Changing it moves all those calls to another version at once,
         * because no method overrides it.
         */
        const val API_VERSION: Int = 17

        /**
         * String template resolved at compile time: BASE_URL, then "/appm/", then APP_UID. The
         * result is an absolute URL, unlike the relative paths in the annotations.
         */
        const val BASE_APPM_DOMAIN = "$BASE_URL/appm/$APP_UID"
    }

    @GET("/native/api/v$API_VERSION/apps/$APP_UID.json")
    @Throws(retrofit.RetrofitError::class)
    fun getAppContent(@Query("session_id") sessionId: String?, @Query("added_widget_ids") addedWidgetIds: String?): RealmAppContent

    /**
     * Takes no arguments. The path differs from getAppContent only by the "/status.json" suffix,
     * and the reply is parsed into a separate RealmAppStatus.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/status.json")
    @Throws(retrofit.RetrofitError::class)
    fun getAppStatusRequest(): RealmAppStatus

    /**
     * The platform segment is fixed as "android" in the path, so this method can only fetch that
     * one publish record.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/publish_datas/android.json")
    @Throws(retrofit.RetrofitError::class)
    fun getAppPublishData(): AppPublishData

    /**
     * gadgetId fills {gadget-id} through its text form, so 42 gives ".../gadgets/42.json". Each
     * map entry becomes one more query parameter, which lets callers add filters without changing
     * this signature.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{gadget-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getGadget(@Path("gadget-id") gadgetId: Long, @QueryMap params: Map<String, String>?): RealmGadget

    /**
     * Path arguments are matched by name, not position. addedWidgetId 12 and itemId 34 give
     * ".../gadgets/12/datas/34.json".
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/datas/{item-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getInformationGadgetItem(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long): RealmInformationItem

    /**
     * Lists the catalogue of one take-away widget. Every query is nullable and a null one is
     * dropped: with catId null, page 2, per_page 20 and the rest null, the URL ends
     * "/take_away/datas.json?page=2&per_page=20". The Kotlin names all_levels and element_type are
     * sent as "scope" and "load".
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/datas.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayGadgetItems(@Path("added-widget-id") addedWidgetId: Long, @Query("category_id") catId: Long?
                               , @Query("page") page: Int?, @Query("per_page") per_page: Int?, @Query("search[text]") q_text: String?
                               , @Query("scope") all_levels: String?, @Query("load") element_type: String?): TakeAwayGadgetItemWrapper

    /**
     * Overload of the method above, told apart only by its parameter list. It calls an app-wide
     * search path with no widget or category segment and keeps the same paging and "search[text]"
     * keys.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/ta_datas_search.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayGadgetItems(
            @Query("page") page: Int?,
            @Query("per_page") per_page: Int?,
            @Query("search[text]") q_text: String?
    ): TakeAwayGadgetItemWrapper

    /**
     * Sends the text under "q[text]", not the "search[text]" key used by the take-away searches.
     * The reply is parsed as the list wrapper nested in SearchItem.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/datas_search.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getSearchItems(@Query("q[text]") query: String?): SearchItem.SearchItemsList

    /**
     * channelId fills {id}, the segment after "/aparat/channel/". The reply is parsed into the
     * wrapper type nested in RealmAparatItem rather than into a bare list.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/aparat/channel/{id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getAparatVideos(@Path("added-widget-id") addedWidgetId: Long, @Path("id") channelId: Long): RealmAparatItem.RealmAparatItemsWrapper

    /**
     * Fetches the tab structure of one take-away widget. Only the widget id is needed.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/tabs.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayTabsItems(@Path("added-widget-id") addedWidgetId: Long): TakeAwayTabsGadgetItems

    /**
     * Returns RealmTakeAwayItem, the same type getTakeAwayGadgetItem returns, so one model serves
     * both a category and a product lookup.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/categories/{category-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayCategoryById(@Path("added-widget-id") addedWidgetId: Long, @Path("category-id") categoryId: Long): RealmTakeAwayItem

    /**
     * Same path shape as the category lookup, with "datas" in place of "categories".
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/datas/{item-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayGadgetItem(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long): RealmTakeAwayItem


    /**
     * nextOrPrev is inserted as a raw path segment. A value such as "next", with category 5,
     * requests ".../categories/5/next.json", and any other string produces a different URL.
     * per_page is dropped from the query when null.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/categories/{category-id}/{next-or-prev}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayNextCategoryItems(@Path("added-widget-id") addedWidgetId: Long, @Path("category-id") categoryId: Long,
                                     @Path("next-or-prev") nextOrPrev: String, @Query("per_page") per_page: Int?): RealmTakeAwayItem

    /**
     * Item-level counterpart of the category stepper. The same nextOrPrev segment follows the item
     * id, and there is no paging parameter.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/datas/{item-id}/{next-or-prev}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getTakeAwayNextItem(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long,
                            @Path("next-or-prev") nextOrPrev: String): RealmTakeAwayItem


    /**
     * The cart is read with a GET. The session token is its only query and is omitted when null,
     * in which case the request carries no token.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayShowCartItems(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("api_session_token") apiSessionToken: String?
    ): TakeAwayOrder

    /**
     * The product id goes in the path and the entity goes in the JSON body. The reply type is the
     * same as takeAwayAddToCart's, so callers can handle both add paths alike.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/products/{product-id}/add.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayAddToCartFast(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("product-id") productId: Long,
            @Body request: TakeAwayAddToCartEntity
    ): TakeAwayAddToCartResponse

    /**
     * No product id appears in this URL, so whatever identifies the product must be in the body.
     * The explicit headers declare both the body and the accepted reply as JSON.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/items.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayAddToCart(
            @Path("added-widget-id") addedWidgetId: Long,
            @Body request: TakeAwayAddToCartEntity
    ): TakeAwayAddToCartResponse

    /**
     * DELETE counterpart of the fast add. The token travels as a query because this call sends no
     * body, and the reply reuses the add response type.
     */
    @DELETE("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/products/{product-id}/remove.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayRemoveFromCartFast(
            @Path("added-widget-id") addedWidgetId: Long, @Path("product-id") productId: Long,
            @Query("api_session_token") apiSessionToken: String?
    ): TakeAwayAddToCartResponse

    /**
     * The JsonObject body is sent as given, so the caller decides its fields. The reply is a
     * TakeAwayOrder, the same type takeAwayShowCartItems returns.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/orders/{order-id}/reorder.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayReorder(
            @Path("added-widget-id") addedWidgetId: Long, @Path("order-id") orderId: Long,
            @Body jsonObject: JsonObject
    ): TakeAwayOrder

    /**
     * item_type is free text placed in the path before the id, so type "products" with id 7 gives
     * ".../cart/products/7.json". The reply is decoded as ErrorResponse, not as an updated cart.
     */
    @DELETE("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/{item-type}/{item-id}.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayRemoveItemFromCart(@Path("added-widget-id") addedWidgetId: Long,
                                   @Path("item-type") item_type: String,
                                   @Path("item-id") itemId: Long,
                                   @Query("api_session_token") api_session_token: String?): ErrorResponse

    /**
     * PUT with a typed body. With a Void return the caller has nothing to read back and learns of
     * failure only through RetrofitError.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayUpdateCartItems(
            @Path("added-widget-id") addedWidgetId: Long,
            @Body entity: TakeAwayUpdateCartEntity
    ): Void

    /**
     * Form-encoded: each map entry becomes one form field, so the caller alone chooses the field
     * names and values. Accept is set to JSON for the ErrorResponse reply.
     */
    @FormUrlEncoded
    @Headers(value = ["Accept: application/json"])
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/process.json")
    fun takeAwayProcessOrder(
            @Path("added-widget-id") addedWidgetId: Long,
            @FieldMap fields: Map<String, String>
    ): ErrorResponse

    /**
     * The return type is nullable, so callers must handle a null response object. The session
     * token goes in the query because this is a GET.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/midtrans/token.json")
    @Throws(retrofit.RetrofitError::class)
    fun takeAwayGetMidtransToken(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("api_session_token") apiSessionToken: String?
    ): TakeAwayPaymentFragment.MidtransResponse?

    @FormUrlEncoded
    @Headers(value = ["Accept: application/json"])
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/request_invoice.json")
    fun takeAwayRequestInvoice(
            @Path("added-widget-id") addedWidgetId: Long,
            @Field("api_session_token") apiSessionToken: String?
    ): ErrorResponse

    /**
     * Posts stripeToken and the session token as two form fields. Like the other checkout calls,
     * the reply is decoded into ErrorResponse.
     */
    @FormUrlEncoded
    @Headers(value = ["Accept: application/json"])
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/purchase/stripe.json")
    fun takeAwayStripePurchase(
            @Path("added-widget-id") addedWidgetId: Long,
            @Field("stripe_token") stripeToken: String?,
            @Field("api_session_token") apiSessionToken: String?
    ): ErrorResponse

    /**
     * Same shape as the Stripe call, but it posts to "cart/confirm.json" and sends the first value
     * under the field name "identifier".
     */
    @FormUrlEncoded
    @Headers(value = ["Accept: application/json"])
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/confirm.json")
    fun takeAwayConfirmPaypalOrder(
            @Path("added-widget-id") addedWidgetId: Long,
            @Field("identifier") paypalIdentifier: String?,
            @Field("api_session_token") apiSessionToken: String?
    ): ErrorResponse

    /**
     * Only the session token is posted. No argument here names items or amounts.
     */
    @FormUrlEncoded
    @Headers(value = ["Accept: application/json"])
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/take_away/cart/purchase/points.json")
    fun takeAwayPointsPurchase(
            @Path("added-widget-id") addedWidgetId: Long,
            @Field("api_session_token") apiSessionToken: String?
    ): ErrorResponse

    /**
     * Posts the JsonObject as raw JSON to the guestlist path and returns the created entry as
     * RealmEventsItem.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/guestlist.json")
    fun createEventsItem(@Path("added-widget-id") addedWidgetId: Long, @Body fields: JsonObject): RealmEventsItem

    /**
     * Shares its URL and verb with updateEventsItemImage, and only the body type differs. This
     * JSON variant sends field changes, and image data needs the multipart call.
     */
    @Throws(retrofit.RetrofitError::class)
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/guestlist/{item-id}.json")
    fun updateEventsItem(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long, @Body body: JsonObject): RealmEventsItem

    /**
     * Multipart body variant of the update above, for file parts that a JSON body cannot carry.
     */
    @Throws(retrofit.RetrofitError::class)
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/guestlist/{item-id}.json")
    fun updateEventsItemImage(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long, @Body body: MultipartTypedOutput): RealmEventsItem

    /**
     * Uses POST to an "/update.json" path rather than PUT. This is the JSON variant of the
     * information update.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/information/{item-id}/update.json")
    fun updateInformationItem(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long, @Body body: JsonObject): RealmInformationItem

    /**
     * Multipart twin of updateInformationItem, on the same URL and verb.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/information/{item-id}/update.json")
    fun updateInformationItemImage(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long, @Body body: MultipartTypedOutput): RealmInformationItem

    /**
     * Not app-scoped: the path holds only the version prefix. Coordinates are passed as strings,
     * and any null one is left out of the query.
     */
    @GET("/native/api/v$API_VERSION/forecast/ten_days.json")
    @Throws(retrofit.RetrofitError::class)
    fun getForecastItem(@Query("latitude") latitude: String?, @Query("longitude") longitude: String?, @Query("locale") locale: String?): ForecastItem

    /**
     * Takes no arguments. The "me" segment is fixed, and endUserUpdate and the password and SMS
     * calls below also sit under end_users/me.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me.json")
    @Throws(retrofit.RetrofitError::class)
    fun getLoginUserItem(): RealmUser

    /**
     * period is placed into the path as text, so each value yields a different
     * ".../orders/period/<period>.json" URL.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/end_users/orders/period/{period}.json")
    @Throws(retrofit.RetrofitError::class)
    fun getOrderHistory(@Path("period") period: String?): TakeAwayOrdersResponse

    /**
     * Returns every saved delivery location inside the list wrapper nested in DeliveryLocation.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/end_users/locations.json")
    @Throws(retrofit.RetrofitError::class)
    fun getDeliveryLocations(): DeliveryLocation.DeliveryLocationList

    /**
     * Create, remove and update share the ".../end_users/locations" base. Create posts a JSON body
     * and gets the stored location back.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/locations.json")
    fun createDeliveryLocation(@Body deliveryLocation: JsonObject): DeliveryLocation

    /**
     * Deletion returns a DeliveryLocation rather than Void, so the caller receives a parsed object
     * for the removed entry.
     */
    @DELETE("/native/api/v$API_VERSION/apps/$APP_UID/end_users/locations/{id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun removeDeliveryLocation(@Path("id") locationId: Long): DeliveryLocation

    /**
     * PUT to the same id path the delete uses, with the new field values as a JSON body.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/end_users/locations/{id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun updateDeliveryLocation(@Path("id") locationId: Long, @Body deliveryLocation: JsonObject): DeliveryLocation

    /**
     * Widget id and event id go in the path and uuid goes in the query. A null uuid drops that
     * parameter from the URL.
     */
    @Throws(retrofit.RetrofitError::class)
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/events/{eventId}/attends.json")
    fun eventsAllAttends(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("eventId") eventId: Long,
            @Query("uuid") uuid: String?
    ): EventsAllAttendsResponse

    /**
     * Form-encoded create: each map entry becomes one form field. With a Void return, only success
     * or a RetrofitError reaches the caller.
     */
    @Throws(retrofit.RetrofitError::class)
    @FormUrlEncoded
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/events/create")
    fun eventsCreateAttendee(@Path("added-widget-id") addedWidgetId: Long, @FieldMap fields: Map<String, String>?): Void

    /**
     * requestId is a non-null Long, so the "id" query is always sent, while uuid is omitted when
     * null.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/events/check_status.json")
    @Throws(retrofit.RetrofitError::class)
    fun eventsCheckGuestStatus(@Path("added-widget-id") addedWidgetId: Long, @Query("id") requestId: Long, @Query("uuid") uuid: String?): EventsCheckGuestStatusResponse.EventsCheckGuestStatusResponseList

    /**
     * Sends the attendance id and uuid as the form fields "id" and "uuid" on a POST to
     * refuse.json.
     */
    @Throws(retrofit.RetrofitError::class)
    @FormUrlEncoded
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/events/refuse.json")
    fun eventsRefusedAttend(@Path("added-widget-id") addedWidgetId: Long, @Field("id") attendId: Long?, @Field("uuid") uuid: String?): EventsRefuseAttendResponse

    /**
     * The LoginModel is serialised as the JSON body. The reply type RealmUser is shared with
     * signup and update, so all three yield the same user model.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/signin.json")
    @Throws(retrofit.RetrofitError::class)
    fun endUserLogin(@Body loginModel: LoginModel): RealmUser

    /**
     * Sends a SignUpModel body with PUT to the "me/update" path.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me/update.json")
    @Throws(retrofit.RetrofitError::class)
    fun endUserUpdate(@Body signUpModel: SignUpModel): RealmUser

    /**
     * POST to signup.json with the same body type that endUserUpdate uses.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/signup.json")
    @Throws(retrofit.RetrofitError::class)
    fun endUserSignUp(@Body loginModel: SignUpModel): RealmUser

    /**
     * This and the password, reset and SMS calls below take raw JsonObject bodies whose fields the
     * caller builds. Each returns Void, so failure shows only as RetrofitError.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me/change_password.json")
    @Throws(retrofit.RetrofitError::class)
    fun changePassword(@Body body: JsonObject): Void

    /**
     * POST variant for the forgot-password path. It needs no "me" segment in the path.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/forgot_password.json")
    @Throws(retrofit.RetrofitError::class)
    fun restorePassword(@Body body: JsonObject): Void

    /**
     * Posts to reset_password.json. Only the body distinguishes one reset request from another.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/reset_password.json")
    @Throws(retrofit.RetrofitError::class)
    fun resetPassword(@Body body: JsonObject): Void

    /**
     * Posts to "me/confirm/sms.json", one segment deeper than requestNewSmsCode's
     * "me/confirm.json".
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me/confirm/sms.json")
    @Throws(retrofit.RetrofitError::class)
    fun confirmUserSms(@Body body: JsonObject): Void

    /**
     * Shares the "me/confirm" base with confirmUserSms but ends at "confirm.json".
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me/confirm.json")
    @Throws(retrofit.RetrofitError::class)
    fun requestNewSmsCode(@Body body: JsonObject): Void

    /**
     * provider is encoded into the path, so "x" gives ".../link/x.json". The request body and the
     * reply are both SocialModel.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/end_users/authentications/link/{provider}.json")
    @Throws(retrofit.RetrofitError::class)
    fun linkEndUserAuthentication(@Path("provider") provider: String, @Body authentication: SocialModel
    ): SocialModel

    /**
     * DELETE that carries only the provider in the path and sends no body.
     */
    @DELETE("/native/api/v$API_VERSION/apps/$APP_UID/end_users/authentications/unlink/{provider}.json")
    @Throws(retrofit.RetrofitError::class)
    fun unlinkEndUserAuthentication(@Path("provider") provider: String): SocialModel

    /**
     * Returns an untyped JsonObject, so the caller reads its fields by name instead of through an
     * entity.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/end_users/me/check.json")
    @Throws(retrofit.RetrofitError::class)
    fun isUserExists(): JsonObject

    // Program API

    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/datas.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getPrograms(@Path("added-widget-id") addedWidgetId: Long): Program.ProgramsList

    /**
     * The program id goes in the path and an optional "code" query is added. A null code drops
     * that query.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/datas/{program_data_id}.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getProgramDetails(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("program_data_id") programId: Long,
            @Query("code") code: String?
    ): Program

    /**
     * Looks up a program through the fixed "by_code" segment, with the code as the only query.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/datas/by_code.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getProgramByCode(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("code") code: String?
    ): Program

    /**
     * Same list type as getPrograms, but read from the "my_list" path.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/datas/my_list.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getUserPrograms(@Path("added-widget-id") addedWidgetId: Long): Program.ProgramsList

    /**
     * Lists the widget's participations inside the wrapper nested in Participation.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/participations.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getProgramParticipations(@Path("added-widget-id") addedWidgetId: Long): Participation.ParticipationsList

    /**
     * A path value can never be null: Retrofit throws IllegalArgumentException before sending,
     * whatever the nullable type says.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/participations/{participation_id}.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getProgramParticipation(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("participation_id") participationId: Long?
    ): Participation

    /**
     * PUT on a program id, not a participation id. The reply is the resulting Participation.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/datas/{program_data_id}/next_step.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun moveProgramToNextStep(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("program_data_id") programId: Long,
            @Body body: JsonObject
    ): Participation

    /**
     * Three path ids select widget, participation and step. Form data is saved with PUT and the
     * reply is a FormResult.
     */
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/participations/{participation_id}/steps/{step_id}/save_form.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun saveProgramStep(
            @Path("added-widget-id") addedWidgetId: Long, @Path("participation_id") participationId: Long,
            @Path("step_id") stepId: Long, @Body body: JsonObject
    ): FormResult

    /**
     * Same three-id path as saveProgramStep, but it uses POST to send_form and the reply has no
     * body to read.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/program/participations/{participation_id}/steps/{step_id}/send_form.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun sendProgramFormResultsToUser(
            @Path("added-widget-id") addedWidgetId: Long, @Path("participation_id") participationId: Long,
            @Path("step_id") stepId: Long, @Body body: JsonObject
    ): Void

    /**
     * The year, month and day are separate nullable queries, and each null part is left out of the
     * URL.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/booking/day.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun getBooking(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("year") year: Int?, @Query("month") month: Int?,
            @Query("day") day: Int?
    ): BookingDayJson

    /**
     * JSON POST to the booking create path. With a Void return, success is signalled only by the
     * absence of RetrofitError.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/booking/create.json")
    @Throws(retrofit.RetrofitError::class)
    fun createBooking(@Path("added-widget-id") addedWidgetId: Long, @Body body: JsonObject): Void

    /**
     * Outside the versioned API. The two query names nest values under the twitter_api key, so
     * passing a null userName drops the screen_name parameter.
     */
    @GET("/proxy/twitter")
    @Throws(retrofit.RetrofitError::class)
    fun getTwitterItemResponseList(
            @Query("twitter_api[path]") path: String?,
            @Query("twitter_api[params][screen_name]") userName: String?
    ): TwitterResponse.TwitterResponseList

    /**
     * A POST that sends stamp_data_id and session_id in the query as well as a JSON body.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/stamp/create.json")
    @Throws(retrofit.RetrofitError::class)
    fun createStamp(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("stamp_data_id") id: Long,
            @Query("session_id") sessionId: String?,
            @Body body: JsonObject
    ): StampResponse.StampCreate

    /**
     * session_id is nullable and is omitted from the URL when null.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/stamp/items.json")
    @Throws(retrofit.RetrofitError::class)
    fun getStampItems(@Path("added-widget-id") addedWidgetId: Long, @Query("session_id") sessionId: String?): StampResponse

    /**
     * Same shape as createStamp, except that id is nullable here. A null id drops stamp_data_id
     * from the query.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/stamp/clear.json")
    @Throws(retrofit.RetrofitError::class)
    fun clearStamp(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("stamp_data_id") id: Long?,
            @Query("session_id") sessionId: String?,
            @Body body: JsonObject
    ): StampResponse.StampCreate

    /**
     * Neither app-scoped nor widget-scoped: the path has only the version prefix.
     */
    @GET("/native/api/v$API_VERSION/countries.json")
    @Throws(retrofit.RetrofitError::class)
    fun getCountryItems(): Country.CountryList

    /**
     * Neither versioned nor app-scoped. A JsonRpcRequest is posted and the reply is parsed as a
     * JsonRpcResponse.
     */
    @POST("/pm_api/gcm_registration")
    @Throws(retrofit.RetrofitError::class)
    fun registerForPushes(@Body body: JsonRpcRequest): JsonRpcResponse

    /**
     * Posts the RequestAccessModel as JSON and reads the reply as ErrorResponse.
     */
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/end_users/request_access.json")
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @Throws(retrofit.RetrofitError::class)
    fun requestAccess(@Body requestAccessModel: RequestAccessModel): ErrorResponse

    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @GET("/api_captcha/new.json")
    fun getCaptcha(@Query("api_session_token") apiSessionToken: String?): Captcha

    /**
     * The start and end bounds are sent as strings under "search[start_at]" and "search[end_at]",
     * and a null bound is omitted.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/calendar/datas.json")
    @Throws(retrofit.RetrofitError::class)
    fun calendarListData(
            @Path("added-widget-id") addedWidgetId: Long,
            @Query("search[start_at]") start_at: String?, @Query("search[end_at]") end_at: String?
    ): CalendarDataModel.CalendarDataList

    /**
     * Here calendarDataId is a Long, while edit and remove take a String. Either way the value is
     * written as text into the same path segment.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/calendar/datas/{calendar-data-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun calendarGetData(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("calendar-data-id") calendarDataId: Long
    ): CalendarDataModel.CalendarData

    /**
     * Posts the CalendarDataModel as JSON and returns the created CalendarData.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/calendar/datas.json")
    @Throws(retrofit.RetrofitError::class)
    fun calendarCreateData(
            @Path("added-widget-id") addedWidgetId: Long,
            @Body body: CalendarDataModel
    ): CalendarDataModel.CalendarData

    /**
     * Retrofit binds arguments by their annotations, so the body coming before the path id does
     * not matter.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @PUT("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/calendar/datas/{calendar-data-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun calendarEditData(
            @Path("added-widget-id") addedWidgetId: Long,
            @Body body: CalendarDataModel, @Path("calendar-data-id") calendarDataId: String
    ): CalendarDataModel.CalendarData

    /**
     * DELETE with a nullable path id and a Void return.
     */
    @Headers(value = ["Accept: application/json", "Content-type: application/json"])
    @DELETE("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/calendar/datas/{calendar-data-id}.json")
    @Throws(retrofit.RetrofitError::class)
    fun calendarRemoveData(
            @Path("added-widget-id") addedWidgetId: Long,
            @Path("calendar-data-id") calendarDataId: String?
    ): Void

    /**
     * Form-encoded: each map entry becomes one form field under create_result.json.
     */
    @FormUrlEncoded
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/form_editor/create_result.json")
    @Throws(retrofit.RetrofitError::class)
    fun formEditorSendRequest(@Path("added-widget-id") addedWidgetId: Long, @FieldMap fields: Map<String, String>?): Void

    /**
     * Posts the JsonObject body and returns the created RealmInformationItem.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/information.json")
    fun createInformationItem(@Path("added-widget-id") addedWidgetId: Long, @Body body: JsonObject): RealmInformationItem

    /**
     * Posts the rating as JSON under the item's ratings path and returns an InfoRating.
     */
    @Throws(retrofit.RetrofitError::class)
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/information/{item-id}/ratings/create.json")
    fun createRating(@Path("added-widget-id") addedWidgetId: Long, @Path("item-id") itemId: Long, @Body body: JsonObject): InfoRating

    @FormUrlEncoded
    @POST("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/email/datas.json")
    fun createEmailListItem(@Path("added-widget-id") addedWidgetId: Long, @Field("email_data[email]") email: String?): CreateEmailListItemRequest


    /**
     * Reads the promo content of one widget.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/promo/datas.json")
    @Throws(retrofit.RetrofitError::class)
    fun getPromoContent(@Path("added-widget-id") addedWidgetId: Long): RealmPromoContent

    /**
     * The session token is a query and is left out when null.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/gadgets/{added-widget-id}/promo/carts.json")
    @Throws(retrofit.RetrofitError::class)
    fun promoShowCartItems(@Path("added-widget-id") addedWidgetId: Long, @Query("api_session_token") apiSessionToken: String?): PromoCarts

    /**
     * Takes no arguments and returns the app's AppCredentials.
     */
    @GET("/native/api/v$API_VERSION/apps/$APP_UID/credentials.json")
    @Throws(retrofit.RetrofitError::class)
    fun getAppCredentials(): AppCredentials

}
