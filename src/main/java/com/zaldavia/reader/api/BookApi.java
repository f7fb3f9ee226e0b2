/*
 * Builds the Retrofit client the reader app uses to reach its book server, and exposes each server
 * call as a method that returns an RxJava Observable. Every request goes through one OkHttp client
 * made by initOkHttpClient. In that client the signing interceptor first adds a sign field to form
 * bodies, and the logging interceptor runs after it. getInstance keeps one shared instance for the
 * default base URL, while getInstance(String) builds a new instance for another base URL on every
 * call. The clear methods drop these references, so the next call rebuilds them. The delegating
 * methods add no logic of their own and pass their maps straight to the service.
 */
package com.zaldavia.reader.api;

import com.zaldavia.dev.libs.support.Logger;
import com.zaldavia.dev.libs.support.LoggingInterceptor;
import com.zaldavia.dev.libs.utils.MD5Utils;
import com.zaldavia.dev.libs.utils.UrlUtil;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.bean.AutoSubscribeEntity;
import com.zaldavia.reader.bean.BookChaptersEntity;
import com.zaldavia.reader.bean.BookCommentEntity;
import com.zaldavia.reader.bean.BookDetailEntity;
import com.zaldavia.reader.bean.BookRankGroupEntity;
import com.zaldavia.reader.bean.ChapterReadEntity;
import com.zaldavia.reader.bean.ChoiceEntity;
import com.zaldavia.reader.bean.ClassifyEntity;
import com.zaldavia.reader.bean.ClassifyListEntity;
import com.zaldavia.reader.bean.CouponsListEntity;
import com.zaldavia.reader.bean.FansInfoEntity;
import com.zaldavia.reader.bean.FirstLoginEntity;
import com.zaldavia.reader.bean.GrayBabyEntity;
import com.zaldavia.reader.bean.HotSearchEntity;
import com.zaldavia.reader.bean.InputGrayBabyEntity;
import com.zaldavia.reader.bean.LikeBookEntity;
import com.zaldavia.reader.bean.MemberEntity;
import com.zaldavia.reader.bean.MoreRecommondInfoEntity;
import com.zaldavia.reader.bean.NewRechargeInfoEntity;
import com.zaldavia.reader.bean.RankListInfoEntity;
import com.zaldavia.reader.bean.RechargeInfoEntity;
import com.zaldavia.reader.bean.RecommendBookEntity;
import com.zaldavia.reader.bean.RecommendEntity;
import com.zaldavia.reader.bean.ReplayCommentEntity;
import com.zaldavia.reader.bean.SearchEntity;
import com.zaldavia.reader.bean.SignInfoEntity;
import com.zaldavia.reader.bean.SpecialOfferBookEntity;
import com.zaldavia.reader.bean.TicketFragmentEntity;
import com.zaldavia.reader.bean.TicketsListEntity;
import com.zaldavia.reader.bean.UserConsumeEntity;
import com.zaldavia.reader.bean.UserInfoEntity;
import com.zaldavia.reader.bean.UserRecordEntity;
import com.zaldavia.reader.bean.VersionInfoEntity;
import com.zaldavia.reader.bean.base.BaseEntity;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;

import rx.Observable;

public class BookApi {

    /**
     * Retrofit proxy for BookApiService, created once per BookApi in the constructor; every
     * delegate method below goes through it.
     */
    private final BookApiService service;
    /**
     * Shared default-URL instance, filled lazily by getInstance() and reset by clearInstance(); it
     * is public, so callers can also read or overwrite it directly.
     */
    public static BookApi instance;
    /**
     * Holds the last instance built by getInstance(String); each such call replaces it, and
     * clearInstanceUrl() sets it back to null.
     */
    public static BookApi instanceUrl;
/** 设置签名拦截器    */
    // The sign of a form request: its fields as name=value (names lower-cased, sorted by name,
    // values as encoded) joined by '&', then "&key=" and the key, URL-decoded, MD5 (hex) applied
    // twice; sent as the extra field "sign". Other bodies (multipart) go out unsigned.
    private static final Interceptor mInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");

