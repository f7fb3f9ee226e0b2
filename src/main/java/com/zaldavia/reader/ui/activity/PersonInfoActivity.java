/*
 * Shows the user's profile and lets them change the avatar, nickname, gender and password. An
 * avatar change runs as a chain of screen results: the bottom dialog asks for camera or storage
 * permission, the camera or album image is turned upright when its EXIF says so, a system crop
 * screen writes a square copy, and the presenter uploads that copy. imgPath and smallFilePath are
 * fields shared across these steps, so each step relies on the one before having set them before
 * its result comes back. Nickname and password edits happen in other activities, and their results
 * return through onActivityResult. Presenter replies arrive in onSuccess, keyed by integer tags.
 */
package com.zaldavia.reader.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldavia.dev.libs.base.Constant;
import com.zaldavia.dev.libs.base.activity.BaseActivity;
import com.zaldavia.dev.libs.base.activity.DialogManager;
import com.zaldavia.dev.libs.listener.OnDialogButtonClickListener;
import com.zaldavia.dev.libs.support.UploadWrapper;
import com.zaldavia.dev.libs.utils.AppUtils;
import com.zaldavia.dev.libs.utils.FileUtils;
import com.zaldavia.dev.libs.utils.ImageFactory;
import com.zaldavia.dev.libs.utils.MiPictureHelper;
import com.zaldavia.dev.libs.utils.SharedPreferencesUtil;
import com.zaldavia.dev.libs.utils.ToastUtils;
import com.zaldavia.dev.libs.views.TitleLayout;
import com.zaldavia.reader.R;
import com.zaldavia.reader.api.BookApi;
import com.zaldavia.reader.bean.UserInfo;
import com.zaldavia.reader.bean.base.AbsHashParams;
import com.zaldavia.reader.ui.contract.UserInfoContract;
import com.zaldavia.reader.ui.presenter.UserInfoPresenter;
import com.zaldavia.reader.view.recyclerview.glide.GlideCircleTransform;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 类说明 用户
 */
public class PersonInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {

