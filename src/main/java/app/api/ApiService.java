/*
 * Declares the app's HTTP calls for sign-in and account data, wallets, house listings, leases,
 * bills, client orders, maintenance orders and file transfer as one Retrofit interface. Calling a
 * method only describes a request; with the usual RxJava call adapter, nothing is sent until the
 * returned Observable is subscribed. Most calls send form-encoded bodies whose keys are the
 * literal @Field names, and their responses are converted into ApiResponse around a model type.
 * Several resources are reached through parallel paths under the plain, landlord, plate and merch
 * prefixes, each declared as a separate method. The stream, generic upload and avatar calls skip
 * the ApiResponse envelope and hand back a raw body or a bare model.
 */
package app.api;

import app.net.callback.ApiResponse;
import app.model.info.ItemInfo;
import app.common.lib.bank.BankBean;

import io.reactivex.Observable;

import com.example.jiajiale.bean.BillBean;
import com.example.jiajiale.bean.BillDetailBean;
import com.example.jiajiale.bean.BillListBean;
import com.example.jiajiale.bean.BilllookBean;
import com.example.jiajiale.bean.BoundBean;
import com.example.jiajiale.bean.CityListBean;
import com.example.jiajiale.bean.CityStateBean;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.bean.FileBaseBean;
import com.example.jiajiale.bean.FurniBean;
import com.example.jiajiale.bean.GroupBean;
import com.example.jiajiale.bean.HomeDetailBean;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.bean.ImageBean;
import com.example.jiajiale.bean.LandHouseBean;
import com.example.jiajiale.bean.LandLeaseBean;
import com.example.jiajiale.bean.LandMoneyBean;
import com.example.jiajiale.bean.LandWBHomeBean;
import com.example.jiajiale.bean.LandWallBean;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.bean.LookBean;
import com.example.jiajiale.bean.LookLogBean;
import com.example.jiajiale.bean.MoneyBean;
import com.example.jiajiale.bean.OrderLeaseBean;
import com.example.jiajiale.bean.PayMoneyBean;
import com.example.jiajiale.bean.RecommendBean;
import com.example.jiajiale.bean.RentBean;
import com.example.jiajiale.bean.SweepBean;
import com.example.jiajiale.bean.TypeBean;
import com.example.jiajiale.bean.UpDataBean;
import com.example.jiajiale.bean.UserBean;
import com.example.jiajiale.bean.WalletLogView_;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit interface: each method declares one HTTP call and Retrofit builds the implementation.
 * Paths that start with "/" replace the whole path of the base URL and keep only its scheme and
 * host. The "upload" and "member/avatar" paths have no leading slash, so they are appended to the
 * base URL's path instead. Every method returns an Observable, so the Retrofit instance needs a call
 * adapter that can produce one.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/piece/userHandle/loginSmsCode")
    Observable<ApiResponse<UserBean>> loginWithSmsCode(
            @Field("phone") String phone,
            @Field("smscode") String smsCode
    );

    /**
     * Uses the same two-field form and UserBean result as the SMS login; only the second key
     * changes, to password. The value goes into the form body as given, without any client-side
     * hashing in this declaration.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/loginPassword")
    Observable<ApiResponse<UserBean>> loginWithPassword(
            @Field("phone") String phone,
            @Field("password") String password
    );

    /**
     * Single-field form: the openid string is sent unchanged. Like the other login calls, the
     * response is read as ApiResponse<UserBean>.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/loginWx")
    Observable<ApiResponse<UserBean>> loginWithWechat(
            @Field("openid") String openid
    );

    /**
     * Sends openid, phone and smscode together in one form request and returns a UserBean, the
     * same result type as the login calls. A null phone or code drops that key from the body
     * rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/wxBindORegister")
    Observable<ApiResponse<UserBean>> bindWechatOrRegister(
            @Field("openid") String openid,
            @Field("phone") String phone,
            @Field("smscode") String smsCode
    );

    @POST("/piece/userHandle/userInfo")
    Observable<ApiResponse<UserBean>> getUserInfo();

    /**
     * The payload is typed Object, so no specific bean is bound to the result and callers work
     * with the ApiResponse envelope. The body is the single key phone.
     */
    @FormUrlEncoded
    @POST("/common/smsHandle/sendSmsCode")
    Observable<ApiResponse<Object>> sendSmsCode(
            @Field("phone") String phone
    );

    /**
     * Takes the same single phone field as sendSmsCode but posts it to a different path. The
     * result is also untyped.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/checkMobilePhone")
    Observable<ApiResponse<Object>> checkMobilePhone(
            @Field("phone") String phone
    );

    /**
     * Sends four form keys in parameter order, for example
     * nickname=a&phone=1&password=p&smscode=9. All four are Strings, so a call site that swaps two
     * arguments still compiles and sends the wrong values under the right keys.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/register")
    Observable<ApiResponse<Object>> registerUser(
            @Field("nickname") String nickname,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smscode") String smsCode
    );

    /**
     * Uses the three keys phone, password and smscode; the key names match registerUser except
     * that nickname is absent. The result is untyped.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/losePassword")
    Observable<ApiResponse<Object>> resetPassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smscode") String smsCode
    );

    /**
     * Single-field update; a null nickname leaves the body empty, because Retrofit skips null
     * fields.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/upNickname")
    Observable<ApiResponse<Object>> updateNickname(
            @Field("nickname") String nickname
    );

    /**
     * The keys person_image_back.id and person_image_positive.id contain a dot as part of the
     * literal name. The long ids go out as decimal text, for example person_image_back.id=42.
     * Because the ids are primitives, they are always sent, even when zero.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/upPersonInfo")
    Observable<ApiResponse<UserBean>> updatePersonInfo(
            @Field("truename") String truename,
            @Field("person_code_num") String codeNum,
            @Field("person_image_back.id") long backImageId,
            @Field("person_image_positive.id") long positiveImageId
    );

    /**
     * bank.id is a primitive int, so it is always present in the body; the two String fields are
     * dropped if null. The payload comes back as a String.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/upBankInfo")
    Observable<ApiResponse<String>> updateBankInfo(
            @Field("bank_phone") String bankPhone,
            @Field("bank_account") String bankAccount,
            @Field("bank.id") int bankId
    );

    /**
     * Sends the pair requestNo and smscode as plain form keys. The result is untyped.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/authBankInfo")
    Observable<ApiResponse<Object>> authBankInfo(
            @Field("requestNo") String requestNo,
            @Field("smscode") String smsCode
    );

    /**
     * The body carries only smscode; no card identifier is part of this request.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/unBindCard")
    Observable<ApiResponse<Object>> unbindCard(
            @Field("smscode") String smsCode
    );

    /**
     * An empty-body POST with a String payload. No field in the request names a new password.
     */
    @POST("/piece/userHandle/upWalletPass")
    Observable<ApiResponse<String>> updateWalletPassword();

    /**
     * Like updateWalletPassword, this is an empty-body POST returning a String, but it uses the
     * loseWalletPass path.
     */
    @POST("/piece/userHandle/loseWalletPass")
    Observable<ApiResponse<String>> resetWalletPassword();

    @Multipart
    @POST("/piece/userHandle/upHeadImg")
    Observable<ApiResponse<String>> uploadHeadImage(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part image
    );

    /**
     * A parameterless GET, so there is no query string. The payload is a list of CityStateBean.
     */
    @GET("/common/RegionShow/citys")
    Observable<ApiResponse<List<CityStateBean>>> listCityStates();

    /**
     * A parameterless GET returning the BankBean list; this is the only type here that comes from
     * the common lib bank package.
     */
    @GET("/common/BankShow/list")
    Observable<ApiResponse<List<BankBean>>> listBanks();

    /**
     * A parameterless GET returning the TypeBean list under the BillsTypeShow path.
     */
    @GET("/common/BillsTypeShow/list")
    Observable<ApiResponse<List<TypeBean>>> listBillTypes();

    /**
     * A parameterless GET; the whole version payload is one UpDataBean rather than a list.
     */
    @GET("/piece/VersionShow/getVersion")
    Observable<ApiResponse<UpDataBean>> getVersion();

    /**
     * Although it is a POST, this call has no fields, so its body is empty. The result is a single
     * FurniBean, not a list.
     */
    @POST("/piece/FurnitureListController/list")
    Observable<ApiResponse<FurniBean>> listFurniture();

    /**
     * An empty-body POST whose payload is a list of RentBean.
     */
    @POST("/piece/RentIncludeController/list")
    Observable<ApiResponse<List<RentBean>>> listRentIncludes();

    /**
     * Sends the code as the single form key code and reads the result as a BoundBean. bindBusiness
     * sends the same key to a different path.
     */
    @FormUrlEncoded
    @POST("/piece/BusinessHandle/show")
    Observable<ApiResponse<BoundBean>> showBusiness(
            @Field("code") String code
    );

    /**
     * Uses the same code key as showBusiness, but the result is untyped.
     */
    @FormUrlEncoded
    @POST("/piece/BusinessHandle/bind")
    Observable<ApiResponse<Object>> bindBusiness(
            @Field("code") String code
    );

    /**
     * Unbinding sends only smscode; no code key is included.
     */
    @FormUrlEncoded
    @POST("/piece/BusinessHandle/unBind")
    Observable<ApiResponse<Object>> unbindBusiness(
            @Field("smscode") String smsCode
    );

    /**
     * All three keys are primitive ints, so all are always sent; for example, the second page of
     * 20 items becomes source=0&page=2&limit=20 when source is 0.
     */
    @FormUrlEncoded
    @POST("/piece/WalletHandle/log_list")
    Observable<ApiResponse<List<WalletLogView_>>> listWalletLogs(
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * An empty-body POST; the path segment UserHandle is capitalised here, while the other user
     * calls use userHandle, and each path is sent exactly as written.
     */
    @POST("/piece/UserHandle/wxUnBind")
    Observable<ApiResponse<Object>> unbindWechat();

    /**
     * The leading slash makes /sns/userinfo replace the base URL's path. The request therefore
     * goes to the host of the Retrofit instance that builds this interface, and the payload is
     * read as a String.
     */
    @FormUrlEncoded
    @POST("/sns/userinfo")
    Observable<ApiResponse<String>> getWechatUserInfo(
            @Field("access_token") String accessToken,
            @Field("openid") String openid
    );

    /**
     * Sends four form keys: appid, secret, code and grant_type. Like getWechatUserInfo, it
     * resolves against the host of the base URL because the path starts with a slash.
     */
    @FormUrlEncoded
    @POST("/sns/oauth2/access_token")
    Observable<ApiResponse<String>> getWechatAccessToken(
            @Field("appid") String appId,
            @Field("secret") String secret,
            @Field("code") String code,
            @Field("grant_type") String grantType
    );

    /**
     * Sends the single key openid to the capitalised UserHandle path, which unbindWechat also
     * uses.
     */
    @FormUrlEncoded
    @POST("/piece/UserHandle/wxBind")
    Observable<ApiResponse<Object>> bindWechat(
            @Field("openid") String openid
    );

    /**
     * type is a primitive int, so it is always sent. The payload is a list of BillListBean, the
     * same element type as the two myHouse calls below.
     */
    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/houses")
    Observable<ApiResponse<List<BillListBean>>> listMaintenanceHouses(
            @Field("type") int type
    );

    /**
     * An empty-body POST under the landlord prefix; the result has the same element type as
     * listBillHouses, which uses the unprefixed path.
     */
    @POST("/piece/landlord/BillsProce/myHouse")
    Observable<ApiResponse<List<BillListBean>>> listLandlordBillHouses();

    /**
     * An empty-body POST; this is the unprefixed counterpart of listLandlordBillHouses.
     */
    @POST("/piece/BillsProce/myHouse")
    Observable<ApiResponse<List<BillListBean>>> listBillHouses();

    /**
     * An empty-body POST returning one MoneyBean; getWalletBalance returns LandMoneyBean from the
     * landlord path instead.
     */
    @POST("/piece/WalletHandle/index")
    Observable<ApiResponse<MoneyBean>> getWalletIndex();

    /**
     * amount is a primitive float, boxed and turned into text by Retrofit's string conversion;
     * with the default, 100.5f becomes amount=100.5 and 100f becomes amount=100.0.
     */
    @FormUrlEncoded
    @POST("/piece/WalletHandle/withdraw")
    Observable<ApiResponse<Object>> withdrawWallet(
            @Field("amount") float amount
    );

    /**
     * An empty-body POST under the landlord prefix with a LandMoneyBean payload.
     */
    @POST("/piece/landlord/WalletHandle/balance")
    Observable<ApiResponse<LandMoneyBean>> getWalletBalance();

    /**
     * Uses the same amount key and float text form as withdrawWallet, but it posts under the
     * landlord prefix and expects a String payload instead of Object.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/WalletHandle/withdraw")
    Observable<ApiResponse<String>> withdrawLandlordWallet(
            @Field("amount") float amount
    );

    /**
     * Sends city_id as a decimal int and returns a list of CityListBean.
     */
    @FormUrlEncoded
    @POST("/common/RegionShow/list")
    Observable<ApiResponse<List<CityListBean>>> listRegions(
            @Field("city_id") int cityId
    );

    /**
     * Sends twelve form keys. Eleven are primitive ints and therefore always present, so a caller
     * cannot leave out a filter such as bedroom or min_price; it can only send some int value.
     * Only keywords disappears from the body when it is null. Example body:
     * keywords=x&region=3&source=0&bedroom=2&direction=0&min_price=0&max_price=5000&furnis=0&order=1&page=1&limit=10&city=7.
     */
    @FormUrlEncoded
    @POST("/piece/IndexShow/houseList")
    Observable<ApiResponse<List<HomeListBean>>> listIndexHouses(
            @Field("keywords") String keywords,
            @Field("region") int region,
            @Field("source") int source,
            @Field("bedroom") int bedroom,
            @Field("direction") int direction,
            @Field("min_price") int minPrice,
            @Field("max_price") int maxPrice,
            @Field("furnis") int furnis,
            @Field("order") int order,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("city") int city
    );

    /**
     * This has the same twelve keys, types and order as listIndexHouses, but it posts to
     * HouseShow/list. Changing one of these signatures does not change the others.
     */
    @FormUrlEncoded
    @POST("/piece/HouseShow/list")
    Observable<ApiResponse<List<HomeListBean>>> listHouses(
            @Field("keywords") String keywords,
            @Field("region") int region,
            @Field("source") int source,
            @Field("bedroom") int bedroom,
            @Field("direction") int direction,
            @Field("min_price") int minPrice,
            @Field("max_price") int maxPrice,
            @Field("furnis") int furnis,
            @Field("order") int order,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("city") int city
    );

    /**
     * The twelve-key house filter again, this time sent to recommHouseList; the result uses the
     * same HomeListBean element type.
     */
    @FormUrlEncoded
    @POST("/piece/HouseShow/recommHouseList")
    Observable<ApiResponse<List<HomeListBean>>> listRecommHouses(
            @Field("keywords") String keywords,
            @Field("region") int region,
            @Field("source") int source,
            @Field("bedroom") int bedroom,
            @Field("direction") int direction,
            @Field("min_price") int minPrice,
            @Field("max_price") int maxPrice,
            @Field("furnis") int furnis,
            @Field("order") int order,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("city") int city
    );

    /**
     * The twelve-key house filter under the plate prefix. getPlateHouseDetail pairs with it for
     * single houses.
     */
    @FormUrlEncoded
    @POST("/piece/plate/HouseShow/list")
    Observable<ApiResponse<List<HomeListBean>>> listPlateHouses(
            @Field("keywords") String keywords,
            @Field("region") int region,
            @Field("source") int source,
            @Field("bedroom") int bedroom,
            @Field("direction") int direction,
            @Field("min_price") int minPrice,
            @Field("max_price") int maxPrice,
            @Field("furnis") int furnis,
            @Field("order") int order,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("city") int city
    );

    /**
     * The twelve-key house filter under the merch prefix, which pairs with getMerchHouseDetail.
     */
    @FormUrlEncoded
    @POST("/piece/merch/HouseShow/list")
    Observable<ApiResponse<List<HomeListBean>>> listMerchHouses(
            @Field("keywords") String keywords,
            @Field("region") int region,
            @Field("source") int source,
            @Field("bedroom") int bedroom,
            @Field("direction") int direction,
            @Field("min_price") int minPrice,
            @Field("max_price") int maxPrice,
            @Field("furnis") int furnis,
            @Field("order") int order,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("city") int city
    );

    /**
     * The long house id is sent as decimal text under house_id; the plate, merch and landlord
     * detail calls use the same key and the same HomeDetailBean result.
     */
    @FormUrlEncoded
    @POST("/piece/HouseShow/detail")
    Observable<ApiResponse<HomeDetailBean>> getHouseDetail(
            @Field("house_id") long houseId
    );

    /**
     * The payload is a boxed Integer, so unboxing it to int throws a NullPointerException if the
     * response carries no value.
     */
    @FormUrlEncoded
    @POST("/piece/HouseShow/checkHouseStatus")
    Observable<ApiResponse<Integer>> checkHouseStatus(
            @Field("house_id") long houseId
    );

    /**
     * Same house_id key and HomeDetailBean result as getHouseDetail, under the plate prefix.
     */
    @FormUrlEncoded
    @POST("/piece/plate/HouseShow/detail")
    Observable<ApiResponse<HomeDetailBean>> getPlateHouseDetail(
            @Field("house_id") long houseId
    );

    /**
     * Same house_id key and HomeDetailBean result as getHouseDetail, under the merch prefix.
     */
    @FormUrlEncoded
    @POST("/piece/merch/HouseShow/detail")
    Observable<ApiResponse<HomeDetailBean>> getMerchHouseDetail(
            @Field("house_id") long houseId
    );

    /**
     * Sends lease_id as decimal text and reads back a single LeaseBean.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/detail")
    Observable<ApiResponse<LeaseBean>> getLeaseDetail(
            @Field("lease_id") long leaseId
    );

    /**
     * The key is the dotted literal house.id, unlike the house_id key that the detail calls use.
     * The result is a boxed Integer.
     */
    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/leaseRemain")
    Observable<ApiResponse<Integer>> getPlateLeaseRemain(
            @Field("house.id") long houseId
    );

    /**
     * The merch variant takes no fields, so the POST body is empty, whereas the plate variant
     * sends house.id.
     */
    @POST("/piece/merch/LeaseHandle/leaseRemain")
    Observable<ApiResponse<Integer>> getMerchLeaseRemain();

    /**
     * Sends a single lease_id key and returns a list of OrderLeaseBean.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/leases")
    Observable<ApiResponse<List<OrderLeaseBean>>> listOrderLeases(
            @Field("lease_id") long leaseId
    );

    /**
     * Multipart with a named user_token part plus a file part that must already carry its own
     * form-data name. The result is read as a FileBaseBean.
     */
    @Multipart
    @POST("/piece/CommonFileHandle/upload2Base64")
    Observable<ApiResponse<FileBaseBean>> uploadFileBase64(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    /**
     * It has the same two-part layout as uploadFileBase64, but the payload is a plain String.
     */
    @Multipart
    @POST("/piece/Base/upload")
    Observable<ApiResponse<String>> uploadBaseFile(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    /**
     * It has the same two-part layout again, with an ImageBean payload; the other uploads differ
     * only in path and result type.
     */
    @Multipart
    @POST("/piece/CommonFileHandle/upload")
    Observable<ApiResponse<ImageBean>> uploadImage(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    /**
     * Six form keys. house_id and specific are primitives and are always sent; the customs_*
     * strings and appoint_date drop out when null. The date is sent as whatever string the caller
     * formats.
     */
    @FormUrlEncoded
    @POST("/piece/ClewHandle/reserv")
    Observable<ApiResponse<Object>> reserveClew(
            @Field("house_id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_sex") String gender,
            @Field("customs_phone") String phone,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    /**
     * A paged list: page and limit are always sent as ints, and the result holds LookBean items.
     */
    @FormUrlEncoded
    @POST("/piece/ClewHandle/myReserv")
    Observable<ApiResponse<List<LookBean>>> listMyReservations(
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Sends only house_id; the result is untyped.
     */
    @FormUrlEncoded
    @POST("/piece/ClewHandle/convert")
    Observable<ApiResponse<Object>> convertClew(
            @Field("house_id") long houseId
    );

    /**
     * The key is clew_id; this is the only call here that takes that key.
     */
    @FormUrlEncoded
    @POST("/piece/ClewHandle/delReserv")
    Observable<ApiResponse<Object>> deleteReservation(
            @Field("clew_id") long clewId
    );

    /**
     * Sends house_id; it shares the key and path prefix with deleteFavoriteHouse.
     */
    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/add")
    Observable<ApiResponse<Object>> addFavoriteHouse(
            @Field("house_id") long houseId
    );

    /**
     * A paged list of favourites using the same HomeListBean element type as the house search
     * calls.
     */
    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/myFavoriteHouse")
    Observable<ApiResponse<List<HomeListBean>>> listFavoriteHouses(
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Sends house_id to FavoriteHandle/del; the result is untyped.
     */
    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/del")
    Observable<ApiResponse<Object>> deleteFavoriteHouse(
            @Field("house_id") long houseId
    );

    /**
     * The key is bills_ids (plural), and the caller builds the whole id list into one String. The
     * payload comes back as a String.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByBank")
    Observable<ApiResponse<String>> payByBank(
            @Field("bills_ids") String billIds
    );

    /**
     * Uses the same bills_ids string and String payload as payByBank, on the Wx path.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByWx")
    Observable<ApiResponse<String>> payByWechat(
            @Field("bills_ids") String billIds
    );

    /**
     * Uses the same bills_ids string and String payload as payByBank, on the ZFB path.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByZFB")
    Observable<ApiResponse<String>> payByAlipay(
            @Field("bills_ids") String billIds
    );

    /**
     * Sends the same bills_ids string as the full payment calls and reads the amount back as a
     * PayMoneyBean.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/calculateAmount")
    Observable<ApiResponse<PayMoneyBean>> calculateAmount(
            @Field("bills_ids") String billIds
    );

    /**
     * The partial variants use the singular key bills_id, so passing an argument meant for
     * bills_ids sends it under a different key.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/calculateAmountPartial")
    Observable<ApiResponse<PayMoneyBean>> calculatePartialAmount(
            @Field("bills_id") String billId
    );

    /**
     * Partial payment by bank sends the singular bills_id key and returns a String.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByBankPartial")
    Observable<ApiResponse<String>> payPartialByBank(
            @Field("bills_id") String billId
    );

    /**
     * Partial payment on the Wx path, with the same singular bills_id key.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByWxPartial")
    Observable<ApiResponse<String>> payPartialByWechat(
            @Field("bills_id") String billId
    );

    /**
     * Partial payment on the ZFB path, with the same singular bills_id key.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByZFBPartial")
    Observable<ApiResponse<String>> payPartialByAlipay(
            @Field("bills_id") String billId
    );

    /**
     * status, page and limit are primitive ints and are always sent; the items are RecommendBean.
     */
    @FormUrlEncoded
    @POST("/piece/recommHandle/list")
    Observable<ApiResponse<List<RecommendBean>>> listRecommOrders(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Five keys; house_id is always sent, and each customs_* string is dropped when null.
     */
    @FormUrlEncoded
    @POST("/piece/recommHandle/add")
    Observable<ApiResponse<Object>> addRecommend(
            @Field("house_id") long houseId,
            @Field("customs_name") String customsName,
            @Field("customs_sex") String customsSex,
            @Field("customs_phone") String customsPhone,
            @Field("customs_remark") String customsRemark
    );

    /**
     * Sends recomm_id and returns one RecommendBean, the same type as the list items.
     */
    @FormUrlEncoded
    @POST("/piece/recommHandle/detail")
    Observable<ApiResponse<RecommendBean>> getRecommDetail(
            @Field("recomm_id") long recommId
    );

    /**
     * A paged lease list filtered by status, with LeaseBean items.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/list")
    Observable<ApiResponse<List<LeaseBean>>> listLeases(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Sends thirty-one lease.* keys in parameter order. Many neighbouring parameters share a type
     * (String, int or float), so swapping two arguments compiles silently and sends the values
     * under the wrong keys. The primitive ids, prices and charge settings are always present;
     * String fields are left out when null. The rent and mortgage prices go out as float text, for
     * example 2500f becomes lease.rent_price=2500.0.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/preview")
    Observable<ApiResponse<String>> previewLease(
            @Field("lease.orders_id") long ordersId,
            @Field("lease.house.id") long houseId,
            @Field("lease.lease_type") int leaseType,
            @Field("lease.customs_name") String customsName,
            @Field("lease.customs_phone") String customsPhone,
            @Field("lease.customs_sex") String customsSex,
            @Field("lease.customs_code_type") int customsCodeType,
            @Field("lease.customs_code_num") String customsCodeNum,
            @Field("lease.customs_region") String customsRegion,
            @Field("lease.customs_address") String customsAddress,
            @Field("lease.customs_image_back") String customsImageBack,
            @Field("lease.customs_image_positive") String customsImagePositive,
            @Field("lease.customs_image_wtihperson") String customsImageWtihperson,
            @Field("lease.person_images") String personImages,
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay,
            @Field("lease.vouchers") String vouchers,
            @Field("lease.lease_images") String leaseImages,
            @Field("lease.remark") String remark,
            @Field("lease.period_begin") String periodBegin,
            @Field("lease.rent_include") String rentInclude,
            @Field("lease.furniture_list") String furnitureList
    );

    /**
     * Thirty keys: these match previewLease but leave out lease.customs_image_wtihperson. The
     * first parameter is named orderId but is still sent as lease.orders_id.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/add")
    Observable<ApiResponse<Object>> addLease(
            @Field("lease.orders_id") long orderId,
            @Field("lease.house.id") long houseId,
            @Field("lease.lease_type") int leaseType,
            @Field("lease.customs_name") String customsName,
            @Field("lease.customs_phone") String customsPhone,
            @Field("lease.customs_sex") String customsSex,
            @Field("lease.customs_code_type") int customsCodeType,
            @Field("lease.customs_code_num") String customsCodeNum,
            @Field("lease.customs_region") String customsRegion,
            @Field("lease.customs_address") String customsAddress,
            @Field("lease.customs_image_back") String customsImageBack,
            @Field("lease.customs_image_positive") String customsImagePositive,
            @Field("lease.person_images") String personImages,
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay,
            @Field("lease.vouchers") String vouchers,
            @Field("lease.lease_images") String leaseImages,
            @Field("lease.remark") String remark,
            @Field("lease.period_begin") String periodBegin,
            @Field("lease.rent_include") String rentInclude,
            @Field("lease.furniture_list") String furnitureList
    );

    /**
     * Uses the same thirty keys as addLease plus lease.id as a final, thirty-first parameter;
     * because that id is last, call sites that reuse addLease arguments must add it at the end.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/edit")
    Observable<ApiResponse<Object>> editLease(
            @Field("lease.orders_id") long orderId,
            @Field("lease.house.id") long houseId,
            @Field("lease.lease_type") int leaseType,
            @Field("lease.customs_name") String customsName,
            @Field("lease.customs_phone") String customsPhone,
            @Field("lease.customs_sex") String customsSex,
            @Field("lease.customs_code_type") int customsCodeType,
            @Field("lease.customs_code_num") String customsCodeNum,
            @Field("lease.customs_region") String customsRegion,
            @Field("lease.customs_address") String customsAddress,
            @Field("lease.customs_image_back") String customsImageBack,
            @Field("lease.customs_image_positive") String customsImagePositive,
            @Field("lease.person_images") String personImages,
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay,
            @Field("lease.vouchers") String vouchers,
            @Field("lease.lease_images") String leaseImages,
            @Field("lease.remark") String remark,
            @Field("lease.period_begin") String periodBegin,
            @Field("lease.rent_include") String rentInclude,
            @Field("lease.furniture_list") String furnitureList,
            @Field("lease.id") long id
    );

    /**
     * Uses the thirty-one keys of previewLease, including lease.customs_image_wtihperson, which
     * the merch add and edit calls do not send.
     */
    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/add")
    Observable<ApiResponse<Object>> addPlateLease(
            @Field("lease.orders_id") long ordersId,
            @Field("lease.house.id") long houseId,
            @Field("lease.lease_type") int leaseType,
            @Field("lease.customs_name") String customsName,
            @Field("lease.customs_phone") String customsPhone,
            @Field("lease.customs_sex") String customsSex,
            @Field("lease.customs_code_type") int customsCodeType,
            @Field("lease.customs_code_num") String customsCodeNum,
            @Field("lease.customs_region") String customsRegion,
            @Field("lease.customs_address") String customsAddress,
            @Field("lease.customs_image_back") String customsImageBack,
            @Field("lease.customs_image_positive") String customsImagePositive,
            @Field("lease.customs_image_wtihperson") String customsImageWtihperson,
            @Field("lease.person_images") String personImages,
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay,
            @Field("lease.vouchers") String vouchers,
            @Field("lease.lease_images") String leaseImages,
            @Field("lease.remark") String remark,
            @Field("lease.period_begin") String periodBegin,
            @Field("lease.rent_include") String rentInclude,
            @Field("lease.furniture_list") String furnitureList
    );

    /**
     * lease.old_id comes first and is followed by the thirty keys of addLease. The path segment
     * leaseHandle is lower-case here and is sent as written.
     */
    @FormUrlEncoded
    @POST("/piece/merch/leaseHandle/renewal")
    Observable<ApiResponse<Object>> renewLease(
            @Field("lease.old_id") long oldLeaseId,
            @Field("lease.orders_id") long ordersId,
            @Field("lease.house.id") long houseId,
            @Field("lease.lease_type") int leaseType,
            @Field("lease.customs_name") String customsName,
            @Field("lease.customs_phone") String customsPhone,
            @Field("lease.customs_sex") String customsSex,
            @Field("lease.customs_code_type") int customsCodeType,
            @Field("lease.customs_code_num") String customsCodeNum,
            @Field("lease.customs_region") String customsRegion,
            @Field("lease.customs_address") String customsAddress,
            @Field("lease.customs_image_back") String customsImageBack,
            @Field("lease.customs_image_positive") String customsImagePositive,
            @Field("lease.person_images") String personImages,
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay,
            @Field("lease.vouchers") String vouchers,
            @Field("lease.lease_images") String leaseImages,
            @Field("lease.remark") String remark,
            @Field("lease.period_begin") String periodBegin,
            @Field("lease.rent_include") String rentInclude,
            @Field("lease.furniture_list") String furnitureList
    );

    /**
     * Posts to the same path as previewLease but sends only lease.id. Any other preview fields are
     * absent from this body, not sent as defaults.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/preview")
    Observable<ApiResponse<String>> getLeasePreview(
            @Field("lease.id") long leaseId
    );

    /**
     * Mixes plain keys (house_id, rent_begin, rent_end) with the dotted lease.id; both longs are
     * always sent, so a new lease still sends an id value, such as 0.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/checkTenancy")
    Observable<ApiResponse<Object>> checkTenancy(
            @Field("house_id") long houseId,
            @Field("lease.id") long leaseId,
            @Field("rent_begin") String rentBegin,
            @Field("rent_end") String rentEnd
    );

    /**
     * Sends orders_id and reads the payload as a String.
     */
    @FormUrlEncoded
    @POST("/piece/plate/RecommOrdersHandle/showPhone")
    Observable<ApiResponse<String>> getRecommOrderPhone(
            @Field("orders_id") long ordersId
    );

    /**
     * amount is a primitive float and is always sent, for example 300f becomes amount=300.0;
     * vouchers is one caller-built String.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/deposit")
    Observable<ApiResponse<Object>> payRecommDeposit(
            @Field("orders_id") long ordersId,
            @Field("amount") float amount,
            @Field("vouchers") String vouchers
    );

    /**
     * Sends orders_id and reads one ClientBean, the same type that the plate list calls return.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/detail")
    Observable<ApiResponse<ClientBean>> getRecommOrderDetail(
            @Field("orders_id") long ordersId
    );

    /**
     * Sends only orders_id to the plate protect path.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/protect")
    Observable<ApiResponse<Object>> protectRecommOrder(
            @Field("orders_id") long ordersId
    );

    /**
     * Sends status, page and limit as ints that are always present; customs_name, customs_phone
     * and house_info are optional search strings that Retrofit drops when null.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listPublic")
    Observable<ApiResponse<List<ClientBean>>> listPublicRecommOrders(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * Same six keys as listPublicRecommOrders, posted to listOwner.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listOwner")
    Observable<ApiResponse<List<ClientBean>>> listPlateOwnerClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * Adds a leading organiz_id long to the six list keys, making seven in all.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listOrganiz")
    Observable<ApiResponse<List<ClientBean>>> listPlateOrganizClients(
            @Field("organiz_id") long organizId,
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * Sends orders_id, level and organiz_id; all three are primitives, so each is always sent.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/release")
    Observable<ApiResponse<Object>> releasePlateOrder(
            @Field("orders_id") long ordersId,
            @Field("level") int level,
            @Field("organiz_id") long organizId
    );

    /**
     * Sends orders_id and house_id as longs, appoint_date as a caller-formatted string, and
     * specific as an int.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/addHouse")
    Observable<ApiResponse<Object>> addHouseToPlateOrder(
            @Field("orders_id") long ordersId,
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    /**
     * The follow text is sent under the key follow, URL-encoded by Retrofit.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/addFollow")
    Observable<ApiResponse<Object>> addPlateOrderFollow(
            @Field("orders_id") long ordersId,
            @Field("follow") String follow
    );

    /**
     * Sends lease_id plus three image-list strings under plain keys, without the lease. prefix
     * used by the add calls.
     */
    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/addImages")
    Observable<ApiResponse<Object>> addPlateLeaseImages(
            @Field("lease_id") long leaseId,
            @Field("vouchers") String vouchers,
            @Field("lease_images") String leaseImages,
            @Field("person_images") String personImages
    );

    /**
     * The merch counterpart of getRecommOrderPhone: the same orders_id key and String payload on
     * the ClewOrdersHandle path.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/showPhone")
    Observable<ApiResponse<String>> getClewOrderPhone(
            @Field("orders_id") long ordersId
    );

    /**
     * Same keys and float text form as payRecommDeposit, under the merch prefix.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/deposit")
    Observable<ApiResponse<Object>> payClewDeposit(
            @Field("orders_id") long ordersId,
            @Field("amount") float amount,
            @Field("vouchers") String vouchers
    );

    /**
     * Sends orders_id and returns a ClientBean, as the plate detail call does.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/detail")
    Observable<ApiResponse<ClientBean>> getClewOrderDetail(
            @Field("orders_id") long ordersId
    );

    /**
     * Sends only orders_id to the merch protect path.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/protect")
    Observable<ApiResponse<Object>> protectClewOrder(
            @Field("orders_id") long ordersId
    );

    /**
     * Same six keys as the plate public list: three ints that are always sent and three optional
     * search strings.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listPublic")
    Observable<ApiResponse<List<ClientBean>>> listMerchPublicClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * Same six keys, posted to the merch listOwner path.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listOwner")
    Observable<ApiResponse<List<ClientBean>>> listOwnerClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * organiz_id first, then the six list keys.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listOrganiz")
    Observable<ApiResponse<List<ClientBean>>> listOrganizClients(
            @Field("organiz_id") long organizId,
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * Despite its name, this posts to the merch ClewOrdersHandle release path; the three keys
     * match releasePlateOrder.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/release")
    Observable<ApiResponse<Object>> releaseRecommOrder(
            @Field("orders_id") long ordersId,
            @Field("level") int level,
            @Field("organiz_id") long organizId
    );

    /**
     * Same four keys as addHouseToPlateOrder, under the merch prefix.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addHouse")
    Observable<ApiResponse<Object>> addHouseToOrder(
            @Field("orders_id") long ordersId,
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    /**
     * Same two keys as addPlateOrderFollow, under the merch prefix.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addFollow")
    Observable<ApiResponse<Object>> addOrderFollow(
            @Field("orders_id") long ordersId,
            @Field("follow") String follow
    );

    /**
     * Seven keys. house_id and specific are always sent, and the customs_* strings and
     * appoint_date are dropped when null. customs_source is a String here, while source is an int
     * in the list calls.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addCustom")
    Observable<ApiResponse<Object>> addOrderCustom(
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific,
            @Field("customs_name") String name,
            @Field("customs_sex") String gender,
            @Field("customs_phone") String phone,
            @Field("customs_source") String source
    );

    /**
     * Same four keys as addPlateLeaseImages, under the merch prefix.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/addImages")
    Observable<ApiResponse<Object>> addLeaseImages(
            @Field("lease_id") long leaseId,
            @Field("vouchers") String vouchers,
            @Field("lease_images") String leaseImages,
            @Field("person_images") String personImages
    );

    /**
     * The house key is the dotted house.id, and clean_type is a primitive int that is always sent;
     * the expected_time string is passed through as given.
     */
    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/addCleanOrder")
    Observable<ApiResponse<Object>> addCleanOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("clean_type") int cleanType,
            @Field("depict") String depict
    );

    /**
     * Same keys as addCleanOrder except that images (a String) replaces clean_type.
     */
    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/addRepairOrder")
    Observable<ApiResponse<Object>> addRepairOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("images") String images,
            @Field("depict") String depict
    );

    /**
     * Four always-present numeric keys, house_id, source, page and limit, with SweepBean items.
     */
    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/list")
    Observable<ApiResponse<List<SweepBean>>> listMaintenanceOrders(
            @Field("house_id") long houseId,
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * period is a String and is left out when null; house_id and status are always sent. The
     * result is a single BillBean.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/myBills")
    Observable<ApiResponse<BillBean>> getMyBills(
            @Field("house_id") long houseId,
            @Field("status") int status,
            @Field("period") String period
    );

    /**
     * Sends bills_id as a long and returns one BillDetailBean.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/billsDetail")
    Observable<ApiResponse<BillDetailBean>> getBillDetail(
            @Field("bills_id") long billsId
    );

    /**
     * Sends the eleven billing keys that previewLease also sends, with the same names and order,
     * and receives a list of BilllookBean. Every numeric key is always present.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/billsPreview")
    Observable<ApiResponse<List<BilllookBean>>> previewBills(
            @Field("lease.rent_price") float rentPrice,
            @Field("lease.mort_price") float mortPrice,
            @Field("lease.mortgage") int mortgage,
            @Field("lease.payfor_once") int payforOnce,
            @Field("lease.rent_begin") String rentBegin,
            @Field("lease.rent_end") String rentEnd,
            @Field("lease.bills_text") String billsText,
            @Field("lease.periodic_bills_text") String periodicBillsText,
            @Field("lease.charge_type") int chargeType,
            @Field("lease.charge_beforeday") int chargeBeforeDay,
            @Field("lease.charge_onmonthday") int chargeOnMonthDay
    );

    /**
     * Posts to the same billsPreview path but sends only lease.id, so none of the eleven billing
     * keys are in this body.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/billsPreview")
    Observable<ApiResponse<List<BilllookBean>>> previewBillsByLease(
            @Field("lease.id") long leaseId
    );

    /**
     * The landlord counterpart of getMyBills, with the same three keys and BillBean result.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/BillsProce/myBills")
    Observable<ApiResponse<BillBean>> getLandlordBills(
            @Field("house_id") long houseId,
            @Field("status") int status,
            @Field("period") String period
    );

    /**
     * The landlord counterpart of getBillDetail, with the same bills_id key.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/BillsProce/billsDetail")
    Observable<ApiResponse<BillDetailBean>> getLandlordBillDetail(
            @Field("bills_id") long billsId
    );

    /**
     * Sends trust_id and reads one LandHouseBean, the same element type as the two landlord
     * light-trust lists.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/detail")
    Observable<ApiResponse<LandHouseBean>> getLightTrustDetail(
            @Field("trust_id") long trustId
    );

    /**
     * Looks up by house_id instead of trust_id and returns a LandLeaseBean instead of a
     * LandHouseBean. The path segment is lower-case lightTrustHandle.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/lightTrustHandle/detailByHouse")
    Observable<ApiResponse<LandLeaseBean>> getLightTrustDetailByHouse(
            @Field("house_id") long houseId
    );

    /**
     * Sends page and limit, both always present, with LandHouseBean items.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/houseList")
    Observable<ApiResponse<List<LandHouseBean>>> listLightTrustHouses(
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Same page and limit keys and element type as listLightTrustHouses, on the trustList path.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/trustList")
    Observable<ApiResponse<List<LandHouseBean>>> listLightTrustTrusts(
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Adds status after page and limit, so the argument order differs from listLeases, where
     * status comes first.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/lightTrustHandle/leaseList")
    Observable<ApiResponse<List<LandLeaseBean>>> listLightTrustLeases(
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("status") int status
    );

    /**
     * Same house_id key and HomeDetailBean result as the other house detail calls, under the
     * landlord prefix.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/HouseShow/detail")
    Observable<ApiResponse<HomeDetailBean>> getLandlordHouseDetail(
            @Field("house_id") long houseId
    );

    /**
     * Same type key as listMaintenanceHouses, but the items are LandWBHomeBean instead of
     * BillListBean.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/houses")
    Observable<ApiResponse<List<LandWBHomeBean>>> listLandlordMaintenanceHouses(
            @Field("type") int type
    );

    /**
     * Same four keys and SweepBean items as listMaintenanceOrders, under the landlord prefix.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/list")
    Observable<ApiResponse<List<SweepBean>>> listLandlordMaintenanceOrders(
            @Field("house_id") long houseId,
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Same six keys as addCleanOrder, under the landlord prefix.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/addCleanOrder")
    Observable<ApiResponse<Object>> addLandlordCleanOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("clean_type") int cleanType,
            @Field("depict") String depict
    );

    /**
     * Same six keys as addRepairOrder, under the landlord prefix.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/addRepairOrder")
    Observable<ApiResponse<Object>> addLandlordRepairOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("images") String images,
            @Field("depict") String depict
    );

    /**
     * Sends house_id, page and limit, all always present, and returns LookLogBean items; the next
     * three log calls share this shape.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/leaseLog")
    Observable<ApiResponse<List<LookLogBean>>> listLeaseLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Same three keys and LookLogBean items, from billsLog.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/billsLog")
    Observable<ApiResponse<List<LookLogBean>>> listBillsLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Same three keys and LookLogBean items, from maintenanceLog.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/maintenanceLog")
    Observable<ApiResponse<List<LookLogBean>>> listMaintenanceLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Same three keys and LookLogBean items, from ordersLog.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/ordersLog")
    Observable<ApiResponse<List<LookLogBean>>> listOrdersLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Sends status, page and limit, all primitive ints, with LandWallBean items.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/WalletHandle/bills_list")
    Observable<ApiResponse<List<LandWallBean>>> listWalletBills(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * An empty-body POST returning a list of GroupBean.
     */
    @POST("/piece/plate/ManagerBase/organizList")
    Observable<ApiResponse<List<GroupBean>>> listOrganizGroups();

    /**
     * The merch counterpart of listOrganizGroups, also with an empty body.
     */
    @POST("/piece/merch/ManagerBase/organizList")
    Observable<ApiResponse<List<GroupBean>>> listMerchOrganizGroups();

    // Streams the file at the given URL, starting from the byte range in the RANGE header.
    @GET
    @Streaming
    Observable<ResponseBody> downloadStream(
            @Header("RANGE") String parts,
            @Url String name
    );

    /**
     * Six dotted contact.* keys; ident and apartment_scale are ints that are always sent, and the
     * four strings are left out when null.
     */
    @FormUrlEncoded
    @POST("/piece/ContactUsHandle/save")
    Observable<ApiResponse<Object>> saveContact(
            @Field("contact.ident") int ident,
            @Field("contact.name") String name,
            @Field("contact.apartment_name") String apartmentName,
            @Field("contact.apartment_scale") int apartmentScale,
            @Field("contact.phone") String phone,
            @Field("contact.remark") String remark
    );

    /**
     * The result is a raw okhttp3.ResponseBody rather than an ApiResponse, so the subscriber has
     * to read and close it itself. The description part is named by the annotation; the file part
     * must carry its own name.
     */
    @Multipart
    @POST("upload")
    Observable<okhttp3.ResponseBody> uploadFileWithDescription(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );

    /**
     * Each map entry becomes a request header for this call only, and each element of the list is
     * added as a separate multipart part. The response is converted straight into ItemInfo, with
     * no ApiResponse envelope.
     */
    @Multipart
    @POST("member/avatar")
    Observable<ItemInfo> uploadAvatar(
            @HeaderMap Map<String, String> headers,
            @Part List<MultipartBody.Part> file
    );
}
