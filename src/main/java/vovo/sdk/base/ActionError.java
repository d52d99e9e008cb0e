/*
 * Defines the SDK's fixed catalogue of failure outcomes as enum constants, each pairing a numeric
 * code with an English message. The constants are grouped in numeric bands by area: configuration,
 * network, account server, social sign-in, stores and payments, redemption codes, surveys, ads and
 * remote config. getErrorMsg builds the text for a constant, adding the optional extra detail
 * after a comma. Two static factories reuse the single ErrorUnspecific constant for errors outside
 * the catalogue by overwriting its code and message in place, so that state is shared by every
 * holder of that constant.
 */
package vovo.sdk.base;

import android.text.TextUtils;

/**
 * Vovo SDK错误定义
 *
 */
public enum ActionError {
    /**
     * Codes 100 to 111 cover SDK setup and loading of the game's config; 108 to 111 carry a
     * bracketed prefix in their message text.
     */
    SdkNotInstall(100,"SDK install failed"),
    FailedToConnectToConfigServer(101,"Failed to connect to config server"),
    InvalidConfigRequestData(102,"Config server request data failed"),
    FailedToParseConfig(103,"Parse config failed"),
    InvalidConfigData(104,"Invalid game config"),
    ReflectionError(105,"Reflection error"),
    NoLocalConfigFound(106,"No local configuration found"),
    LoginCancel(107,"login cancel"),
    ProConfigEmptyError(108,"[CenturyGame error]: proConfig is empty,please check config"),
    ProConfigWrongEnviroment(109,"[CenturyGame error]: proConfig has wrong enviroment ,please change proConfig to right enviroment"),
    ConfigFileNotExistError(110,"[CenturyGame error]: config file is not exist,please check config is in assets or not"),
    ConfigFileParsingfailure(111,"[CenturyGame error]: config file parses fail,please check ddCommon.json file or package name is correct or not"),
    /**
     * 400 is the only network-level code and stands apart from the numbered bands.
     */
    FailToConnectInternet(400,"Network link failed"),
    /**
     * 1101 to 1164 cover account operations such as IDs, email, password, session, platform token
     * and SMS verification; the numbers have gaps (1136 to 1143, 1146 to 1150, 1160), so a lookup
     * by number cannot assume a contiguous range.
     */
    WrongSignature(1101,"Signature incorrect"),
    FailedCreateID(1102,"Failed to create CenturyGame ID, please try again later"),
    WrongGameID(1103,"Incorrect game ID"),
    WrongEmail(1104,"Invalid email or mobile"),
    WrongPassword(1105,"Incorrect password"),
    WrongGUID(1106,"Invalid GUID"),
    EmailExisted(1107,"Email has already been used"),
    FailedCreateAccount(1108,"Failed to create account"),
    AccountBound(1109,"This account has already been bound"),
    EmailNotFound(1110,"Unable to find email"),
    LoginFailed(1111,"Login failed"),
    PasswordLength(1112,"Password length error"),
    FailedResetPassword(1113,"Reset password failed"),
    WrongResetPasswordToken(1114,"Reset password failed due to invalid token"),
    EmptyResetPasswordToken(1115,"Reset password failed due to empty token"),
    PasswordNotChanged(1116,"New password is similar to old one"),
    FailedChangePassword(1117,"Change password failed"),
    FailedAccountNotFound(1118,"Account not found"),
    FailedResetPasswordEmail(1119,"Couldn't send password reset email to your email address"),
    FailedWrongGameSetting(1120,"Invalid game settings"),
    FailedResetPasswordTemp(1121,"You have reset your password too many times, please try again later"),
    EmptyFPID(1122,"Empty FPID"),
    WrongPlatformId(1123,"Incorrect platform ID"),
    FailedToBindWithSocialID(1124,"Bind with Social ID failed"),
    ReachLoginLimit(1125,"Login limit exceeded"),
    EmailTooLong(1126,"Email too long"),
    EmptySession(1127,"Session is empty"),
    SessionNotFound(1128,"Session not found"),
    SessionExpired(1129,"Session expired"),
    SessionAppMismatch(1130,"Session and current game ID mismatch"),
    BadPlatformToken(1131,"Platform token error"),
    BadPlatformType(1132,"Platform type error"),
    InvalidPlatformToken(1133,"Platform token invalid"),
    PlatformIdFpidMismatch(1134,"Platform ID and CenturyGame ID do not match"),
    PlatformInfoNotFound(1135,"Platform information is not found"),
    GetSocialBindINfoError(1144,"Request social bind informations error."),
    EmailInvalid(1145,"Email invalid"),
    /**
     * 1250 is declared between 1145 and 1151, so declaration order, and with it ordinal() and
     * values() order, does not follow numeric order.
     */
    IpStateLocked(1250,"The number of registrations has reached the limit"),
    MultipleTimes(1151,"Send multiple times with the same mobile phone number within 1 minute"),
    SMSSendingFailed(1152,"SMS sending failed"),
    DeviceNotExist(1153,"The device does not exist"),
    MobileIsExist(1154,"The mobile number does not exist"),
    VerificationCodeFailed(1155,"Verification code failed"),
    VerificationCodeExpired(1156,"Verification code expired"),
    MobileNotExist(1157,"Mobile number does not exist"),
    AccountNotExist(1158,"Account does not exist"),
    TokenIsInvalid(1159,"Token is invalid"),
    MobileIsEmpty(1161,"Mobile number is empty"),
    ReachedCaptchaCheckTimes(1162,"Verification code check times reached"),
    AccountBindError(1163,"Account binding error"),
    RepeatPassword(1164,"Repeat the password"),
    /**
     * 1200 to 1208 cover the SDK's own login state and its link to the account server.
     */
    UnknownAccountType(1200,"Account type unknown"),
    UserNotLoggedIn(1201,"User not logged in"),
    UserAlreadyLoggedIn(1202,"User already logged in"),
    LoginInProgress(1203,"Another login currently in progress"),
    WrongLoginParams(1204,"Login parameters invalid"),
    FailedLoginAccount(1205,"Login failed"),
    AccountBoundToOther(1206,"Bind account failed"),
    FailedToConnectToAccountServer(1207,"Connect to account server failed"),
    FailedToParseAccountResponse(1208,"Failed to parse account response data"),
    /**
     * Facebook codes start at 2099, one below the 2100 band used by the rest of this group.
     */
    FacebookSDKNotInited(2099,"Facebook: SDK not inited"),
    FacebookNotLoggedIn(2100,"Facebook: User not logged in"),
    FacebookLoginFailed(2101,"Facebook: User login failed"),
    FacebookGetUserDataFailed(2102,"Facebook: Failed to get user data"),
    FacebookSendRequestError(2103,"Facebook: Failed to send game invite"),
    FacebookUserCanceledAction(2104,"Facebook: User cancelled action"),
    FacebookException(2105,"Facebook: User action exception"),
    FacebookAccountBoundToOther(2106,"Facebook: CenturyGame ID is already bound to another account"),
    FacebookGetFriendsDataFailed(2107,"Facebook: Get friends data failed"),
    FacebookNeedUserFriendsPermission(2108,"Facebook: Friends permission required"),
    FacebookAppUnInstallError(2109,"Facebook: facebook app uninstall"),
    FacebookAskNullPermissionNullError(2110,"Facebook: ask facebook permission list null "),
    FacebookNoUserFriendsPermissionError(2111,"Facebook: no user friends permission error "),
    /**
     * Google sign-in uses 2400 to 2406.
     */
    GoogleCurrentPersonIsNull(2400,"Google SignIn: Get current user data failed"),
    GoogleGetAccessTokenFailed(2401,"Google SignIn: Get user token failed"),
    GoogleConnectionFailed(2402,"Google SignIn: Connection failed"),
    GoogleAccountBoundToOther(2403,"Google SignIn: CenturyGame ID is already bound to another account"),
    GoogleSignInModeUnInit(2404,"Google SignIn: google signin mode isn't init complete"),
    GoogleSignInAlreadyLogin(2405,"Google SignIn: google signin already login"),
    GoogleSignInUserCancel(2406,"Google SignIn: current user cancel"),
    /**
     * Naver uses 2500 to 2502; Twitter and HuaWei sign-in below follow the same layout of one band
     * per provider.
     */
    NaverLoginFail(2500,"naver sdk login fail"),
    NaverAccountBoundToOther(2501,"Naver: CenturyGame ID is already bound to another account"),
    NaverLoginCannel(2502,"Naver: Login cannel by user"),
    /**
     * Twitter uses 2600 to 2608.
     */
    TwitterLoginFail(2600,"Twitter sdk login fail"),
    TwitterAccountBoundToOther(2601,"Twitter: CenturyGame ID is already bound to another account"),
    TwitterLoginCannel(2602,"Twitter: Login cannel by user"),
    TwitterGetUserDataFailed(2603,"Twitter: Failed to get user data"),
    TwitterShareFailed(2604,"Twitter: Failed to share"),
    TwitterShareCannel(2605,"Twitter: share cannel"),
    TwitterUnAuthorization(2606,"Twitter: share failed, twitter UnAuthorization"),
    TwitterShareDownloadImageError(2607,"Twitter: share failed, download network image error"),
    TwitterShareImageFileNotFoundError(2608,"Twitter: share failed,  image file not found error"),
    /**
     * HuaWei sign-in uses 2620 to 2623, sharing the 2600 hundred with Twitter.
     */
    HuaWeiSignInFail(2620,"HuaWei: sign in fail"),
    HuaWeiSignInCancel(2621,"HuaWei: sign in cancel"),
    HuaWeiSignInNotSupportGameService(2622,"HuaWei: Game service is not supported in current region"),
    HuaWeiSignInDeviceNotSupport(2623,"HuaWei: current device is not supported huawei signIn"),
    /**
     * 3000 to 3010 cover the payment server and purchase state; 3005 to 3008 are unused.
     */
    FailedToConnectPaymentServer(3000,"Connection to payment server failed"),
    InvalidPaymentRequestData(3001,"Payment request data invalid"),
    FailedToParsePaymentResponse(3002,"Failed to parse payment response data"),
    UnsuccessfulPaymentResponsedata(3003,"Payment server response invalid"),
    UnsuccessfulPaymentUnLogin(3004,"Payment fail ,login first"),
    ProductInPurchase(3009,"Product in purchasing"),
    ProductHasPurchase(3010,"Product has been purchased"),
    /**
     * 3900 to 3902 are declared ahead of the 3100 band, another place where declaration order and
     * code order differ.
     */
    NonSuccessGetLocalPackagesResponse(3900,"Non-successful get_local_pacakges response"),
    ErrorParsingGetLocalPackagesResponse(3901,"Error parsing get_local_pacakges response"),
    ErrorSendingGetLocalPackagesRequest(3902,"Error sending get_local_pacakges request"),
    /**
     * Google billing uses 3100 to 3120.
     */
    InitGoogleIabFailed(3100,"Google Iab: Initialization error"),
    GoogleIabFailedToBuy(3101,"Google Iab: Purchase failed"),
    GoogleAccountNotConfigured(3102,"Google Iab: Google account not configured"),
    GoogleIabFailedToConsume(3103,"Google Iab: Unable to complete purchase"),
    GoogleIabUserCanceled(3104,"Google Iab: User canceld the purchase"),
    GoogleIabItemUnavailable(3105,"Google Iab: The item is not available"),
    GoogleIabAlreadyOwned(3106,"Google Iab: The item is already owned, you could try restart the game to get the item"),
    UnsuccessfulPaymentCurrencyUnAvailable(3107,"Google Iab:This currency does not support purchases"),
    GoogleIabConnectionFailed(3108,"Google Iab service: Connection failed"),
    DeviceUnSupportGoogleService(3109,"Google Iab service: Device UnSupport Google play Service"),
    GoogleBillingClientIsNull(3110,"Google Iab service: Google billing client is null"),
    GoogleBillingServiceDisConnect(3111,"Google Iab service: Google billing service disconnect"),
    GoogleBillingProductListIsNullFormGame(3112,"Google Iab service: product list is null from game "),
    GoogleBillingRequestSKUDetailListIsNull(3113,"Google Iab service: There wasn't available product id use to buy, because request SKU detail list is null"),
    GoogleBillingBuyingSKUNotInDetailList(3114,"Google Iab service: the product id isn't in product list"),
    GoogleBillingConsumeForSub(3115,"Google Iab service: consume subscript sku fail to request google service"),
    GoogleBillingConsumeForInApp(3116,"Google Iab service: consume InApp sku fail to request google service"),
    GoogleServiceUnavailableToPurchase(3117,"Google Iab service: Google Service Unavailable To Purchase"),
    GoogleBillingUnavailableOnDevice(3118,"Google Iab service: Billing service unavailable on device.(3)"),
    GoogleBillingServiceTimeOut(3119,"Google Iab service: Billing service unavailable ,connection timeout"),
    InitGoogleIabFailedUnLogin(3120,"Google Iab: Initialization error , Unlogin"),
    /**
     * HuaWei in-app purchase uses 3150 to 3162.
     */
    HuaweiIapProductListIsNullFormGame(3150,"HuaWei Iap service: product list is null from game "),
    InitHuaWeiIapMissSDKAccount(3151,"HuaWei Iap:  Initialization error , Unlogin"),
    HuaweiIapOrderAccountAreaNotSupported(3152,"HuaWei Iap:  order account area not supported pay "),
    HuaweiIapUserCanceled(3153,"HuaWei Iap: User canceld the purchase"),
    HuaweiIapUnKnowError(3154,"HuaWei Iap: Unknow error"),
    HuaweiIapAlreadyOwned(3155,"HuaWei Iap: The item is already owned, you could try restart the game to get the item"),
    HuaweiIapParamError(3156,"HuaWei Iap: request huawei end server params error"),
    HuaweiIapDeviceNotHuaWeiLoggedIn(3157,"HuaWei Iap: this device has not huawei logged in"),
    HuaweiIapClientIsNull(3158,"HuaWei Iap: HuaWei Iap client is null"),
    HuaweiIapFailedToBuy(3159,"HuaWei Iap: Purchase failed"),
    HuaweiIapBuyingSKUNotInDetailList(3160,"HuaWei Iap: the product id isn't in product list"),
    HuaweiIapHuaWeiLoggedInSuccessTryAgain(3161,"HuaWei Iap: huawei logged in success ,buy again"),
    HuaweiIapHuaWeiLoggedInFailTryAgain(3162,"HuaWei Iap: huawei logged in fail"),
    /**
     * MyCard uses 3501 to 3506.
     */
    MycardIabSystemCanceled(3501,"Mycard Iab: System canceled the purchase"),
    MycardIabAuthCodeFailed(3502,"Mycard Iab: Per-build order failed, can not obtain auth code"),
    MycardIabVerifyFailed(3503,"Mycard Iab: verify order failed, please check detail reason by error message"),
    MycardIabMyCardParseError(3504,"Mycard Iab: System response data parse error"),
    /**
     * 3505 is shared by this constant and the next two, so the number alone cannot tell a pay
     * failure, an init failure and missing params apart; compare the constants themselves.
     */
    MycardIabMyCardPayFail(3505,"Mycard Iab: System purchase error, please check detail reason by error message"),
    InitMycardIabFailed(3505,"Mycard Iab: init failed"),
    MycardIabParamsNullFailed(3505,"Mycard Iab: SDK Config params null(paymentAppId,paymentVerifyUrl,paymentAuthUrl)"),
    MycardIabAlreadyOwned(3506,"Mycard Iab: The item is already owned, you could try restart the game to get the item"),
    /**
     * Amazon in-app purchase uses 3400 to 3410 and is declared after the 3500 band.
     */
    AmazonIABRequestSKUDetailListIsNull(3400,"Amazon Iab service: There wasn't available product id use to buy, because request SKU detail list is null"),
    AmazonIABServiceUnSupportOnDevice(3401,"Amazon Iab service: There wasn't support iab service on device"),
    AmazonIABServiceGetUserDateFail(3402,"Amazon Iab service: obtain amazon user data fail"),
    AmazonIABServiceGetProductDetailFail(3403,"Amazon Iab service: get product Detail fail"),
    AmazonIABServiceConsumeReceiptFail(3404,"Amazon Iab service: consume receipt id fail from amazon"),
    AmazonIABServiceBuyingInvalidSku(3405,"Amazon Iab service: the sku is invalid"),
    AmazonIABServiceAlreadyPurchased(3406,"Amazon Iab service: product id has already purchased"),
    AmazonIABServicePurchasedFail(3407,"Amazon Iab service:  purchased fail"),
    AmazonIABProductListIsNullFormGame(3408,"Amazon Iab service: product list is null from game "),
    AmazonIABCheckFromPaymentServerFail(3409,"Amazon Iab service: check result from payment server fail "),
    InitAmazonIABFailed(3410,"Amazon Iab: Initialization error"),
    /**
     * Redemption code errors use 3200 to 3211.
     */
    InitCdKeyFailed(3200,"CD-key : Initialization error"),
    CdKeyIsEmptyFailed(3201,"CD-key : cd-key is empty error"),
    CdKeyGameSendProductsFailed(3202,"CD-key : game send products failed"),
    CdKeySDKServerError(3203,"CD-key : sdk cd-key server error"),
    CdKeyNotExistError(3204,"CD-key : cd-key not exist"),
    CdKeySDKParamsError(3205,"CD-key : SDK params error,for example: gameid,platform,serverid etc"),
    CdKeyWrongSignatureError(3206,"CD-key : wrong signature"),
    CdKeySDKParamsDismissError(3207,"CD-key : SDK params dismiss error"),
    CdKeyCodeReusedError(3208,"CD-key : cd-key code reused"),
    CdKeyCodeReachedTheUpperlimitError(3209,"CD-key : cd-key code used Reached the upper limit"),
    CdKeyExchangeCloseError(3210,"CD-key : cd-key exchange close"),
    CdKeyExchangeOutTime(3211,"CD-key : cd-key exchange out time"),
    /**
     * Shares 3211 with CdKeyExchangeOutTime above; the two differ only by constant and message.
     */
    CdKeyExchangeUnKnownError(3211,"CD-key : cd-key exchange unknown error"),
    /**
     * Survey codes run 3300 to 3313, with 3312 unused.
     */
    SurveyMonkeyUnknown(3300,"Survey monkey unknown error"),
    SurveyMonkeyToken(3301,"Respondent token error or user cancel.  Check extra error messages"),
    SurveyMonkeyBadConnection(3302,"There was an error connecting to the server"),
    SurveyMonkeyResponseParseFailed(3303,"There was an error parsing the response from the server"),
    SurveyMonkeyCollectorClosed(3304,"The collector for this survey has been closed"),
    SurveyMonkeyRetrievingResponse(3305,"There was a problem retrieving the user's response to this survey"),
    SurveyMonkeySurveyDeleted(3306,"This survey has been deleted"),
    SurveyMonkeyResponseLimitHit(3307,"Response limit exceeded for your plan. Upgrade to access more responses through the SDK"),
    SurveyMonkeyRespondentExitedSurvey(3308,"The user canceled out of the survey"),
    SurveyMonkeyNonExistentLink(3309,"Custom link no longer exists"),
    SurveyMonkeyInternalServerError(3310,"Internal server error"),
    SurveyMonkeyUserCanceled(3311,"The user canceled out of the survey"),
    SurveyMonkeyDataException(3313,"server return data is null"),
    /**
     * Ad codes run 3330 to 3371: 3330 to 3332 for the shared ad flow, then one band per network at
     * 3340, 3350 and 3360, and 3370 to 3371 for general ad errors.
     */
    AdCalledFail(3330,"ad module: calling advertising fail"),
    AdShowDialogNotRequired(3331,"ad module:: show consent dialog is not required"),
    AdShowDialogNotInit(3332,"ad module: current Personal Info config error"),
    /**
     * Shares 3332 with AdShowDialogNotInit, so only the constant tells them apart.
     */
    AdShowDialogLoadError(3332,"ad module: load consent dialog fail"),
    HuaWeiIdNullError(3340,"HuaWeiad: reward id is null"),
    HuaWeiLoadingAdFail(3341,"HuaWeiad: loading advertising fail"),
    HuaWeiShowAdFail(3342,"HuaWeiad: show advertising fail"),
    MopubIdNullError(3350,"Mopub: reward id is null"),
    MopubLoadingAdFail(3351,"Mopub: loading advertising fail"),
    MopubShowAdFail(3352,"Mopub: show advertising fail"),
    AdmobIdNullError(3360,"Mopub: reward id is null"),
    AdmobLoadingAdFail(3361,"Mopub: loading advertising fail"),
    AdmobShowAdFail(3362,"Mopub: show advertising fail"),
    AdShowDialogCommonError(3370,"unity ad module : load GDPR consent dialog fail"),
    AdmobShowAdFailNotLogin(3371,"ad module : user has not login, please login first"),
    /**
     * Remote config uses 3550 to 3553.
     */
    RemoteConfigFetchFail(3550,"Remote Config: config fetch fail"),
    RemoteConfigActivateFail(3551,"Remote Config: config activate fail"),
    RemoteConfigFetchAndActivateFail(3552,"Remote Config: fetch and activate fail"),
    RemoteConfigTemplateFail(3553,"Remote Config: config template fail"),
    /**
     * 8888 and 9999 sit outside every provider band; ErrorUnspecific is the only constant whose
     * code and message change after construction, through the two factories below.
     */
    ParamsError(8888,"Parameter error"),
    ErrorUnspecific(9999,"Unspecific error");
    /**
     * Not final, so the factories can rewrite ErrorUnspecific; every other constant keeps the
     * values from its constructor.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Optional detail read by getErrorMsg; the constructor leaves it null, and only a non-empty
     * value changes the output.
     */
    private String extra;
    /**
     * Enum constructors are private and run once per constant when the class loads.
     */
    ActionError(int errorCode,String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
    /**
     * Returns the one shared ErrorUnspecific instance after overwriting its message. Enum
     * constants are singletons, so every reference sees the new text, including errors returned by
     * earlier calls. The text lasts until the next factory call. The code goes back to 9999.
     */
    public static ActionError createNewError(String message){
        ErrorUnspecific.errorMsg = message;
        ErrorUnspecific.errorCode = 9999;
        return  ErrorUnspecific;
    }
    /**
     * This works like createNewError but sets the given code. For example,
     * createUnKonwError(500, "timeout") makes every later read of ErrorUnspecific give 500 and
     * "timeout", until a following createNewError("x") gives 9999 and "x".
     */
    public static ActionError createUnKonwError(int errorCode,String message){
        // Any int is accepted, including one already held by another constant; for example, 1111
        // matches LoginFailed's code while the returned constant is still ErrorUnspecific.
        ErrorUnspecific.errorMsg = message;
        ErrorUnspecific.errorCode = errorCode;
        return  ErrorUnspecific;
    }
    /**
     * Reads the fields on every call, so for ErrorUnspecific the result reflects the latest
     * factory message.
     */
    public String getErrorMsg() {
        // TextUtils.isEmpty is true for null and for length 0, so the suffix is added only when
        // there is real text, joined by a comma with no space: message "Login failed" with extra
        // "timeout" gives "Login failed,timeout", and with extra null gives "Login failed".
        return errorMsg + (!TextUtils.isEmpty(extra) ? (","+extra) : "");
    }
}
