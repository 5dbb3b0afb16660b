/*
 * Retrofit interface for the sticker backend. Each method POSTs a form-urlencoded body, one field
 * per @Field parameter, to a path relative to the Retrofit base URL. Each returns a Call that
 * sends nothing until it is executed or enqueued. The Retrofit converter parses the response into
 * the api response types.
 */
package com.welbevia.wastickers3.network;

import com.welbevia.wastickers3.api.FaqListResponse;
import com.welbevia.wastickers3.api.PackListResponse;
import com.welbevia.wastickers3.api.PackResponse;
import com.welbevia.wastickers3.api.ResultResponse;
import com.welbevia.wastickers3.api.StatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StickerService {

    @FormUrlEncoded
    @POST("get-sticker-from-id")
    Call<PackResponse> getStickerById(@Field("id") int id);

    @FormUrlEncoded
    @POST("get-sticker-list")
    Call<PackListResponse> getStickerList(@Field("category_id") int categoryId,
                                          @Field("ids") String otherIds,
                                          @Field("sort_by") String sortBy);

    @FormUrlEncoded
    @POST("get-faqs")
    Call<FaqListResponse> getFaqs(@Field("app_name") String appName);

    @FormUrlEncoded
    @POST("get-other-sticker-list")
    Call<PackListResponse> getOtherStickerList(@Field("ids") String otherIds,
                                              @Field("sort_by") String sortBy);

    @FormUrlEncoded
    @POST("create-or-update-user-device")
    Call<ResultResponse> createOrUpdateUserDevice(@Field("fcm_id") String fcmId,
                                                  @Field("device_id") String deviceId,
                                                  @Field("app_name") String appName,
                                                  @Field("app_version") float appVersion);

    @FormUrlEncoded
    @POST("feedback")
    Call<StatusResponse> sendFeedback(@Field("app_name") String appName,
                                      @Field("name") String name,
                                      @Field("email") String email,
                                      @Field("message") String message);
    @FormUrlEncoded
    @POST("contact-us")
    Call<Void> sendContactUs(@Field("name") String name,
                                        @Field("email") String email,
                                        @Field("whatsapp_no") String whatsappNo,
                                        @Field("message") String message,
                                        @Field("app_name") String appName);

    @FormUrlEncoded
    @POST("increment-downloads")
    Call<Void> incrementDownloads(@Field("id") String id);

}
