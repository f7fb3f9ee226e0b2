/*
 * Runs the app's five bottom tabs, showing one fragment at a time in R.id.content, and starts the
 * advert and version requests. configViews shows the home tab on a fresh start, and
 * onRestoreInstanceState reselects the tab saved under "index". Both paths end in switchFragment,
 * which hides currentFragment and adds or shows the target, tagged with its simple class name so
 * later lookups find it. currentIndex is shared by tab clicks, state saving, new intents and the
 * floating advert, which is visible only on tabs 0 and 1. The back key first closes an open advert
 * dialog, otherwise needs two presses to end the process.
 */
package com.zaldavia.reader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.manager.ActivityManager;
import com.zaldavia.dev.libs.services.UpdateDataTask;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.ScreenUtils;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ThreadPoolUtils;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.AdvertEntity;
import com.zaldavia.reader.bean.AdvertInfo;
import com.zaldavia.reader.bean.VersionInfo;
import com.zaldavia.reader.bean.VersionInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.db.BookCaseDBManager;
import com.zaldavia.reader.ui.activity.BookDetailActivity;
import com.zaldavia.reader.ui.activity.WebH5Activity;
import com.zaldavia.reader.ui.contract.GetAdvertContract;
import com.zaldavia.reader.ui.contract.VersionContract;
import com.zaldavia.reader.ui.dialog.DialogStatus;
import com.zaldavia.reader.ui.dialog.IShowAdvert;
import com.zaldavia.reader.ui.dialog.ShowActivity;
import com.zaldavia.reader.ui.fragment.BookShelfFragment;
import com.zaldavia.reader.ui.fragment.ClassifyFragment;
import com.zaldavia.reader.ui.fragment.HomePageFragment;
import com.zaldavia.reader.ui.fragment.MemberFragment;
import com.zaldavia.reader.ui.fragment.PersonCenterFragment;
import com.zaldavia.reader.ui.presenter.GetAdvertPresenter;
import com.zaldavia.reader.ui.presenter.VersionPresenter;
import com.zaldavia.reader.utils.AnimationUtils;
import com.zaldavia.reader.utils.BookChaptersCache;
import com.zaldavia.reader.utils.NotchToolUtils;

import java.util.Map;

public class MainActivity extends BaseActivity implements VersionContract.View, View.OnClickListener {
	@BindView(R.id.bookcase_layout)
	TextView bookcaseTv;
	@BindView(R.id.choice_layout)
	TextView choiceTv;
	@BindView(R.id.member_layout)
	TextView memberLayout;
	@BindView(R.id.rank_list_layout)
	TextView rankListTv;
	@BindView(R.id.my_layout)
	TextView myTv;
	@BindView(R.id.image_view)
	ImageView imageView;

