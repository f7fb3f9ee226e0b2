/*
 * Holds app-wide constants: storage paths built from the application context, server base
 * addresses, keys for intent extras, events and saved settings, and integer codes for screens,
 * payment types, login messages and activity request codes. The non-final static paths are
 * computed when the class is first initialised, so AppUtils.getAppContext() must already return a
 * usable context by then. Compile-time constants such as final ints and string literals are
 * inlined into callers and do not by themselves trigger that initialisation.
 */
package com.zaldavia.dev.libs.base;

import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only static members are declared; code reads them as Constant.NAME.
 */
public class Constant {
	/**
	 * Appends "/cache" to the root path that FileUtils builds from the app context. PATH_TXT and
	 * PATH_EPUB copy this value during static initialisation, so later reassigning PATH_DATA does
	 * not move them.
	 */
	public static String PATH_DATA = FileUtils.createRootPath(AppUtils.getAppContext()) + "/cache";

	/**
	 * Each of the three root-based paths calls createRootPath separately, so the root is resolved
	 * once per field at class load.
	 */
	public static String PATH_COLLECT = FileUtils.createRootPath(AppUtils.getAppContext()) + "/collect";

	/**
	 * Public and non-final like its siblings, so any code can repoint it at runtime.
	 */
	public static String PATH_FONT = FileUtils.createRootPath(AppUtils.getAppContext()) + "/font";
	//txt 解压后 目录
	public static String PATH_TXT = PATH_DATA + "/book/";
	//epub的下载目录
	public static String PATH_EPUB = PATH_DATA + "/epub";
	//自有版pathfile的路径
	public static String BASE_PATH = AppUtils.getAppContext().getCacheDir().getPath();
	//网页跳转到app的接口
	public static final String TO_WB_PAGE = "to_wb_page";
	/**
	 * The MODEL_ codes are plain ints compared by value, so a sender and a receiver must use the
	 * same constant rather than a literal.
	 */
	public static final int MODEL_READING_RANKING = 0;
	//封面
	public static final int MODEL_COVER = 2;
	//列表
	public static final int MODEL_LIST = 3;
	//批量管理
	public static final int MODEL_BATCH_MANAGEMENT = 4;
	//阅读记录
	public static final int MODEL_READ_RECORD = 7;
	//收藏
	public static final int MODEL_COLLECT = 6;
	//删除
	public static final int MODEL_DELETE = 7;
	//详情页
	public static final int MODEL_DETAIL = 8;
	//繁体
	public static final int MODEL_CONTENT_HK = 16;
	//简体
	public static final int MODEL_CONTENT_CN = 9;
	//分享
	public static final int MODEL_SHARE = 37;
	/**
	 * 接口定义
	 **/
	public static final String API_BASE_URL = "https://clients.novelapp.example/";// 正式
	/**
	 * Every base address ends in "/", so callers append relative paths without a leading slash, as
	 * USER_LAW_URL does with "h5/UserAgreement.html".
	 */
	public static final String API_BASE_RES_URL = "https://res.novelapp.example/";// ico
	public static final String API_BASE_TEST_UPLOAD_AVATAR = "https://www.novelapp.example/"; // 上传头像
	public static final String API_BASE_H5 = "https://m.novelapp.example/book/";
	public static final String API_BASE_RED_PACKET_URL = "http://sign.api.novelapp.example/";
	public static final String API_BASE_GAME = "http://client.game.novelapp.example/";

	/**
	 * A full page address that already carries a query string, so it is used as is, not as a base.
	 */
	public static final String API_PRIVATE_URL = "https://www.novelapp.example/app/private/novelapp.html?v=2.1";

	//充值
	public static final String API_RECHARGE_H5 = "https://zhifu.novelapp.example/pay/app/default.aspx?";
	/**
	 * These payment addresses end in "?", so a query string appended directly becomes their
	 * parameters.
	 */
	public static final String API_MONTHLY_H5 = "https://zhifu.novelapp.example/pay/app/monthly_4_1_0.aspx?";
	public static final String API_RECHARGE = "http://zhifu.novelapp.example/pay/app/gateway?";
	//签到
	public static final String API_SIGN_H5 = "https://operate.novelapp.example/novelapp/signin/";
	//大转盘
	public static final String API_DZP_H5 = "https://operate.novelapp.example/novelapp/lottery/";
	//用户协议
	public static final String USER_LAW_URL = API_BASE_URL + "h5/UserAgreement.html";

