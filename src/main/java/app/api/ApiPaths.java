/*
 * Holds the request timeout and the relative endpoint paths that the networking layer resolves
 * against a server base URL. RetrofitClient reads timeoutSeconds for the connect, read and write
 * timeouts of every client it builds, and reads sharedPrefix as the base URL of the main service.
 * Every path except the two under /sns sits under either /piece or /common, and many /piece paths
 * form parallel families that differ only by a plate, merch or landlord segment. Each path literal
 * is a compile-time constant, so it can appear in annotation values and is inlined into classes
 * that read it, which then need recompiling after a change here.
 */
package app.api;

import app.util.ServerConfig;

/**
 * API 常量类
 */
public class ApiPaths {
    /**
     * 接口超时时间
     */
    public static final int timeoutSeconds = 20;

    /**
     * Takes the value of ServerConfig.baseUrl once, when this class is initialized, so a later
     * reassignment of ServerConfig.baseUrl is not seen here or by a service already built from it.
     * Retrofit rejects a base URL that has path segments but does not end in a slash.
     */
    public static final String sharedPrefix = ServerConfig.baseUrl;

    // 微信授权code换token及openId
    public static final String oauthAccessToken = "/sns/oauth2/access_token";

    // 利用token获取授权后的用户信息
    public static final String snsUserInfo = "/sns/userinfo";

    /**
     * Shares the /piece/ClewHandle prefix with clewMyReserv, clewDelReserv and clewReserv further
     * down, so a change to that prefix has to be made in all four literals.
     */
    public static final String clewConvert = "/piece/ClewHandle/convert";

    //------------------------------------
    // 钱包
    //------------------------------------
    //查询余额
    public static final String walletIndex = "/piece/WalletHandle/index";
    // 流水
    public static final String walletLogList = "/piece/WalletHandle/log_list";
    // 提现
    public static final String walletWithdraw = "/piece/WalletHandle/withdraw";

    /**
     * Most paths in this group use the lower-case userHandle segment; the two wx bind paths below
     * use UserHandle, and each string is requested exactly as written.
     */
    public static final String userCheckMobilePhone = "/piece/userHandle/checkMobilePhone";
    public static final String userRegister = "/piece/userHandle/register";             // 注册
    public static final String userLosePassword = "/piece/userHandle/losePassword";             // 忘记密码
    public static final String userLoginPassword = "/piece/userHandle/loginPassword";          // 手机密码登录
    public static final String userLoginSmsCode = "/piece/userHandle/loginSmsCode";          // 手机验证码登录
    public static final String userUserInfo = "/piece/userHandle/userInfo";                  // 资料
    public static final String userWxBindOrRegister = "/piece/userHandle/wxBindORegister";      // 微信绑定或注册
    /**
     * The capital U here and on the next line differs from the other user paths; changing the case
     * changes the URL that is requested.
     */
    public static final String userWxBind = "/piece/UserHandle/wxBind";              // 微信绑定
    public static final String userWxUnBind = "/piece/UserHandle/wxUnBind";            // 微信解绑
    public static final String userLoginWx = "/piece/userHandle/loginWx";               // 微信授权登录
    public static final String userUpNickname = "/piece/userHandle/upNickname";            //修改用户名称
    public static final String userUpHeadImg = "/piece/userHandle/upHeadImg";              //修改用户头像

    /**
     * The bank card and wallet password actions share the userHandle prefix with login and
     * profile, while the wallet balance, log and withdraw paths above live under WalletHandle.
     */
    public static final String userAuthBankInfo = "/piece/userHandle/authBankInfo";            //上传认证银行卡
    public static final String userUpBankInfo = "/piece/userHandle/upBankInfo";            //修改银行卡
    public static final String userUpWalletPass = "/piece/userHandle/upWalletPass";            //修改钱包密码
    public static final String userLoseWalletPass = "/piece/userHandle/loseWalletPass";          //忘记钱包密码

    public static final String userUnBindCard = "/piece/userHandle/unBindCard";              //解绑银行卡
    public static final String userUpPersonInfo = "/piece/userHandle/upPersonInfo";            //修改个人资料

    // 区域
    public static final String regionList = "/common/RegionShow/list";
    /**
     * Five paths in this class live under /common: regionList, regionCitys, billsTypeList,
     * bankList and smsSendSmsCode; every other path except the /sns pair is under /piece.
     */
    public static final String regionCitys = "/common/RegionShow/citys";

