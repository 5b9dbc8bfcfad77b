/*
 * Collects and submits a maintenance order for the location passed in the intent extra "position":
 * a maintenance type chosen from a popup, an optional remark, uploaded photos and, for type 1,
 * pairs of old and new device IDs. Each pair is typed in or scanned. Photos are picked from the
 * album, compressed and uploaded one at a time. Each successful upload adds its server id to
 * picArray and its path to picList, which backs the photo grid. Before each scan, isAbandon and
 * scanPosition record which field should receive the code, because the result arrives later in
 * onActivityResult. Submit validates the input, builds a parameter map, posts it and closes the
 * screen when the reply's message is "ok".
 */
package com.velsavex.facework.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.hjq.toast.ToastUtils;
import com.velsavex.facework.R;
import com.velsavex.facework.adapter.NewMaintenanceAdapter;
import com.velsavex.facework.adapter.PictureAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.bean.GoodPic;
import com.velsavex.facework.bean.MaintenanceBean;
import com.velsavex.facework.bean.MaintenanceDevice;
import com.velsavex.facework.bean.PositionBean;
import com.velsavex.facework.custom.PopChooseMaintenanceType;
import com.velsavex.facework.custom.zxing.CustomCaptureActivity;
import com.velsavex.facework.statics.UserInfo;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.FaceLog;
import com.velsavex.facework.utils.StringUtils;
import com.velsavex.facework.utils.Util;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the popup's choice callback, so PopChooseMaintenanceType reports the picked type
 * through onChoose.
 */
public class SubmitMaintenanceOrderActivity extends BaseActivity implements PopChooseMaintenanceType.OnPopMaintenanceTypeChoose {

    @BindView(R.id.rc_maintenance)
    RecyclerView rc_maintenance;

    @BindView(R.id.view_cover)
    View viewCover;

    @BindView(R.id.rv_repair_pic)
    RecyclerView rv_repair_pic;

    @BindView(R.id.ll_change_device)
    LinearLayout ll_change_device;

    @BindView(R.id.et_change_device_id)
    EditText et_change_device_id;

    @BindView(R.id.et_abandon_id)
    EditText et_abandon_id;

    @BindView(R.id.et_maintenance_way)
    EditText et_maintenance_way;

    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Renders maintenanceBeanList; each row adds one more old/new device pair beyond the fixed
     * pair held in maintenanceDevice.
     */
    NewMaintenanceAdapter maintenanceAdapter;

    private List<MaintenanceBean> maintenanceBeanList = new ArrayList<>();
    /**
     * Paths shown in the photo grid; a null entry is the add-photo cell. initPicView puts it
     * first, uploads append after it, and it is removed once the list would hold MAX_PIC_COUNT
     * real photos.
     */
    private List<String> picList = new ArrayList<>();

    /**
     * selectCount uses picList.size() including the null cell: with only the cell (size 1), 20 - 1
     * + 1 = 20 can be chosen; with 5 photos (size 6), 15.
     */
    private int MAX_PIC_COUNT = 20;

    /**
     * Local path and server id of each uploaded photo; submit sends the ids and deletion finds the
     * entry by path.
     */
    List<GoodPic> picArray = new ArrayList<>();
    /**
     * Counts uploads started; compared with hasUploadCount to decide when the loading popup may
     * close.
     */
    private int uploadPicCount = 0;

    private int hasUploadCount = 0;//已经完成上传的图片数量
    private int hasUploadSuccessCount = 0;//已经上传成功的图片数量

    /**
     * -1 means no type chosen yet and blocks submission; onChoose overwrites it.
     */
    int maintenanceType = -1;

    private final String TAG = "SubmitMaintenance";

    /**
     * Holds the fixed old/new pair, kept in step with the two edit texts by their watchers and by
     * scans.
     */
    MaintenanceDevice maintenanceDevice = new MaintenanceDevice();

    PopChooseMaintenanceType popChooseMaintenanceType;
    LoadingPopupView mLoadingPopup;