	/**
	 * Includes the leading dot, so it is appended straight to a file name.
	 */
	public static final String SUFFIX_ZIP = ".zip";
	//充值成功
	public static final String RECHARGE_SUCCESS = "RechargeSuccess";
	//充值并订阅
	public static final String RECHARGE_SUCCESS_SUBSCRIBE = "RechargeSuccessAndSubscribe";

	/**
	 * String keys like this one are matched by equality between the code that sends them and the
	 * code that receives them.
	 */
	public static final String RECHARGE_USER_CONSUME_DIALOG = "RechargeUserConsumeDialog";
	//用户充值结果
	public static final String USER_CONSUME_SUCCESS = "UserConsumeDataSuccess";
	//用户登录结果
	public static final String USER_CONSUME_LOGIN = "UserConsumeDataLogin";
	//二次确认弹窗序列
	public static final String INTENT_USER_CONSUME_DIALOG = "UserConsumeDialogIndex";
	//频道id
	public static final String INTENT_CHANNEL_ID = "ChannelId";
	//书架数据刷新
	public static final String REFRESH_ADD_CASE = "RefreshAddCase";
	//书架编辑模式
	public static final String BOOK_SHELF_LIST = "book_shelf_list";
	//阅读记录编辑模式
	public static final String READ_RECORD_LIST = "read_record_list";
	//阅读记录二次确认弹窗关闭后的序列id
	public static final String ACTIVITY_DIALOG_POS = "activity_dialog_pos";
	//登录弹窗的序列id
	public static final String IS_LOGIN = "guide_activity";
	//是否护眼模式
	public static final String ISNIGHT = "isNight";
	//是否正序排序
	public static final String ISBYUPDATESORT = "isByUpdateSort";
	//是否为扩版频道
	public static final String IS_EXTEND_CHANNEL = "is_extend_channel";
	//充值界面中的选择红包项
	public static final String SELECT_COUPON = "selectCoupon";
	//用户充值消费数据
	public static final String USER_CONSUME_DATA = "UserConsumeData";
	//签到
	public static final String INTENT_SIGN = "intentSign";

	//刷新书城
	public static final String REFRESH_MAIN_DATA = "refresh_main_data";
	//刷新批量订阅
	public static final String REFRESH_SUBSCRIBE = "RefreshSubscribe";
	//刷新登录
	public static final String REFRESH_LOGIN_IN = "RefreshLoginIn";
	//刷新登出
	public static final String REFRESH_LOGIN_OUT = "RefreshLoginOut";
	//刷新书籍详情页
	public static final String REFRESH_BOOK_DETAIL = "RefreshBookDetail";
	//刷新购买特惠图书
	public static final String REFRESH_BUY_SPECIAL_OFFER_BOOK = "RefreshBuySpecialOfferBook";
	//刷新评论
	public static final String REFRESH_COMMENT = "RefreshComment";
	//刷新评论留言
	public static final String REFRESH_COMMENT_REPLAY = "RefreshCommentReplay";

	//刷新
	public static final String REFRESH_BY_CODE = "RefreshByCode";
	//书架
	public static final String INTENT_BOOKSHELF = "BookShelf";