    // 账单
    public static final String billsTypeList = "/common/BillsTypeShow/list";
    /**
     * myBills, billsDetail and myHouse have landlord counterparts further down that differ only by
     * the /landlord segment; billsPreview has no landlord form.
     */
    public static final String billsMyBills = "/piece/BillsProce/myBills";
    public static final String billsBillsPreview = "/piece/BillsProce/billsPreview";
    public static final String billsDetail = "/piece/BillsProce/billsDetail";
    public static final String billsMyHouse = "/piece/BillsProce/myHouse";

    // 支付
    public static final String paymentCalculateAmount = "/piece/PaymentHandle/calculateAmount";
    /**
     * Payment paths come in pairs: calculateAmount and each of the Bank, Wx and ZFB channels has a
     * variant whose last segment adds Partial to the same name.
     */
    public static final String paymentToPayByBank = "/piece/PaymentHandle/toPayByBank";
    public static final String paymentCalculateAmountPartial = "/piece/PaymentHandle/calculateAmountPartial";
    public static final String paymentToPayByBankPartial = "/piece/PaymentHandle/toPayByBankPartial";
    public static final String paymentToPayByWx = "/piece/PaymentHandle/toPayByWx";
    public static final String paymentToPayByWxPartial = "/piece/PaymentHandle/toPayByWxPartial";
    public static final String paymentToPayByZFB = "/piece/PaymentHandle/toPayByZFB";
    public static final String paymentToPayByZFBPartial = "/piece/PaymentHandle/toPayByZFBPartial";

    // 银行
    public static final String bankList = "/common/BankShow/list";

    // 商户
    public static final String businessShow = "/piece/BusinessHandle/show";
    /**
     * Bind and unbind share the BusinessHandle segment with businessShow; UnBind keeps the capital
     * B used by wxUnBind as well.
     */
    public static final String businessBind = "/piece/BusinessHandle/bind";
    public static final String businessUnBind = "/piece/BusinessHandle/unBind";

    public static final String clewMyReserv = "/piece/ClewHandle/myReserv";
    public static final String clewDelReserv = "/piece/ClewHandle/delReserv";
    public static final String clewReserv = "/piece/ClewHandle/reserv";

    // 房屋列表
    public static final String houseList = "/piece/HouseShow/list";
    public static final String houseRecommHouseList = "/piece/HouseShow/recommHouseList"; //推荐房
    /**
     * House list and detail exist in parallel families that differ only by the segment after
     * /piece: none, plate or merch for list, and also landlord for detail; the rest is
     * HouseShow/list or HouseShow/detail.
     */
    public static final String plateHouseList = "/piece/plate/HouseShow/list";
    public static final String merchHouseList = "/piece/merch/HouseShow/list";
    /**
     * Matches merchLeaseLeaseRemain below in shape; only the plate or merch segment differs.
     */
    public static final String plateLeaseRemain = "/piece/plate/LeaseHandle/leaseRemain";
    public static final String landlordHouseDetail = "/piece/landlord/HouseShow/detail";
    /**
     * Uses lower-case leaseHandle, while the other merch lease paths use LeaseHandle; the case is
     * sent as written.
     */
    public static final String merchLeaseRenewal = "/piece/merch/leaseHandle/renewal";

    // 收藏房源
    public static final String favoriteMyFavoriteHouse = "/piece/FavoriteHandle/myFavoriteHouse";
    public static final String favoriteAdd = "/piece/FavoriteHandle/add";
    public static final String favoriteDel = "/piece/FavoriteHandle/del";

    // 房屋详情
    public static final String houseDetail = "/piece/HouseShow/detail";
    public static final String plateHouseDetail = "/piece/plate/HouseShow/detail";
    public static final String merchHouseDetail = "/piece/merch/HouseShow/detail";
    public static final String houseCheckHouseStatus = "/piece/HouseShow/checkHouseStatus";

    /**
     * The plate order family has addFollow and deposit as well, but under recommOrdersHandle where
     * merch uses ClewOrdersHandle.
     */
    public static final String merchClewOrdersAddFollow = "/piece/merch/ClewOrdersHandle/addFollow";
    public static final String merchClewOrdersDeposit = "/piece/merch/ClewOrdersHandle/deposit";

