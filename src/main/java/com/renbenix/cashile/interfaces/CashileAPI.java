/*
 * Declares the backend HTTP contract as Retrofit service interfaces nested in one holder class,
 * grouped by area. Each method only maps an HTTP verb, a relative path, headers and parameters to
 * a typed result. A Retrofit instance turns an interface into a client, resolves each path against
 * its own base URL and converts each response body to the declared type. Every method except
 * getLocationData returns an RxJava Observable, so nothing is sent until a subscriber arrives.
 * Most calls take the session token as an explicit auth-token argument and add a fixed version
 * header; the rest vary.
 */
package com.renbenix.cashile.interfaces;

import com.renbenix.cashile.model.ApproveRequest;
import com.renbenix.cashile.model.BalanceData;
import com.renbenix.cashile.model.CashileConfigResponse;
import com.renbenix.cashile.model.CompatibilityToken;
import com.renbenix.cashile.model.ContactsResponse;
import com.renbenix.cashile.model.CountersData;
import com.renbenix.cashile.model.CountersResponse;
import com.renbenix.cashile.model.CurrencyData;
import com.renbenix.cashile.model.Data;
import com.renbenix.cashile.model.DeleteContactResponse;
import com.renbenix.cashile.model.DingRequestModel;
import com.renbenix.cashile.model.DingTopUpProductModel;
import com.renbenix.cashile.model.EarningsResponseModel;
import com.renbenix.cashile.model.GeneralPromote;
import com.renbenix.cashile.model.IpApiResponse;
import com.renbenix.cashile.model.NetworkModel;
import com.renbenix.cashile.model.PaymentMethod;
import com.renbenix.cashile.model.PaymentUpdateModel;
import com.renbenix.cashile.model.ProfileData;
import com.renbenix.cashile.model.ProfileResponse;
import com.renbenix.cashile.model.ReferralRequest;
import com.renbenix.cashile.model.SignInAppRequest;
import com.renbenix.cashile.model.SignInNetworkRequest;
import com.renbenix.cashile.model.SignInNetworkResponse;
import com.renbenix.cashile.model.SignUpFinishRequest;
import com.renbenix.cashile.model.SignUpFinishResponse;
import com.renbenix.cashile.model.SignUpResponse;
import com.renbenix.cashile.model.TodayCountersResponse;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.model.TransactionResponseModel;
import com.renbenix.cashile.model.UserInfoData;
import com.renbenix.cashile.model.UserUpdateInfo;
import com.renbenix.cashile.model.promote.AvailablePromote;
import com.renbenix.cashile.model.promote.PromoteModel;
import com.renbenix.cashile.model.promote.TrackRequest;
import com.renbenix.cashile.model.promote.TransactionDto;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holder with no state or behaviour of its own; each nested interface is created separately, so
 * which server it reaches depends only on the base URL of the Retrofit instance that builds it.
 */
public class CashileAPI {

    /**
     * Interface for Cashile Api
     */
    public interface Authentication {
        /**
         * Retrofit merges the fixed annotation headers with the auth-token argument, and the
         * instance's converter serializes the SignInAppRequest body; the Observable emits one
         * TokenResponse or an error, and each new subscription sends the request again.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("auth/signin/app")
        Observable<TokenResponse> signInApp(@Header("auth-token") String token, @Body SignInAppRequest body);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("auth/signin/network")
        Observable<SignInNetworkResponse> signInNetwork(@Header("auth-token") String token, @Body SignInNetworkRequest body);

        /**
         * Sign-up reuses the SignInAppRequest body type, so an object built for sign-in can be
         * posted here unchanged; only the path and the SignUpResponse result differ.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("auth/signup/app")
        Observable<SignUpResponse> signUpApp(@Header("auth-token") String token, @Body SignInAppRequest body);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("auth/signup/finish")
        Observable<SignUpFinishResponse> signUpFinish(@Header("auth-token") String token, @Body SignUpFinishRequest data);

        /**
         * Mirrors signUpApp for network sign-up, reusing SignInNetworkRequest and returning the
         * same SignUpResponse type as the app variant.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("auth/signup/network")
        Observable<SignUpResponse> signUpNetwork(@Header("auth-token") String token, @Body SignInNetworkRequest body);

        /**
         * Declares neither an auth-token parameter nor the version header, so the request carries
         * only what the Retrofit instance or its HTTP client adds; the raw ResponseBody is
         * returned as-is and must be read or closed by the caller.
         */
        @Headers("Content-Type: application/json")
        @GET("auth/delete/")
        Observable<ResponseBody> deleteAccount();

