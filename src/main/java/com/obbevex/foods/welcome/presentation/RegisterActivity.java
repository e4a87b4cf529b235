/*
 * Collects a shop registration form, three photo lists and an area chosen level by level, then
 * sends them all through LoginViewModel. The three photo grids share one pick flow. A tap on a
 * grid's add cell records that grid's list and adapter, a camera or album intent runs, and
 * onActivityResult appends the new file path to whichever list was recorded. Every area level
 * arrives through one observer, which feeds the open selector and keeps the level-0 list. submit
 * validates in a fixed order and sends only when every check passes.
 */
package com.obbevex.foods.welcome.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.entity.LocalMedia;
import com.obbevex.foods.BaseActivity;
import com.obbevex.foods.R;
import com.obbevex.foods.databinding.ActivityRegisterBinding;
import com.obbevex.foods.weidget.NoScrollGridView;
import com.obbevex.foods.weidget.areaselect.AreaBean;
import com.obbevex.foods.weidget.areaselect.AreaSelectorDialog;
import com.obbevex.foods.weidget.areaselect.OnSelectorItemClickListener;
import com.obbevex.foods.welcome.domain.LoginViewModel;
import com.permissionx.guolindev.PermissionX;

import app.api.ShopRegisterRequest;
import app.photo.PhotoGridAdapter;
import app.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers a shop: shop and account fields, an area picked level by level from the server, and
 * three photo grids (door, business licence, legal person). Door photos are sent as shopImgs,
 * the other two as certificateImgs. Every field is checked before sending.
 */
public final class RegisterActivity extends BaseActivity<ActivityRegisterBinding> implements OnSelectorItemClickListener {

    public static final Companion Companion = new Companion();

    /**
     * Request codes that onActivityResult uses to tell a camera shot from an album pick.
     */
    public static final int REQUEST_CAMERA = 201;
    public static final int REQUEST_ALBUM = 202;

    public LoginViewModel mLoginViewModel;
    /**
     * Door, licence and legal-person photos. submit refuses to send unless each list holds at
     * least one photo.
     */
    public final List<LocalMedia> mDoorList = new ArrayList<>();
    public final List<LocalMedia> mLicenseList = new ArrayList<>();
    public final List<LocalMedia> mJuridicalList = new ArrayList<>();
    //正在添加照片的表格
    public List<LocalMedia> mPickList;
    public PhotoGridAdapter mPickAdapter;
    //拍照保存的文件
    public File mCameraFile;
    public List<AreaBean> mProvinceList;
    /**
     * Kept so the area observer can push each loaded level into the open dialog and read which
     * level it is on.
     */
    public AreaSelectorDialog.Builder mAreaDialog;
    //店铺区域
    public String mDistrict;