	//循环推荐图书
	public static final String RECOMMEND_BOOK_KEY = "Recommend_book_key";
	//一天的毫秒数
	public static final long ONE_DAY_MILLS = 24 * 3600 * 1000L;
	//dialog拉起的时间间隔
	public static final long DIALOG_REPEAT_RANGE = 30 * 60 * 1000L;
	//type:1.精品聚合横滑 2.顶部广告 3.精品聚合强推 4.完本 5默认聚合算法 6.追书神器 7.京东广告 8.穿山甲
	public static final int CHOICE_MODULES_EXTEND_TYPE_1 = 0x01;
	/**
	 * The numeric value of each extend type equals its position in the type list commented above,
	 * for example type 2 is the top advert.
	 */
	public static final int CHOICE_MODULES_EXTEND_TYPE_2 = 0x02;
	public static final int CHOICE_MODULES_EXTEND_TYPE_3 = 0x03;
	public static final int CHOICE_MODULES_EXTEND_TYPE_4 = 0x04;
	public static final int CHOICE_MODULES_EXTEND_TYPE_5 = 0x05;
	// 追书神器
	public static final int CHOICE_MODULES_EXTEND_TYPE_6 = 0x06;
	// 京东投放
	public static final int CHOICE_MODULES_EXTEND_TYPE_7 = 0x07;
	// 穿山甲图表
	public static final int CHOICE_MODULES_EXTEND_TYPE_8 = 0x08;

	//模块id为1.自定义聚合 4.为完结聚合
	public static final int CHOICE_MODULES_TYPE_COMMON_HORIZONTAL = 0x01;
	/**
	 * Module ids are not contiguous: 0x04 is 4 and 0x09 is 9, matched against ids carried in
	 * module data.
	 */
	public static final int CHOICE_MODULES_TYPE_ALL_COMPLETED = 0x04;
	public static final int CHOICE_MODULES_TYPE_LIKE = 0x09;

	//type=2时候就是推荐下载旧的版本只有封面
	public static final String ADVERT_DATA = "ADVERT_DATA";
	/**
	 * Used alongside ADVERT_DATA as a set of names for stored advert fields.
	 */
	public static final String ADVERT_TIME = "ADVERT_TIME";
	public static final String ADVERT_URL = "ADVERT_URL";
	public static final String ADVERT_TYPE = "ADVERT_TYPE";
	public static final String DOWNLOAD_STATUS = "DOWNLOAD_STATUS";



	/**
	 * 充值支付类型
	 **/
	public static final int RECHARGE_TYPE_WEIXIN = 1102; // 微信充值
	/**
	 * Payment type codes are fixed values, not a sequence: 1107 for this channel and 240 for
	 * online banking.
	 */
	public static final int RECHARGE_TYPE_ALIPAY = 1107; // 支付宝充值
	public static final int RECHARGE_TYPE_BANK = 240; //网银充值

	// 头条APP ID
	public static String TT_APP_ID = "YOUR_TT_APP_ID";
	public static String Tencent_APP_ID = "YOUR_TENCENT_APP_ID";

	/**
	 * 0x12 is 18 and 0x11 below is 17, so the two login modes stay distinct.
	 */
	public static final int VERIFY_LOGIN = 0x12; // 验证码登录
	public static final int PASSWORD_LOGIN = 0x11;// 账号密码登录