	private VersionPresenter versionPresenter;
	private Fragment currentFragment;
	private FragmentManager fragmentManager;
	private ShowActivity mShowActivity;
	/**
	 * True only while the advert dialog from mShowActivity is on screen; onKeyDown closes that
	 * dialog only when this flag and mShowActivity are both set.
	 */
	private boolean mShowDialog;
	/**
	 * Selected tab, 0 (bookshelf) to 4 (person center), starting at 1 (home); any value outside
	 * 0..3 falls into the default branch and selects the person center tab.
	 */
	private int currentIndex = 1;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before the activity is
	 * created and after it is destroyed.
	 */
	private static MainActivity instance;
	private Bundle mSaveBundle;
	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * exits.
	 */
	private long mExitTime;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Set once a floating advert arrives; until then setCurrentItem keeps imageView hidden on
	 * every tab.
	 */
	private boolean hasShow;
	/**
	 * Receives the floating advert, loads its image into imageView and routes a click to a book
	 * page or a web page, depending on the advert type.
	 */
	private final GetAdvertContract.View getSuspAdvertContract = new GetAdvertContract.View() {
		@Override
		public void showAdvertConfig(final AdvertInfo data) {
			if (data == null) {
				return;
			}
			hasShow = true;
			String imgUrl = data.getImgUrl();
			// The type is the text after the last dot, e.g. "a/b.gif" gives "gif" while
			// "b.gif?v=1" gives "gif?v=1"; a URL with no dot leaves it empty, and both of those
			// load as a still image.
			String[] split = imgUrl.split("\\.");
			String imgType = "";
			if (split.length > 1) {
				imgType = split[split.length - 1];
			}
			if (imgType.equals("gif")) {
				Glide.with((Context) mContext)
						.load(data.getImgUrl())
						.asGif()
						.placeholder(R.mipmap.yk_default_photo)
						.into(imageView);
			} else {
				Glide.with((Context) mContext)
						.load(data.getImgUrl())
						.placeholder(R.mipmap.yk_default_photo)
						.into(imageView);
			}
			// Same rule as setCurrentItem, since the advert can arrive after the user has already
			// left tabs 0 and 1.
			imageView.setVisibility(currentIndex > 1 ? View.GONE : View.VISIBLE);
			imageView.setOnClickListener(view -> {
				// Type "0" opens the book detail with the extend data as BookId, while any other
				// type opens it as a web URL. Type "1" adds the navigation bar and type "2" sets
				// the "isPay" action. Empty extend data shows a toast for type "0" and does
				// nothing for the others.
				if ("0".equals(data.getType())) {
					if (!TextUtils.isEmpty(data.getExtendData())) {
						Intent intent = new Intent(mContext, BookDetailActivity.class);
						intent.putExtra("BookId", data.getExtendData());
						mContext.startActivity(intent);
					} else {
						ToastUtils.showToast("接口问题");
					}
				} else {
					if (!TextUtils.isEmpty(data.getExtendData())) {
						Intent intent = new Intent(mContext, WebH5Activity.class);
						if ("1".equals(data.getType())) {
							intent.putExtra("showNavigationBar", true);
						} else if ("2".equals(data.getType())) {
							intent.setAction("isPay");
						}
						intent.putExtra("url", data.getExtendData());
						mContext.startActivity(intent);
					}
				}
			});
		}

		@Override
		public void showLoading() {
		}

		@Override
		public void hideLoading() {
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closing and dropping the dialog here also clears mShowDialog, so a later back press goes
		// straight to the exit check.
		if (requestCode == Constant.DIALOG_REQUEST_ID && mShowActivity != null) {
			mShowActivity.closeDialog();
			mShowActivity = null;
			mShowDialog = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		fragmentManager = getSupportFragmentManager();
		// Kept so configViews can tell a fresh start from a restore.
		mSaveBundle = savedInstanceState;
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		NotchToolUtils.initScreenArgs(mContext, getWindow());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the tab index is saved; on restore it selects which tagged fragment to look up.
		outState.putInt("index", currentIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The FragmentManager recreates the fragments from saved state, so loadFragments only
		// finds the saved tab's fragment by tag and marks its tab.
		loadFragments(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent != null) {
			// The intent's "index" extra (default 1) is read only when currentIndex is negative;
			// otherwise the tab already selected is shown again.
			if (currentIndex < 0) {
				currentIndex = intent.getIntExtra("index", 1);
			}
			setCurrentItem(currentIndex);
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void configViews() {
		// With saved state the tab is chosen by onRestoreInstanceState instead, so the home
		// fragment is loaded here only on a fresh start.
		if (mSaveBundle == null) {
			loadFragments(null);
		}
	}

	@Override
	public void initData() {
		/**
		 * 广告页
		 */
		GetAdvertPresenter getSuspAdvertPresenter = new GetAdvertPresenter(getSuspAdvertContract);
		// Requests advert type 2 at position 0; the answer arrives in getSuspAdvertContract.
		Map<String, String> ParamsMap = AbsHashParams.getMap();
		ParamsMap.put("type", String.valueOf(2));
		ParamsMap.put("pos", "0");
		getSuspAdvertPresenter.getAdvertConfig(ParamsMap);

		Point point = new Point();
		// A dimension that getScreenSize leaves at 0 is taken from the separate width or height
		// getter.
		ScreenUtils.getScreenSize(point);
		// 屏幕宽度
		int screenWidth = point.x > 0 ? point.x : ScreenUtils.getScreenWidth();
		// 屏幕高度
		int screenHeight = point.y > 0 ? point.y : ScreenUtils.getScreenHeight();

		/*封装dialog的实现接口 方便点击事件*/
		final int centerX = screenWidth - ScreenUtils.dpToPxInt(20) - ScreenUtils.dpToPxInt(60) / 2;
		//判断是否有虚拟实体键
		final boolean hasNavigationBar = UIHelper.checkDeviceHasNavigationBar(mContext);
		boolean gestureEnabled = UIHelper.navigationGestureEnabled(mContext);
		int navigationBarHeight = 0;
		// The bar height is subtracted only for a visible button bar; with gesture navigation, or
		// with no bar, it stays 0.
		if (hasNavigationBar && !gestureEnabled) {
			navigationBarHeight = UIHelper.getNavigationBarHeight(mContext);
		}
		// centerX and centerY are the center of a 60 dp square inset 20 dp from the right and 80
		// dp plus the bar from the bottom. For example, at 3 px per dp on a 1080x2340 screen with
		// a 126 px bar: X = 1080 - 60 - 90 = 930 and Y = 2340 - 240 - 126 - 90 = 1884. Both are
		// passed to showDialog.
		final int centerY = screenHeight - ScreenUtils.dpToPxInt(80) - navigationBarHeight - ScreenUtils.dpToPxInt(60) / 2;
		// mShowActivity is assigned before loadAdvert runs, so the callback below can already use
		// it.
		mShowActivity =
				new ShowActivity(new IShowAdvert() {
					@Override
					public void showAdvertDialog(Drawable mDrawable) {
						mShowDialog = true;
						mShowActivity.showDialog(mDrawable, centerX, centerY, 0);
					}

					@Override
					public void dialogDismiss(DialogStatus status) {
						// Only IS_CLOSED drops the dialog and shakes the floating image; other
						// statuses leave mShowActivity and mShowDialog as they are.
						if (status == DialogStatus.IS_CLOSED) {
							mShowActivity = null;
							mShowDialog = false;
							AnimationUtils.startShakeByPropertyAnim(imageView, .9f, 1.1f, 15f);
						}
					}
				}, mContext, "0");
		mShowActivity.loadAdvert();
		// getAdvertUrl answers in onAdvert and checkVersion answers in onSuccess.
		versionPresenter = new VersionPresenter(this);
		versionPresenter.getAdvertUrl(AbsHashParams.getMap());
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		// Each tab view maps to a fixed index; setCurrentItem also stores the index, so both
		// assignments give the same value.
		switch (v.getId()) {
			case R.id.bookcase_layout:
				currentIndex = 0;
				setCurrentItem(0);
				break;
			case R.id.choice_layout:
				currentIndex = 1;
				setCurrentItem(1);
				break;
			case R.id.member_layout:
				currentIndex = 2;
				setCurrentItem(2);
				break;
			case R.id.rank_list_layout:
				currentIndex = 3;
				setCurrentItem(3);
				break;
			case R.id.my_layout:
				currentIndex = 4;
				setCurrentItem(4);
				break;
			default:
				break;
		}
	}

	/**
	 * Enables all five tabs; the chosen tab is then disabled, which is how it is marked as
	 * selected.
	 */
	private void clearSelStatus() {
		bookcaseTv.setEnabled(true);
		choiceTv.setEnabled(true);
		rankListTv.setEnabled(true);
		myTv.setEnabled(true);
		memberLayout.setEnabled(true);
	}

	/**
	 * Marks the tab as selected, reuses its fragment found by tag or creates a new one, and shows
	 * it through switchFragment. Reusing the tagged fragment keeps that tab's state and avoids
	 * adding a second copy. The floating image is visible only on tabs 0 and 1, and only after an
	 * advert has arrived.
	 */
	public void setCurrentItem(int index) {
		clearSelStatus();
		if (hasShow) {
			imageView.setVisibility(index > 1 ? View.GONE : View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		currentIndex = index;
		Fragment currentFragment = null;
		switch (index) {
			case 0:
				currentFragment = fragmentManager.findFragmentByTag(BookShelfFragment.class.getSimpleName());
				if (currentFragment == null) {
					currentFragment = BookShelfFragment.newInstance();
				}
				bookcaseTv.setEnabled(false);
				break;
			case 1:
				currentFragment = fragmentManager.findFragmentByTag(HomePageFragment.class.getSimpleName());
				if (currentFragment == null) {
					currentFragment = HomePageFragment.newInstance();
				}
				choiceTv.setEnabled(false);
				break;
			case 2:
				currentFragment = fragmentManager.findFragmentByTag(MemberFragment.class.getSimpleName());
				if (currentFragment == null) {
					currentFragment = MemberFragment.newInstance();
				}
				memberLayout.setEnabled(false);
				break;
			case 3:
				currentFragment = fragmentManager.findFragmentByTag(ClassifyFragment.class.getSimpleName());
				if (currentFragment == null) {
					currentFragment = ClassifyFragment.newInstance();
				}
				rankListTv.setEnabled(false);
				break;
			default:
				currentFragment = fragmentManager.findFragmentByTag(PersonCenterFragment.class.getSimpleName());
				if (currentFragment == null) {
					currentFragment = PersonCenterFragment.newInstance();
				}
				myTv.setEnabled(false);
				break;
		}
		switchFragment(currentFragment);
	}

	/**
	 * Fragments are only hidden, never removed, so each tab keeps its view and state. A target not
	 * yet added is added with its simple class name as tag, which the lookups in setCurrentItem
	 * and loadFragments depend on. currentFragment is updated last so the next call hides this
	 * target.
	 */
	public void switchFragment(Fragment targetFragment) {
		if (!targetFragment.isAdded()) {
			if (currentFragment != null) {
				fragmentManager.beginTransaction()
						.hide(currentFragment)
						.add(R.id.content, targetFragment, targetFragment.getClass().getSimpleName())
						.commit();
			} else {
				fragmentManager.beginTransaction()
						.add(R.id.content, targetFragment, targetFragment.getClass().getSimpleName())
						.commit();
			}
		} else {
			if (currentFragment != null) {
				fragmentManager.beginTransaction().hide(currentFragment).show(targetFragment).commit();
			} else {
				fragmentManager.beginTransaction().show(targetFragment).commit();
			}
		}
		currentFragment = targetFragment;
	}

	/**
	 * Without state, shows the home fragment, reusing a tagged one if present. With state, it
	 * reads "index" (default 1), marks that tab and shows the fragment restored under its tag. If
	 * no fragment is found, nothing is switched and currentFragment stays null.
	 */
	private void loadFragments(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			Fragment fragment = fragmentManager.findFragmentByTag(HomePageFragment.class.getSimpleName());
			if (fragment == null) {
				fragment = HomePageFragment.newInstance();
			}
			switchFragment(fragment);
		} else {
			String className;
			currentIndex = savedInstanceState.getInt("index", 1);
			clearSelStatus();
			switch (currentIndex) {
				case 0:
					className = BookShelfFragment.class.getSimpleName();
					bookcaseTv.setEnabled(false);
					break;
				case 1:
					className = HomePageFragment.class.getSimpleName();
					choiceTv.setEnabled(false);
					break;
				case 2:
					className = MemberFragment.class.getSimpleName();
					memberLayout.setEnabled(false);
					break;
				case 3:
					className = ClassifyFragment.class.getSimpleName();
					rankListTv.setEnabled(false);
					break;
				default:
					className = PersonCenterFragment.class.getSimpleName();
					myTv.setEnabled(false);
					break;
			}
			Fragment fragment = fragmentManager.findFragmentByTag(className);
			if (fragment != null) {
				switchFragment(fragment);
			}
		}
	}

	private void checkVersion() {
		Map<String, String> mParamsMap = AbsHashParams.getMap();
		versionPresenter.checkVersion(mParamsMap);
	}

	/**
	 * Builds the update dialog; when the entity has no VersionInfo, the dialog is never shown.
	 */
	private void showUpdateDialog(VersionInfoEntity versionInfoEntity) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_update_version, null);
		TextView versionNameTv = view.findViewById(R.id.version_name_tv);
		TextView updateContentTv = view.findViewById(R.id.update_content_tv);
		TextView cancelTv = view.findViewById(R.id.cancel_tv);
		TextView nowUpdateTv = view.findViewById(R.id.now_update_tv);
		versionNameTv.setText(versionInfoEntity.getVersion());
		final Dialog dialog = new Dialog(this, R.style.dialog_view);
		dialog.setContentView(view);
		if (versionInfoEntity.getData() != null) {
			VersionInfo versionInfo = versionInfoEntity.getData();
			updateContentTv.setText(versionInfo.getDescription());
			// A forced update cannot be cancelled and has no cancel button, and it is shown on
			// every check.
			if (versionInfo.isForceUpdate()) {
				dialog.setCancelable(false);
				cancelTv.setVisibility(View.GONE);
				dialog.show();
			} else {
				if (versionInfo.isNeedUpdate()) {
					Long mTime = SharedPreferencesUtil.getInstance()
							.getLong("updateTime");
					Long currentTime = System.currentTimeMillis();
					// Minutes since the last optional prompt. For example, with a notice interval
					// of 60 and a prompt 90 minutes ago, space is 90, so the dialog shows and
					// updateTime is reset to now.
					Long space = (currentTime - mTime) / (1000 * 60);
					if (space > versionInfo.getNoticeInterval()) {
						dialog.setCancelable(true);
						cancelTv.setVisibility(View.VISIBLE);
						dialog.show();
						SharedPreferencesUtil.getInstance()
								.putLong("updateTime", System.currentTimeMillis());
					}
				}
			}
		}
		cancelTv.setOnClickListener(v -> dialog.dismiss());
		nowUpdateTv.setOnClickListener(v -> {
			String downloadUrl = versionInfoEntity.getData()
					.getDownloadLink();
			if (!TextUtils.isEmpty(downloadUrl)) {
				// The file name is the text after the last slash, e.g. ".../app.apk" gives
				// "app.apk"; with no slash, lastIndexOf is -1 and the whole URL is used.
				String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
				new UpdateDataTask(this, fileName).execute(downloadUrl);
			}
			// A forced update keeps the dialog open after starting the download.
			if (!versionInfoEntity.getData().isForceUpdate()) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void bindEvent() {
		bookcaseTv.setOnClickListener(this);
		choiceTv.setOnClickListener(this);
		rankListTv.setOnClickListener(this);
		myTv.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mShowActivity != null && mShowDialog) {
				mShowActivity.closeDialog();
				mShowActivity = null;
				mShowDialog = false;
				return true;
			}
			// A first press, or one more than 2000 ms after the last toast, only shows the toast.
			// A press within 2000 ms shuts down the thread pool, finishes every activity, clears
			// BookApi and kills the process.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(this, R.string.back_again, Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				ThreadPoolUtils.getInstance().shutDown();
				ActivityManager.getInstance().finishAllActivity();
				BookApi.clearInstance();
				this.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(VersionInfoEntity versionInfoEntity) {
		showUpdateDialog(versionInfoEntity);
	}

	@Override
	public void onAdvert(AdvertEntity advertEntity) {
		final AdvertInfo data = advertEntity.getData();
		if (data != null) {
			final String imgUrl = data.getImgUrl();
			// The image is preloaded to the disk cache at 480x800 only when its URL differs from
			// the one stored last time. The advert fields are then written on the thread pool,
			// away from the UI thread.
			String advertUrl = SharedPreferencesUtil.getInstance().getString("ADVERT_URL", null);
			if (advertUrl == null || !advertUrl.equals(imgUrl)) {
				Glide.with(AppUtils.getAppContext())
						.load(imgUrl).override(480, 800)
						.diskCacheStrategy(DiskCacheStrategy.ALL)    //设置缓存
						.preload();
			}
			ThreadPoolUtils.getInstance().execute(() -> {
				SharedPreferencesUtil.getInstance().putString("ADVERT_URL", imgUrl);
				SharedPreferencesUtil.getInstance().putString("ADVERT_TYPE", data.getType());
				SharedPreferencesUtil.getInstance().putString("ADVERT_DATA", data.getExtendData());
				SharedPreferencesUtil.getInstance().putInt("ADVERT_TIME", data.getTotalSecond());
			});
		} else {
			// With no advert data, only ADVERT_TIME is set to 3; the stored URL, type and data
			// stay as they were.
			SharedPreferencesUtil.getInstance().putInt("ADVERT_TIME", 3);
		}
	}

	@Override
	protected void onDestroy() {
		// Besides unsubscribing the presenter, this closes the bookcase database and empties the
		// shared chapter cache before the activity goes away.
		if (versionPresenter != null) {
			versionPresenter.unSubscribe();
		}
		instance = null;
		BookCaseDBManager.getInstance().getSqLiteDatabase().close();
		if (BookChaptersCache.bookChaptersCache != null) {
			BookChaptersCache.bookChaptersCache.clear();
		}
		super.onDestroy();
	}
}
