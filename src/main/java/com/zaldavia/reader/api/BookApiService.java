/*
 * Declares, as a Retrofit interface, the HTTP endpoints the reader app calls on its backend. Each
 * method names a relative path that Retrofit resolves against its configured base URL, and the
 * parsed response comes back as an RxJava 1 Observable. Nothing is sent until that Observable is
 * subscribed. Every method except uploadAvatar and userInsertInterface is a form-encoded POST, and
 * its map entries become URL-encoded form fields. Some methods share a path: getChoice and
 * getWellChosen both post to WellChosenPage, and getProp and userConsumeData both post to
 * OperInit, so each pair differs only in the fields callers put in the map.
 */
package com.zaldavia.reader.api;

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

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * @Description API的接口列表
 */

public interface BookApiService {

    //thirdLibAvatar
    @Multipart
    @POST("services/appService.aspx")
    Observable<UserInfoEntity> uploadAvatar(@QueryMap Map<String, String> maps, @Part MultipartBody.Part file);


    /*********************登录注册接口**********************/
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserStatus")
    Observable<UserInfoEntity> getActivityStatus(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("index/login")
    Observable<GrayBabyEntity> getGrayBaby(@FieldMap Map<String, String> maps);

    /**
     * Posts form fields to "api/crane/Sys/Enabled" and parses the reply as an InputGrayBabyEntity.
     * Its route segment differs from the "api/Sys/" and "api/v2/Sys/" paths that other system
     * calls here use, so the endpoints cannot be grouped by a shared prefix. As with every
     * form-encoded method here, each subscription to the returned Observable sends a fresh
     * request. A retry operator therefore repeats the whole POST, and a cached result needs an
     * explicit cache or share operator.
     */
    @FormUrlEncoded
    @POST("api/crane/Sys/Enabled")
    Observable<InputGrayBabyEntity> inputGrayBaby(@FieldMap Map<String, String> maps);

    /**
     * 会员的登录
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserLogin")
    Observable<UserInfoEntity> login(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("api/PersonalCenter/EditUser")
    Observable<UserInfoEntity> editUserInfo(@FieldMap Map<String, String> maps);

    /**
     * Posts a redemption request under the v2 system path and parses only the shared BaseEntity,
     * so the reply carries no type-specific payload. Through Retrofit's RxJava adapter, a
     * successful HTTP response emits one item and then completes. A non-2xx status or a network
     * failure arrives as onError instead of an item. Callers must therefore handle errors on the
     * subscription rather than inspecting a returned entity for them.
     */
    @FormUrlEncoded
    @POST("api/v2/Sys/RedeemCode")
    Observable<BaseEntity> redeem(@FieldMap Map<String, String> maps);

    /**
     * 第三方登陆QQ和微信
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthLogin")
    Observable<UserInfoEntity> thirdLogin(@FieldMap Map<String, String> maps);

    /**
     * 短信验证码登录
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileLogin")
    Observable<UserInfoEntity> verifyLogin(@FieldMap Map<String, String> maps);

    /**
     * 查看QQ和微信是否绑定账户
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthCheck")
    Observable<UserInfoEntity> checkBind(@FieldMap Map<String, String> maps);

    /**
     * QQ和微信绑定帐号
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/OAuthBind")
    Observable<UserInfoEntity> bindAccount(@FieldMap Map<String, String> maps);

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("api/Sys/SendSmsAuthCode")
    Observable<BaseEntity> getVerifyCode(@FieldMap Map<String, String> maps);

    /**
     * 手机号注册和绑定
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/MobileRegister")
    Observable<UserInfoEntity> register(@FieldMap Map<String, String> maps);

    /**
     * 密码找回
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/RetrievePwd")
    Observable<BaseEntity> findPassWord(@FieldMap Map<String, String> maps);


    /**************************************
     * 推荐
     ***************************************/

    /**
     * 获取书架信息
     */
    @FormUrlEncoded
    @POST("api/BookCase/Init")
    Observable<RecommendEntity> getBookCase(@FieldMap Map<String, String> maps);

    /**
     * 添加书籍到书架
     */
    @FormUrlEncoded
    @POST("api/BookCase/Add")
    Observable<BaseEntity> addBookCase(@FieldMap Map<String, String> maps);

    /**
     * 删除书架
     */
    @FormUrlEncoded
    @POST("api/BookCase/Delete")
    Observable<BaseEntity> deleteBook(@FieldMap Map<String, String> maps);

    /**
     * 推荐更多信息
     */
    @FormUrlEncoded
    @POST("api/BookStorage/MoreRecommend")
    Observable<MoreRecommondInfoEntity> getMoreRecommondInfo(@FieldMap Map<String, String> maps);

    /**
     * 推荐书籍
     */
    @FormUrlEncoded
    @POST("api/BookStorage/GetReaderRecommends")
    Observable<RecommendBookEntity> getRecommendBook(@FieldMap Map<String,String> map);

    /**
     * 推荐更多免费精品
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/FreePage")
    Observable<ChoiceEntity> getFreePage(@FieldMap Map<String, String> maps);

    /**
     * 完结页面
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/CompletePage")
    Observable<ChoiceEntity> getCompletePage(@FieldMap Map<String, String> maps);


    /**************************************
     * 精选
     ***************************************/

    /**
     * 精选页面
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenPage")
    Observable<ChoiceEntity> getChoice(@FieldMap Map<String, String> maps);

    /**
     * 精选 编辑推荐
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenPage")
    Observable<ChoiceEntity> getWellChosen(@FieldMap Map<String, String> maps);

    /**
     * 精选 总裁专属
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenMale")
    Observable<ChoiceEntity> getWellChosenMale(@FieldMap Map<String, String> maps);

    /**
     * 精选 花随人意
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenFemale")
    Observable<ChoiceEntity> getWellChosenFemale(@FieldMap Map<String, String> maps);

    /**
     * 精选 完美完结
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/WellChosenComplete")
    Observable<ChoiceEntity> getWellChosenComplete(@FieldMap Map<String, String> maps);


    /**************************************
     * 书城
     ***************************************/


    /**
     * 获取分类信息
     */
    @FormUrlEncoded
    @POST("api/BookStorage/BookClassCollection")
    Observable<ClassifyEntity> getBookClass(@FieldMap Map<String, String> maps);

    /**
     * 获得分类详情
     */
    @FormUrlEncoded
    @POST("api/v2/BookStorage/Filter")
    Observable<ClassifyListEntity> getBookClassList(@FieldMap Map<String, String> maps);

    /**
     * 批量拉取会员喜欢得书籍
     */
    @FormUrlEncoded
    @POST("api/v3/BookStorage/LikesBookList")
    Observable<LikeBookEntity> getLikesBookList(@FieldMap Map<String, String> maps);

    /**
     * 广告配置
     */
    @FormUrlEncoded
    @POST("api/Sys/GetAdvertConfig")
    Observable<AdvertEntity> getAdvertConfig(@FieldMap Map<String, String> maps);

    /**
     * 分页获取会员喜欢得书籍
     */
    @FormUrlEncoded
    @POST("api/BookStorage/LikesBookPagerList")
    Observable<LikeBookEntity> getMemberLikesBookList(@FieldMap Map<String, String> maps);


    /**************************************
     * 排行榜，分类
     ***************************************/

    /**
     * 排行榜列表获取,分类整理后的排行榜列表
     */
    @FormUrlEncoded
    @POST("api/BookStorage/BookCharts")
    Observable<RankListInfoEntity> getRankList(@FieldMap Map<String, String> maps);

    /**
     * 分组排行榜数据拉取
     */
    @FormUrlEncoded
    @POST("api/BookStorage/BookRankGroup")
    Observable<BookRankGroupEntity> getGroupRankList(@FieldMap Map<String, String> maps);


    /**************************************
     * 阅读页面
     ***************************************/

    /**
     * 获取小说目录
     */
    @FormUrlEncoded
    @POST("api/ReadingCenter/ChapterList")
    Observable<BookChaptersEntity> getBookToc(@FieldMap Map<String, String> maps);

    /**
     * 阅读章节
     */
    @FormUrlEncoded
    @POST("api/v3/ReadingCenter/ChapterContent")
    Observable<ChapterReadEntity> getChapterRead(@FieldMap Map<String, String> maps);

    /**************************************
     * 搜索
     ***************************************/

    /**
     * 搜索书籍
     */
    @FormUrlEncoded
    @POST("api/BookStorage/Search")
    Observable<SearchEntity> getSearchInfo(@FieldMap Map<String, String> maps);

    /**
     * 热门搜索
     */
    @FormUrlEncoded
    @POST("api/BookStorage/SearchHot")
    Observable<HotSearchEntity> getHotSearchInfo(@FieldMap Map<String, String> maps);

    /**************************************
     * 详情
     ***************************************/

    /**
     * 书籍详情
     */
    @FormUrlEncoded
    @POST("api/v2/ReadingCenter/BookInfo")
    Observable<BookDetailEntity> getBookInfo(@FieldMap Map<String, String> maps);

    /**
     * 购买书的章节
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/SubscribeChapter")
    Observable<BaseEntity> buyChapter(@FieldMap Map<String, String> maps);

    /********************充值中心*****************/

    /**
     * 获取充值列表
     */
    @FormUrlEncoded
    @POST("api/Pay/MoneyList")
    Observable<RechargeInfoEntity> getMoneyList(@FieldMap Map<String, String> maps);

    /**
     * 获取余额和点券，Vip信息v2
     */
    @FormUrlEncoded
    @POST("api/v2/Pay/PayPage")
    Observable<NewRechargeInfoEntity> getMoneyInfo(@FieldMap Map<String, String> maps);

    /**
     * 取消连续包月订阅
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/CancelMonthlyPay")
    Observable<BaseEntity> cancelMonthlyPay(@FieldMap Map<String, String> maps);

    /**
     * 支付记录
     */
    @FormUrlEncoded
    @POST("api/Pay/LogPay")
    Observable<UserRecordEntity> getPayRecord(@FieldMap Map<String, String> maps);

    /***************************************************个人中心**********************************************************/

    /**
     * 查询会员信息
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/Info")
    Observable<UserInfoEntity> getUserInfo(@FieldMap Map<String, String> maps);

    /**
     * 账户消费记录
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/SubRecordCollect")
    Observable<UserRecordEntity> getSubRecord(@FieldMap Map<String, String> maps);

    /**
     * 会员帐号，修改密码
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/ModifyPwd")
    Observable<BaseEntity> changePassword(@FieldMap Map<String, String> maps);


    /**
     * 发表书评
     */

    @FormUrlEncoded
    @POST("api/OperationCenter/Comment")
    Observable<BaseEntity> addTopic(@FieldMap Map<String, String> maps);

    /**
     * 更多消费记录
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/SubRecordDetail")
    Observable<UserRecordEntity> getSubRecordDetail(@FieldMap Map<String, String> maps);

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST("api/Sys/CheckAppVersion")
    Observable<VersionInfoEntity> checkVersion(@FieldMap Map<String, String> maps);

    /**
     * 获取道具列表信息
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> getProp(@FieldMap Map<String, String> maps);

    /**
     * 获取用户消费数据
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/OperInit")
    Observable<UserConsumeEntity> userConsumeData(@FieldMap Map<String, String> maps);

    /**
     *投诉
     *
     */
    @POST("redApi/userInsertInterface")
    Observable<BaseEntity> userInsertInterface(@QueryMap Map<String, String> maps);




    /**
     * 会员自动包月订阅
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscribe")
    Observable<BaseEntity> autoSubscribe(@FieldMap Map<String, String> maps);

    /**
     * 会员自动订阅记录
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/AutoSubscriptionRecord")
    Observable<UserRecordEntity> getAutoSubRecord(@FieldMap Map<String, String> maps);

    /**
     * 会员停止包月订阅
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/DelAutoSubscribe")
    Observable<BaseEntity> delAutoSubRecord(@FieldMap Map<String, String> maps);

    /**
     * 查询可以包月订阅
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/IsAutoSubscribe")
    Observable<AutoSubscribeEntity> isAutoSubscribe(@FieldMap Map<String, String> maps);

    /**
     * 提交打赏金额
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Reward")
    Observable<BaseEntity> saveProp(@FieldMap Map<String, String> maps);

    /**
     * 领取新客礼包
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/UserReceive")
    Observable<FirstLoginEntity> firstLogin(@FieldMap Map<String, String> maps);

    /**
     * 查看该章节评论列表
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/GetReplyList")
    Observable<ReplayCommentEntity> getReply(@FieldMap Map<String, String> maps);

    /**
     * 查看所有打赏列表
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/RankOfReward")
    Observable<FansInfoEntity> getMoreProp(@FieldMap Map<String, String> maps);

    /**
     * 更多书评
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/GetComments")
    Observable<BookCommentEntity> getTopic(@FieldMap Map<String, String> maps);

    /**
     * 读取会员精选信息
     */
    @FormUrlEncoded
    @POST("api/BookStorage/MemberWellChosen")
    Observable<MemberEntity> getMemberInfo(@FieldMap Map<String, String> maps);

    /**
     * 添加回复
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Reply")
    Observable<BaseEntity> addReplyComment(@FieldMap Map<String, String> maps);

    /**
     * 给书籍打分
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Grade")
    Observable<BaseEntity> bookIntegral(@FieldMap Map<String, String> maps);

    /**
     * 特价书籍订阅记录
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/SpecialSubRecord")
    Observable<UserRecordEntity> getSpecialSubRecord(@FieldMap Map<String, String> maps);


    /***************************************抵用券**********************************************/
    /**
     * 获取当前用户折扣卡列表
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/GetDiscountCoupons")
    Observable<CouponsListEntity> getCouponsList(@FieldMap Map<String, String> maps);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("api/v2/sign/data")
    Observable<SignInfoEntity> getSignList(@FieldMap Map<String, String> maps);


    /**
     * 发放用户推荐票
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Recomm")
    Observable<BaseEntity> recomm(@FieldMap Map<String, String> maps);

    /**
     * 月票投入
     */
    @FormUrlEncoded
    @POST("api/OperationCenter/Ticket")
    Observable<BaseEntity> ticket(@FieldMap Map<String, String> maps);


    /**
     * 获取折扣卡信息
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/GetUserBookCouponsInfo")
    Observable<TicketsListEntity> getTicketsList(@FieldMap Map<String, String> maps);

    /**
     * 获取书籍优惠券
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/GetBookCoupons")
    Observable<TicketFragmentEntity> getFragmentTicketsList(@FieldMap Map<String, String> maps);

    /************************************P购买类*******************************************************/

    /**
     * 购买特价书籍
     */
    @FormUrlEncoded
    @POST("api/v2/OperationCenter/BuySpecialOfferBook")
    Observable<BaseEntity> buySpecialOfferBook(@FieldMap Map<String, String> maps);


    /**
     * 获取特价书籍
     */
    @FormUrlEncoded
    @POST("api/BookStorage/GetSpcialOfferBooksPager")
    Observable<SpecialOfferBookEntity> getSpecialOfferBookList(@FieldMap Map<String, String> maps);

    /***********************************************版本隐藏****************************************************************/
    /**
     * 获取广告链接
     */
    @FormUrlEncoded
    @POST("api/v2/Sys/GetAdvert")
    Observable<AdvertEntity> getAdvertUrl(@FieldMap Map<String, String> maps);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api/PersonalCenter/BindMobile")
    Observable<BaseEntity> bindPhone(@FieldMap Map<String, String> maps);


}