	/**
	 * Message codes 21 to 23 are consecutive and unique among the login messages.
	 */
	public static final int MSG_LOGIN_CANCLE = 21; // 登录撤销
	public static final int MSG_LOGIN_ERROR = 22; // 登录错误
	public static final int MSG_LOGIN_COMPLETE = 23; // 登录完成
	// 请求码
	public static final int REQUEST_BOOKSHELF_MANAGE = 0x05; // 书架
	/**
	 * Request codes are written in hex; 0x06 is 6 and 0x32 is 50. Each one identifies which screen
	 * a returning result belongs to.
	 */
	public static final int REQUEST_READRECORD_MANAGE = 0x06; // 阅读记录
	public static final int REQUEST_SUB_RECORD = 0x32; // 订阅记录
	public static final int REQUEST_PERSON_ACCOUNT = 0x31; // 个人账户
	/**
	 * 0x30 is 48, one below REQUEST_PERSON_ACCOUNT at 0x31 (49).
	 */
	public static final int REQUEST_RECHARGE = 0x30; // 充值
	public static final int REQUEST_CANCEL_MONTHLY = 0x33; //取消月票
	public static final int REQUEST_MONTHLY = 0x35; //月票
	public static final int REQUEST_TICKETS = 0x36; //月票
	public static final int REQUEST_SIGN = 0x28; //签到
	public static final int REQUEST_EXIT_LOGIN = 0x27; // 退出登录
	public static final int REQUEST_AOTUSUB_MANAGE = 0x26; // 自动订阅管理
	public static final int REQUEST_BOOK_DETAIL = 0x29; // 详情公共请求码
	/**
	 * 0x13 is 19; a second login code, 0x34 (52), follows for a separate entry point.
	 */
	public static final int REQUEST_LOGIN = 0x13; // 登录请求码
	public static final int REQUEST_LOGIN_2 = 0x34; // 登录请求码
	public static final int REQUEST_FORGET_PASSWORD = 0x18; // 忘记密码
	public static final int REQUEST_BIND_PHONE = 0x19; // 跳转绑定手机
	public static final int REQUEST_PERSON_INFO = 0x24; // 个人信息
	public static final int REQUEST_NICKNAME = 0x23; // 修改个人账户昵称
	public static final int REQUEST_CROP_PHOTO = 0x22; // 从相册中取图片进行裁剪
	public static final int REQUEST_OPEN_PHOTO = 0x21; // 选择头像
	public static final int REQUEST_OPEN_CAMERA = 0x20; // 拍照
	/**
	 * Per its comment, used with EventBus as well as for screen results.
	 */
	public static final int REQUEST_CANCEL_PAY = 0x39; // 取消付费 EventBus
	/**
	 * Key under which a font style setting is stored and read back.
	 */
	public static final String DEFAULT_KEY = "DEFAULT_KEY"; // 字体风格
	public static final String FLIP_STYLE = "flipStyle"; // 阅读器翻
	/**
	 * 0xa0 is 160, above all the hex request codes listed before it, so results coming back from
	 * the reader cannot be mistaken for them.
	 */
	public static final int READER_REQUEST_CODE = 0xa0;//从阅读器回来
	/**
	 * Intent extra names; the starting and the receiving screen must use the same constant for the
	 * value to arrive.
	 */
	public static final String INTENT_BOOK_CURRENT_CHAPTER = "currentChapter";
	public static final String INTENT_BEAN = "RecommendBooksBean";
	public static final String INTENT_BOOK_CID = "BookCid";
	public static final String INTENT_BOOK_ID = "BookId";
	public static final String INTENT_RANKING_TYPE = "RankingType";
	public static final String INTENT_BOOK_DETAIL = "BookDetail";
	// 查看评论页面
	public static final String COMMENT_TYPE = "CommentType";
	/**
	 * Three distinct labels for the comment-viewing screen.
	 */
	public static final String COMMENT_AUTHOR = "CommentAuthor";
	public static final String COMMENT_DIGSET = "CommentDigset";
	public static final String COMMENT_ALL = "CommentAll";
	//书架页面加入书架积分统计
	public static final String ADD_BOOK_READ_COINS = "add_book_read_coins";

	/**
	 * 80 is 0x50, separate from the other request codes.
	 */
	public static final int DIALOG_REQUEST_ID = 80;

	public static final String SHUBA_BOOK_SHELF = "SHUBA_BOOK_SHELF";

	/**
	 * View names given as plain strings; compared by equality wherever they are checked.
	 */
	public static final String MORE_OPTION_VIEW = "MoreOption";
	public static final String READER_VIEW = "ReaderView";
	public static final String READER_VIEW_LOGIN_SUBSCRIBE = "ReaderViewLoginSubscribe";
	public static final String READER_VIEW_BOOK_MARK = "ReaderViewBookMark";
	public static final String RECHARGE_VIEW = "Recharge";


	/**
	 * SOURCE retention means the compiler discards the annotation, so it is absent from class
	 * files and invisible to reflection; it only serves source-level checks.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Gender {
		/**
		 * Fields declared in an annotation type are implicitly public static final, so these work
		 * as ordinary string constants.
		 */
		String MALE = "male";
		String FEMALE = "female";
	}

}