    /**
     * isAbandon picks the old or new side; scanPosition is -1 for the fixed fields, a row index
     * for list rows, and -2 after a result has been stored.
     */
    boolean isAbandon = true;
    int scanPosition = -2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_maintenance_order;
    }

    private PositionBean positionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // postMaintenanceOrder reads this bean's id, so the starting intent is expected to carry
        // this extra.
        positionBean = (PositionBean) getIntent().getSerializableExtra("position");
        initView();

    }

    private void initView() {
        maintenanceAdapter = new NewMaintenanceAdapter(R.layout.item_maintenance_list, maintenanceBeanList);
        rc_maintenance.setLayoutManager(new LinearLayoutManager(this));
        rc_maintenance.setAdapter(maintenanceAdapter);
        // Scan buttons inside a row record that row and side before scanning; the delete button
        // drops the row.
        maintenanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_abandon_scan) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(SubmitMaintenanceOrderActivity.this);
                    isAbandon = true;
                    scanPosition = position;
                    intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                    intentIntegrator.initiateScan();//开始扫描
                } else if (view.getId() == R.id.iv_change_scan) {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(SubmitMaintenanceOrderActivity.this);
                    isAbandon = false;
                    scanPosition = position;
                    intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                    intentIntegrator.initiateScan();//开始扫描
                } else if (view.getId() == R.id.iv_delete_maintenance) {
                    // Later rows shift down by one, and the full refresh rebinds them so their
                    // click positions stay correct.
                    maintenanceBeanList.remove(position);
                    maintenanceAdapter.notifyDataSetChanged();
                }
            }
        });

        et_abandon_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the text on every change, including text set by a scan result, so
                // maintenanceDevice always matches the field.
                maintenanceDevice.oldDevice = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_change_device_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                maintenanceDevice.newDevice = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPicView();
    }

    /**
     * Checks, in order, the type, the photos and then (for type 1) the device pairs; each failed
     * check shows a toast and returns before any popup or request.
     */
    private void postMaintenanceOrder() {
        Map<String, Object> paramas = new HashMap<>();
        if (maintenanceType == -1) {
            ToastUtils.show("请选择维护类型");
            return;
        } else {
            paramas.put("maintenance_type", maintenanceType);
        }
        paramas.put("maintenance_location_id", positionBean.id);
        String remark = et_remark.getText().toString();
        if (!TextUtils.isEmpty(remark)) {
            paramas.put("remark", remark);
        }

        try {
            //处理图片数据
            if (picArray != null && picArray.size() > 0) {
                // Null entries are skipped and j keeps the indices contiguous, so [A, null, B]
                // becomes [idA, idB].
                JSONArray picJsonArray = new JSONArray();
                int j = 0;
                for (int i = 0; i < picArray.size(); i++) {
                    if (picArray.get(i) != null) {
                        picJsonArray.put(j++, picArray.get(i).getPicID());
                    }
                }
                paramas.put("photo_ids", picJsonArray);
            } else {
                // An empty photo list blocks submission.
                ToastUtils.show("请上传维护图片");
                return;
            }
        } catch (Exception e) {

        }
        // 类型 1 为更换设备
        if (maintenanceType == 1) {
            // Both fields of the fixed pair must be filled before any row is checked.
            if (TextUtils.isEmpty(maintenanceDevice.newDevice) || TextUtils.isEmpty(maintenanceDevice.oldDevice)) {
                ToastUtils.show("请填写完整的更换设备信息");
                return;
            } else {
                try {
                    JSONArray deviceJsonArray = new JSONArray();
                    JSONObject device = new JSONObject();
                    device.put("old_device", maintenanceDevice.oldDevice);
                    device.put("new_device", maintenanceDevice.newDevice);
                    // The fixed pair goes first; with two extra rows the array holds three
                    // objects.
                    deviceJsonArray.put(device);
                    if (maintenanceBeanList.size() > 0){
                        for (MaintenanceBean maintenanceBean : maintenanceBeanList){
                            JSONObject deviceNew = new JSONObject();
                            // One incomplete row aborts the whole submission, even if earlier rows
                            // were already added.
                            if (TextUtils.isEmpty(maintenanceBean.abandonDeviceId) || TextUtils.isEmpty(maintenanceBean.newDeviceId)){
                                ToastUtils.show("请填写完整的更换设备信息");
                                return;
                            }
                            deviceNew.put("old_device", maintenanceBean.abandonDeviceId);
                            deviceNew.put("new_device", maintenanceBean.newDeviceId);
                            deviceJsonArray.put(deviceNew);
                        }
                    }
                    paramas.put("change_devices", deviceJsonArray);
                } catch (Exception e) {

                }
            }
        }

        // A new popup replaces any earlier one built by updateImg, so the upload callbacks then
        // dismiss this one.
        mLoadingPopup = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading("正在上传");
        mLoadingPopup.setTitle("正在上传");

        mLoadingPopup.show();
        EasyHttpUtils.post("/device/api/v1/orders/maintain", paramas, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    mLoadingPopup.dismiss();
                    // Success is judged by the reply's "message" field; any other message is shown
                    // to the user as is.
                    String status = new JSONObject(response.body()).optString("message");
                    if ("ok".equals(status)){
                        ToastUtils.show("提交成功");
                        finish();
                    } else {
                        ToastUtils.show(status);
                    }
                } catch (Exception e){

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the popup also closes when the request fails.
                mLoadingPopup.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UserInfo.serialnum is a shared static. When it is set, it is consumed and cleared, and
        // the scanner result is not parsed on this call.
        if (!UserInfo.serialnum.isEmpty()) {
            if (StringUtils.isHTMl(UserInfo.serialnum) && UserInfo.serialnum.contains("=")) {
                // For "a?id=42", typedString is "a?id" and the log shows "42", the text after the
                // first "=".
                String typedString = UserInfo.serialnum.substring(0, UserInfo.serialnum.indexOf("="));
                Log.i("test", "onActivityResult: " + UserInfo.serialnum.substring(typedString.length() + 1, UserInfo.serialnum.length()));
            }
            UserInfo.serialnum = "";
        } else {
            //扫描设备回调
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

            if (result != null) {
                // Null contents means the user left the scanner without a code.
                if (result.getContents() == null) {
                    ToastUtils.show("取消扫描");
                } else {
                    if (StringUtils.isHTMl(result.getContents())) {
                        //是链接，只记录等号后面的内容
                        // A link without "=" holds no such value and is dropped.
                        if (result.getContents().contains("=")) {
                            String typedString = result.getContents().substring(0, result.getContents().indexOf("="));
                            Log.i("test", "onActivityResult: " + result.getContents().substring(typedString.length() + 1, result.getContents().length()));
                        }
                    } else {
                        // Setting the text also fires the watchers, which write the same value
                        // into maintenanceDevice again.
                        if (scanPosition == -1) {
                            //不是html链接，则直接展示内容
                            if (isAbandon) {
                                maintenanceDevice.oldDevice = result.getContents();
                                et_abandon_id.setText(result.getContents());
                            } else {
                                maintenanceDevice.newDevice = result.getContents();
                                et_change_device_id.setText(result.getContents());
                            }
                        } else {
                            if (isAbandon){
                                // The row index was recorded before the scan. The row is looked up
                                // now, so it must still exist.
                                maintenanceBeanList.get(scanPosition).abandonDeviceId = result.getContents();
                            } else {
                                maintenanceBeanList.get(scanPosition).newDeviceId = result.getContents();
                            }
                            maintenanceAdapter.notifyDataSetChanged();
                        }
                        // Reset only after a plain code has been stored; a link or a cancelled
                        // scan leaves the recorded target as it was.
                        scanPosition = -2;
                    }
                }
            } else {
                // Results that are not scanner results are passed on to the base class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The header scan buttons target the fixed pair, so they set scanPosition to -1 rather than a
     * row index.
     */
    @OnClick({R.id.tv_submit, R.id.iv_back, R.id.tv_add_new_maintanance, R.id.iv_abandon_scan, R.id.et_maintenance_way, R.id.iv_change_scan})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                postMaintenanceOrder();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_change_scan:
                IntentIntegrator changeDeviceIntentIntegrator = new IntentIntegrator(this);
                isAbandon = false;
                scanPosition = -1;
                changeDeviceIntentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                changeDeviceIntentIntegrator.initiateScan();//开始扫描

                break;
            case R.id.iv_abandon_scan:
                IntentIntegrator intentIntegrator = new IntentIntegrator(this);
                isAbandon = true;
                scanPosition = -1;
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class);
                intentIntegrator.initiateScan();//开始扫描

                break;
            case R.id.tv_add_new_maintanance:
                // New rows start empty, so a type 1 submission is refused until both IDs in the
                // row are filled.
                maintenanceBeanList.add(new MaintenanceBean());
                maintenanceAdapter.notifyDataSetChanged();
                break;
            case R.id.et_maintenance_way:
                showPopMaintenanceType();
                break;
        }

    }

    private void showPopMaintenanceType() {
        // Returns while a popup is already showing, so repeated taps do not stack popups.
        if (popChooseMaintenanceType != null && popChooseMaintenanceType.isShowing()) {
            return;
        }
        if (popChooseMaintenanceType == null) {
            popChooseMaintenanceType = new PopChooseMaintenanceType(this, this);
        }
        popChooseMaintenanceType.setOutsideTouchable(true);
        popChooseMaintenanceType.setTouchable(true);
        // With a background set and outside touches allowed, tapping outside the PopupWindow
        // dismisses it.
        popChooseMaintenanceType.setBackgroundDrawable(new BitmapDrawable());
        viewCover.setVisibility(View.VISIBLE);
        popChooseMaintenanceType.showAtLocation((View) findViewById(R.id.rl_maintenance_order), Gravity.BOTTOM, 0, 0);
        // The dismiss listener hides the dim cover and drops the reference, so the next open
        // builds a fresh popup.
        popChooseMaintenanceType.setOnDismissListener(() -> {
            viewCover.setVisibility(View.GONE);
            popChooseMaintenanceType = null;
        });
    }

    @Override
    public void onChoose(int choice) {
        maintenanceType = choice;
        // Only type 1 shows the change-device section; 0 is labelled repair and any other value
        // other. The hidden fields keep their text, but they are read only for type 1.
        if (choice == 1) {
            et_maintenance_way.setText("更换设备");
            ll_change_device.setVisibility(View.VISIBLE);
        } else {
            if (choice == 0) {
                et_maintenance_way.setText("设备维修");
            } else {
                et_maintenance_way.setText("其它");
            }
            ll_change_device.setVisibility(View.GONE);
        }
    }

    PictureAdapter adapter;

    private void initPicView() {
        // The null entry becomes the add-photo cell in a three-column grid.
        picList.add(null);
        adapter = new PictureAdapter(R.layout.item_repair_resaon_img, picList, MAX_PIC_COUNT);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rv_repair_pic.setLayoutManager(layoutManager);
        rv_repair_pic.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_update_delete:
                        deleteImg(position);

                        break;
                    case R.id.iv_update_reason: //移步预览界面
                        Intent intent = new Intent(SubmitMaintenanceOrderActivity.this, CheckBigimgActivity.class);
                        // The preview gets the local path under "pic" and animates from the tapped
                        // view via the shared name "sharedView".
                        intent.putExtra("pic", picList.get(position));
                        startActivity(
                                intent, ActivityOptions.makeSceneTransitionAnimation(SubmitMaintenanceOrderActivity.this, view, "sharedView").toBundle());

                        break;
                    case R.id.lay_add_suggest_pic:
                        Album.image(SubmitMaintenanceOrderActivity.this)
                                .multipleChoice()
                                .camera(true)
                                .selectCount(MAX_PIC_COUNT - picList.size() + 1)
                                .onResult(new Action<ArrayList<AlbumFile>>() {
                                    @Override
                                    public void onAction(ArrayList<AlbumFile> result) {
                                        for (AlbumFile albumFile : result) {
                                            // Each file is compressed at quality 50 on an IO
                                            // thread and uploaded on the main thread. If
                                            // compression fails, the original file is uploaded
                                            // instead.
                                            new Compressor(SubmitMaintenanceOrderActivity.this)
                                                    .setQuality(50)
                                                    .compressToFileAsFlowable(new File(albumFile.getPath()))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(file -> {
                                                        updateImg(file.getPath());
                                                    }, throwable -> {
                                                        throwable.printStackTrace();
                                                        FaceLog.e("RepairActivity", "accept: 图片压缩失败");
                                                        updateImg(albumFile.getPath());
                                                    });

                                        }
                                    }
                                }).start();
                        break;
                }
            }
        });
    }

    /**
     * The position comes from picList, so it indexes the grid entries, including the add cell.
     */
    public void deleteImg(int position) {
        deletePicId(picList.get(position), position);

    }

    /**
     * Matches the first uploaded photo with the same path. It requests the server deletion and
     * then removes the photo locally without waiting for the reply.
     */
    private void deletePicId(String picPath, int position) {
        for (GoodPic goodPic : picArray) {
            if (picPath.equals(goodPic.getPicUrl())) {
                deleteImgId(goodPic, position);
                picArray.remove(goodPic);
                // At 20 real photos the add cell was dropped, so it is put back at index 0 first:
                // 20 photos plus the cell makes 21, and removing one leaves 19 photos and the
                // cell.
                if (picList.size() == MAX_PIC_COUNT) {
                    if (!picList.contains(null)) {
                        picList.add(0, null);
                    }
                }
                picList.remove(goodPic.getPicUrl());
                adapter.notifyDataSetChanged();
                // Leaving the loop right after removing from picArray avoids the for-each iterator
                // failing on its next step.
                break;
            }
        }
    }

    public void deleteImgId(GoodPic goodPic, int position) {
        // Sends a delete for the photo's server id; the reply is parsed but not acted on.
        EasyHttpUtils.deletePic("/device/api/v1/photo/" + goodPic.getPicID(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    jsonObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    public void updateImg(String path) {
        // Counts every upload attempt, including those whose reply is not "ok".
        uploadPicCount++;
        if (mLoadingPopup == null) {
            mLoadingPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asLoading("正在上传");
        }
        mLoadingPopup.setTitle("正在上传");
        // Selecting several photos calls this once per photo, so an already visible popup is left
        // as it is.
        if (!mLoadingPopup.isShow()) {
            mLoadingPopup.show();
        }

        FaceLog.d(TAG, "path=" + path + "  " + Util.isLegalHeader(path) + " uploadPicCount : " + uploadPicCount);
        if (!Util.isLegalHeader(path)) {
            // The extension is taken from the last '.'. For example, "/x/photo.jpg" is copied to
            // "<external>/velsavex/<8 random chars>.jpg" and uploaded from there.
            String fileType = path.substring(path.lastIndexOf("."));
            FaceLog.d(TAG, "fileType=" + fileType);
            // The random name gives each copy its own path, so deletion by path tells copies of
            // the same source apart.
            String toPath = Environment.getExternalStorageDirectory().getPath() + "/velsavex/" + Util.getRandomString(8) + fileType;
            Util.copyFile(path, toPath);
            path = toPath;

        }
        // A separate variable is needed because path may be reassigned above, and the callback can
        // only capture an effectively final value.
        String lastPath = path;
        EasyHttpUtils.postPic("/device/api/v1/photo", new File(path), new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                hasUploadCount++;
                // hasUploadCount rises only on success. onFinish below also closes the popup
                // whenever any single request ends, even if others are still running.
                if (hasUploadCount >= uploadPicCount && mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String status = jsonObject.getString("status");

                    if (status.equals("ok")) {
                        hasUploadSuccessCount++;
                        // The server id is stored so that submit can send it and delete can
                        // address it.
                        long picId = jsonObject.getLong("id");
                        GoodPic goodPic = new GoodPic();
                        goodPic.setPicUrl(lastPath);
                        goodPic.setPicID(picId);
                        picList.add(lastPath);
                        // Placeholder plus 19 photos is 20 entries; adding the 20th makes 21, so
                        // the add cell is removed and no more can be picked.
                        if (picList.size() == MAX_PIC_COUNT + 1) {
                            picList.remove(null);
                        }
                        // A reply other than "ok" adds nothing, so that photo never appears in the
                        // grid or in the order.
                        picArray.add(goodPic);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (mLoadingPopup != null) {
                    mLoadingPopup.dismiss();
                }
            }
        });
    }
}