    // 租约
    public static final String leaseList = "/piece/LeaseHandle/list";
    public static final String leaseDetail = "/piece/LeaseHandle/detail";

    /**
     * A house list under IndexShow, separate from the HouseShow list paths above.
     */
    public static final String indexHouseList = "/piece/IndexShow/houseList";

    //商家版订单
    public static final String merchClewOrdersListOwner = "/piece/merch/ClewOrdersHandle/listOwner";
    /**
     * The merch order actions and the plate order actions below match one for one (listOwner,
     * listOrganiz, listPublic, detail, protect, release, addHouse, showPhone, addFollow, deposit);
     * addCustom exists only for merch.
     */
    public static final String merchClewOrdersListOrganiz = "/piece/merch/ClewOrdersHandle/listOrganiz";
    public static final String merchClewOrdersListPublic = "/piece/merch/ClewOrdersHandle/listPublic";
    public static final String merchClewOrdersDetail = "/piece/merch/ClewOrdersHandle/detail";
    public static final String merchClewOrdersProtect = "/piece/merch/ClewOrdersHandle/protect";
    public static final String merchClewOrdersRelease = "/piece/merch/ClewOrdersHandle/release"; //释放订单
    public static final String merchClewOrdersAddHouse = "/piece/merch/ClewOrdersHandle/addHouse";
    public static final String merchClewOrdersShowPhone = "/piece/merch/ClewOrdersHandle/showPhone"; //显示联系人手机号
    public static final String merchClewOrdersAddCustom = "/piece/merch/ClewOrdersHandle/addCustom";

    //商家帐户管理
    public static final String merchManagerOrganizList = "/piece/merch/ManagerBase/organizList";

    //商家租约
    public static final String merchLeaseLeases = "/piece/merch/LeaseHandle/leases";
    /**
     * add, addImages and leaseRemain have plate counterparts; leases, edit and the renewal path
     * above exist only for merch.
     */
    public static final String merchLeaseEdit = "/piece/merch/LeaseHandle/edit";
    public static final String merchLeaseAdd = "/piece/merch/LeaseHandle/add";
    public static final String merchLeaseAddImages = "/piece/merch/LeaseHandle/addImages";
    public static final String merchLeaseLeaseRemain = "/piece/merch/LeaseHandle/leaseRemain";

    //plate 租约
    public static final String plateLeaseAdd = "/piece/plate/LeaseHandle/add";
    public static final String plateLeaseAddImages = "/piece/plate/LeaseHandle/addImages";

    //plate 订单
    public static final String plateRecommOrdersListOwner = "/piece/plate/recommOrdersHandle/listOwner";
    public static final String plateRecommOrdersListOrganiz = "/piece/plate/recommOrdersHandle/listOrganiz";
    public static final String plateRecommOrdersListPublic = "/piece/plate/recommOrdersHandle/listPublic";
    public static final String plateRecommOrdersProtect = "/piece/plate/recommOrdersHandle/protect";
    public static final String plateRecommOrdersRelease = "/piece/plate/recommOrdersHandle/release"; //释放订单
    public static final String plateRecommOrdersAddHouse = "/piece/plate/recommOrdersHandle/addHouse";
    /**
     * Every other plate order path uses lower-case recommOrdersHandle; this one uses
     * RecommOrdersHandle, and the case is sent as written.
     */
    public static final String plateRecommOrdersShowPhone = "/piece/plate/RecommOrdersHandle/showPhone"; //显示联系人手机号
    public static final String plateRecommOrdersAddFollow = "/piece/plate/recommOrdersHandle/addFollow";
    public static final String plateRecommOrdersDeposit = "/piece/plate/recommOrdersHandle/deposit";
    public static final String plateRecommOrdersDetail = "/piece/plate/recommOrdersHandle/detail";

    //plate 帐户管理
    public static final String plateManagerOrganizList = "/piece/plate/ManagerBase/organizList";

    //房东账单
    public static final String landlordBillsMyHouse = "/piece/landlord/BillsProce/myHouse";
    public static final String landlordBillsMyBills = "/piece/landlord/BillsProce/myBills";
    public static final String landlordBillsBillsDetail = "/piece/landlord/BillsProce/billsDetail";

