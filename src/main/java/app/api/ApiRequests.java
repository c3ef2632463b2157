/*
 * Exposes backend endpoints as static calls; apart from the four upload wrappers, each one
 * forwards its arguments unchanged and by position to the matching method of the service from
 * RetrofitClient.getApiService(), or from getWxApiService() for getWechatUserInfo and
 * getWechatAccessToken. Every wrapper passes the returned stream through
 * RxTransformers.lifecycleTransformer(context) and subscribes the caller's observer, so results
 * and errors reach the caller only through that observer and no method returns a value. The only
 * shared input is the token that the four upload wrappers read from MyApplition.prefs and send as
 * a text part beside the file part. Many wrappers take several adjacent parameters of one type, so
 * argument order must follow the service declaration even where a swap still compiles.
 */
package app.api;

import app.net.callback.BaseObserver;
import app.net.callback.LoadingObserver;
import app.net.callback.RetrofitClient;
import app.net.callback.RxTransformers;

import android.content.Context;

import com.example.jiajiale.MyApplition;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.common.lib.bank.BankBean;

import java.io.File;
import java.util.List;

/**
 * Holds no fields, so calls share nothing but the service getters, the transformer factory and,
 * for uploads, the stored token. Any wrapper may be called at any time, and each call makes its
 * own subscription.
 */
public class ApiRequests {

