package app.api;

import app.net.callback.ApiResponse;
import app.model.info.ItemInfo;
import app.model.BankBean;

import b.a.y;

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
 * base URL's path instead. Every method returns y, so the Retrofit instance needs a call adapter
 * that can produce y.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("/piece/userHandle/loginSmsCode")
    y<ApiResponse<UserBean>> loginWithSmsCode(
            @Field("phone") String phone,
            @Field("smscode") String smsCode
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/loginPassword")
    y<ApiResponse<UserBean>> loginWithPassword(
            @Field("phone") String phone,
            @Field("password") String password
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/loginWx")
    y<ApiResponse<UserBean>> loginWithWechat(
            @Field("openid") String openid
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/wxBindORegister")
    y<ApiResponse<UserBean>> bindWechatOrRegister(
            @Field("openid") String openid,
            @Field("phone") String phone,
            @Field("smscode") String smsCode
    );

    @POST("/piece/userHandle/userInfo")
    y<ApiResponse<UserBean>> getUserInfo();

    @FormUrlEncoded
    @POST("/common/smsHandle/sendSmsCode")
    y<ApiResponse<Object>> sendSmsCode(
            @Field("phone") String phone
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/checkMobilePhone")
    y<ApiResponse<Object>> checkMobilePhone(
            @Field("phone") String phone
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/register")
    y<ApiResponse<Object>> registerUser(
            @Field("nickname") String nickname,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smscode") String smsCode
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/losePassword")
    y<ApiResponse<Object>> resetPassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smscode") String smsCode
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/upNickname")
    y<ApiResponse<Object>> updateNickname(
            @Field("nickname") String nickname
    );

    /**
     * The two image ids are sent as longs under dotted keys, and both are always present.
     */
    @FormUrlEncoded
    @POST("/piece/userHandle/upPersonInfo")
    y<ApiResponse<UserBean>> updatePersonInfo(
            @Field("truename") String truename,
            @Field("person_code_num") String codeNum,
            @Field("person_image_back.id") long backImageId,
            @Field("person_image_positive.id") long positiveImageId
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/upBankInfo")
    y<ApiResponse<String>> updateBankInfo(
            @Field("bank_phone") String bankPhone,
            @Field("bank_account") String bankAccount
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/authBankInfo")
    y<ApiResponse<Object>> authBankInfo(
            @Field("requestNo") String requestNo,
            @Field("smscode") String smsCode
    );

    @FormUrlEncoded
    @POST("/piece/userHandle/unBindCard")
    y<ApiResponse<Object>> unbindCard(
            @Field("smscode") String smsCode
    );

    @POST("/piece/userHandle/upWalletPass")
    y<ApiResponse<String>> updateWalletPassword();

    @POST("/piece/userHandle/loseWalletPass")
    y<ApiResponse<String>> resetWalletPassword();

    @Multipart
    @POST("/piece/userHandle/upHeadImg")
    y<ApiResponse<String>> uploadHeadImage(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part image
    );

    @GET("/common/RegionShow/citys")
    y<ApiResponse<List<CityStateBean>>> listCityStates();

    @GET("/common/BankShow/list")
    y<ApiResponse<List<BankBean>>> listBanks();

    @GET("/common/BillsTypeShow/list")
    y<ApiResponse<List<TypeBean>>> listBillTypes();

    @GET("/piece/VersionShow/getVersion")
    y<ApiResponse<UpDataBean>> getVersion();

    @POST("/piece/FurnitureListController/list")
    y<ApiResponse<FurniBean>> listFurniture();

    @POST("/piece/RentIncludeController/list")
    y<ApiResponse<List<RentBean>>> listRentIncludes();

    @FormUrlEncoded
    @POST("/piece/BusinessHandle/show")
    y<ApiResponse<BoundBean>> showBusiness(
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("/piece/BusinessHandle/bind")
    y<ApiResponse<Object>> bindBusiness(
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("/piece/BusinessHandle/unBind")
    y<ApiResponse<Object>> unbindBusiness(
            @Field("smscode") String smsCode
    );

    /**
     * source, page and limit are ints, so all three are always sent.
     */
    @FormUrlEncoded
    @POST("/piece/WalletHandle/log_list")
    y<ApiResponse<List<WalletLogView_>>> listWalletLogs(
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @POST("/piece/UserHandle/wxUnBind")
    y<ApiResponse<Object>> unbindWechat();

    /**
     * The path is absolute, so this goes to the host of the base URL like every other call. The
     * result arrives as a String inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("/sns/userinfo")
    y<ApiResponse<String>> getWechatUserInfo(
            @Field("access_token") String accessToken,
            @Field("openid") String openid
    );

    /**
     * These fields follow the OAuth 2.0 authorization-code exchange: code is the one-time code
     * from the authorization step and grant_type names the grant. Because the path is absolute,
     * the request goes to the host of this Retrofit instance's base URL.
     */
    @FormUrlEncoded
    @POST("/sns/oauth2/access_token")
    y<ApiResponse<String>> getWechatAccessToken(
            @Field("appid") String appId,
            @Field("secret") String secret,
            @Field("code") String code,
            @Field("grant_type") String grantType
    );

    @FormUrlEncoded
    @POST("/piece/UserHandle/wxBind")
    y<ApiResponse<Object>> bindWechat(
            @Field("openid") String openid
    );

    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/houses")
    y<ApiResponse<List<BillListBean>>> listMaintenanceHouses(
            @Field("type") int type
    );

    @POST("/piece/landlord/BillsProce/myHouse")
    y<ApiResponse<List<BillListBean>>> listLandlordBillHouses();

    @POST("/piece/BillsProce/myHouse")
    y<ApiResponse<List<BillListBean>>> listBillHouses();

    @POST("/piece/WalletHandle/index")
    y<ApiResponse<MoneyBean>> getWalletIndex();

    /**
     * The float amount is converted with Float.toString. Values of 10,000,000 or more come out in
     * exponent form, so 12000000f is sent as "1.2E7". A float holds only about 7 significant
     * digits: 123456.78f is stored as 123456.78125 and still prints "123456.78", but 1000000.01f
     * is stored as 1000000.0 and the cents are lost.
     */
    @FormUrlEncoded
    @POST("/piece/WalletHandle/withdraw")
    y<ApiResponse<Object>> withdrawWallet(
            @Field("amount") float amount
    );

    @POST("/piece/landlord/WalletHandle/balance")
    y<ApiResponse<LandMoneyBean>> getWalletBalance();

    /**
     * Same float conversion rule as withdrawWallet, but this one returns a String instead of
     * Object.
     */
    @FormUrlEncoded
    @POST("/piece/landlord/WalletHandle/withdraw")
    y<ApiResponse<String>> withdrawLandlordWallet(
            @Field("amount") float amount
    );

    @FormUrlEncoded
    @POST("/common/RegionShow/list")
    y<ApiResponse<List<CityListBean>>> listRegions(
            @Field("city_id") int cityId
    );

    /**
     * The five house list methods share these twelve fields in the same order. Only keywords can
     * be left out, by passing null. Every int filter, page, limit and city is always sent.
     */
    @FormUrlEncoded
    @POST("/piece/IndexShow/houseList")
    y<ApiResponse<List<HomeListBean>>> listIndexHouses(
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

    @FormUrlEncoded
    @POST("/piece/HouseShow/list")
    y<ApiResponse<List<HomeListBean>>> listHouses(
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

    @FormUrlEncoded
    @POST("/piece/HouseShow/recommHouseList")
    y<ApiResponse<List<HomeListBean>>> listRecommHouses(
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

    @FormUrlEncoded
    @POST("/piece/plate/HouseShow/list")
    y<ApiResponse<List<HomeListBean>>> listPlateHouses(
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

    @FormUrlEncoded
    @POST("/piece/merch/HouseShow/list")
    y<ApiResponse<List<HomeListBean>>> listMerchHouses(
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

    @FormUrlEncoded
    @POST("/piece/HouseShow/detail")
    y<ApiResponse<HomeDetailBean>> getHouseDetail(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/HouseShow/checkHouseStatus")
    y<ApiResponse<Integer>> checkHouseStatus(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/plate/HouseShow/detail")
    y<ApiResponse<HomeDetailBean>> getPlateHouseDetail(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/merch/HouseShow/detail")
    y<ApiResponse<HomeDetailBean>> getMerchHouseDetail(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/LeaseHandle/detail")
    y<ApiResponse<LeaseBean>> getLeaseDetail(
            @Field("lease_id") long leaseId
    );

    /**
     * This lookup keys the house as "house.id", while most house lookups here use "house_id". Each
     * method must keep its own key.
     */
    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/leaseRemain")
    y<ApiResponse<Integer>> getPlateLeaseRemain(
            @Field("house.id") long houseId
    );

    @POST("/piece/merch/LeaseHandle/leaseRemain")
    y<ApiResponse<Integer>> getMerchLeaseRemain();

    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/leases")
    y<ApiResponse<List<OrderLeaseBean>>> listOrderLeases(
            @Field("lease_id") long leaseId
    );

    /**
     * The three upload endpoints share this part layout, user_token then file. They differ only in
     * path and in the result type: FileBaseBean, String or ImageBean.
     */
    @Multipart
    @POST("/piece/CommonFileHandle/upload2Base64")
    y<ApiResponse<FileBaseBean>> uploadFileBase64(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("/piece/Base/upload")
    y<ApiResponse<String>> uploadBaseFile(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("/piece/CommonFileHandle/upload")
    y<ApiResponse<ImageBean>> uploadImage(
            @Part("user_token") RequestBody userToken,
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("/piece/ClewHandle/reserv")
    y<ApiResponse<Object>> reserveClew(
            @Field("house_id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_sex") String gender,
            @Field("customs_phone") String phone,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    @FormUrlEncoded
    @POST("/piece/ClewHandle/myReserv")
    y<ApiResponse<List<LookBean>>> listMyReservations(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/ClewHandle/convert")
    y<ApiResponse<Object>> convertClew(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/ClewHandle/delReserv")
    y<ApiResponse<Object>> deleteReservation(
            @Field("clew_id") long clewId
    );

    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/add")
    y<ApiResponse<Object>> addFavoriteHouse(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/myFavoriteHouse")
    y<ApiResponse<List<HomeListBean>>> listFavoriteHouses(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/FavoriteHandle/del")
    y<ApiResponse<Object>> deleteFavoriteHouse(
            @Field("house_id") long houseId
    );

    /**
     * The full-payment methods and calculateAmount use the plural key "bills_ids", carried in a
     * single String.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByBank")
    y<ApiResponse<String>> payByBank(
            @Field("bills_ids") String billIds
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByWx")
    y<ApiResponse<String>> payByWechat(
            @Field("bills_ids") String billIds
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByZFB")
    y<ApiResponse<String>> payByAlipay(
            @Field("bills_ids") String billIds
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/calculateAmount")
    y<ApiResponse<PayMoneyBean>> calculateAmount(
            @Field("bills_ids") String billIds
    );

    /**
     * The partial-payment methods use the singular key "bills_id" instead of "bills_ids". Swapping
     * the keys changes what the server receives.
     */
    @FormUrlEncoded
    @POST("/piece/PaymentHandle/calculateAmountPartial")
    y<ApiResponse<PayMoneyBean>> calculatePartialAmount(
            @Field("bills_id") String billId
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByBankPartial")
    y<ApiResponse<String>> payPartialByBank(
            @Field("bills_id") String billId
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByWxPartial")
    y<ApiResponse<String>> payPartialByWechat(
            @Field("bills_id") String billId
    );

    @FormUrlEncoded
    @POST("/piece/PaymentHandle/toPayByZFBPartial")
    y<ApiResponse<String>> payPartialByAlipay(
            @Field("bills_id") String billId
    );

    @FormUrlEncoded
    @POST("/piece/recommHandle/list")
    y<ApiResponse<List<RecommendBean>>> listRecommOrders(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/recommHandle/add")
    y<ApiResponse<Object>> addRecommend(
            @Field("house_id") long houseId,
            @Field("customs_name") String customsName,
            @Field("customs_sex") String customsSex,
            @Field("customs_phone") String customsPhone,
            @Field("customs_remark") String customsRemark
    );

    @FormUrlEncoded
    @POST("/piece/recommHandle/detail")
    y<ApiResponse<RecommendBean>> getRecommDetail(
            @Field("recomm_id") long recommId
    );

    @FormUrlEncoded
    @POST("/piece/LeaseHandle/list")
    y<ApiResponse<List<LeaseBean>>> listLeases(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * This shares its path with getLeasePreview; the two differ only in the fields they send. It
     * is one of two lease forms here that send "lease.customs_image_wtihperson", and that key must
     * keep its spelling. The merch add, edit and renewal forms do not send it.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/preview")
    y<ApiResponse<String>> previewLease(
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
     * The merch add form has no "lease.customs_image_wtihperson" field, unlike addPlateLease.
     * rent_price and mort_price follow the same float conversion rule as withdrawWallet.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/add")
    y<ApiResponse<Object>> addLease(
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
     * This takes the same fields as addLease, plus "lease.id" as the last parameter to pick the
     * lease being edited.
     */
    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/edit")
    y<ApiResponse<Object>> editLease(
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
     * This takes the same fields as addLease plus "lease.customs_image_wtihperson", in the same
     * spelling as previewLease.
     */
    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/add")
    y<ApiResponse<Object>> addPlateLease(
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
     * The path segment "leaseHandle" is lowercase here and is sent exactly as written. This takes
     * the addLease fields plus "lease.old_id" first.
     */
    @FormUrlEncoded
    @POST("/piece/merch/leaseHandle/renewal")
    y<ApiResponse<Object>> renewLease(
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
     * This hits the same path as previewLease but sends only "lease.id". Every other lease.* field
     * is absent, not zero.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/preview")
    y<ApiResponse<String>> getLeasePreview(
            @Field("lease.id") long leaseId
    );

    /**
     * Only the lease id uses the "lease." prefix. house_id, rent_begin and rent_end are top-level
     * keys, unlike the lease.* date keys in the lease forms.
     */
    @FormUrlEncoded
    @POST("/piece/LeaseHandle/checkTenancy")
    y<ApiResponse<Object>> checkTenancy(
            @Field("house_id") long houseId,
            @Field("lease.id") long leaseId,
            @Field("rent_begin") String rentBegin,
            @Field("rent_end") String rentEnd
    );

    @FormUrlEncoded
    @POST("/piece/plate/RecommOrdersHandle/showPhone")
    y<ApiResponse<String>> getRecommOrderPhone(
            @Field("orders_id") long ordersId
    );

    /**
     * The deposit amount is a float and follows the same conversion rule as withdrawWallet. A null
     * vouchers string is left out of the body.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/deposit")
    y<ApiResponse<Object>> payRecommDeposit(
            @Field("orders_id") long ordersId,
            @Field("amount") float amount,
            @Field("vouchers") String vouchers
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/detail")
    y<ApiResponse<ClientBean>> getRecommOrderDetail(
            @Field("orders_id") long ordersId
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/protect")
    y<ApiResponse<Object>> protectRecommOrder(
            @Field("orders_id") long ordersId
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listPublic")
    y<ApiResponse<List<ClientBean>>> listPublicRecommOrders(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listOwner")
    y<ApiResponse<List<ClientBean>>> listPlateOwnerClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/listOrganiz")
    y<ApiResponse<List<ClientBean>>> listPlateOrganizClients(
            @Field("organiz_id") long organizId,
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    /**
     * The plate and merch release calls both send orders_id, level and organiz_id, all of them
     * primitives that are always sent.
     */
    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/release")
    y<ApiResponse<Object>> releasePlateOrder(
            @Field("orders_id") long ordersId,
            @Field("level") int level,
            @Field("organiz_id") long organizId
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/addHouse")
    y<ApiResponse<Object>> addHouseToPlateOrder(
            @Field("orders_id") long ordersId,
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    @FormUrlEncoded
    @POST("/piece/plate/recommOrdersHandle/addFollow")
    y<ApiResponse<Object>> addPlateOrderFollow(
            @Field("orders_id") long ordersId,
            @Field("follow") String follow
    );

    @FormUrlEncoded
    @POST("/piece/plate/LeaseHandle/addImages")
    y<ApiResponse<Object>> addPlateLeaseImages(
            @Field("lease_id") long leaseId,
            @Field("vouchers") String vouchers,
            @Field("lease_images") String leaseImages,
            @Field("person_images") String personImages
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/showPhone")
    y<ApiResponse<String>> getClewOrderPhone(
            @Field("orders_id") long ordersId
    );

    /**
     * Merch counterpart of payRecommDeposit, with the same fields and the same float conversion
     * rule.
     */
    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/deposit")
    y<ApiResponse<Object>> payClewDeposit(
            @Field("orders_id") long ordersId,
            @Field("amount") float amount,
            @Field("vouchers") String vouchers
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/detail")
    y<ApiResponse<ClientBean>> getClewOrderDetail(
            @Field("orders_id") long ordersId
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/protect")
    y<ApiResponse<Object>> protectClewOrder(
            @Field("orders_id") long ordersId
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listPublic")
    y<ApiResponse<List<ClientBean>>> listMerchPublicClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listOwner")
    y<ApiResponse<List<ClientBean>>> listOwnerClients(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/listOrganiz")
    y<ApiResponse<List<ClientBean>>> listOrganizClients(
            @Field("organiz_id") long organizId,
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("house_info") String houseInfo
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/release")
    y<ApiResponse<Object>> releaseRecommOrder(
            @Field("orders_id") long ordersId,
            @Field("level") int level,
            @Field("organiz_id") long organizId
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addHouse")
    y<ApiResponse<Object>> addHouseToOrder(
            @Field("orders_id") long ordersId,
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addFollow")
    y<ApiResponse<Object>> addOrderFollow(
            @Field("orders_id") long ordersId,
            @Field("follow") String follow
    );

    @FormUrlEncoded
    @POST("/piece/merch/ClewOrdersHandle/addCustom")
    y<ApiResponse<Object>> addOrderCustom(
            @Field("house_id") long houseId,
            @Field("appoint_date") String appointDate,
            @Field("specific") int specific,
            @Field("customs_name") String name,
            @Field("customs_sex") String gender,
            @Field("customs_phone") String phone,
            @Field("customs_source") String source
    );

    @FormUrlEncoded
    @POST("/piece/merch/LeaseHandle/addImages")
    y<ApiResponse<Object>> addLeaseImages(
            @Field("lease_id") long leaseId,
            @Field("vouchers") String vouchers,
            @Field("lease_images") String leaseImages,
            @Field("person_images") String personImages
    );

    /**
     * The add-order methods key the house as "house.id", while the maintenance list methods key it
     * as "house_id".
     */
    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/addCleanOrder")
    y<ApiResponse<Object>> addCleanOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("clean_type") int cleanType,
            @Field("depict") String depict
    );

    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/addRepairOrder")
    y<ApiResponse<Object>> addRepairOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("images") String images,
            @Field("depict") String depict
    );

    @FormUrlEncoded
    @POST("/piece/maintenanceHandle/list")
    y<ApiResponse<List<SweepBean>>> listMaintenanceOrders(
            @Field("house_id") long houseId,
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/BillsProce/myBills")
    y<ApiResponse<BillBean>> getMyBills(
            @Field("house_id") long houseId,
            @Field("status") int status,
            @Field("period") String period
    );

    @FormUrlEncoded
    @POST("/piece/BillsProce/billsDetail")
    y<ApiResponse<BillDetailBean>> getBillDetail(
            @Field("bills_id") long billsId
    );

    /**
     * This shares its path with previewBillsByLease. Here the bill schedule comes from the lease
     * terms passed in, not from a stored lease id.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/billsPreview")
    y<ApiResponse<List<BilllookBean>>> previewBills(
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
     * This is the same path as previewBills but sends only "lease.id", so none of the schedule
     * fields are present.
     */
    @FormUrlEncoded
    @POST("/piece/BillsProce/billsPreview")
    y<ApiResponse<List<BilllookBean>>> previewBillsByLease(
            @Field("lease.id") long leaseId
    );

    @FormUrlEncoded
    @POST("/piece/landlord/BillsProce/myBills")
    y<ApiResponse<BillBean>> getLandlordBills(
            @Field("house_id") long houseId,
            @Field("status") int status,
            @Field("period") String period
    );

    @FormUrlEncoded
    @POST("/piece/landlord/BillsProce/billsDetail")
    y<ApiResponse<BillDetailBean>> getLandlordBillDetail(
            @Field("bills_id") long billsId
    );

    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/detail")
    y<ApiResponse<LandHouseBean>> getLightTrustDetail(
            @Field("trust_id") long trustId
    );

    @FormUrlEncoded
    @POST("/piece/landlord/lightTrustHandle/detailByHouse")
    y<ApiResponse<LandLeaseBean>> getLightTrustDetailByHouse(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/houseList")
    y<ApiResponse<List<LandHouseBean>>> listLightTrustHouses(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/LightTrustHandle/trustList")
    y<ApiResponse<List<LandHouseBean>>> listLightTrustTrusts(
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/lightTrustHandle/leaseList")
    y<ApiResponse<List<LandLeaseBean>>> listLightTrustLeases(
            @Field("page") int page,
            @Field("limit") int limit,
            @Field("status") int status
    );

    @FormUrlEncoded
    @POST("/piece/landlord/HouseShow/detail")
    y<ApiResponse<HomeDetailBean>> getLandlordHouseDetail(
            @Field("house_id") long houseId
    );

    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/houses")
    y<ApiResponse<List<LandWBHomeBean>>> listLandlordMaintenanceHouses(
            @Field("type") int type
    );

    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/list")
    y<ApiResponse<List<SweepBean>>> listLandlordMaintenanceOrders(
            @Field("house_id") long houseId,
            @Field("source") int source,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/addCleanOrder")
    y<ApiResponse<Object>> addLandlordCleanOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("clean_type") int cleanType,
            @Field("depict") String depict
    );

    @FormUrlEncoded
    @POST("/piece/landlord/maintenanceHandle/addRepairOrder")
    y<ApiResponse<Object>> addLandlordRepairOrder(
            @Field("house.id") long houseId,
            @Field("customs_name") String name,
            @Field("customs_phone") String phone,
            @Field("expected_time") String time,
            @Field("images") String images,
            @Field("depict") String depict
    );

    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/leaseLog")
    y<ApiResponse<List<LookLogBean>>> listLeaseLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/billsLog")
    y<ApiResponse<List<LookLogBean>>> listBillsLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/maintenanceLog")
    y<ApiResponse<List<LookLogBean>>> listMaintenanceLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/operateLogHandle/ordersLog")
    y<ApiResponse<List<LookLogBean>>> listOrdersLogs(
            @Field("house_id") long houseId,
            @Field("page") int page,
            @Field("limit") int limit
    );

    @FormUrlEncoded
    @POST("/piece/landlord/WalletHandle/bills_list")
    y<ApiResponse<List<LandWallBean>>> listWalletBills(
            @Field("status") int status,
            @Field("page") int page,
            @Field("limit") int limit
    );

    /**
     * Plate and merch organization lists take no fields, so they carry no form annotation and post
     * an empty body.
     */
    @POST("/piece/plate/ManagerBase/organizList")
    y<ApiResponse<List<GroupBean>>> listOrganizGroups();

    @POST("/piece/merch/ManagerBase/organizList")
    y<ApiResponse<List<GroupBean>>> listMerchOrganizGroups();

    // Streams the file at the given URL, starting from the byte range in the RANGE header.
    @GET
    @Streaming
    y<ResponseBody> downloadStream(
            @Header("RANGE") String parts,
            @Url String name
    );

    /**
     * All keys are prefixed "contact."; ident and apartment_scale are ints and are always sent.
     */
    @FormUrlEncoded
    @POST("/piece/ContactUsHandle/save")
    y<ApiResponse<Object>> saveContact(
            @Field("contact.ident") int ident,
            @Field("contact.name") String name,
            @Field("contact.apartment_name") String apartmentName,
            @Field("contact.apartment_scale") int apartmentScale,
            @Field("contact.phone") String phone,
            @Field("contact.remark") String remark
    );

    @Multipart
    @POST("upload")
    y<okhttp3.ResponseBody> uploadFileWithDescription(
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );

    /**
     * Retrofit throws if the header map is null or holds a null key or value. Each element of the
     * list is added as its own part, in list order. The body is converted straight to ItemInfo,
     * not wrapped in ApiResponse, so the converter must accept that shape at the top level.
     */
    @Multipart
    @POST("member/avatar")
    y<ItemInfo> uploadAvatar(
            @HeaderMap Map<String, String> headers,
            @Part List<MultipartBody.Part> file
    );
}