        /**
         * The argument named account is sent as the phone query parameter; a null value drops the
         * parameter from the URL, since Retrofit skips null query values.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("auth/deleteUserByPhone")
        Observable<ResponseBody> deleteUser(@Header("auth-token") String token, @Query("phone") String account);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("auth/forgot/password")
        Observable<ResponseBody> forgotPassword(@Header("auth-token") String token, @Query("phone") String phone);

        /**
         * Sends the version header but takes no token, so it needs no earlier sign-in result.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("auth/compatibility-token")
        Observable<CompatibilityToken> getNonce();

        @GET("auth/platform")
        @Headers({"Content-Type: application/json", "version:13"})
        Observable<CashileConfigResponse> getNewConfig(@Header("auth-token") String authToken);

        /**
         * Both identifiers travel as query parameters on a GET; the argument named secret fills
         * the same auth-token header the other calls use.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("auth/update/fireBase")
        Observable<ResponseBody> sendFireBaseToken(@Header("auth-token") String secret,
                                                   @Query("fireBase") String registrationId,
                                                   @Query("aid") String id);

        /**
         * Like deleteAccount, sends no token or version header; the new number goes in the query
         * string.
         */
        @Headers("Content-Type: application/json")
        @GET("auth/update/phone")
        Observable<ResponseBody> updatePhone(@Query("phone") String phone);

        /**
         * The quoted part name adds a filename to the part's Content-Disposition, so the server
         * sees a field named file with filename avatar.png whatever the bytes are; the media type
         * comes from the caller's RequestBody, and Retrofit sets the multipart content type with
         * its boundary itself.
         */
        @POST("auth/upload/avatar")
        @Multipart
        Observable<ResponseBody> loadAvatar(@Part("description") RequestBody description,
                                            @Part("file\"; filename=\"avatar.png\" ") RequestBody file);
    }

    /**
     * Interface for Cashile Api
     */
    public interface ContactUs {
        /**
         * Every form field is a separate RequestBody the caller must build; the value passed as
         * phone is sent under the field name, and Retrofit omits any part whose argument is null.
         */
        @Multipart
        @POST("modules/Webforms/capture.php")
        Observable<ResponseBody> contactUs(@Part("__vtrftk") RequestBody vtrftk,
                                           @Part("publicid") RequestBody publicid,
                                           @Part("urlencodeenable") RequestBody urlencodeenable,
                                           @Part("name") RequestBody phone,
                                           @Part("ticket_title") RequestBody ticket_title,
                                           @Part("ticketpriorities") RequestBody ticketpriorities,
                                           @Part("email") RequestBody email,
                                           @Part("description") RequestBody description,
                                           @Part("cf_1182") RequestBody CF);
    }

    /**
     * Interface for Cashile Api
     */
    public interface Contacts {
        /**
         * The contact list arrives wrapped in ContactsResponse rather than as a bare list.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("friend/")
        Observable<ContactsResponse> getContactsListRX(@Header("auth-token") String token);

        /**
         * Adding a contact returns the raw body, leaving any success check to the caller.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("friend/add")
        Observable<ResponseBody> addContactRX(@Header("auth-token") String token, @Body Data data);
    }

    /**
     * Interface for Cashile Api
     */
    public interface Referral {
        /**
         * Both referral calls post a typed body and return the raw response.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("referral/approveReferral")
        Observable<ResponseBody> approveInvite(@Header("auth-token") String token, @Body ApproveRequest data);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("referral/requestReferral")
        Observable<ResponseBody> inviteFriend(@Header("auth-token") String token, @Body ReferralRequest data);
    }

    /**
     * Interface for Cashile Api
     */
    public interface Payment {
        /**
         * Declared as a bare List, so the converter must find a top-level JSON array in the
         * response.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("payment/")
        Observable<List<PaymentUpdateModel>> getPaymentMethodsList(@Header("auth-token") String token);

        /**
         * Adding takes a PaymentMethod, while updating takes PaymentUpdateModel, the element type
         * getPaymentMethodsList returns, so an item from that list can be edited and posted back.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("payment/add")
        Observable<TokenResponse> addPaymentMethod(@Header("auth-token") String token, @Body PaymentMethod data);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("payment/update")
        Observable<TokenResponse> updatePaymentMethod(@Header("auth-token") String token, @Body PaymentUpdateModel data);

        /**
         * Deletion is a GET that names the method by account number and payment type, both in the
         * query string.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("payment/delete")
        Observable<DeleteContactResponse> deletePaymentMethod(@Header("auth-token") String token, @Query("accountNumber") String accountNumber, @Query("paymentType") String paymentType);
    }

    /**
     * Interface for Cashile Api
     */
    public interface VerifyApi {
        /**
         * Same path as verifyDigitsMain; this variant sends neither the token nor the version
         * header, only the authorization value.
         */
        @Headers("Content-Type: application/json")
        @GET("digits/authorization")
        Observable<ResponseBody> verifyDigits(@Query("authorization") String authorization);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("digits/authorization")
        Observable<ResponseBody> verifyDigitsMain(@Header("auth-token") String token, @Query("authorization") String authorization);