        // Only urlencoded form bodies are signed; a request with no body or any other body type
        // takes the else branch and is sent with its body unchanged.
        if (request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            // TreeMap sorts the lower-cased names, so the sign does not depend on the order in
            // which fields were added; a repeated name, or two names differing only in case, keep
            // only the last value here, while the loop still copies every field into the new body.
            Map<String, String> treemap = new TreeMap<String, String>();
            FormBody oidFormBody = (FormBody) request.body();
            // encodedName and encodedValue return the fields already percent-encoded, so the
            // joined string is built from encoded text and is only URL-decoded at the next step.
            for (int i = 0; i < oidFormBody.size(); i++) {
                treemap.put(oidFormBody.encodedName(i).toLowerCase(),oidFormBody.encodedValue(i));
                // Fields are copied in their original order and case with addEncoded, so their
                // values are not encoded a second time.
                newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
            }

            // Turns the map's toString into a query string. For fields uid=5 and Page=2 the map
            // prints {page=2, uid=5}; commas become '&' and braces and spaces are dropped, which
            // gives page=2&uid=5. With an empty form the result is empty, and the signed string
            // starts directly with the key part.
            String sign_1 = treemap.toString().replaceAll(",", "&").replace("{","").replace("}","").replaceAll(" ","");
            sign_1 = UrlUtil.getURLDecoderString(sign_1 +"&key=YOUR_SIGN_KEY");
            // getMD5String is applied to its own hex output, so the server must hash the same
            // decoded string twice to get a matching value.
            sign_1 = MD5Utils.getMD5String(MD5Utils.getMD5String(sign_1));
            // add, unlike addEncoded, lets FormBody encode the value; the sign field goes last,
            // after every original field, and is not part of the string it signs.
            newFormBody.add("sign", sign_1);

            // Replaces the original body with the rebuilt one and keeps the same HTTP method;
            // without this step the sign field would never be sent.
            requestBuilder.method(request.method(),newFormBody.build());
        } else {
            Buffer requestBuffer = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(requestBuffer);
            }
        }
        // The builder is used in both branches, so the added Content-Type header goes out whether
        // or not the body was signed.
        return chain.proceed(requestBuilder.build());
    };


    /**
     * The first call builds a client and an instance; later calls return that same object until
     * clearInstance() sets it to null.
     */
    public static BookApi getInstance() {
        if (instance == null) {
            instance = new BookApi(initOkHttpClient());
        }
        return instance;
    }

    /**
     * Unlike getInstance(), this never reuses anything: every call builds a new OkHttpClient, with
     * its own pool and dispatcher, plus a new BookApi, and stores the result in instanceUrl.
     */
    public static BookApi getInstance(String baseUrl) {
        instanceUrl = new BookApi(initOkHttpClient(),baseUrl);
        return instanceUrl;
    }


    /**
     * Only the static reference is dropped; a BookApi already handed out keeps working with its
     * own client.
     */
    public static void clearInstanceUrl() {
        if (instanceUrl != null) {
            instanceUrl = null;
        }
    }

    /**
     * Same as clearInstanceUrl, for the default-URL instance; the next getInstance() call builds a
     * fresh client.
     */
    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * When the system property reader.api is set, it replaces the default base URL; Retrofit's
     * baseUrl throws IllegalArgumentException if the URL does not end in '/'.
     */
    public BookApi(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.api", "https://api.novelapp.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        // create returns a proxy that turns each BookApiService method call into an HTTP call,
        // using the annotations on that interface.
        service = retrofit.create(BookApiService.class);
    }

    /**
     * The url argument is used only when reader.api is unset; if the property is set it wins here
     * too, so getInstance(String) then points at the same host as getInstance().
     */
    public BookApi(OkHttpClient okHttpClient, String url) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("reader.api", url))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(BookApiService.class);
    }


    /**
     * Each call builds a separate client with its own connection pool and dispatcher threads, and
     * getInstance(String) calls it every time.
     */
    public static OkHttpClient initOkHttpClient() {
        //添加日志拦截器
        @SuppressWarnings("deprecation") LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new Logger());
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        //创建cookie管理器
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        //设置连接池
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(4, 30, TimeUnit.SECONDS))
                .dispatcher(new Dispatcher(new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), Util.threadFactory("OkHttp Dispatcher", false), new ThreadPoolExecutor.DiscardOldestPolicy())))
                .retryOnConnectionFailure(true)
                .addInterceptor(mInterceptor)
                .addInterceptor(loggingInterceptor);

        // OkHttp runs application interceptors in the order they were added, so the signer
        // rewrites the body before the logging interceptor sees the request. Calls queued on the
        // dispatcher run on at most two threads, and the unbounded queue holds the rest. The pool
        // keeps up to four idle connections, each for 30 seconds.
        return httpClientBuilder.build();
    }

    //获取书架内容
    public Observable<RecommendEntity> getBookCase(Map<String, String> queryMap) {
        // Like every method below, this passes the map straight to the service. The returned
        // Observable is cold, so the request is only made when it is subscribed to, and Gson
        // parses the response body into the entity type.
        return service.getBookCase(queryMap);
    }

    //获取目录
    public Observable<BookChaptersEntity> getBookToc(Map<String, String> queryMap) {
        return service.getBookToc(queryMap);
    }

    //获取内容
    public Observable<ChapterReadEntity> getChapterRead(Map<String, String> queryMap) {
        return service.getChapterRead(queryMap);
    }

    //获取书籍界面内容
    public Observable<BookDetailEntity> getBookInfo(Map<String, String> queryMap) {
        return service.getBookInfo(queryMap);
    }

    //获取道具
    public Observable<UserConsumeEntity> getProp(Map<String, String> queryMap) {
        return service.getProp(queryMap);
    }

    //获取充值列表（老版本）
    public Observable<RechargeInfoEntity> getMoneyList(Map<String, String> queryMap) {
        // Parses into RechargeInfoEntity, while getMoneyInfo parses into NewRechargeInfoEntity;
        // the two differ only in the service method and the result type.
        return service.getMoneyList(queryMap);
    }

    //获取充值列表（新版本）
    public Observable<NewRechargeInfoEntity> getMoneyInfo(Map<String, String> queryMap) {
        return service.getMoneyInfo(queryMap);
    }

    //第一次首次登录接口
    public Observable<FirstLoginEntity> firstLogin(Map<String, String> queryMap) {
        return service.firstLogin(queryMap);
    }

    //手机/邮箱注册
    public Observable<UserInfoEntity> register(Map<String, String> queryMap) {
        return service.register(queryMap);
    }

    //获取验证码
    public Observable<BaseEntity> getVerifyCode(Map<String, String> queryMap) {
        return service.getVerifyCode(queryMap);
    }

    /**
     * 手机和邮箱登录
     */
    public Observable<UserInfoEntity> login(Map<String, String> queryMap) {
        return service.login(queryMap);
    }

    //游客账号/第三方登录
    public Observable<UserInfoEntity> thirdLogin(Map<String, String> queryMap) {
        return service.thirdLogin(queryMap);
    }

    //手机验证码登录
    public Observable<UserInfoEntity> verifyLogin(Map<String, String> queryMap) {
        return service.verifyLogin(queryMap);
    }

    //验证手机号，找回密码
    public Observable<BaseEntity> findPassWord(Map<String, String> queryMap) {
        return service.findPassWord(queryMap);
    }

    //更改用户密码
    public Observable<BaseEntity> changePassword(Map<String, String> queryMap) {
        return service.changePassword(queryMap);
    }

    //查询用户是否绑定手机或邮箱
    public Observable<UserInfoEntity> checkBind(Map<String, String> queryMap) {
        return service.checkBind(queryMap);
    }

    //第三方绑定手机号
    public Observable<UserInfoEntity> bindAccount(Map<String, String> queryMap) {
        return service.bindAccount(queryMap);
    }

    //绑定手机/邮箱号，改绑手机号
    public Observable<BaseEntity> bindPhone(Map<String, String> queryMap) {
        return service.bindPhone(queryMap);
    }

    //获取用户信息
    public Observable<UserInfoEntity> getUserInfo(Map<String, String> queryMap) {
        return service.getUserInfo(queryMap);
    }

    //修改用户信息
    public Observable<UserInfoEntity> editUserInfo(Map<String, String> queryMap) {
        return service.editUserInfo(queryMap);
    }

    //获取活动状态
    public Observable<UserInfoEntity> getActivityStatus(Map<String, String> queryMap) {
        return service.getActivityStatus(queryMap);
    }

    //头像上传
    public Observable<UserInfoEntity> uploadAvatar(Map<String, String> queryMap, MultipartBody.Part file) {
        // The file part is passed separately from the map; if the service sends it as a multipart
        // body, the interceptor's non-form branch applies and no sign field is added.
        return service.uploadAvatar(queryMap,file);
    }

    //删除书本
    public Observable<BaseEntity> deleteBook(Map<String, String> queryMap) {
        return service.deleteBook(queryMap);
    }

    //添加书本到书架
    public Observable<BaseEntity> addBookCase(Map<String, String> queryMap) {
        return service.addBookCase(queryMap);
    }

    //购买章节
    public Observable<BaseEntity> buyChapter(Map<String, String> queryMap) {
        return service.buyChapter(queryMap);
    }

    //购买道具
    public Observable<BaseEntity> saveProp(Map<String, String> queryMap) {
        return service.saveProp(queryMap);
    }

    //排行榜
    public Observable<RankListInfoEntity> getRankList(Map<String, String> queryMap) {
        return service.getRankList(queryMap);
    }

    /**
     * Takes the same kind of map as getRankList, but the response is parsed into
     * BookRankGroupEntity.
     */
    public Observable<BookRankGroupEntity> getGroupRankList(Map<String, String> queryMap) {
        return service.getGroupRankList(queryMap);
    }

    /**
     * Has the same result type as getLikesBookList; only the service method it calls differs.
     */
    public Observable<LikeBookEntity> getMemberLikesBookList(@FieldMap Map<String, String> fields) {
        return service.getMemberLikesBookList(fields);
    }

    //会员中心
    public Observable<MemberEntity> getMemberInfo(Map<String, String> queryMap) {
        return service.getMemberInfo(queryMap);
    }

    //更多推荐
    public Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(Map<String, String> queryMap) {
        return service.getMoreRecommondInfo(queryMap);
    }

    //热门搜索
    public Observable<HotSearchEntity> getHotSearchInfo(Map<String, String> queryMap) {
        return service.getHotSearchInfo(queryMap);
    }

    //搜索
    public Observable<SearchEntity> getSearchInfo(Map<String, String> queryMap) {
        return service.getSearchInfo(queryMap);
    }

    //获取评论
    public Observable<BookCommentEntity> getTopic(Map<String, String> queryMap) {
        return service.getTopic(queryMap);
    }

    //检查版本
    public Observable<VersionInfoEntity> checkVersion(Map<String, String> queryMap) {
        return service.checkVersion(queryMap);
    }

    //获取评论回复
    public Observable<ReplayCommentEntity> getReply(Map<String, String> queryMap) {
        return service.getReply(queryMap);
    }

    //增加评论
    public Observable<BaseEntity> addReplyComment(Map<String, String> queryMap) {
        return service.addReplyComment(queryMap);
    }

    //发送评论
    public Observable<BaseEntity> addTopic(Map<String, String> queryMap) {
        return service.addTopic(queryMap);
    }

    //获取粉丝列表
    public Observable<FansInfoEntity> getMoreProp(Map<String, String> queryMap) {
        return service.getMoreProp(queryMap);
    }

    //请求支付记录
    public Observable<UserRecordEntity> getPayRecord(Map<String, String> queryMap) {
        return service.getPayRecord(queryMap);
    }

    //请求订阅记录
    public Observable<UserRecordEntity> getSubRecord(Map<String, String> queryMap) {
        return service.getSubRecord(queryMap);
    }

    //订阅的章节详情
    public Observable<UserRecordEntity> getSubRecordDetail(Map<String, String> queryMap) {
        return service.getSubRecordDetail(queryMap);
    }

    //特价书订阅记录
    public Observable<UserRecordEntity> getSpecialSubRecord(Map<String, String> queryMap) {
        return service.getSpecialSubRecord(queryMap);
    }

    //自动续订记录
    public Observable<UserRecordEntity> getAutoSubRecord(Map<String, String> queryMap) {
        return service.getAutoSubRecord(queryMap);
    }

    //删除自动续订记录
    public Observable<BaseEntity> delAutoSubRecord(Map<String, String> queryMap) {
        return service.delAutoSubRecord(queryMap);
    }

    /**
     * The response is parsed only into BaseEntity, so callers get no data beyond the fields
     * BaseEntity holds.
     */
    public Observable<BaseEntity> ticket(Map<String, String> queryMap) {
        return service.ticket(queryMap);
    }

    //赠送推荐票
    public Observable<BaseEntity> recomm(Map<String, String> queryMap) {
        return service.recomm(queryMap);
    }

    //道具积分
    public Observable<BaseEntity> bookIntegral(Map<String, String> queryMap) {
        return service.bookIntegral(queryMap);
    }

    //签到列表
    public Observable<SignInfoEntity> getSignList(Map<String, String> queryMap) {
        return service.getSignList(queryMap);
    }

    /**
     * Has the same result type, UserConsumeEntity, as getProp; only the service method it calls
     * differs.
     */
    public Observable<UserConsumeEntity> userConsumeData(Map<String, String> queryMap) {
        return service.userConsumeData(queryMap);
    }

    //自动订阅
    public Observable<BaseEntity> autoSubscribe(Map<String, String> queryMap) {
        return service.autoSubscribe(queryMap);
    }
    //是否自动订阅
    public Observable<AutoSubscribeEntity> isAutoSubscribe(Map<String, String> queryMap) {
        return service.isAutoSubscribe(queryMap);
    }

    //月包免费取消
    public Observable<BaseEntity> cancelMonthlyPay(Map<String, String> queryMap) {
        return service.cancelMonthlyPay(queryMap);
    }

    //埋点
    public Observable<BaseEntity> userInsertInterface(Map<String, String> queryMap) {
        return service.userInsertInterface(queryMap);
    }

    //购买特价书
    public Observable<BaseEntity> buySpecialOfferBook(Map<String, String> queryMap) {
        return service.buySpecialOfferBook(queryMap);
    }

    //获取书本
    public Observable<LikeBookEntity> getLikesBookList(@FieldMap Map<String, String> fields) {
        return service.getLikesBookList(fields);
    }

    //书籍分类
    public Observable<ClassifyEntity> getBookClass(Map<String, String> queryMap) {
        return service.getBookClass(queryMap);
    }

    //分类中所有内容
    public Observable<ClassifyListEntity> getBookClassList(Map<String, String> queryMap) {
        return service.getBookClassList(queryMap);
    }

    //获取广告链接
    public Observable<AdvertEntity> getAdvertUrl(Map<String, String> queryMap) {
        return service.getAdvertUrl(queryMap);
    }

    //获取精选
    public Observable<ChoiceEntity> getChoice(Map<String, String> queryMap) {
        return service.getChoice(queryMap);
    }

    /**
     * Shares ChoiceEntity with getChoice, getFreePage and the getWellChosen methods, so one entity
     * type parses all of these pages.
     */
    public Observable<ChoiceEntity> getCompletePage(Map<String, String> queryMap) {
        return service.getCompletePage(queryMap);
    }

    public Observable<ChoiceEntity> getFreePage(Map<String, String> queryMap) {
        return service.getFreePage(queryMap);
    }

    //获取特价书
    public Observable<SpecialOfferBookEntity> getSpecialOfferBookList(Map<String, String> queryMap) {
        return service.getSpecialOfferBookList(queryMap);
    }

    //兑换码
    public Observable<BaseEntity> redeem(Map<String, String> queryMap) {
        return service.redeem(queryMap);
    }

    //获取草丛信息
    public Observable<GrayBabyEntity> getGrayBaby(Map<String, String> queryMap) {
        return service.getGrayBaby(queryMap);
    }

    //添加草丛
    public Observable<InputGrayBabyEntity> inputGrayBaby(Map<String, String> queryMap) {
        return service.inputGrayBaby(queryMap);
    }
    //草丛广告链接
    public Observable<AdvertEntity> getAdvertConfig(Map<String, String> queryMap) {
        return service.getAdvertConfig(queryMap);
    }
    //推荐书籍
    public Observable<RecommendBookEntity> getRecommendBook(Map<String, String> queryMap) {
        return service.getRecommendBook(queryMap);
    }
    //推荐票
    public Observable<TicketsListEntity> getTicketsList(Map<String, String> queryMap) {
        return service.getTicketsList(queryMap);
    }
    /**
     * Parses into TicketFragmentEntity instead of the TicketsListEntity that getTicketsList
     * returns.
     */
    public Observable<TicketFragmentEntity> getFragmentTicketsList(Map<String, String> queryMap) {
        return service.getFragmentTicketsList(queryMap);
    }
//优惠卷
    public Observable<CouponsListEntity> getCouponsList(Map<String, String> queryMap) {
        return service.getCouponsList(queryMap);
    }
    //精选请求限制
    public Observable<ChoiceEntity> getWellChosen(Map<String, String> queryMap) {
        return service.getWellChosen(queryMap);
    }

    /**
     * Like getWellChosen, getWellChosenMale and getWellChosenComplete, this differs only in the
     * service method it calls; all four return ChoiceEntity.
     */
    public Observable<ChoiceEntity> getWellChosenFemale(Map<String, String> queryMap) {
        return service.getWellChosenFemale(queryMap);
    }

    public Observable<ChoiceEntity> getWellChosenMale(Map<String, String> queryMap) {
        return service.getWellChosenMale(queryMap);
    }

    public Observable<ChoiceEntity> getWellChosenComplete(Map<String, String> queryMap) {
        return service.getWellChosenComplete(queryMap);
    }
}