    //房东钱包
    public static final String landlordWalletBalance = "/piece/landlord/WalletHandle/balance";
    /**
     * The landlord wallet uses balance and bills_list where the wallet paths above use index and
     * log_list; withdraw appears in both.
     */
    public static final String landlordWalletBillsList = "/piece/landlord/WalletHandle/bills_list";
    public static final String landlordWalletWithdraw = "/piece/landlord/WalletHandle/withdraw";

    //房东报修
    public static final String landlordMaintenanceHouses = "/piece/landlord/maintenanceHandle/houses";
    /**
     * The unprefixed maintenance paths further down mirror all four of these actions (houses,
     * list, addCleanOrder, addRepairOrder), differing only by the /landlord segment.
     */
    public static final String landlordMaintenanceList = "/piece/landlord/maintenanceHandle/list";
    public static final String landlordMaintenanceAddCleanOrder = "/piece/landlord/maintenanceHandle/addCleanOrder";
    public static final String landlordMaintenanceAddRepairOrder = "/piece/landlord/maintenanceHandle/addRepairOrder";

    //常规
    public static final String maintenanceAddCleanOrder = "/piece/maintenanceHandle/addCleanOrder";
    public static final String maintenanceAddRepairOrder = "/piece/maintenanceHandle/addRepairOrder";

    //短信验证码
    public static final String smsSendSmsCode = "/common/smsHandle/sendSmsCode";

    //房东操作记录
    public static final String landlordOperateLogMaintenanceLog = "/piece/landlord/operateLogHandle/maintenanceLog";
    /**
     * The four operation-log paths share operateLogHandle and differ only in the log kind named by
     * the last segment.
     */
    public static final String landlordOperateLogLeaseLog = "/piece/landlord/operateLogHandle/leaseLog";
    public static final String landlordOperateLogOrdersLog = "/piece/landlord/operateLogHandle/ordersLog";
    public static final String landlordOperateLogBillsLog = "/piece/landlord/operateLogHandle/billsLog";

    //维修
    public static final String maintenanceHouses = "/piece/maintenanceHandle/houses";
    public static final String maintenanceList = "/piece/maintenanceHandle/list";

    //联系我们
    public static final String contactUsSave = "/piece/ContactUsHandle/save";
    public static final String versionGetVersion = "/piece/VersionShow/getVersion";         //获取版本信息
    public static final String commonFileUpload = "/piece/CommonFileHandle/upload";         //上传文件

    /**
     * Three upload paths exist: commonFileUpload and commonFileUpload2Base64 under
     * CommonFileHandle, and this one under Base.
     */
    public static final String baseUpload = "/piece/Base/upload";         //上传图片

    public static final String commonFileUpload2Base64 = "/piece/CommonFileHandle/upload2Base64";

    //家具
    public static final String furnitureList = "/piece/FurnitureListController/list";         //家具清单

    /**
     * checkTenancy and preview share the LeaseHandle segment with leaseList and leaseDetail above.
     */
    public static final String leaseCheckTenancy = "/piece/LeaseHandle/checkTenancy";

    public static final String leasePreview = "/piece/LeaseHandle/preview";

    //推荐
    public static final String recommAdd = "/piece/recommHandle/add";
    public static final String recommList = "/piece/recommHandle/list";
    public static final String recommDetail = "/piece/recommHandle/detail";

    /**
     * The light-trust paths mix cases: leaseList and detailByHouse use lightTrustHandle,
     * trustList, houseList and detail use LightTrustHandle; each is requested exactly as written.
     */
    public static final String landlordLightTrustLeaseList = "/piece/landlord/lightTrustHandle/leaseList";  //轻信托租约列表
    public static final String landlordLightTrustTrustList = "/piece/landlord/LightTrustHandle/trustList";  //轻信托列表
    public static final String landlordLightTrustDetailByHouse = "/piece/landlord/lightTrustHandle/detailByHouse";

    public static final String landlordLightTrustHouseList = "/piece/landlord/LightTrustHandle/houseList";  //轻信托房屋列表
    public static final String landlordLightTrustDetail = "/piece/landlord/LightTrustHandle/detail";

    /**
     * Like furnitureList, this uses a segment ending in Controller rather than Handle or Show.
     */
    public static final String rentIncludeList = "/piece/RentIncludeController/list";

}