        /**
         * The body is converted straight to an Integer, so the server must answer with a bare
         * number.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("digits/authorization/is")
        Observable<Integer> isVerifiedDigits(@Header("auth-token") String token);
    }

    /**
     * Interface for Cashile Api
     */
    public interface ShareApi {
        /**
         * Posts a NetworkModel, the same type checkNetworkUsabilityStatus returns, so a fetched
         * status can be modified and sent back.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("network/facebook")
        Observable<ResponseBody> setNetworkUsabilityStatus(@Header("auth-token") String token, @Body NetworkModel data);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("network/getAll")
        Observable<NetworkModel> checkNetworkUsabilityStatus(@Header("auth-token") String token);
    }

    /**
     * Interface for Cashile Api
     */
    public interface IpApi {
        /**
         * Returns a Call rather than an Observable: the caller runs it with execute, which blocks,
         * or enqueue, and a Call instance runs once unless cloned.
         */
        @Headers("Content-Type: application/json")
        @GET("json")
        Call<IpApiResponse> getLocationData();

        /**
         * Same request as getLocationData wrapped as an Observable; it takes no token and sends no
         * version header.
         */
        @Headers("Content-Type: application/json")
        @GET("json")
        Observable<IpApiResponse> getLocationDataMain();
    }

    /**
     * Interface for Cashile Api
     */
    public interface Currency {
        /**
         * Top-level array of currencies; each code is the kind of value the currency query
         * parameters elsewhere expect.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/currency")
        Observable<List<CurrencyData>> getCurrencyList(@Header("auth-token") String token);
    }

    /**
     * Interface for Cashile Api
     */
    public interface UserInfo {
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/info")
        Observable<UserInfoData> getUserInfo(@Header("auth-token") String token);

        /**
         * A null currency is left out of the URL rather than sent empty.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/info/balance")
        Observable<BalanceData> getUserBalance(@Header("auth-token") String token, @Query("currency") String currency);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/info/today/")
        Observable<TodayCountersResponse> getTodayCounters(@Header("auth-token") String token);

        /**
         * Today's balance is converted to a Float, so the response must be a bare number.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/info/today/balance")
        Observable<Float> getTodayBalance(@Header("auth-token") String token, @Query("currency") String currency);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("user/personal")
        Observable<ProfileData> getProfileInfo(@Header("auth-token") String token);

        /**
         * Adding profile data yields a TokenResponse while updating yields a ProfileResponse, so
         * callers handle two result types for the same ProfileData body.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("user/personal/add")
        Observable<TokenResponse> addProfileInfo(@Header("auth-token") String token, @Body ProfileData data);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("user/personal/update")
        Observable<ProfileResponse> updateProfileInfo(@Header("auth-token") String token, @Body ProfileData data);

        /**
         * Counters are posted as a CountersData body; the result comes back as CountersResponse.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("user/updateCounter")
        Observable<CountersResponse> updateCounters(@Header("auth-token") String token, @Body CountersData data);

        @Headers({"Content-Type: application/json", "version:13"})
        @POST("user/update")
        Observable<DeleteContactResponse> updateUserInfo(@Header("auth-token") String token, @Body UserUpdateInfo body);
    }

    /**
     * Interface for Cashile Api
     */
    public interface Transactions {
        /**
         * Products for the given phone number come back as a top-level list.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transfer/mobileTopUp/products")
        Observable<List<DingTopUpProductModel>> topUpGetLimits(@Header("auth-token") String token, @Query("phone") String phone);

        /**
         * Combines a JSON body with one query parameter, sent under the name firabaseToken exactly
         * as written.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @POST("transfer/mobileTopUp")
        Observable<ResponseBody> topUpMobile(@Header("auth-token") String token, @Body DingRequestModel data, @Query("firabaseToken") String firebase);

        /**
         * The amount is a boxed Double: null drops the parameter, and 10 is written as amount=10.0
         * because Retrofit uses String.valueOf.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transfer/payment/transactionPayPal")
        Observable<ResponseBody> claimCashPayPal(@Header("auth-token") String token,
                                                 @Query("phone") String phone, @Query("amount") Double amount,
                                                 @Query("currency") String currency);

        /**
         * Same query shape as claimCashPayPal, aimed at the bank-account path.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transfer/payment/transactionBankAccount")
        Observable<ResponseBody> claimCashBankAccount(@Header("auth-token") String token,
                                                      @Query("phone") String phone, @Query("amount") Double amount,
                                                      @Query("currency") String currency);

        /**
         * Here sum is a primitive double, so it is always sent, 5 becoming sum=5.0, and the
         * recipient goes in the friend parameter.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transfer/cashile")
        Observable<ResponseBody> transferMoney(@Header("auth-token") String token, @Query("friend") String phone,
                                               @Query("sum") double sum, @Query("currency") String currency);

        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transaction/earnings")
        Observable<EarningsResponseModel> getEarningsInfo(@Header("auth-token") String token, @Query("currency") String currency);

        /**
         * Products are looked up by provider code rather than by phone number, unlike
         * topUpGetLimits.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transfer/mobileTopUp/products/india")
        Observable<List<DingTopUpProductModel>> topUpProviderProducts(@Header("auth-token") String token, @Query("codeProvider") String provider);

        /**
         * The whole log comes back as one list; the call takes no paging parameters.
         */
        @Headers({"Content-Type: application/json", "version:13"})
        @GET("transaction/log")
        Observable<List<TransactionResponseModel>> getTransactionsLog(@Header("auth-token") String token);
    }