    @Override
    public ActivityRegisterBinding createBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The max counts 3, 1 and 2 cap each grid; once a list reaches its max, taps on the add
        // cell are ignored.
        initPhotoGrid(getBinding().rvDoor, mDoorList, 3);
        initPhotoGrid(getBinding().rvBusinessLicense, mLicenseList, 1);
        initPhotoGrid(getBinding().rvJuridical, mJuridicalList, 2);
        setOnClickListener(getBinding().shopArea, getBinding().tvUserRegister);
    }

    @Override
    public void initData() {
        mLoginViewModel = new ViewModelProvider.NewInstanceFactory().create(LoginViewModel.class);
        mLoginViewModel.getPcasResult().observe(this, response -> {
            dismissProgressDialog();
            if (response.isSuccess()) {
                List<AreaBean> list = response.getData();
                // Only level-0 responses are kept as provinces, so setProvinceList can return them
                // later without another request. A null dialog means no selector was opened, and
                // the data is dropped.
                if (mAreaDialog != null && mAreaDialog.mLevel == 0) {
                    mProvinceList = list;
                }
                if (mAreaDialog != null) {
                    // Each successful response goes to the dialog whatever level it is on, because
                    // one LiveData serves every level.
                    mAreaDialog.setList(list);
                }
            } else {
                showToast(response.getMsg());
            }
        });
        mLoginViewModel.getRegisterResult().observe(this, response -> {
            dismissProgressDialog();
            if (response.isSuccess()) {
                showToast("注册成功");
                finish();
            } else {
                showToast(response.getMsg());
            }
        });
    }

    /**
     * A tap on the add cell (the one after the last photo) opens the camera/album chooser for
     * that grid.
     */
    public final void initPhotoGrid(NoScrollGridView gridView, List<LocalMedia> list, int maxNum) {
        PhotoGridAdapter adapter = new PhotoGridAdapter(this, maxNum, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The position equals list.size() only on the cell after the last photo. For example,
            // with maxNum 1 and one photo, position 1 fails position < maxNum, so no chooser
            // opens.
            if (position == list.size() && position < maxNum) {
                // Remembered for onActivityResult, which appends to whichever grid was tapped
                // last.
                mPickList = list;
                mPickAdapter = adapter;
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                            // The value of which is the item index: 0 for the camera entry and 1
                            // for the album.
                            if (which == 0) {
                                openCamera();
                            } else {
                                openAlbum();
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null)
                        .show();
            }
        });
    }

    public final void openCamera() {
        // Permission is requested at tap time, and the capture intent is built only when it is
        // granted; a denial only shows a toast.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request((allGranted, grantedList, deniedList) -> {
            if (!allGranted) {
                showToast("拍照需要相机权限");
                return;
            }
            // The timestamp gives each shot its own file, so photos already in the lists keep
            // their files.
            mCameraFile = new File(getCacheDir(), "register_" + System.currentTimeMillis() + ".jpg");
            // The camera app writes through this content URI. The authority must match a
            // FileProvider declared for the app, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, "com.obbevex.foods.fileprovider", mCameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForPhoto(intent, REQUEST_CAMERA);
        });
    }

    public final void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startForPhoto(intent, REQUEST_ALBUM);
    }

    public final void startForPhoto(Intent intent, int requestCode) {
        try {
            // Caught so that a device with no app for the intent shows a toast instead of
            // crashing.
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            showToast("无法打开相机或相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick adds nothing, and so does a result that arrives when no grid was
        // chosen.
        if (resultCode != RESULT_OK || mPickList == null) {
            return;
        }
        String path = null;
        // A camera result does not read the data intent. The shot counts only if the file now
        // exists, because EXTRA_OUTPUT told the camera app to write there.
        if (requestCode == REQUEST_CAMERA && mCameraFile != null && mCameraFile.isFile()) {
            path = mCameraFile.getAbsolutePath();
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        }
        if (path == null) {
            showToast("获取图片失败");
            return;
        }
        // Every photo is tagged image/jpeg, album picks included, which matches the .jpg name of
        // the cached copy.
        mPickList.add(LocalMedia.generateLocalMedia(path, "image/jpeg"));
        mPickAdapter.notifyDataSetChanged();
    }

    /**
     * The upload needs a file, so a picked picture is copied into the cache dir first.
     */
    public final String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "register_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream here, or any exception below, makes this return null, and
            // onActivityResult then shows the failure toast.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream. try-with-resources
            // closes both streams on every path.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public final void showAreaSelector() {
        mAreaDialog = new AreaSelectorDialog.Builder(this)
                .setOnSelectorItemClickListener(this)
                .setOnSelectedResultListener((province, city, area, street) -> {
                    // The four names are joined with no separator, and that one string is both
                    // shown in the field and sent as the district.
                    mDistrict = province + city + area + street;
                    getBinding().shopArea.setText(mDistrict);
                });
        mAreaDialog.show();
    }

    /**
     * The provinces are loaded once; until they arrive the dialog gets them through setList.
     */
    @Override
    public List<AreaBean> setProvinceList() {
        // A null id asks for the top level. Null is returned for now, and the observer later hands
        // the list to the dialog.
        if (mProvinceList == null) {
            showProgressDialog();
            mLoginViewModel.getPCASInfo(null);
        }
        return mProvinceList;
    }

    @Override
    public void setOnProvinceSelected(AreaBean area, int position) {
        // Province, city and area picks each load the next level by the picked id. A street pick
        // is the last level and loads nothing.
        loadChildren(area);
    }

    @Override
    public void setOnCitySelected(AreaBean area, int position) {
        loadChildren(area);
    }

    @Override
    public void setOnAreaSelected(AreaBean area, int position) {
        loadChildren(area);
    }

    @Override
    public void setOnStreetSelected(AreaBean area, int position) {
    }

    public final void loadChildren(AreaBean area) {
        showProgressDialog();
        mLoginViewModel.getPCASInfo(area.getId());
    }

    @Override
    public void onClick(View view) {
        if (view == getBinding().shopArea) {
            showAreaSelector();
        } else if (view == getBinding().tvUserRegister) {
            submit();
        }
    }

    /**
     * Null text becomes "" and surrounding blanks are dropped, so the checks in submit can use
     * isEmpty.
     */
    public static String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /**
     * The first empty or invalid field is toasted and nothing is sent.
     */
    public final void submit() {
        String shopName = getText(getBinding().shopName);
        String detailArea = getText(getBinding().shopDetailArea);
        String juridical = getText(getBinding().shopJuridical);
        String contact = getText(getBinding().shopContact);
        String contactPhone = getText(getBinding().shopContactPhone);
        String loginName = getText(getBinding().shopLoginName);
        String password = getText(getBinding().shopLoginPass);
        String message = null;
        // Only the first failing check sets message, so the order of this chain is the order in
        // which the user is asked to fix fields.
        if (shopName.isEmpty()) {
            message = "请输入店铺名称";
        } else if (TextUtils.isEmpty(mDistrict)) {
            message = "请选择店铺地区";
        } else if (detailArea.isEmpty()) {
            message = "请输入详细地址";
        } else if (juridical.isEmpty()) {
            message = "请输入法人姓名";
        } else if (contact.isEmpty()) {
            message = "请输入联系人";
        } else if (contactPhone.isEmpty()) {
            message = "请输入联系电话";
        } else if (!CommonUtils.INSTANCE.isPhoneNumber(contactPhone)) {
            message = "请输入正确的手机号";
        } else if (loginName.isEmpty()) {
            message = "请输入登录账号";
        } else if (password.isEmpty()) {
            message = "请输入登录密码";
        } else if (!password.equals(getText(getBinding().shopLoginPassAgain))) {
            message = "两次输入的密码不一致";
        } else if (mDoorList.isEmpty()) {
            message = "请上传门头照片";
        } else if (mLicenseList.isEmpty()) {
            message = "请上传营业执照";
        } else if (mJuridicalList.isEmpty()) {
            message = "请上传法人身份证";
        }
        if (message != null) {
            showToast(message);
            return;
        }
        List<String> shopImgs = new ArrayList<>();
        for (LocalMedia media : mDoorList) {
            shopImgs.add(media.getAvailablePath());
        }
        // Licence photos come before legal-person photos; for example, one licence photo and two
        // ID photos give three paths in that order.
        List<String> certificateImgs = new ArrayList<>();
        for (LocalMedia media : mLicenseList) {
            certificateImgs.add(media.getAvailablePath());
        }
        for (LocalMedia media : mJuridicalList) {
            certificateImgs.add(media.getAvailablePath());
        }
        showProgressDialog(R.string.commit_tip);
        // The getRegisterResult observer closes the progress dialog and finishes this screen on
        // success.
        mLoginViewModel.submitRegister(new ShopRegisterRequest(shopName, mDistrict, detailArea, loginName, password,
                juridical, contact, contactPhone, 0, 0), shopImgs, certificateImgs);
    }

    public static final class Companion {
        public final void start(Activity activity) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }
    }
}