    /**
     * Takes only the phone String and an observer of Object, so any answer is accepted without a
     * typed result; the context is used only to build the transformer.
     */
    public static void sendSmsCode(Context context, BaseObserver<Object> observer, String phone) {
        // compose must come before subscribe so the observer receives the stream that
        // lifecycleTransformer(context) returns; subscribing to the raw stream would skip the
        // transformer. Every wrapper in this class repeats this same chain.
        RetrofitClient.getApiService().sendSmsCode(phone)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * phone and password are both Strings, so swapping them compiles and sends each value in the
     * other's place; the UserBean result arrives through a LoadingObserver.
     */
    public static void loginWithPassword(Context context, LoadingObserver<UserBean> observer, String phone, String password) {
        RetrofitClient.getApiService().loginWithPassword(phone, password)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same shape as loginWithPassword with smsCode in the second String slot; only the service
     * method differs, and the UserBean result reaches the same kind of observer.
     */
    public static void loginWithSmsCode(Context context, LoadingObserver<UserBean> observer, String phone, String smsCode) {
        RetrofitClient.getApiService().loginWithSmsCode(phone, smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards twelve values in the order declared here. city is an int, as are all the
     * filters after keywords.
     */
    public static void listRecommHouses(Context context, BaseObserver<List<HomeListBean>> observer, String keywords,
             int region, int source, int bedroom, int direction, int minPrice, int maxPrice,
                                      int furnis, int order, int page, int limit, int city) {
        // keywords is the only String, so it cannot be mixed up with the eleven ints, but any two
        // of those ints can: passing page 1 and limit 20 as 20 and 1 compiles and asks for page 20
        // of size 1.
        RetrofitClient.getApiService().listRecommHouses(keywords, region, source, bedroom, direction, minPrice,
                maxPrice, furnis, order, page, limit, city)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * source, page and limit are all ints forwarded in that order; with source 0, page 1 and limit
     * 10 the service receives exactly 0, 1 and 10, since nothing here checks or adjusts them.
     */
    public static void listWalletLogs(Context context, BaseObserver<List<WalletLogView_>> observer,
                                      int source, int page, int limit) {
        RetrofitClient.getApiService().listWalletLogs(source, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * leaseId is a long, so an int argument widens to it without a cast; this method does not read
     * the String result.
     */
    public static void getLeasePreview(Context context, BaseObserver<String> observer,
                                       long leaseId) {
        RetrofitClient.getApiService().getLeasePreview(leaseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes nothing from the caller beyond context and observer; the observer is typed for a List
     * of TypeBean.
     */
    public static void listBillTypes(Context context, BaseObserver<List<TypeBean>> observer) {
        RetrofitClient.getApiService().listBillTypes()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Like listBillTypes, takes no caller input; the observer is typed for a List of RentBean.
     */
    public static void listRentIncludes(Context context, BaseObserver<List<RentBean>> observer) {
        RetrofitClient.getApiService().listRentIncludes()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * smsCode is the single String forwarded; the observer of Object accepts any result, so
     * callers get no typed response here.
     */
    public static void unbindBusiness(Context context, BaseObserver<Object> observer, String smsCode) {
        RetrofitClient.getApiService().unbindBusiness(smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Argument-free like listOrganizGroups and typed for the same List of GroupBean; the two
     * differ only in the service method reached.
     */
    public static void listMerchOrganizGroups(Context context, BaseObserver<List<GroupBean>> observer) {
        RetrofitClient.getApiService().listMerchOrganizGroups()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Shares its result type with listMerchOrganizGroups, so a handler written for one compiles
     * with the other; choose by the service method, not by the type.
     */
    public static void listOrganizGroups(Context context, BaseObserver<List<GroupBean>> observer) {
        RetrofitClient.getApiService().listOrganizGroups()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the observer is typed for a single MoneyBean, while getWalletBalance yields a
     * LandMoneyBean through a different service method.
     */
    public static void getWalletIndex(Context context, BaseObserver<MoneyBean> observer) {
        RetrofitClient.getApiService().getWalletIndex()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the UpDataBean result goes to a BaseObserver and nothing in this method reads
     * it.
     */
    public static void getVersion(Context context, BaseObserver<UpDataBean> observer) {
        RetrofitClient.getApiService().getVersion()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the observer receives a UserBean, the same type loginWithPassword delivers,
     * though here through a BaseObserver rather than a LoadingObserver.
     */
    public static void getUserInfo(Context context, BaseObserver<UserBean> observer) {
        RetrofitClient.getApiService().getUserInfo()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * openid is the only value forwarded; loginWithWechat takes the same single String but yields
     * a UserBean instead of an Object.
     */
    public static void bindWechat(Context context, BaseObserver<Object> observer, String openid) {
        RetrofitClient.getApiService().bindWechat(openid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * ordersId is a long; getClewOrderPhone has the identical signature and result, so passing the
     * wrong kind of order id to either causes no compile error.
     */
    public static void getRecommOrderPhone(Context context, BaseObserver<String> observer, long ordersId) {
        RetrofitClient.getApiService().getRecommOrderPhone(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Yields a ClientBean from a long ordersId; getRecommOrderDetail shares this exact signature,
     * so pick by service method.
     */
    public static void getClewOrderDetail(Context context, BaseObserver<ClientBean> observer, long ordersId) {
        RetrofitClient.getApiService().getClewOrderDetail(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature and result type as getClewOrderDetail, so a handler written for one fits the
     * other unchanged.
     */
    public static void getRecommOrderDetail(Context context, BaseObserver<ClientBean> observer, long ordersId) {
        RetrofitClient.getApiService().getRecommOrderDetail(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards only the long ordersId; the Object observer accepts any answer. protectRecommOrder
     * has the same signature.
     */
    public static void protectClewOrder(Context context, BaseObserver<Object> observer, long ordersId) {
        RetrofitClient.getApiService().protectClewOrder(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Twin of protectClewOrder with the same long ordersId; only the service method differs.
     */
    public static void protectRecommOrder(Context context, BaseObserver<Object> observer, long ordersId) {
        RetrofitClient.getApiService().protectRecommOrder(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Four Strings in a row: nickname, phone, password and smsCode.
     */
    public static void registerUser(Context context, LoadingObserver<Object> observer, String nickname, String phone, String password, String smsCode) {
        // A LoadingObserver of Object receives the answer. A swap among the four Strings, such as
        // phone and password, compiles, so only run-time behaviour reveals it.
        RetrofitClient.getApiService().registerUser(nickname, phone, password, smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Returns the same List of HomeListBean as listRecommHouses, from the same twelve values. Pick
     * the wrapper by the service method it calls, not by its result type.
     */
    public static void listMerchHouses(Context context, BaseObserver<List<HomeListBean>> observer, String keywords,
                                          int region, int source, int bedroom, int direction, int minPrice, int maxPrice, int furnis, int order, int page, int limit, int city) {
        // All twelve values pass through untouched, so a minPrice above maxPrice, say 5000 and
        // 1000, is sent as given; no range check happens here.
        RetrofitClient.getApiService().listMerchHouses(keywords, region, source, bedroom, direction, minPrice, maxPrice, furnis, order, page, limit, city)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId is a long; the result is a HomeDetailBean delivered to a LoadingObserver.
     */
    public static void getMerchHouseDetail(Context context, LoadingObserver<HomeDetailBean> observer, long houseId) {
        RetrofitClient.getApiService().getMerchHouseDetail(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards only the long houseId; deleteFavoriteHouse has the same signature, so the method
     * name alone decides which service call is made.
     */
    public static void addFavoriteHouse(Context context, BaseObserver<Object> observer, long houseId) {
        RetrofitClient.getApiService().addFavoriteHouse(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }


    /**
     * recommId is a long; the single RecommendBean goes to a LoadingObserver, whereas
     * listRecommOrders delivers a List of RecommendBean through a BaseObserver.
     */
    public static void getRecommDetail(Context context, LoadingObserver<RecommendBean> observer, long recommId) {
        RetrofitClient.getApiService().getRecommDetail(recommId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billIds is one String forwarded as is, with no parsing here; payByAlipay and payByWechat
     * take the same String and also yield a String.
     */
    public static void payByBank(Context context, BaseObserver<String> observer, String billIds) {
        RetrofitClient.getApiService().payByBank(billIds)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The answer arrives as a boxed Integer, so a handler that unboxes it to int throws
     * NullPointerException if the value is null.
     */
    public static void checkHouseStatus(Context context, BaseObserver<Integer> observer, long houseId) {
        RetrofitClient.getApiService().checkHouseStatus(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * code is a String; the BoundBean result comes back through a BaseObserver, while bindBusiness
     * with the same String yields an Object.
     */
    public static void showBusiness(Context context, BaseObserver<BoundBean> observer, String code) {
        RetrofitClient.getApiService().showBusiness(code)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes no arguments at all, unlike bindWechat, which forwards an openid.
     */
    public static void unbindWechat(Context context, BaseObserver<Object> observer) {
        RetrofitClient.getApiService().unbindWechat()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same single String parameter as showBusiness; the observer of Object accepts any answer.
     */
    public static void bindBusiness(Context context, BaseObserver<Object> observer, String code) {
        RetrofitClient.getApiService().bindBusiness(code)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * smsCode is the only value forwarded, the same shape as unbindBusiness.
     */
    public static void unbindCard(Context context, BaseObserver<Object> observer, String smsCode) {
        RetrofitClient.getApiService().unbindCard(smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billIds is one String; the PayMoneyBean result type is shared with calculatePartialAmount,
     * which takes a billId String instead.
     */
    public static void calculateAmount(Context context, BaseObserver<PayMoneyBean> observer, String billIds) {
        RetrofitClient.getApiService().calculateAmount(billIds)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billId is a String, not a long, though most ids in this class are longs; a numeric id must
     * be converted by the caller first, for example String.valueOf(42L) gives "42".
     */
    public static void calculatePartialAmount(Context context, BaseObserver<PayMoneyBean> observer, String billId) {
        RetrofitClient.getApiService().calculatePartialAmount(billId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * leaseId is a long; the result is a single LeaseBean, while listLeases yields a List of the
     * same type.
     */
    public static void getLeaseDetail(Context context, BaseObserver<LeaseBean> observer, long leaseId) {
        RetrofitClient.getApiService().getLeaseDetail(leaseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long ordersId and String result as getRecommOrderPhone.
     */
    public static void getClewOrderPhone(Context context, BaseObserver<String> observer, long ordersId) {
        RetrofitClient.getApiService().getClewOrderPhone(ordersId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Three Strings in a row: phone, password and smsCode.
     */
    public static void resetPassword(Context context, LoadingObserver<Object> observer, String phone, String password, String smsCode) {
        // Shares its String types with registerUser but not its layout: registerUser leads with
        // nickname, so a call adapted from it must drop that first String.
        RetrofitClient.getApiService().resetPassword(phone, password, smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One of four wrappers that yield a HomeDetailBean, each through a different service method.
     * This one, getMerchHouseDetail and getPlateHouseDetail take a LoadingObserver, while
     * getLandlordHouseDetail takes a BaseObserver.
     */
    public static void getHouseDetail(Context context, LoadingObserver<HomeDetailBean> observer, long houseId) {
        // Passes houseId straight through. Because the three LoadingObserver variants share one
        // signature, replacing one wrapper with another compiles and silently changes the service
        // method.
        RetrofitClient.getApiService().getHouseDetail(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void deleteFavoriteHouse(Context context, BaseObserver<Object> observer, long houseId) {
        // Mirror of addFavoriteHouse with the same long houseId and Object observer.
        RetrofitClient.getApiService().deleteFavoriteHouse(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * page then limit, both ints; the result elements are LookBean, while the log lists below use
     * LookLogBean.
     */
    public static void listMyReservations(Context context, BaseObserver<List<LookBean>> observer,
            int page, int limit) {
        RetrofitClient.getApiService().listMyReservations(page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature as listHouses and listPlateHouses. minPrice sits between direction
     * and maxPrice, and furnis between maxPrice and order. All are ints, so their relative
     * order is checked only at run time.
     */
    public static void listIndexHouses(Context context, BaseObserver<List<HomeListBean>> observer, String keywords, int region, int source, int bedroom, int direction, int minPrice, int maxPrice, int furnis, int order, int page, int limit, int city) {
        // Every one of the eleven ints must be supplied, since this class declares no overload
        // with fewer arguments.
        RetrofitClient.getApiService().listIndexHouses(keywords, region, source, bedroom, direction, minPrice, maxPrice, furnis, order, page, limit, city)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the result is a boxed Integer, while getPlateLeaseRemain needs a long houseId
     * for the same result type.
     */
    public static void getMerchLeaseRemain(Context context, BaseObserver<Integer> observer) {
        RetrofitClient.getApiService().getMerchLeaseRemain()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billId is a String; payPartialByAlipay and payPartialByWechat share this exact signature and
     * result type.
     */
    public static void payPartialByBank(Context context, BaseObserver<String> observer, String billId) {
        RetrofitClient.getApiService().payPartialByBank(billId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billsId is a long, the same parameter getBillDetail takes; the result is one BillDetailBean.
     */
    public static void getLandlordBillDetail(Context context, BaseObserver<BillDetailBean> observer, long billsId) {
        RetrofitClient.getApiService().getLandlordBillDetail(billsId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * trustId is a long; yields a LandHouseBean, the element type of listLightTrustHouses and
     * listLightTrustTrusts.
     */
    public static void getLightTrustDetail(Context context, BaseObserver<LandHouseBean> observer, long trustId) {
        RetrofitClient.getApiService().getLightTrustDetail(trustId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Yields a HomeDetailBean like getMerchHouseDetail, but takes a BaseObserver rather than a
     * LoadingObserver.
     */
    public static void getLandlordHouseDetail(Context context, BaseObserver<HomeDetailBean> observer, long houseId) {
        // Forwards houseId alone; getLandlordBillDetail and getLandlordBills also take a
        // BaseObserver.
        RetrofitClient.getApiService().getLandlordHouseDetail(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Looks up by a long houseId but yields a LandLeaseBean, unlike getLightTrustDetail, which
     * takes a trustId and yields a LandHouseBean.
     */
    public static void getLightTrustDetailByHouse(Context context, BaseObserver<LandLeaseBean> observer, long houseId) {
        RetrofitClient.getApiService().getLightTrustDetailByHouse(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId is a long; the result is a boxed Integer, as in getMerchLeaseRemain, which takes no
     * id.
     */
    public static void getPlateLeaseRemain(Context context, BaseObserver<Integer> observer, long houseId) {
        RetrofitClient.getApiService().getPlateLeaseRemain(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * leaseId is a long; the observer receives a List of OrderLeaseBean.
     */
    public static void listOrderLeases(Context context, BaseObserver<List<OrderLeaseBean>> observer, long leaseId) {
        RetrofitClient.getApiService().listOrderLeases(leaseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * openid alone is forwarded; the UserBean arrives through a BaseObserver, unlike
     * loginWithPassword's LoadingObserver.
     */
    public static void loginWithWechat(Context context, BaseObserver<UserBean> observer, String openid) {
        RetrofitClient.getApiService().loginWithWechat(openid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * nickname is the only value forwarded; the Object answer is delivered to a LoadingObserver.
     */
    public static void updateNickname(Context context, LoadingObserver<Object> observer, String nickname) {
        RetrofitClient.getApiService().updateNickname(nickname)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards the long houseId; the Object observer accepts any answer.
     */
    public static void convertClew(Context context, BaseObserver<Object> observer, long houseId) {
        RetrofitClient.getApiService().convertClew(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes no arguments beyond context and observer; the String result goes to a LoadingObserver.
     * resetWalletPassword has the same signature.
     */
    public static void updateWalletPassword(Context context, LoadingObserver<String> observer) {
        RetrofitClient.getApiService().updateWalletPassword()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * status, page and limit are ints in that order; listLeases and listWalletBills use the same
     * order, while listLightTrustLeases puts status last.
     */
    public static void listRecommOrders(Context context, BaseObserver<List<RecommendBean>> observer,
                                          int status, int page, int limit) {
        RetrofitClient.getApiService().listRecommOrders(status, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same result type as getLandlordBillDetail, through a different service method.
     */
    public static void getBillDetail(Context context, BaseObserver<BillDetailBean> observer, long billsId) {
        // billsId is a long, so an int id widens without a cast.
        RetrofitClient.getApiService().getBillDetail(billsId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument list as listIndexHouses. Only the service method differs.
     */
    public static void listHouses(Context context, BaseObserver<List<HomeListBean>> observer, String
            keywords, int region, int source, int bedroom, int direction, int minPrice, int maxPrice, int furnis, int order,
                                          int page, int limit, int city) {
        // The call spans two lines, but the order still matches the declaration, with city last.
        RetrofitClient.getApiService().listHouses(keywords, region, source, bedroom, direction, minPrice, maxPrice, furnis, order,
                page, limit, city)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same empty argument list and String result as updateWalletPassword.
     */
    public static void resetWalletPassword(Context context, LoadingObserver<String> observer) {
        RetrofitClient.getApiService().resetWalletPassword()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Pages without any filter. Both arguments are ints, so page must stay first.
     */
    public static void listFavoriteHouses(Context context, BaseObserver<List<HomeListBean>> observer,
            int page, int limit) {
        // Calling listFavoriteHouses(ctx, obs, 20, 1) compiles and requests page 20 with limit 1
        // instead of page 1 with limit 20.
        RetrofitClient.getApiService().listFavoriteHouses(page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId is a long; the result is a HomeDetailBean delivered to a LoadingObserver, as with
     * getHouseDetail.
     */
    public static void getPlateHouseDetail(Context context, LoadingObserver<HomeDetailBean> observer, long houseId) {
        RetrofitClient.getApiService().getPlateHouseDetail(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * billIds is forwarded as one String; the String result goes to the observer without being
     * read here.
     */
    public static void payByAlipay(Context context, BaseObserver<String> observer, String billIds) {
        RetrofitClient.getApiService().payByAlipay(billIds)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * cityId is an int, while the house lists take the city as their last int; the result is a
     * List of CityListBean.
     */
    public static void listRegions(Context context, BaseObserver<List<CityListBean>> observer, int cityId) {
        RetrofitClient.getApiService().listRegions(cityId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Sends the file as a multipart part together with the stored token as a text part; the upload
     * is answered with a String.
     */
    public static void uploadBaseFile(Context context, File file, BaseObserver<String> observer) {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        // Names the form field file and uses the file's own name as the filename; a null file
        // throws NullPointerException by this line at the latest.
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        // Reads the token from MyApplition.prefs on every call, so a token changed between uploads
        // is used by the next call; trim drops surrounding whitespace, so " abc " is sent as
        // "abc".
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        // The token part goes first and the file part second, in the order the service method
        // takes them; both are built before the call, so a failure while building them throws to
        // the caller instead of reaching the observer.
        RetrofitClient.getApiService().uploadBaseFile(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);

    }

    /**
     * status, page and limit in that order, all ints; the observer receives a List of LeaseBean.
     */
    public static void listLeases(Context context, BaseObserver<List<LeaseBean>> observer,
                                      int status, int page, int limit) {
        RetrofitClient.getApiService().listLeases(status, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * status, page, limit, then three Strings: name, phone and houseInfo.
     * listPlateOwnerClients and listOwnerClients share this exact signature.
     */
    public static void listPublicRecommOrders(Context context, BaseObserver<List<ClientBean>> observer, int status, int page, int limit, String name, String phone, String houseInfo) {
        // The three trailing Strings can be swapped without a compile error; a phone number passed
        // in the name slot is sent as the name.
        RetrofitClient.getApiService().listPublicRecommOrders(status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; yields a LandMoneyBean, a different type from the MoneyBean of getWalletIndex.
     */
    public static void getWalletBalance(Context context, BaseObserver<LandMoneyBean> observer) {
        RetrofitClient.getApiService().getWalletBalance()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * bankPhone and bankAccount are adjacent Strings, so swapping them compiles; bankId is an int
     * and must come last.
     */
    public static void updateBankInfo(Context context, LoadingObserver<String> observer, String bankPhone, String bankAccount, int bankId) {
        RetrofitClient.getApiService().updateBankInfo(bankPhone, bankAccount, bankId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature as listPublicRecommOrders, through a different service method.
     */
    public static void listMerchPublicClients(Context context, BaseObserver<List<ClientBean>> observer, int status, int page, int limit, String name, String phone, String houseInfo) {
        // A handler written for listPublicRecommOrders's List of ClientBean works here unchanged.
        RetrofitClient.getApiService().listMerchPublicClients(status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same String billId and String result as payPartialByBank.
     */
    public static void payPartialByAlipay(Context context, BaseObserver<String> observer, String billId) {
        RetrofitClient.getApiService().payPartialByAlipay(billId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Shares listPublicRecommOrders's signature; the six values go through in declared order, the
     * ints before the Strings.
     */
    public static void listPlateOwnerClients(Context context, BaseObserver<List<ClientBean>> observer, int status, int page, int limit, String name, String phone, String houseInfo) {
        RetrofitClient.getApiService().listPlateOwnerClients(status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * backImageId and positiveImageId are adjacent longs.
     */
    public static void updatePersonInfo(Context context, LoadingObserver<UserBean> observer, String truename, String codeNum, long backImageId, long positiveImageId) {
        // truename and codeNum are also adjacent Strings; the UserBean result arrives through a
        // LoadingObserver, as in loginWithPassword and loginWithSmsCode.
        RetrofitClient.getApiService().updatePersonInfo(truename, codeNum, backImageId, positiveImageId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Builds the same token and file parts as uploadBaseFile; only the FileBaseBean result type
     * and the service method differ.
     */
    public static void uploadFileBase64(Context context, File file, BaseObserver<FileBaseBean> observer) {
        // The file is read when OkHttp writes the body, so it must still exist when the request is
        // sent.
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        // Form field file, with the filename taken from the File object.
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        // Token read again from MyApplition.prefs and trimmed, as in uploadBaseFile.
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        // Token part first, file part second; an exception while building the parts reaches the
        // caller before the observer is subscribed.
        RetrofitClient.getApiService().uploadFileBase64(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the List of BillListBean result type is shared with listBillHouses and
     * listMaintenanceHouses.
     */
    public static void listLandlordBillHouses(Context context, BaseObserver<List<BillListBean>> observer) {
        RetrofitClient.getApiService().listLandlordBillHouses()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * organizId is a long and comes first, followed by status and paging.
     * listOrganizClients has the same shape and differs only in the service method it calls.
     */
    public static void listPlateOrganizClients(Context context, BaseObserver<List<ClientBean>> observer, long organizId, int status, int page, int limit, String name, String phone, String houseInfo) {
        // If organizId and status are both written as int literals, swapping them compiles, since
        // an int widens to long; a long variable in the status slot does not compile.
        RetrofitClient.getApiService().listPlateOrganizClients(organizId, status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Only specific is an int; name, gender, phone and appointDate are Strings passed in a row.
     */
    public static void reserveClew(Context context, BaseObserver<Object> observer, long houseId, String name, String gender, String phone, String appointDate, int specific) {
        // houseId leads as a long; appointDate is a String, so this method does no date
        // conversion.
        RetrofitClient.getApiService().reserveClew(houseId, name, gender, phone, appointDate, specific)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId comes first, before page and limit. listOrdersLogs,
     * listLeaseLogs and listBillsLogs share this signature and differ only in the service
     * method.
     */
    public static void listMaintenanceLogs(Context context, BaseObserver<List<LookLogBean>> observer,
                                     long houseId, int page, int limit) {
        // page and limit are ints after the long houseId; an int house id widens into the first
        // slot without a cast.
        RetrofitClient.getApiService().listMaintenanceLogs(houseId, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * ordersId is a long and follow a String; addOrderFollow has the same signature and differs
     * only in the service method.
     */
    public static void addPlateOrderFollow(Context context, BaseObserver<Object> observer, long ordersId, String follow) {
        RetrofitClient.getApiService().addPlateOrderFollow(ordersId, follow)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument list as listIndexHouses.
     */
    public static void listPlateHouses(Context context, BaseObserver<List<HomeListBean>> observer, String keywords,
                                               int region, int source, int bedroom, int direction, int minPrice, int maxPrice, int furnis, int order, int page, int limit, int city) {
        // As with the other house lists, page, limit and city close the list; the result is a List
        // of HomeListBean.
        RetrofitClient.getApiService().listPlateHouses(keywords, region, source, bedroom, direction, minPrice, maxPrice, furnis, order, page, limit, city)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Five values. customsName, customsSex, customsPhone and customsRemark are all Strings, so
     * their order is checked only at run time.
     */
    public static void addRecommend(Context context, BaseObserver<Object> observer, long houseId, String customsName, String customsSex, String customsPhone, String customsRemark) {
        // houseId is the only long; customsSex sits between customsName and customsPhone, the same
        // name, sex, phone order reserveClew uses.
        RetrofitClient.getApiService().addRecommend(houseId, customsName, customsSex, customsPhone, customsRemark)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * ordersId and organizId are both longs, with the int level between them. Swapping the two
     * longs compiles.
     */
    public static void releasePlateOrder(Context context, BaseObserver<Object> observer, long ordersId, int level, long organizId) {
        // For ordersId 7, level 2 and organizId 3, swapping 7 and 3 compiles and sends the order
        // id in the organizId slot.
        RetrofitClient.getApiService().releasePlateOrder(ordersId, level, organizId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; the observer receives one FurniBean, not a List.
     */
    public static void listFurniture(Context context, BaseObserver<FurniBean> observer) {
        RetrofitClient.getApiService().listFurniture()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * amount is a float, so a double argument needs a cast, and large values lose precision:
     * 16777217f is stored as 16777216.
     */
    public static void withdrawWallet(Context context, LoadingObserver<Object> observer, float amount) {
        RetrofitClient.getApiService().withdrawWallet(amount)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * ordersId and houseId are adjacent longs, so they can be swapped without a compile error.
     */
    public static void addHouseToPlateOrder(Context context, BaseObserver<Object> observer, long ordersId, long houseId,
                                                   String appointDate, int specific) {
        // appointDate is a String and specific an int; addHouseToOrder takes the identical
        // arguments through another service method.
        RetrofitClient.getApiService().addHouseToPlateOrder(ordersId, houseId, appointDate, specific)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Third of the three bill-payment wrappers that share a String billIds and a String result,
     * beside payByBank and payByAlipay.
     */
    public static void payByWechat(Context context, BaseObserver<String> observer, String billIds) {
        RetrofitClient.getApiService().payByWechat(billIds)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * clewId is a long; the Object answer goes to a LoadingObserver.
     */
    public static void deleteReservation(Context context, LoadingObserver<Object> observer, long clewId) {
        RetrofitClient.getApiService().deleteReservation(clewId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * ordersId comes first as a long, then amount as a float and vouchers as a String.
     */
    public static void payRecommDeposit(Context context, BaseObserver<Object> observer, long ordersId, float amount, String vouchers) {
        // A float cannot hold every cent value exactly; 0.1f, for instance, is stored as the
        // nearest binary fraction.
        RetrofitClient.getApiService().payRecommDeposit(ordersId, amount, vouchers)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, int shape as listMaintenanceLogs, yielding LookLogBean items.
     */
    public static void listOrdersLogs(Context context, BaseObserver<List<LookLogBean>> observer,
                                           long houseId, int page, int limit) {
        RetrofitClient.getApiService().listOrdersLogs(houseId, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * status, page and limit lead as ints, then name, phone and houseInfo as Strings, as in
     * listPublicRecommOrders.
     */
    public static void listOwnerClients(Context context, BaseObserver<List<ClientBean>> observer, int status, int page, int limit, String name, String phone, String houseInfo) {
        RetrofitClient.getApiService().listOwnerClients(status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One long leaseId followed by three Strings.
     */
    public static void addPlateLeaseImages(Context context, BaseObserver<Object> observer, long leaseId, String vouchers, String leaseImages, String personImages) {
        // vouchers, leaseImages and personImages are adjacent Strings, so a swap compiles;
        // addLeaseImages takes the identical signature.
        RetrofitClient.getApiService().addPlateLeaseImages(leaseId, vouchers, leaseImages, personImages)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * type is a single int filter; the result type matches listBillHouses, which takes no filter.
     */
    public static void listMaintenanceHouses(Context context, BaseObserver<List<BillListBean>> observer, int type) {
        RetrofitClient.getApiService().listMaintenanceHouses(type)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * specific is an int here, as in reserveClew. Keep the type the service method declares.
     */
    public static void addOrderCustom(Context context, BaseObserver<Object> observer, long houseId, String appointDate, int specific, String name, String gender, String phone, String source) {
        // appointDate and specific come right after houseId here, before name, gender and phone,
        // whereas reserveClew puts them last; source is a trailing String.
        RetrofitClient.getApiService().addOrderCustom(houseId, appointDate, specific, name, gender, phone, source)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards 31 values by position. Only the observer type separates it from addPlateLease:
     * here it receives a String, there an Object. Runs of the same type sit side by side: the
     * floats rentPrice and mortPrice, the ints mortgage and payforOnce, and the ints chargeType,
     * chargeBeforeDay and chargeOnMonthDay. A swap within any of these runs compiles and sends the
     * wrong value.
     */
    public static void previewLease(Context context, BaseObserver<String> observer, long ordersId, long houseId, int
            leaseType, String customsName, String customsPhone, String customsSex, int customsCodeType, String customsCodeNum, String customsRegion, String
                                                 customsAddress, String customsImageBack, String customsImagePositive, String customsImageWtihperson, String personImages, float rentPrice,
                                         float mortPrice, int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText, String periodicBillsText,
                                         int chargeType, int chargeBeforeDay, int chargeOnMonthDay, String vouchers, String leaseImages, String remark, String periodBegin, String rentInclude,
                                         String furnitureList) {
        // The leading longs ordersId and houseId can also be swapped without a compile error, and
        // leaseType and customsCodeType are ints separated by Strings.
        RetrofitClient.getApiService().previewLease(ordersId, houseId, leaseType, customsName, customsPhone, customsSex, customsCodeType, customsCodeNum, customsRegion,
                customsAddress, customsImageBack, customsImagePositive, customsImageWtihperson, personImages, rentPrice, mortPrice, mortgage, payforOnce,
                rentBegin, rentEnd, billsText, periodicBillsText, chargeType, chargeBeforeDay, chargeOnMonthDay, vouchers, leaseImages, remark, periodBegin,
                rentInclude, furnitureList)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same shape as listPlateOrganizClients: organizId first as a long, then status, page, limit
     * and three Strings.
     */
    public static void listOrganizClients(Context context, BaseObserver<List<ClientBean>> observer, long organizId, int status, int page, int limit, String name, String phone, String houseInfo) {
        RetrofitClient.getApiService().listOrganizClients(organizId, status, page, limit, name, phone, houseInfo)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Goes through RetrofitClient.getWxApiService() rather than getApiService().
     * getWechatAccessToken is the only other wrapper here that does this. getWechatUserInfo is
     * declared on the secondary service, so switching the getter changes which service handles the
     * call.
     */
    public static void getWechatUserInfo(Context context, BaseObserver<String> observer, String accessToken, String openid) {
        // accessToken and openid are both Strings, so their order matters; the String result still
        // passes through the same lifecycle transformer as every other call.
        RetrofitClient.getWxApiService().getWechatUserInfo(accessToken, openid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Two leading longs, then a String appointDate and an int specific.
     */
    public static void addHouseToOrder(Context context, BaseObserver<Object> observer, long ordersId, long houseId,
                                                 String appointDate, int specific) {
        // Mirrors addHouseToPlateOrder exactly; ordersId and houseId can be swapped without a
        // compile error.
        RetrofitClient.getApiService().addHouseToOrder(ordersId, houseId, appointDate, specific)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * String billId in, String result out, as in the other partial-payment wrappers.
     */
    public static void payPartialByWechat(Context context, BaseObserver<String> observer,String billId) {
        RetrofitClient.getApiService().payPartialByWechat(billId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long ordersId and String follow as addPlateOrderFollow.
     */
    public static void addOrderFollow(Context context, BaseObserver<Object> observer, long ordersId, String follow) {
        RetrofitClient.getApiService().addOrderFollow(ordersId, follow)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same result type as listLandlordBillHouses, through a different service method.
     * listMaintenanceHouses adds an int type filter.
     */
    public static void listBillHouses(Context context, BaseObserver<List<BillListBean>> observer) {
        // Takes nothing beyond context and observer.
        RetrofitClient.getApiService().listBillHouses()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, long shape as releasePlateOrder, with level in the middle.
     */
    public static void releaseRecommOrder(Context context, BaseObserver<Object> observer, long ordersId, int level, long organizId) {
        // ordersId and organizId are both longs, so swapping them compiles.
        RetrofitClient.getApiService().releaseRecommOrder(ordersId, level, organizId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId is a long and comes first; source, page and limit follow as ints.
     * listLandlordMaintenanceOrders has the same signature.
     */
    public static void listMaintenanceOrders(Context context, BaseObserver<List<SweepBean>> observer,
                                      long houseId, int source, int page, int limit) {
        // houseId 5L, source 0, page 1 and limit 10 are forwarded as exactly those four values;
        // swapping page and limit still compiles.
        RetrofitClient.getApiService().listMaintenanceOrders(houseId, source, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same shape as payRecommDeposit: a long id, a float amount and a String.
     */
    public static void payClewDeposit(Context context, BaseObserver<Object> observer, long ordersId, float amount, String vouchers) {
        // amount is a float; payRecommDeposit takes the same three values through another service
        // method.
        RetrofitClient.getApiService().payClewDeposit(ordersId, amount, vouchers)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * page then limit; yields a List of LandHouseBean, the same type as listLightTrustTrusts.
     */
    public static void listLightTrustHouses(Context context, BaseObserver<List<LandHouseBean>> observer,
                                          int page, int limit) {
        RetrofitClient.getApiService().listLightTrustHouses(page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The list elements are BankBean from app.common.lib.bank, not from the bean package used by
     * every other wrapper here.
     */
    public static void listBanks(Context context, LoadingObserver<List<BankBean>> observer) {
        // No arguments; the List arrives through a LoadingObserver rather than a BaseObserver.
        RetrofitClient.getApiService().listBanks()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId is a long and status an int. Changing either type changes the service method
     * signature.
     */
    public static void getLandlordBills(Context context, BaseObserver<BillBean> observer, long houseId, int status, String period) {
        // period is a String and comes last; getMyBills has the identical argument list.
        RetrofitClient.getApiService().getLandlordBills(houseId, status, period)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * No arguments; yields a List of CityStateBean, distinct from the List of CityListBean that
     * listRegions yields.
     */
    public static void listCityStates(Context context, BaseObserver<List<CityStateBean>> observer) {
        RetrofitClient.getApiService().listCityStates()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * status, page and limit in that order, as in listLeases; the elements are LandWallBean.
     */
    public static void listWalletBills(Context context, BaseObserver<List<LandWallBean>> observer,
                                         int status, int page, int limit) {
        RetrofitClient.getApiService().listWalletBills(status, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same multipart construction as uploadBaseFile, answered with an ImageBean.
     */
    public static void uploadImage(Context context, File file, BaseObserver<ImageBean> observer) {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        // Form field file, with the file's own name as the filename.
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        // Token read from MyApplition.prefs on each call and trimmed.
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        // Token part before file part, matching the service parameters; errors while building them
        // surface as exceptions here, not in the observer.
        RetrofitClient.getApiService().uploadImage(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes a single int type and yields a List of LandWBHomeBean.
     */
    public static void listLandlordMaintenanceHouses(Context context, BaseObserver<List<LandWBHomeBean>> observer, int type) {
        // listMaintenanceHouses takes the same int type but yields BillListBean items.
        RetrofitClient.getApiService().listLandlordMaintenanceHouses(type)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same multipart construction as uploadBaseFile, but the observer is a LoadingObserver of
     * String rather than a BaseObserver.
     */
    public static void uploadHeadImage(Context context, File file, LoadingObserver<String> observer) {
        // File part built exactly as in uploadBaseFile; reading happens when the body is written.
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        // Field name file, with the filename from the File.
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        // A freshly read, trimmed token on each call.
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        // The LoadingObserver subscribes last, after both parts exist.
        RetrofitClient.getApiService().uploadHeadImage(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One long houseId followed by five Strings. Their order is checked only at run time.
     */
    public static void addLandlordRepairOrder(Context context, BaseObserver<Object> observer, long houseId, String name,
                                         String phone, String time, String images, String depict) {
        // addRepairOrder has the same six parameters; time is a String, so any formatting is done
        // by the caller.
        RetrofitClient.getApiService().addLandlordRepairOrder(houseId, name, phone, time, images, depict)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Only cleanType is an int; name, phone and time are Strings passed in a row.
     */
    public static void addLandlordCleanOrder(Context context, BaseObserver<Object> observer, long houseId, String name, String phone,
                                         String time, int cleanType, String depict) {
        // cleanType sits between time and depict; addCleanOrder has the same signature.
        RetrofitClient.getApiService().addLandlordCleanOrder(houseId, name, phone, time, cleanType, depict)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes the field list of addPlateLease without customsImageWtihperson, 30 values in all, so
     * rentPrice comes right after personImages. Code copied from addPlateLease must drop that
     * argument.
     */
    public static void addLease(Context context, BaseObserver<Object> observer, long orderId, long houseId, int
            leaseType, String customsName, String customsPhone, String customsSex, int customsCodeType, String customsCodeNum, String customsRegion, String
                                                      customsAddress, String customsImageBack, String customsImagePositive, String personImages, float rentPrice,
                                              float mortPrice, int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText, String periodicBillsText,
                                              int chargeType, int chargeBeforeDay, int chargeOnMonthDay, String vouchers, String leaseImages, String remark, String periodBegin,
                                              String rentInclude, String furnitureList) {
        // orderId here plays the role that ordersId plays in addPlateLease and previewLease; in
        // all three it is the leading long.
        RetrofitClient.getApiService().addLease(orderId, houseId, leaseType, customsName, customsPhone, customsSex, customsCodeType, customsCodeNum, customsRegion,
                customsAddress, customsImageBack, customsImagePositive, personImages, rentPrice, mortPrice, mortgage, payforOnce,
                rentBegin, rentEnd, billsText, periodicBillsText, chargeType, chargeBeforeDay, chargeOnMonthDay, vouchers, leaseImages, remark, periodBegin,
                rentInclude, furnitureList)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, int shape as listMaintenanceLogs and listOrdersLogs.
     */
    public static void listLeaseLogs(Context context, BaseObserver<List<LookLogBean>> observer,
                                     long houseId, int page, int limit) {
        RetrofitClient.getApiService().listLeaseLogs(houseId, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes the field list of addLease with id added as the last argument.
     * id is a long, like orderId and houseId at the front.
     */
    public static void editLease(Context context, BaseObserver<Object> observer, long orderId, long houseId, int leaseType, String customsName, String
            customsPhone, String customsSex, int customsCodeType, String customsCodeNum, String customsRegion, String customsAddress, String customsImageBack, String customsImagePositive, String personImages, float rentPrice,
                                               float mortPrice, int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText, String periodicBillsText,
                                               int chargeType, int chargeBeforeDay, int chargeOnMonthDay, String vouchers, String leaseImages, String remark, String periodBegin, String rentInclude,
                                               String furnitureList, long id) {
        // id comes last and is a long like the two leading ids, so any of the three longs can be
        // swapped without a compile error.
        RetrofitClient.getApiService().editLease(orderId, houseId, leaseType, customsName, customsPhone, customsSex, customsCodeType, customsCodeNum, customsRegion,
                customsAddress, customsImageBack, customsImagePositive, personImages, rentPrice, mortPrice, mortgage, payforOnce,
                rentBegin, rentEnd, billsText, periodicBillsText, chargeType, chargeBeforeDay, chargeOnMonthDay, vouchers, leaseImages, remark, periodBegin,
                rentInclude, furnitureList, id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * rentPrice and mortPrice are adjacent floats, and rentBegin, rentEnd, billsText and
     * periodicBillsText are four adjacent Strings. Their order here must match the service
     * declaration, since a swap compiles.
     */
    public static void previewBills(Context context, BaseObserver<List<BilllookBean>> observer, float rentPrice, float mortPrice,
                                            int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText, String periodicBillsText, int chargeType,
                                            int chargeBeforeDay, int chargeOnMonthDay) {
        // These eleven values are the run previewLease carries from rentPrice to chargeOnMonthDay,
        // in the same order, so both calls can be fed from the same fields.
        RetrofitClient.getApiService().previewBills(rentPrice, mortPrice, mortgage, payforOnce, rentBegin, rentEnd, billsText, periodicBillsText,
                chargeType, chargeBeforeDay, chargeOnMonthDay)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes only the long leaseId and yields the same List of BilllookBean as previewBills.
     */
    public static void previewBillsByLease(Context context, BaseObserver<List<BilllookBean>> observer, long leaseId) {
        RetrofitClient.getApiService().previewBillsByLease(leaseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature as addPlateLeaseImages; only the service method differs.
     */
    public static void addLeaseImages(Context context, BaseObserver<Object> observer, long leaseId, String vouchers, String leaseImages, String personImages) {
        RetrofitClient.getApiService().addLeaseImages(leaseId, vouchers, leaseImages, personImages)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same 31 fields, in the same order, as previewLease, including personImages between
     * customsImageWtihperson and rentPrice. The observer receives Object rather than String.
     */
    public static void addPlateLease(Context context, BaseObserver<Object> observer, long ordersId, long houseId, int
            leaseType, String customsName, String customsPhone, String customsSex, int customsCodeType, String customsCodeNum, String customsRegion, String
                                               customsAddress, String customsImageBack, String customsImagePositive, String customsImageWtihperson, String personImages, float rentPrice,
                                       float mortPrice, int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText, String periodicBillsText,
                                       int chargeType, int chargeBeforeDay, int chargeOnMonthDay, String vouchers, String leaseImages, String remark, String periodBegin, String rentInclude,
                                       String furnitureList) {
        // ordersId and houseId lead as longs and leaseType follows as an int, the same head as
        // previewLease.
        RetrofitClient.getApiService().addPlateLease(ordersId, houseId, leaseType, customsName, customsPhone, customsSex, customsCodeType, customsCodeNum, customsRegion,
                customsAddress, customsImageBack, customsImagePositive, customsImageWtihperson, personImages, rentPrice, mortPrice, mortgage, payforOnce,
                rentBegin, rentEnd, billsText, periodicBillsText, chargeType, chargeBeforeDay, chargeOnMonthDay, vouchers, leaseImages, remark, periodBegin,
                rentInclude, furnitureList)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Starts with an int ident rather than a long id. remark is passed as a String.
     */
    public static void saveContact(Context context, BaseObserver<Object> observer, int ident, String name, String apartmentName, int apartmentScale, String phone, String remark) {
        // ident and apartmentScale are the two ints, separated by name and apartmentName.
        RetrofitClient.getApiService().saveContact(ident, name, apartmentName, apartmentScale, phone, remark)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, String shape as getLandlordBills, with period as the String.
     */
    public static void getMyBills(Context context, BaseObserver<BillBean> observer, long houseId, int status, String period) {
        // houseId may be given as an int, which widens to long.
        RetrofitClient.getApiService().getMyBills(houseId, status, period)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Like getWechatUserInfo, this uses getWxApiService() rather than getApiService(). Its four
     * Strings are passed in a row, so a swap between any two of them still compiles.
     */
    public static void getWechatAccessToken(Context context, BaseObserver<String> observer, String appId, String secret, String code, String grantType) {
        // grantType comes last; the String result is not parsed here.
        RetrofitClient.getWxApiService().getWechatAccessToken(appId, secret, code, grantType)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Three Strings in a row: openid, phone and smsCode.
     */
    public static void bindWechatOrRegister(Context context, BaseObserver<UserBean> observer, String openid, String phone, String smsCode) {
        // The UserBean result goes to a BaseObserver, as in loginWithWechat.
        RetrofitClient.getApiService().bindWechatOrRegister(openid, phone, smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * requestNo is a String here, unlike the long ids most wrappers take.
     */
    public static void authBankInfo(Context context, BaseObserver<Object> observer, String requestNo, String smsCode) {
        // requestNo and smsCode are adjacent Strings, so the compiler does not check their order.
        RetrofitClient.getApiService().authBankInfo(requestNo, smsCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Inserts houseId as a third long after oldLeaseId and ordersId, and omits
     * customsImageWtihperson, as addLease does. The three leading longs can be swapped without any
     * compile error.
     */
    public static void renewLease(Context context, BaseObserver<Object> observer, long oldLeaseId, long ordersId, long houseId,
                                                int leaseType, String customsName, String customsPhone, String customsSex, int customsCodeType, String customsCodeNum, String customsRegion, String
                                                        customsAddress, String customsImageBack, String customsImagePositive, String personImages, float rentPrice,
                                                float mortPrice, int mortgage, int payforOnce, String rentBegin, String rentEnd, String billsText,
                                                String periodicBillsText, int chargeType, int chargeBeforeDay, int chargeOnMonthDay, String vouchers, String leaseImages, String remark,
                                                String periodBegin, String rentInclude, String furnitureList) {
        // From leaseType to furnitureList the arguments match addLease one for one.
        RetrofitClient.getApiService().renewLease(oldLeaseId, ordersId, houseId, leaseType, customsName, customsPhone, customsSex, customsCodeType,
                customsCodeNum, customsRegion, customsAddress, customsImageBack, customsImagePositive, personImages, rentPrice, mortPrice,
                mortgage, payforOnce, rentBegin, rentEnd, billsText, periodicBillsText, chargeType, chargeBeforeDay, chargeOnMonthDay, vouchers,
                leaseImages, remark, periodBegin, rentInclude, furnitureList)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * houseId and leaseId are adjacent longs, and rentBegin and rentEnd are adjacent Strings.
     */
    public static void checkTenancy(Context context, BaseObserver<Object> observer, long houseId, long leaseId, String rentBegin, String rentEnd) {
        // The Object observer accepts whatever the service answers.
        RetrofitClient.getApiService().checkTenancy(houseId, leaseId, rentBegin, rentEnd)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature as addLandlordRepairOrder: a long houseId, then name, phone, time, images and
     * depict as Strings.
     */
    public static void addRepairOrder(Context context, BaseObserver<Object> observer, long houseId, String name, String phone, String time, String images, String depict) {
        RetrofitClient.getApiService().addRepairOrder(houseId, name, phone, time, images, depict)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * cleanType is an int here, where addRepairOrder takes the String images.
     */
    public static void addCleanOrder(Context context, BaseObserver<Object> observer, long houseId, String name, String phone, String time, int cleanType, String depict) {
        // name, phone and time remain adjacent Strings, so a swap among them compiles.
        RetrofitClient.getApiService().addCleanOrder(houseId, name, phone, time, cleanType, depict)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The observer receives a List of LandHouseBean, not LandWBHomeBean, and the call takes paging
     * rather than a type. Code reusing listLandlordMaintenanceHouses's handler must change the
     * element type.
     */
    public static void listLightTrustTrusts(Context context, BaseObserver<List<LandHouseBean>> observer,
                                           int page, int limit) {
        // page and limit are both ints, in that order.
        RetrofitClient.getApiService().listLightTrustTrusts(page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Here status comes after page and limit, unlike listLeases and listRecommOrders, where it
     * comes first; listLightTrustLeases(ctx, obs, 1, 10, 2) sends page 1, limit 10, status 2.
     */
    public static void listLightTrustLeases(Context context, BaseObserver<List<LandLeaseBean>> observer,
                                          int page, int limit, int status) {
        RetrofitClient.getApiService().listLightTrustLeases(page, limit, status)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * amount is passed as a float.
     */
    public static void withdrawLandlordWallet(Context context, BaseObserver<String> observer, float amount) {
        // A double needs a cast, while an int or long widens, and a float keeps only about seven
        // significant digits; the String result differs from the Object that withdrawWallet
        // delivers.
        RetrofitClient.getApiService().withdrawLandlordWallet(amount)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument shape as listMaintenanceOrders: a long houseId followed by three ints.
     */
    public static void listLandlordMaintenanceOrders(Context context, BaseObserver<List<SweepBean>> observer, long houseId,
                                        int source, int page, int limit) {
        // Only the service method differs from listMaintenanceOrders; the List of SweepBean result
        // is the same.
        RetrofitClient.getApiService().listLandlordMaintenanceOrders(houseId, source, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Fourth wrapper with the long houseId, int page, int limit shape, after listMaintenanceLogs,
     * listOrdersLogs and listLeaseLogs, yielding LookLogBean items.
     */
    public static void listBillsLogs(Context context, BaseObserver<List<LookLogBean>> observer,
                                           long houseId, int page, int limit) {
        RetrofitClient.getApiService().listBillsLogs(houseId, page, limit)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }



}