    /**
     * Interface for Cashile Api
     */
    public interface Promote {
        /**
         * All campaign fields, including totalInstalls and startDate, are plain RequestBody parts,
         * so the caller decides how numbers and dates are written; the file part reuses the
         * avatar.png filename trick.
         */
        @POST("process")
        @Multipart
        Observable<ResponseBody> createPromotePart(@Part("file\"; filename=\"avatar.png\" ") RequestBody file,
                                                   @Part("campaignId") RequestBody campaignId,
                                                   @Part("name") RequestBody name,
                                                   @Part("nameApp") RequestBody nameApp,
                                                   @Part("url") RequestBody url,
                                                   @Part("totalInstalls") RequestBody totalInstalls,
                                                   @Part("startDate") RequestBody startDate,
                                                   @Part("country") RequestBody country);

        /**
         * There is no body parameter, so status and campaignId both travel in the query string; a
         * long id is always present.
         */
        @POST("process/status")
        @Headers("Content-Type: application/json")
        Observable<ResponseBody> updateStatus(@Query("status") String status, @Query("campaignId") long id);

        @POST("process/transaction")
        @Headers("Content-Type: application/json")
        Observable<ResponseBody> sendTransactionCallback(@Body TransactionDto data);

        /**
         * Both listing calls declare ArrayList instead of List and send no auth header of their
         * own.
         */
        @GET("my")
        @Headers("Content-Type: application/json")
        Observable<ArrayList<AvailablePromote>> getMyPromotes();

        @GET("all")
        @Headers("Content-Type: application/json")
        Observable<ArrayList<GeneralPromote>> getAvailablePromotes();

        /**
         * Tracking posts a TrackRequest body and returns the raw response.
         */
        @POST("track")
        @Headers("Content-Type: application/json")
        Observable<ResponseBody> trackPromotion(@Body TrackRequest data);

        /**
         * The id goes in the query string, not the path, so every delete hits the same URL path.
         */
        @DELETE("delete")
        @Headers("Content-Type: application/json")
        Observable<ResponseBody> deleteById(@Query("id") long id);

        /**
         * Updates send the whole PromoteModel as a JSON body.
         */
        @POST("process/update")
        @Headers("Content-Type: application/json")
        Observable<ResponseBody> updatePromote(@Body PromoteModel data);

        /**
         * Mixes a multipart file part with a query parameter, so the campaign id sits in the URL
         * while the image rides in the body.
         */
        @POST("process/update/avatar")
        @Multipart
        Observable<ResponseBody> sendPhotoById(@Part("file\"; filename=\"avatar.png\" ") RequestBody file,
                                               @Query("campaignId") long campaignId);
    }
}
