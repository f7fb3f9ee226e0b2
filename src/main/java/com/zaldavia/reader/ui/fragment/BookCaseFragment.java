/*
 * Hosts two tabbed pages, a bookshelf and a reading record, in a ViewPager that is linked to a
 * TabLayout, and wires the toolbar's action-menu and search buttons. configViews builds the pages
 * and registers with EventBus. onDestroyView undoes that registration, cancels the timer and
 * animations, and clears the cached instance. Certain EventBus messages lead to signList, which
 * asks a lazily created presenter for the sign-in list. creatDialog shows an animated reward
 * dialog that closes on a tap or after two seconds, and its dismiss listener stops the countdown
 * and both animations.
 */
package com.zaldavia.reader.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.eventbus.MessageEvent;
import com.zaldavia.dev.libs.base.fragment.BaseFragment;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.UIHelper;
import com.zaldavia.reader.R;
import com.zaldavia.reader.bean.SignInfoEntity;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.activity.SelectSearchActivity;
import com.zaldavia.reader.ui.adapter.BookCaseFragmentAdapter;
import com.zaldavia.reader.ui.contract.SignContract;
import com.zaldavia.reader.ui.presenter.SignInfoPresenter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书籍收藏Fragment
 */
public class BookCaseFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Shared instance handed out by newInstance; onDestroyView sets it back to null so the next
     * call builds a fresh fragment.
     */
    private static BookCaseFragment instance = null;

    /**
     * ButterKnife fills these fields in onCreateView and nulls them in onDestroyView, so they hold
     * views only between those two calls.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.action_model_iv)
    ImageView actionModelIv;
    @BindView(R.id.search_iv)
    ImageView searchIv;

    /**
     * Page at index 0 of the pager, created in configViews; onClick opens its popup and
     * onActivityResult calls into it.
     */
    private BookShelfFragment bookShelfFragment;

    /**
     * Page at index 1 of the pager, created in configViews.
     */
    private ReadRcordFragment readRcordFragment;

    /**
     * Handle returned by ButterKnife.bind, released in onDestroyView.
     */
    private Unbinder unbind;

    /**
     * Created on the first signList call that passes its checks, then reused.
     */
    private SignInfoPresenter signInfoPresenter;

    /**
     * Dialog from the latest creatDialog call; the click listener and the timer both dismiss it
     * through this field.
     */
    private DialogPlus signDialog;

    /**
     * Held as fields so the dismiss listener and onDestroyView can cancel them.
     */
    private Animation rotateAnimation;
    private Animation translateAnimation;

    /**
     * Returns the cached object while one exists, so repeated calls before onDestroyView give the
     * same fragment.
     */
    public static BookCaseFragment newInstance() {
        if (instance == null) {
            instance = new BookCaseFragment();
        }
        return instance;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbind = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_BOOKSHELF_MANAGE with RESULT_OK reaches the shelf; cancelled or other
        // results are ignored.
        if (requestCode == Constant.REQUEST_BOOKSHELF_MANAGE && resultCode == Activity.RESULT_OK) {
            //刷新书架
            if (isAdded()) {
                // Runs only while the fragment is attached; bookShelfFragment itself is assigned
                // in configViews.
                bookShelfFragment.setSyncStatus(false);
            }

        }
    }

    @Override
    public void initData() {
    }

    /**
     * Requests the sign list only when the "guide_activity" preference is true and the fragment is
     * attached; the request parameters come from AbsHashParams.getMap() and the results go to
     * signView.
     */
    public void signList() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity") && isAdded()) {
            if (signInfoPresenter == null) {
                signInfoPresenter = new SignInfoPresenter(signView);
            }
            signInfoPresenter.getSignList(AbsHashParams.getMap());
        }
    }

    private final SignContract.View signView = new SignContract.View() {
        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onSuccess(SignInfoEntity signInfoEntity) {

        }
    };

    @Override
    public void bindEvent() {
        // Both buttons go to this fragment's onClick, which branches on the view id.
        actionModelIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    @Override
    public void configViews() {
        // Paired with the unregister call in onDestroyView, so each view lifecycle registers once.
        EventBus.getDefault().register(this);
        // Sizes the placeholder view to the system status bar height so the tabs sit below it.
        ViewGroup.LayoutParams statusBarLayoutParams = statusBar.getLayoutParams();
        statusBarLayoutParams.height = UIHelper.getStatusHeight(mContext);
        statusBar.setLayoutParams(statusBarLayoutParams);
        // List order sets tab order: bookshelf at index 0 and reading record at index 1, which
        // onClick relies on.
        ArrayList<Fragment> fragmentList = new ArrayList<>(2);
        Bundle bookShelfArgs = new Bundle();
        bookShelfArgs.putString("text", getResources()
                .getString(R.string.text_bookshelf));
        bookShelfFragment = BookShelfFragment.newInstance();
        bookShelfFragment.setArguments(bookShelfArgs);
        fragmentList.add(bookShelfFragment);

        Bundle readRecordArgs = new Bundle();
        readRecordArgs.putString("text", getResources()
                .getString(R.string.text_reading_record));
        readRcordFragment = ReadRcordFragment.newInstance();
        readRcordFragment.setArguments(readRecordArgs);
        fragmentList.add(readRcordFragment);
        UIHelper.setIndicator(getContext(), tabLayout, 20, 20);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragmentList));
        // Creates the tabs from the adapter's pages and keeps the tab selection and the pager
        // position in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Delivered on the main thread; the four listed messages all call signList and any other
     * message is ignored, while a null message text throws a NullPointerException at the first
     * equals call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPostThread(MessageEvent messageEvent) {

        if (messageEvent.getMessage().equals("BookShelf")
                || messageEvent.getMessage().equals("RefreshLoginIn")
                || messageEvent.getMessage().equals("RefreshLoginOut")) {
            signList();
        } else if (messageEvent.getMessage().equals("intentSign")) {
            signList();
        }

    }

    /**
     * Builds the reward dialog: the text reads "+" plus amountText, and the icon depends on level,
     * so level 7 or more shows qrbx_icon and level 6 shows jb_icon.
     */
    private void creatDialog(String amountText, int level) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_award, null);
        final ImageView bgIv = contentView.findViewById(R.id.bg_iv);
        final ImageView getMoneyIv = contentView.findViewById(R.id.get_money_iv);
        final TextView textView = contentView.findViewById(R.id.dialog_sign_tv);
        textView.setText("+" + amountText);
        if (level >= 7) {
            getMoneyIv.setBackgroundResource(R.mipmap.qrbx_icon);
        } else {
            getMoneyIv.setBackgroundResource(R.mipmap.jb_icon);
        }

        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_sign);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        bgIv.startAnimation(rotateAnimation);

        // Moves the text from its place to 300 pixels up over 1500 ms, and setFillAfter keeps it
        // at the raised position afterward.
        translateAnimation = new TranslateAnimation(
                0.0f, 0.0f,
                0.0f, -300.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1500);
        textView.setAnimation(translateAnimation);
        translateAnimation.startNow();


        // The dialog has a transparent background and is centred; a click anywhere in it dismisses
        // it, and every dismissal passes through dismissListener.
        signDialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(contentView))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setOnClickListener(onClickListener)
                .setOnDismissListener(dismissListener)
                .setGravity(Gravity.CENTER)
                .create();
        signDialog.show();
        // Starts the two-second countdown that dismisses the dialog automatically.
        timer.start();

    }

    /**
     * Dismisses through the signDialog field rather than the dialog argument.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            signDialog.dismiss();
        }
    };

    /**
     * Runs on every dismissal, whether from a tap or the timer; the null checks cover the
     * animations, which exist only after creatDialog has run.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (timer != null) {
                timer.cancel();
            }
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            if (translateAnimation != null) {
                translateAnimation.cancel();
            }

        }
    };

    /**
     * Counts down 2000 ms and then dismisses the dialog; the dismiss listener cancels it, so a
     * dialog closed by a tap does not get a second dismiss call later.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 2000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            signDialog.dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        unbind.unbind();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
        // Clears the cache so newInstance builds a new fragment next time.
        instance = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_model_iv:
                // The popup appears only while the bookshelf tab is shown; on the reading-record
                // tab this button does nothing.
                if (viewPager.getCurrentItem() == 0) {
                    bookShelfFragment.initPopup(view, getActivity());
                }

                break;
            case R.id.search_iv:
                mContext.baseStartActivity(SelectSearchActivity.class);
        }
    }


}