    @BindView(R.id.title_layout)
    TitleLayout titleLayout;
    @BindView(R.id.change_password_rl)
    RelativeLayout changePasswordRl;
    @BindView(R.id.avatar_rl)
    RelativeLayout avatarRl;
    @BindView(R.id.avatar_iv)
    ImageView avatarIv;
    @BindView(R.id.nickname_rl)
    RelativeLayout nicknameRl;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sex_rl)
    RelativeLayout sexRl;
    @BindView(R.id.use_id_tv)
    TextView useIdTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.update_avatar_give_ll)
    LinearLayout updateAvatarGiveLl;
    @BindView(R.id.input_avatar_iv)
    ImageView inputAvatarIv;
    @BindView(R.id.input_nickname_iv)
    ImageView inputNicknameIv;
    @BindView(R.id.input_sex_iv)
    ImageView inputSexIv;
    @BindView(R.id.input_password_iv)
    ImageView inputPasswordIv;
    @BindView(R.id.avatar_activity_tv)
    TextView avatarActivityTv;

    /**
     * The avatar source dialog. getPhotoFromCamera and getPhotoFromAlbum dismiss it, so they
     * expect showBottomDialog to have run first.
     */
    private DialogPlus dialogPlus;
    /**
     * Path of the camera capture or of the resolved album image. The camera branch in
     * onActivityResult reads it, so it must be set before the camera is launched.
     */
    private String imgPath;
    /**
     * Output file of the crop screen. It is set in startPhotoZoom, uploaded on REQUEST_CROP_PHOTO
     * and loaded into the avatar view on upload success (tag 13).
     */
    private String smallFilePath;
    /**
     * Content Uri of the camera file, which addPicToAlbum reads, so it must be assigned first.
     */
    private Uri imgUri;

    /**
     * Resolves a picked image Uri to a file path, rotates it into a new file if needed (the user's
     * photo stays as it is), then opens the crop screen. Any failure is only logged, and no crop
     * starts.
     */
    private final Handler dealPicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Uri uri = (Uri) msg.obj;
                imgPath = MiPictureHelper.getPath(PersonInfoActivity.this, uri);
                // For an album photo tagged ROTATE_90, this returns the new file's path, so the
                // crop opens the rotated copy. For an upright photo the original path comes back.
                imgPath = rotateImageIdNeed(imgPath,
                        FileUtils.createImgFile().getAbsolutePath());  //修正图片
                Uri contentUri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                startPhotoZoom(contentUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Bottom dialog for choosing the gender. It is rebuilt each time the sex row is tapped.
     */
    private DialogPlus sexDialog;
    /**
     * Request parameters. A fresh map from AbsHashParams.getMap() is assigned before every
     * presenter call, and then extra keys are added to it.
     */
    private Map<String, String> map;
    /**
     * Read from preferences in initData and again after a login result. The password row checks
     * both values.
     */
    private String account;
    private String phoneNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_LOGIN is handled before the result-code check, so it runs even when that screen
        // was cancelled. If the "guide_activity" flag is unset, this activity finishes.
        if (requestCode == Constant.REQUEST_LOGIN) {
            if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
                account = SharedPreferencesUtil.getInstance().getString("account");
                map = AbsHashParams.getMap();
                // Re-queries status with the refreshed session values. RESULT_OK tells the caller
                // that the login went through.
                mPresenter.getActivityStatus(map);
                setResult(RESULT_OK);
            } else {
                finish();
            }

        }
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case Constant.REQUEST_OPEN_CAMERA:
                    File file = new File(imgPath);
                    // A zero-length file means the camera wrote nothing, so no Uri is built and no
                    // crop starts.
                    if (file.length() > 0) {
                        imgUri = FileUtils.getImageContentUri(PersonInfoActivity.this, new File(imgPath));
                        addPicToAlbum();
                        // Path and savePath are the same here, so a rotated image overwrites the
                        // capture in place and the return value can be ignored.
                        rotateImageIdNeed(imgPath, imgPath);  //修正图片
                        startPhotoZoom(imgUri);
                    }
                    break;
                case Constant.REQUEST_OPEN_PHOTO:
                    if (data != null) {
                        // The picked Uri is posted to dealPicHandler, so the path lookup and
                        // rotation run later in handleMessage. That handler is bound to the main
                        // looper, because the field is created when the activity is constructed.
                        Message m = new Message();
                        m.obj = data.getData();
                        dealPicHandler.sendMessage(m);
                    }
                    break;
                case Constant.REQUEST_CROP_PHOTO:
                    //正式上传逻辑
                    if (data != null) {
                        // The upload uses smallFilePath, which was set before the crop was
                        // launched, not anything carried in data. data being non-null is only
                        // taken as a sign that the crop returned something.
                        map = AbsHashParams.getMap();
                        map.put("action", "avatarUpload");
                        if (!TextUtils.isEmpty(smallFilePath))
                            mPresenter.uploadAvatar(map, UploadWrapper.uploadFilePart("avatar", smallFilePath));
                        else ToastUtils.showToast("头像上传失败");
                    }
                    break;
                case Constant.REQUEST_NICKNAME:
                // The nickname, bind-phone and password results share this branch. Each one copies
                // the "user_name" extra into the nickname label.
                case Constant.REQUEST_BIND_PHONE://绑定手机号码
                // 24 is the request code given to ChangePassWordActivity in onClick. The two
                // values must stay equal for this branch to catch that result.
                case 24://修改密码
                    if (data != null) {
                        nicknameTv.setText(data.getStringExtra("user_name"));
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // Views are bound after setContentView, because the lookups search the content view that
        // it installs.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_person_data);
        BookApi.clearInstanceUrl();
        // Creates mPresenter, which every later request and callback in this class uses.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        account = SharedPreferencesUtil.getInstance().getString("account");
        phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
        Intent intent = getIntent();
        if (intent != null) {
            String avatar = intent.getStringExtra("user_avatar");
            // If the "user_sex" extra is missing, the value falls back to false and the woman
            // label is shown.
            boolean isMan = intent.getBooleanExtra("user_sex", false);
            String userName = intent.getStringExtra("user_name");
            String userId = intent.getStringExtra("user_id");
            // A null avatar URL or a failed load shows yk_default_photo. Each image is cropped to
            // a circle.
            Glide.with(AppUtils.getAppContext()).load(avatar).error(R.mipmap.yk_default_photo)
                    .placeholder(R.mipmap.yk_default_photo).transform(new GlideCircleTransform(mContext))
                    .into(avatarIv);
            nicknameTv.setText(userName);
            sexTv.setText(isMan ? R.string.text_man : R.string.text_woman);
            useIdTv.setText(userId);

        }
    }

    @Override
    public void bindEvent() {
        // The back icon and the four profile rows all go to onClick, which switches on the view
        // id.
        titleLayout.getLeftImageIv().setOnClickListener(this);
        changePasswordRl.setOnClickListener(this);
        avatarRl.setOnClickListener(this);
        nicknameRl.setOnClickListener(this);
        sexRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image_iv:
                finish();
                break;
            case R.id.change_password_rl:
                // An account containing "OAuth" with no phone number must bind a phone
                // (REQUEST_BIND_PHONE) before it can change the password.
                if (account.contains("OAuth")) {
                    // An OAuth account that already has a phone number goes straight to the
                    // password screen, like any other account.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        DialogManager.getInstance().initDialog(PersonInfoActivity.this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogConfirmClick() {
                                baseStartActivityForResult(BindPhoneActivity.class, Constant.REQUEST_BIND_PHONE);
                            }

                            @Override
                            public void onDialogCancelClick() {

                            }
                        }).show();
                     } else {
                        // Request code 24 brings the result back to the shared nickname branch in
                        // onActivityResult.
                        baseStartActivityForResult(ChangePassWordActivity.class, 24);
                    }
                 } else {
                    baseStartActivityForResult(ChangePassWordActivity.class, 24);
                }
                break;
            case R.id.avatar_rl:
                showBottomDialog();
                break;
            case R.id.nickname_rl:
                baseStartActivityForResult(NicknameActivity.class, Constant.REQUEST_NICKNAME);
                break;
            case R.id.sex_rl:
                showBottomSexDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        BookApi.clearInstanceUrl();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int tag) {
        // Only tags 11 and 13 are handled, and any other tag is ignored.
        switch (tag) {
            case 11:
                UserInfo userInfo = (UserInfo) t;
                // Keeps the gender from the reply in preferences under "Gender".
                SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.isGender());
                break;
            case 13:
                UserInfo info = (UserInfo) t;
                // Shows the avatar view, hides updateAvatarGiveLl and loads the local cropped file
                // rather than a server URL. setResult tells the caller that the profile changed.
                avatarIv.setVisibility(View.VISIBLE);
                updateAvatarGiveLl.setVisibility(View.GONE);
                Glide.with(AppUtils.getAppContext()).load(smallFilePath).error(R.mipmap.yk_default_photo)
                        .placeholder(R.mipmap.yk_default_photo).transform(new GlideCircleTransform(mContext))
                        .into(avatarIv);
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int tag) {

    }

    private void showBottomDialog() {
        // Inflated with a null parent, because DialogPlus attaches the view when the dialog is
        // created.
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_select_avatar, null);
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();

        TextView photographTv = view.findViewById(R.id.photograph_tv);
        TextView fromAlbumSelectTv = view.findViewById(R.id.from_album_select_tv);
        TextView cancelBtnTv = view.findViewById(R.id.cancel_btn);

        photographTv.setOnClickListener((View viewDialog) -> {
            // If both permissions are already granted, the camera opens at once. Otherwise request
            // code 100 is sent, and AndPermission routes the answer to getCameraYes or
            // getCamreaNo.
            if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getPhotoFromCamera();
            } else {
                AndPermission.with(PersonInfoActivity.this)
                        .requestCode(100)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .rationale((int requestCode, Rationale rationale) -> AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show())
                        .send();
            }

        });
        fromAlbumSelectTv.setOnClickListener((View viewDialog) -> {
            // The album needs only read access. Its request code 200 matches the
            // @PermissionYes/@PermissionNo(200) handlers.
            if (AndPermission.hasPermission(PersonInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                getPhotoFromAlbum();
            } else {
                AndPermission.with(PersonInfoActivity.this)
                        .requestCode(200)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale((int requestCode, Rationale rationale) -> AndPermission.rationaleDialog(PersonInfoActivity.this, rationale).show())
                        .send();
            }

        });
        cancelBtnTv.setOnClickListener((View viewDialog) -> dialogPlus.dismiss());
        dialogPlus.show();
    }

    private void showBottomSexDialog() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_select_sex, null);
        sexDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                .setGravity(Gravity.BOTTOM)
                .create();
        TextView manTv = view.findViewById(R.id.man_tv);
        TextView womanTv = view.findViewById(R.id.woman_tv);
        TextView cancelBtnTv = view.findViewById(R.id.cancel_btn);
        // Each choice sends "gender" as the string "true" or "false". It updates the label right
        // away, before any server reply, and then closes the dialog.
        manTv.setOnClickListener((View viewDialog) -> {
            map = AbsHashParams.getMap();
            map.put("gender", "true");
            mPresenter.editUserInfo(map);
            sexTv.setText(R.string.text_man);
            sexDialog.dismiss();
        });
        womanTv.setOnClickListener((View viewDialog) -> {
            map = AbsHashParams.getMap();
            map.put("gender", "false");
            mPresenter.editUserInfo(map);
            sexTv.setText(R.string.text_woman);
            sexDialog.dismiss();

        });
        cancelBtnTv.setOnClickListener((View viewDialog) -> sexDialog.dismiss());
        sexDialog.show();
    }

    private void getPhotoFromCamera() { //相机
        dialogPlus.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A new file is created for every capture. Its path is kept in imgPath so the result in
        // onActivityResult (REQUEST_OPEN_CAMERA) can find the image.
        File file = FileUtils.createImgFile();
        imgPath = file.getAbsolutePath();
        // The camera app writes the photo to the new file through a Uri from
        // FileUtils.getUriForFile, not to a result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(PersonInfoActivity.this, file));
        startActivityForResult(intent, Constant.REQUEST_OPEN_CAMERA);


    }

    private void getPhotoFromAlbum() { //相册
        dialogPlus.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Limits the picker to images. The result comes back as REQUEST_OPEN_PHOTO, and the picked
        // Uri is in data.getData().
        intent.setType("image/*");
        startActivityForResult(intent, Constant.REQUEST_OPEN_PHOTO);

    }

    private void addPicToAlbum() { //向用户相册中添加照片
        // A media scan broadcast for imgUri, so the new photo is listed in the device gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imgUri);
        sendBroadcast(intent);
    }

    /**
     * 权限
     *
     * @param requestCode    权限码
     * @param permissions    要申请的权限
     * @param grantResults   权限的申请结果值
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //把申请权限回调交给AndPermission处理。
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * AndPermission calls this when request code 100 is granted. The number must match the request
     * in showBottomDialog.
     */
    @PermissionYes(100)
    private void getCameraYes(List<String> grantPermissions) {
        getPhotoFromCamera();
    }

    /**
     * Called when request code 100 is denied. A toast is always shown, and the settings dialog
     * appears only when the denial is permanent.
     */
    @PermissionNo(100)
    private void getCamreaNo(List<String> deniedPermissions) {
        ToastUtils.showToast(getString(R.string.reject_permission));
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();

        }

    }


    @PermissionYes(200)
    private void getReadYes(List<String> grantPermissions) {
        // Runs once READ_EXTERNAL_STORAGE is granted for request code 200, and picks up where the
        // album tap left off.
        getPhotoFromAlbum();
    }

    @PermissionNo(200)
    private void getReadNo(List<String> deniedPermissions) {
        // Handles a denial for request code 200 the same way as the camera denial.
        ToastUtils.showToast(getString(R.string.reject_permission));
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用默认的提示语。
            AndPermission.defaultSettingDialog(this, 0).show();

        }

    }

    /**
     * Reads the EXIF orientation and, for 90/180/270, writes the image at path to savePath as a
     * rotated, downscaled bitmap and returns savePath. Any other orientation, including mirrored or
     * unknown (default 0), writes nothing and returns path.
     */
    private String rotateImageIdNeed(String path, String savePath) {
        try {
            ExifInterface exif = new ExifInterface(path);

            int rotationAngle = 0;
            // A missing orientation tag reads as 0, which matches no case, so rotationAngle stays
            // 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
            }
            if (rotationAngle != 0) {
                //通过path将图片读取为bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                //只读取图片的边缘信息，不会将图片加载到内存中去
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                //将图片的宽和高读取出来，并以此为依据为options.inSampleSize选择合适的缩放比例
                int width = options.outWidth;
                int height = options.outHeight;
                int sampleSize = 1;
                // Example: 4000x3000 gives 4000/360 + 1 = 12, so the image is decoded at about
                // 1/12 of each side. For a square image both tests fail and sampleSize stays 1, so
                // it is decoded at full size.
                if (width > height && width > 360) {
                    sampleSize = width / 360 + 1;
                }
                if (height > width && height > 360) {
                    sampleSize = height / 360 + 1;
                }
                // By this point sampleSize is at least 1. The check only guards the value passed
                // to the decoder.
                options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
                options.inJustDecodeBounds = false;
                //按缩放比例解码图片
                Bitmap decodeBmp = BitmapFactory.decodeFile(path, options);
                //旋转图像
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // With filter set to true the rotation is smoothed, and for 90 or 270 the width
                // and height swap.
                decodeBmp = Bitmap.createBitmap(decodeBmp, 0, 0, decodeBmp.getWidth(), decodeBmp.getHeight(), matrix, true);
                //保存新图像
                ImageFactory.saveImage(decodeBmp, savePath);
                return savePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 剪切图片
     */
    private void startPhotoZoom(Uri uri) {
        // Sends the image to a crop activity for a 1:1 crop at 800x800 JPEG. The output is written
        // to a new file at smallFilePath, and the result comes back as REQUEST_CROP_PHOTO.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // crop为true是设置在开启的intent中设置显示的view可以剪切
        intent.putExtra("crop", "true");
        // 裁剪框宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        //去除黑色边框
        intent.putExtra("scaleUpIfNeeded", true);
        //设置小方形图片存储路径
        smallFilePath = FileUtils.createImgFile().getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(smallFilePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //通过此函数跳到编辑页面了，获取与修改照片
        startActivityForResult(intent, Constant.REQUEST_CROP_PHOTO);
    }
}
