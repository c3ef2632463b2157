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
 * Static entry point for the app's HTTP calls. Every method has one shape: take the service from
 * RetrofitClient, apply the lifecycle transformer built from the caller's Context, then subscribe
 * the given observer. Nothing is returned, so results and errors reach the caller only through
 * that observer. Arguments are passed by position, so each wrapper's parameter order must match
 * its service method. Many wrappers take several ints, longs or Strings in a row, and swapping two
 * of the same type still compiles.
 */
public class ApiRequests {

    public static void submitKey(Context context, BaseObserver<Object> observer, String key) {
        // compose must run before subscribe, so that everything the observer receives has passed
        // through the transformer tied to this Context. Every wrapper below keeps this order.
        RetrofitClient.getApiService().sendSmsCode(key)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void login(Context context, LoadingObserver<UserBean> observer, String username, String password) {
        RetrofitClient.getApiService().loginWithPassword(username, password)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void register(Context context, LoadingObserver<UserBean> observer, String username, String password) {
        RetrofitClient.getApiService().loginWithSmsCode(username, password)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards twelve values in the order declared here. typeName is an int, as are all the
     * filters after name.
     */
    public static void queryHomeList(Context context, BaseObserver<List<HomeListBean>> observer, String name,
             int pageNum, int pageSize, int state, int type, int version, int payType,
                                      int ID, int price, int area, int typeId, int typeName) {
        RetrofitClient.getApiService().listRecommHouses(name, pageNum, pageSize, state, type, version,
                payType, ID, price, area, typeId, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryWalletLog(Context context, BaseObserver<List<WalletLogView_>> observer,
                                      int pageNum, int pageSize, int id) {
        RetrofitClient.getApiService().listWalletLogs(pageNum, pageSize, id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringById(Context context, BaseObserver<String> observer,
                                       long tFurni) {
        RetrofitClient.getApiService().getLeasePreview(tFurni)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchTypeList(Context context, BaseObserver<List<TypeBean>> observer) {
        RetrofitClient.getApiService().listBillTypes()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchRentList(Context context, BaseObserver<List<RentBean>> observer) {
        RetrofitClient.getApiService().listRentIncludes()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void removeItem(Context context, BaseObserver<Object> observer, String key) {
        RetrofitClient.getApiService().unbindBusiness(key)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchGroupList(Context context, BaseObserver<List<GroupBean>> observer) {
        RetrofitClient.getApiService().listMerchOrganizGroups()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchGroupOptions(Context context, BaseObserver<List<GroupBean>> observer) {
        RetrofitClient.getApiService().listOrganizGroups()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchMoneySummary(Context context, BaseObserver<MoneyBean> observer) {
        RetrofitClient.getApiService().getWalletIndex()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchUpdateInfo(Context context, BaseObserver<UpDataBean> observer) {
        RetrofitClient.getApiService().getVersion()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchCurrentUser(Context context, BaseObserver<UserBean> observer) {
        RetrofitClient.getApiService().getUserInfo()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void applyByString(Context context, BaseObserver<Object> observer, String shortcut) {
        RetrofitClient.getApiService().bindWechat(shortcut)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchNameById(Context context, BaseObserver<String> observer, long pow) {
        RetrofitClient.getApiService().getRecommOrderPhone(pow)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchClientById(Context context, BaseObserver<ClientBean> observer, long sweepId) {
        RetrofitClient.getApiService().getClewOrderDetail(sweepId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchClientByCode(Context context, BaseObserver<ClientBean> observer, long currentUserId) {
        RetrofitClient.getApiService().getRecommOrderDetail(currentUserId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void removeById(Context context, BaseObserver<Object> observer, long houseId) {
        RetrofitClient.getApiService().protectClewOrder(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void deleteLeaseById(Context context, BaseObserver<Object> observer, long tLease) {
        RetrofitClient.getApiService().protectRecommOrder(tLease)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Four Strings in a row: year, month, inputMonth and rent.
     */
    public static void submitFourFields(Context context, LoadingObserver<Object> observer, String year, String month, String inputMonth, String rent) {
        RetrofitClient.getApiService().registerUser(year, month, inputMonth, rent)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Returns the same List of HomeListBean as queryHomeList, but with its own twelve values in
     * its own order. Pick the wrapper by the service method it calls, not by its result type.
     */
    public static void fetchFilteredHomes(Context context, BaseObserver<List<HomeListBean>> observer, String com_name,
                                          int page, int limit, int status, int sale_kind, int hall, int type_id, int when_look, int price, int area, int typeId, int typeName) {
        RetrofitClient.getApiService().listMerchHouses(com_name, page, limit, status, sale_kind, hall, type_id, when_look, price, area, typeId, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchHomeDetail(Context context, LoadingObserver<HomeDetailBean> observer, long id) {
        RetrofitClient.getApiService().getMerchHouseDetail(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void resetById(Context context, BaseObserver<Object> observer, long uid) {
        RetrofitClient.getApiService().addFavoriteHouse(uid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }


    public static void fetchRecommendation(Context context, LoadingObserver<RecommendBean> observer, long id_house) {
        RetrofitClient.getApiService().getRecommDetail(id_house)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByName(Context context, BaseObserver<String> observer, String cid) {
        RetrofitClient.getApiService().payByBank(cid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchCountById(Context context, BaseObserver<Integer> observer, long id) {
        RetrofitClient.getApiService().checkHouseStatus(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchBoundByName(Context context, BaseObserver<BoundBean> observer, String cid) {
        RetrofitClient.getApiService().showBusiness(cid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchDefault(Context context, BaseObserver<Object> observer) {
        RetrofitClient.getApiService().unbindWechat()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchByString(Context context, BaseObserver<Object> observer, String tid) {
        RetrofitClient.getApiService().bindBusiness(tid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void checkByString(Context context, BaseObserver<Object> observer, String id) {
        RetrofitClient.getApiService().unbindCard(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchPayMoneyByName(Context context, BaseObserver<PayMoneyBean> observer, String username) {
        RetrofitClient.getApiService().calculateAmount(username)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchPayMoneyByKey(Context context, BaseObserver<PayMoneyBean> observer, String tenant_id) {
        RetrofitClient.getApiService().calculatePartialAmount(tenant_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchLeaseById(Context context, BaseObserver<LeaseBean> observer, long userId) {
        RetrofitClient.getApiService().getLeaseDetail(userId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByLong(Context context, BaseObserver<String> observer, long client_id) {
        RetrofitClient.getApiService().getClewOrderPhone(client_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Three Strings in a row: type, name and year.
     */
    public static void submitThreeFields(Context context, LoadingObserver<Object> observer, String type, String name, String year) {
        RetrofitClient.getApiService().resetPassword(type, name, year)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One of four wrappers that yield a HomeDetailBean, each through a different service method.
     * This one, fetchHomeDetail and fetchHomeDetailById take a LoadingObserver, while
     * fetchHomeDetailByKey takes a BaseObserver.
     */
    public static void fetchHomeDetailAlt(Context context, LoadingObserver<HomeDetailBean> observer, long houseId) {
        RetrofitClient.getApiService().getHouseDetail(houseId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void removeOrderById(Context context, BaseObserver<Object> observer, long tOrder) {
        RetrofitClient.getApiService().deleteFavoriteHouse(tOrder)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLookList(Context context, BaseObserver<List<LookBean>> observer,
            int pageNum, int pageSize) {
        RetrofitClient.getApiService().listMyReservations(pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same signature as queryHomeListByTag and queryHomeListByCategory. ranks sits between type_id
     * and when_look, and after_date between when_look and price. All are ints, so their relative
     * order is checked only at run time.
     */
    public static void queryHomeListByKey(Context context, BaseObserver<List<HomeListBean>> observer, String key, int page, int limit, int status, int type_id, int ranks, int when_look, int after_date, int price, int area, int typeId, int typeName) {
        RetrofitClient.getApiService().listIndexHouses(key, page, limit, status, type_id, ranks, when_look, after_date, price, area, typeId, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchIntegerValue(Context context, BaseObserver<Integer> observer) {
        RetrofitClient.getApiService().getMerchLeaseRemain()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByKey(Context context, BaseObserver<String> observer, String clientId) {
        RetrofitClient.getApiService().payPartialByBank(clientId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchBillDetail(Context context, BaseObserver<BillDetailBean> observer, long billId) {
        RetrofitClient.getApiService().getLandlordBillDetail(billId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchLandHouse(Context context, BaseObserver<LandHouseBean> observer, long id) {
        RetrofitClient.getApiService().getLightTrustDetail(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Yields a HomeDetailBean like fetchHomeDetail, but takes a BaseObserver rather than a
     * LoadingObserver.
     */
    public static void fetchHomeDetailByKey(Context context, BaseObserver<HomeDetailBean> observer, long currentUserId) {
        RetrofitClient.getApiService().getLandlordHouseDetail(currentUserId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchLandLease(Context context, BaseObserver<LandLeaseBean> observer, long id) {
        RetrofitClient.getApiService().getLightTrustDetailByHouse(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchCountByLong(Context context, BaseObserver<Integer> observer, long sweepId) {
        RetrofitClient.getApiService().getPlateLeaseRemain(sweepId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchOrderLeases(Context context, BaseObserver<List<OrderLeaseBean>> observer, long thId) {
        RetrofitClient.getApiService().listOrderLeases(thId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchUserByName(Context context, BaseObserver<UserBean> observer, String name) {
        RetrofitClient.getApiService().loginWithWechat(name)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void removeByName(Context context, LoadingObserver<Object> observer, String token) {
        RetrofitClient.getApiService().updateNickname(token)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchTimeById(Context context, BaseObserver<Object> observer, long user_id) {
        RetrofitClient.getApiService().convertClew(user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringOnly(Context context, LoadingObserver<String> observer) {
        RetrofitClient.getApiService().updateWalletPassword()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryRecommendList(Context context, BaseObserver<List<RecommendBean>> observer,
                                          int pageNum, int pageSize, int uid) {
        RetrofitClient.getApiService().listRecommOrders(pageNum, pageSize, uid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same result type as fetchBillDetail, through a different service method.
     */
    public static void fetchBillDetailAlt(Context context, BaseObserver<BillDetailBean> observer, long id) {
        RetrofitClient.getApiService().getBillDetail(id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument list as queryHomeListByKey. Only the service method differs.
     */
    public static void queryHomeListByTag(Context context, BaseObserver<List<HomeListBean>> observer, String
            key, int page, int limit, int status, int type_id, int ranks, int when_look, int after_date, int price,
                                          int area, int typeId, int typeName) {
        RetrofitClient.getApiService().listHouses(key, page, limit, status, type_id, ranks, when_look, after_date, price,
                area, typeId, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringDefault(Context context, LoadingObserver<String> observer) {
        RetrofitClient.getApiService().resetWalletPassword()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Pages without any filter. Both arguments are ints, so pageNum must stay first.
     */
    public static void queryHomeListByPage(Context context, BaseObserver<List<HomeListBean>> observer,
            int pageNum, int pageSize) {
        RetrofitClient.getApiService().listFavoriteHouses(pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchHomeDetailById(Context context, LoadingObserver<HomeDetailBean> observer, long furniture) {
        RetrofitClient.getApiService().getPlateHouseDetail(furniture)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByCode(Context context, BaseObserver<String> observer, String user_id) {
        RetrofitClient.getApiService().payByAlipay(user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryCityList(Context context, BaseObserver<List<CityListBean>> observer, int cityId) {
        RetrofitClient.getApiService().listRegions(cityId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Builds a two-part multipart request. The image goes under the form field "file", with the
     * file's own name as the filename. The stored token goes as a plain-text part. The file comes
     * before the observer here, unlike the non-upload wrappers, so callers must not pass them in
     * the usual order.
     */
    public static void uploadFileWithToken(Context context, File file, BaseObserver<String> observer) {
        // A null file throws here on the calling thread, before any request exists, so the
        // observer is never called for it. OkHttp opens the file only when it writes the body, so
        // a missing or unreadable file shows up later, during the request, not at this line.
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        // The token is read from MyApplition.prefs on every call rather than cached, so a token
        // stored after startup is used by the next upload. trim() keeps surrounding whitespace
        // from storage out of the part.
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        RetrofitClient.getApiService().uploadBaseFile(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);

    }

    public static void queryLeaseList(Context context, BaseObserver<List<LeaseBean>> observer,
                                      int pageNum, int pageSize, int uid) {
        RetrofitClient.getApiService().listLeases(pageNum, pageSize, uid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * pageNum, pageSize, type, then three Strings: com_name, cities and keywords.
     * queryClientListByRange and queryClientListByAlt share this exact signature.
     */
    public static void queryClientList(Context context, BaseObserver<List<ClientBean>> observer, int pageNum, int pageSize, int type, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listPublicRecommOrders(pageNum, pageSize, type, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchLandMoney(Context context, BaseObserver<LandMoneyBean> observer) {
        RetrofitClient.getApiService().getWalletBalance()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void submitTwoFields(Context context, LoadingObserver<String> observer, String com_name, String keywords, int bankId) {
        RetrofitClient.getApiService().updateBankInfo(com_name, keywords, bankId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * type comes before pageNum and pageSize here. queryClientList, queryClientListByRange and
     * queryClientListByAlt take pageNum, pageSize, type instead. All three are ints, so calls
     * copied between these wrappers compile with the paging values in the wrong place.
     */
    public static void queryClientByPage(Context context, BaseObserver<List<ClientBean>> observer, int type, int pageNum, int pageSize, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listMerchPublicClients(type, pageNum, pageSize, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByKeyword(Context context, BaseObserver<String> observer, String sweepCode) {
        RetrofitClient.getApiService().payPartialByAlipay(sweepCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryClientListByRange(Context context, BaseObserver<List<ClientBean>> observer, int pageNum, int pageSize, int type, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listPlateOwnerClients(pageNum, pageSize, type, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * amt is a String here, not a number. type and orders are adjacent longs.
     */
    public static void submitUserWithIds(Context context, LoadingObserver<UserBean> observer, String amt, String mobile, long type, long orders) {
        RetrofitClient.getApiService().updatePersonInfo(amt, mobile, type, orders)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void uploadFileBase(Context context, File file, BaseObserver<FileBaseBean> observer) {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        RetrofitClient.getApiService().uploadFileBase64(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchBillList(Context context, BaseObserver<List<BillListBean>> observer) {
        RetrofitClient.getApiService().listLandlordBillHouses()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * type is a long and comes first, followed by paging and an extra int state.
     * queryClientListByLongAlt has the same shape and differs only in the service method it calls.
     */
    public static void queryClientListByLong(Context context, BaseObserver<List<ClientBean>> observer, long type, int pageNum, int pageSize, int state, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listPlateOrganizClients(type, pageNum, pageSize, state, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Only purpose is an int; collect, sid, rtime and details are Strings passed in a row.
     */
    public static void saveRecordWithStrings(Context context, BaseObserver<Object> observer, long id_client, String collect, String sid, String rtime, String details, int purpose) {
        RetrofitClient.getApiService().reserveClew(id_client, collect, sid, rtime, details, purpose)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The record id comes first, before pageNum and pageSize. queryLookLogsByPage,
     * queryLookLogsAlt and queryLookLogsByLong share this signature and differ only in the service
     * method.
     */
    public static void queryLookLogs(Context context, BaseObserver<List<LookLogBean>> observer,
                                     long id, int pageNum, int pageSize) {
        RetrofitClient.getApiService().listMaintenanceLogs(id, pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void updateByLongString(Context context, BaseObserver<Object> observer, long uid, String reTitle) {
        RetrofitClient.getApiService().addPlateOrderFollow(uid, reTitle)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument list as queryHomeListByKey, with the leading String named title.
     */
    public static void queryHomeListByCategory(Context context, BaseObserver<List<HomeListBean>> observer, String title,
                                               int page, int limit, int status, int type_id, int ranks, int when_look, int after_date, int price, int area, int typeId, int typeName) {
        RetrofitClient.getApiService().listPlateHouses(title, page, limit, status, type_id, ranks, when_look, after_date, price, area, typeId, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Five values. collect, sid, res and user_id are all Strings, so their order is checked only
     * at run time.
     */
    public static void saveRecordFourStrings(Context context, BaseObserver<Object> observer, long id_client, String collect, String sid, String res, String user_id) {
        RetrofitClient.getApiService().addRecommend(id_client, collect, sid, res, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * account and user_id are both longs, with the int balance between them. Swapping the two
     * longs compiles.
     */
    public static void updateWithIntLong(Context context, BaseObserver<Object> observer, long account, int balance, long user_id) {
        RetrofitClient.getApiService().releasePlateOrder(account, balance, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchFurniture(Context context, BaseObserver<FurniBean> observer) {
        RetrofitClient.getApiService().listFurniture()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * int_rate is a float despite its name.
     */
    public static void submitFloat(Context context, LoadingObserver<Object> observer, float int_rate) {
        RetrofitClient.getApiService().withdrawWallet(int_rate)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * id_client and sweepId are adjacent longs, so they can be swapped without a compile error.
     */
    public static void updateRecordWithIds(Context context, BaseObserver<Object> observer, long id_client, long sweepId,
                                                   String contents, int rgwGoal) {
        RetrofitClient.getApiService().addHouseToPlateOrder(id_client, sweepId, contents, rgwGoal)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringByIdentifier(Context context, BaseObserver<String> observer, String inviteCode) {
        RetrofitClient.getApiService().payByWechat(inviteCode)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchByLongAlt(Context context, LoadingObserver<Object> observer, long sweepId) {
        RetrofitClient.getApiService().deleteReservation(sweepId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * user_id comes first as a long. amt is a float and account a String, the reverse of
     * updateWithIntLong, where account is a long.
     */
    public static void updateWithFloat(Context context, BaseObserver<Object> observer, long user_id, float amt, String account) {
        RetrofitClient.getApiService().payRecommDeposit(user_id, amt, account)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLookLogsByPage(Context context, BaseObserver<List<LookLogBean>> observer,
                                           long id, int pageNum, int pageSize) {
        RetrofitClient.getApiService().listOrdersLogs(id, pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryClientListByAlt(Context context, BaseObserver<List<ClientBean>> observer, int pageNum, int pageSize, int type, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listOwnerClients(pageNum, pageSize, type, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One long uid followed by three Strings.
     */
    public static void updateFourStrings(Context context, BaseObserver<Object> observer, long uid, String carNumber, String arriveTime, String startAddress) {
        RetrofitClient.getApiService().addPlateLeaseImages(uid, carNumber, arriveTime, startAddress)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryBillListByCode(Context context, BaseObserver<List<BillListBean>> observer, int state) {
        RetrofitClient.getApiService().listMaintenanceHouses(state)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * sid is an int here, while saveRecordWithStrings and saveRecordFourStrings take it as a
     * String. Keep the type the service method declares.
     */
    public static void saveRecordMixed(Context context, BaseObserver<Object> observer, long id_client, String collect, int sid, String ctime, String res, String details, String user_id) {
        RetrofitClient.getApiService().addOrderCustom(id_client, collect, sid, ctime, res, details, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Forwards 31 values by position. Only the observer type separates it from saveLargeRecord:
     * here it receives a String, there an Object. Runs of the same type sit side by side: the
     * floats pvc_number and alumnium_number, the ints yards and copper, and the ints python, dushu
     * and alone. A swap within any of these runs compiles and sends the wrong value.
     */
    public static void submitLargeRecord(Context context, BaseObserver<String> observer, long id_client, long user_id, int
            structure, String im, String contract_two, String rtime, int rgw, String details, String cm, String
                                                 secret_other, String else_t, String re, String reCompany, String refuse, float pvc_number,
                                         float alumnium_number, int yards, int copper, String search, String betterTime, String reLook, String uselook,
                                         int python, int dushu, int alone, String deposit, String bring, String lostCons, String place, String thyme,
                                         String betray) {
        RetrofitClient.getApiService().previewLease(id_client, user_id, structure, im, contract_two, rtime, rgw, details, cm,
                secret_other, else_t, re, reCompany, refuse, pvc_number, alumnium_number, yards, copper,
                search, betterTime, reLook, uselook, python, dushu, alone, deposit, bring, lostCons, place,
                thyme, betray)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryClientListByLongAlt(Context context, BaseObserver<List<ClientBean>> observer, long type, int pageNum, int pageSize, int state, String com_name, String cities, String keywords) {
        RetrofitClient.getApiService().listOrganizClients(type, pageNum, pageSize, state, com_name, cities, keywords)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Goes through RetrofitClient.getWxApiService() rather than getApiService().
     * queryFourStrings is the only other wrapper here that does this. queryStringByTwo is declared
     * on the secondary service, so switching the getter changes which service handles the call.
     */
    public static void queryStringByTwo(Context context, BaseObserver<String> observer, String soldTime, String idDepartment) {
        RetrofitClient.getWxApiService().getWechatUserInfo(soldTime, idDepartment)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Two leading longs, then a String username and an int user_department.
     */
    public static void saveRecordWithIds(Context context, BaseObserver<Object> observer, long id_client, long user_id,
                                                 String username, int user_department) {
        RetrofitClient.getApiService().addHouseToOrder(id_client, user_id, username, user_department)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchStringBySingle(Context context, BaseObserver<String> observer,String customerServicePhone) {
        RetrofitClient.getApiService().payPartialByWechat(customerServicePhone)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void saveByLongString(Context context, BaseObserver<Object> observer, long userId, String serialNum) {
        RetrofitClient.getApiService().addOrderFollow(userId, serialNum)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same result type as fetchBillList, through a different service method. queryBillListByCode
     * adds an int state filter.
     */
    public static void fetchBillListAlt(Context context, BaseObserver<List<BillListBean>> observer) {
        RetrofitClient.getApiService().listBillHouses()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, long shape as updateWithIntLong, with selectIndex in the middle.
     */
    public static void saveWithIntLong(Context context, BaseObserver<Object> observer, long account, int selectIndex, long user_id) {
        RetrofitClient.getApiService().releaseRecommOrder(account, selectIndex, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * pageNum is a long and comes first. There is no page-size argument; id, type and status
     * follow as ints. querySweepByLong has the same signature.
     */
    public static void querySweepList(Context context, BaseObserver<List<SweepBean>> observer,
                                      long pageNum, int id, int type, int status) {
        RetrofitClient.getApiService().listMaintenanceOrders(pageNum, id, type, status)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same shape as updateWithFloat: a long id, a float amount and a String.
     */
    public static void saveWithFloat(Context context, BaseObserver<Object> observer, long userId, float money, String number) {
        RetrofitClient.getApiService().payClewDeposit(userId, money, number)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLandHouseList(Context context, BaseObserver<List<LandHouseBean>> observer,
                                          int pageNum, int pageSize) {
        RetrofitClient.getApiService().listLightTrustHouses(pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The list elements are BankBean from app.common.lib.bank, not from the bean package used by
     * every other wrapper here.
     */
    public static void fetchItemList(Context context, LoadingObserver<List<BankBean>> observer) {
        RetrofitClient.getApiService().listBanks()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * uid is a long and Houid an int. Changing either type changes the service method signature.
     */
    public static void queryBillByLong(Context context, BaseObserver<BillBean> observer, long uid, int Houid, String typeName) {
        RetrofitClient.getApiService().getLandlordBills(uid, Houid, typeName)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void fetchCityStates(Context context, BaseObserver<List<CityStateBean>> observer) {
        RetrofitClient.getApiService().listCityStates()

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLandWallList(Context context, BaseObserver<List<LandWallBean>> observer,
                                         int pageNum, int pageSize, int uid) {
        RetrofitClient.getApiService().listWalletBills(pageNum, pageSize, uid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same multipart construction as uploadFileWithToken, answered with an ImageBean.
     */
    public static void uploadImage(Context context, File file, BaseObserver<ImageBean> observer) {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        RetrofitClient.getApiService().uploadImage(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes a single int typeId and yields a List of LandWBHomeBean.
     */
    public static void queryLandWBHomeList(Context context, BaseObserver<List<LandWBHomeBean>> observer, int typeId) {
        RetrofitClient.getApiService().listLandlordMaintenanceHouses(typeId)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same multipart construction as uploadFileWithToken, but the observer is a LoadingObserver of
     * String rather than a BaseObserver.
     */
    public static void uploadFileForString(Context context, File file, LoadingObserver<String> observer) {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part picPart = MultipartBody.Part.createFormData("file", file.getName(), pic);
        RequestBody Vtoken = RequestBody.create(MediaType.parse("text/plain"), MyApplition.prefs.get("token", "").toString().trim());

        RetrofitClient.getApiService().uploadHeadImage(Vtoken, picPart)
                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * One long id followed by five Strings. Their order is checked only at run time.
     */
    public static void updateFiveStrings(Context context, BaseObserver<Object> observer, long id, String utime,
                                         String specId, String idChimney, String reVolume, String score) {
        RetrofitClient.getApiService().addLandlordRepairOrder(id, utime, specId, idChimney, reVolume, score)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Only insid is an int; utime, noCanView and errorClient are Strings passed in a row.
     */
    public static void updateMixedRecord(Context context, BaseObserver<Object> observer, long id_client, String utime, String noCanView,
                                         String errorClient, int insid, String opinion) {
        RetrofitClient.getApiService().addLandlordCleanOrder(id_client, utime, noCanView, errorClient, insid, opinion)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes the field list of saveLargeRecord without refuse, 30 values in all, so pvc_number
     * comes right after reCompany. Code copied from saveLargeRecord must drop that argument.
     */
    public static void saveLargeRecordWithIds(Context context, BaseObserver<Object> observer, long id_client, long user_id, int
            structure, String im, String contract_two, String rtime, int rgw, String details, String cm, String
                                                      secret_other, String else_t, String re, String reCompany, float pvc_number,
                                              float alumnium_number, int yards, int copper, String search, String betterTime, String reLook, String uselook,
                                              int python, int dushu, int alone, String deposit, String bring, String lostCons, String place,
                                              String thyme, String betray) {
        RetrofitClient.getApiService().addLease(id_client, user_id, structure, im, contract_two, rtime, rgw, details, cm,
                secret_other, else_t, re, reCompany, pvc_number, alumnium_number, yards, copper,
                search, betterTime, reLook, uselook, python, dushu, alone, deposit, bring, lostCons, place,
                thyme, betray)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLookLogsAlt(Context context, BaseObserver<List<LookLogBean>> observer,
                                     long id, int pageNum, int pageSize) {
        RetrofitClient.getApiService().listLeaseLogs(id, pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Takes the field list of saveLargeRecordWithIds with createTime added as the last argument.
     * createTime is a long, like id_client and user_id at the front.
     */
    public static void saveLargeRecordWithTime(Context context, BaseObserver<Object> observer, long id_client, long user_id, int structure, String im, String
            contract_two, String rtime, int rgw, String details, String cm, String secret_other, String else_t, String re, String reCompany, float pvc_number,
                                               float alumnium_number, int yards, int copper, String search, String betterTime, String reLook, String uselook,
                                               int python, int dushu, int alone, String deposit, String bring, String lostCons, String place, String thyme,
                                               String betray, long createTime) {
        RetrofitClient.getApiService().editLease(id_client, user_id, structure, im, contract_two, rtime, rgw, details, cm,
                secret_other, else_t, re, reCompany, pvc_number, alumnium_number, yards, copper,
                search, betterTime, reLook, uselook, python, dushu, alone, deposit, bring, lostCons, place,
                thyme, betray, createTime)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * doorLow and doorHigh are adjacent floats, and tTitle, tHouse, tMobile and tName are four
     * adjacent Strings. Their order here must match the service declaration, since a swap
     * compiles. Paging comes last in this wrapper, not first.
     */
    public static void queryBilllookByRange(Context context, BaseObserver<List<BilllookBean>> observer, float doorLow, float doorHigh,
                                            int type, int account, String tTitle, String tHouse, String tMobile, String tName, int tType,
                                            int pageNumber, int pageSize) {
        RetrofitClient.getApiService().previewBills(doorLow, doorHigh, type, account, tTitle, tHouse, tMobile, tName,
                tType, pageNumber, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryBilllookById(Context context, BaseObserver<List<BilllookBean>> observer, long account_bill_id) {
        RetrofitClient.getApiService().previewBillsByLease(account_bill_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void saveStringRecord(Context context, BaseObserver<Object> observer, long id_client, String collect, String res, String user_id) {
        RetrofitClient.getApiService().addLeaseImages(id_client, collect, res, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same 31 fields, in the same order, as submitLargeRecord, including refuse between reCompany
     * and pvc_number. The observer receives Object rather than String.
     */
    public static void saveLargeRecord(Context context, BaseObserver<Object> observer, long id_client, long user_id, int
            structure, String im, String contract_two, String rtime, int rgw, String details, String cm, String
                                               secret_other, String else_t, String re, String reCompany, String refuse, float pvc_number,
                                       float alumnium_number, int yards, int copper, String search, String betterTime, String reLook, String uselook,
                                       int python, int dushu, int alone, String deposit, String bring, String lostCons, String place, String thyme,
                                       String betray) {
        RetrofitClient.getApiService().addPlateLease(id_client, user_id, structure, im, contract_two, rtime, rgw, details, cm,
                secret_other, else_t, re, reCompany, refuse, pvc_number, alumnium_number, yards, copper,
                search, betterTime, reLook, uselook, python, dushu, alone, deposit, bring, lostCons, place,
                thyme, betray)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Starts with an int sid instead of id_client. user_id is passed as a String, as in
     * saveRecordMixed.
     */
    public static void saveIntRecord(Context context, BaseObserver<Object> observer, int sid, String rtime, String res, int rgw, String details, String user_id) {
        RetrofitClient.getApiService().saveContact(sid, rtime, res, rgw, details, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same long, int, String shape as queryBillByLong, with startTime as the String.
     */
    public static void saveBillByLong(Context context, BaseObserver<BillBean> observer, long uid, int orHouId, String startTime) {
        RetrofitClient.getApiService().getMyBills(uid, orHouId, startTime)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Like queryStringByTwo, this uses getWxApiService() rather than getApiService(). Its four
     * Strings are passed in a row, so a swap between any two of them still compiles.
     */
    public static void queryFourStrings(Context context, BaseObserver<String> observer, String customerServicePhone, String sweepId, String idseven, String title) {
        RetrofitClient.getWxApiService().getWechatAccessToken(customerServicePhone, sweepId, idseven, title)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Three Strings in a row: user_id, customerServicePhone and who_billremind.
     */
    public static void queryUserByThree(Context context, BaseObserver<UserBean> observer, String user_id, String customerServicePhone, String who_billremind) {
        RetrofitClient.getApiService().bindWechatOrRegister(user_id, customerServicePhone, who_billremind)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Both ids are Strings here, unlike most wrappers, where id_client is a long.
     */
    public static void saveTwoStrings(Context context, BaseObserver<Object> observer, String id_client, String user_id) {
        RetrofitClient.getApiService().authBankInfo(id_client, user_id)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Inserts sweepId as a third long after id_client and user_id, and omits refuse, as
     * saveLargeRecordWithIds does. The three leading longs can be swapped without any compile
     * error.
     */
    public static void saveTriLongRecord(Context context, BaseObserver<Object> observer, long id_client, long user_id, long sweepId,
                                                int structure, String im, String contract_two, String rtime, int rgw, String details, String cm, String
                                                        secret_other, String else_t, String re, String reCompany, float pvc_number,
                                                float alumnium_number, int yards, int copper, String search, String betterTime, String reLook,
                                                String uselook, int python, int dushu, int alone, String deposit, String bring, String lostCons,
                                                String place, String thyme, String betray) {
        RetrofitClient.getApiService().renewLease(id_client, user_id, sweepId, structure, im, contract_two, rtime, rgw,
                details, cm, secret_other, else_t, re, reCompany, pvc_number, alumnium_number,
                yards, copper, search, betterTime, reLook, uselook, python, dushu, alone, deposit,
                bring, lostCons, place, thyme, betray)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * userId and type are adjacent longs, and orderId and contract are adjacent Strings.
     */
    public static void saveLongsAndStrings(Context context, BaseObserver<Object> observer, long userId, long type, String orderId, String contract) {
        RetrofitClient.getApiService().checkTenancy(userId, type, orderId, contract)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void saveRecordMixedFour(Context context, BaseObserver<Object> observer, long id_client, String collect, String sid, String rtime, String res, String details) {
        RetrofitClient.getApiService().addRepairOrder(id_client, collect, sid, rtime, res, details)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * res is an int here, while saveRecordMixedFour takes it as a String.
     */
    public static void saveMixedRecord(Context context, BaseObserver<Object> observer, long id_client, String collect, String sid, String ctime, int res, String details) {
        RetrofitClient.getApiService().addCleanOrder(id_client, collect, sid, ctime, res, details)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * The observer receives a List of LandHouseBean, not LandWBHomeBean, and the call takes paging
     * rather than a typeId. Code reusing queryLandWBHomeList's handler must change the element
     * type.
     */
    public static void queryLandWBHomeListAlt(Context context, BaseObserver<List<LandHouseBean>> observer,
                                           int pageNum, int pageSize) {
        RetrofitClient.getApiService().listLightTrustTrusts(pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLandLeaseList(Context context, BaseObserver<List<LandLeaseBean>> observer,
                                          int pageNum, int pageSize, int uid) {
        RetrofitClient.getApiService().listLightTrustLeases(pageNum, pageSize, uid)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * total_pay is passed as a float.
     */
    public static void fetchStringByFloat(Context context, BaseObserver<String> observer, float total_pay) {
        RetrofitClient.getApiService().withdrawLandlordWallet(total_pay)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    /**
     * Same argument shape as querySweepList: a long pageNum followed by three ints.
     */
    public static void querySweepByLong(Context context, BaseObserver<List<SweepBean>> observer, long pageNum,
                                        int id, int type, int status) {
        RetrofitClient.getApiService().listLandlordMaintenanceOrders(pageNum, id, type, status)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }

    public static void queryLookLogsByLong(Context context, BaseObserver<List<LookLogBean>> observer,
                                           long id, int pageNum, int pageSize) {
        RetrofitClient.getApiService().listBillsLogs(id, pageNum, pageSize)

                .compose(RxTransformers.lifecycleTransformer(context))
                .subscribe(observer);
    }



}
