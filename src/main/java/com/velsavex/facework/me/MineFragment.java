/*
 * Shows the engineer's name and masked phone, a new-version badge, and links to the maintenance,
 * install and about screens, plus logout after a confirmation dialog. onResume fills the header
 * from the "name" and "phone" preferences in SpUtil. When the page becomes visible,
 * setUserVisibleHint fetches the engineer info from the server and, on an "ok" reply, writes it to
 * the same preference keys and the header views. The views and the four row clicks are wired by
 * MineFragment_ViewBinding. Logout blanks the stored credential keys, opens LoginActivity and
 * finishes the host activity.
 */
package com.velsavex.facework.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.velsavex.facework.App;
import com.velsavex.facework.MainActivity;
import com.velsavex.facework.R;
import com.velsavex.facework.about.AboutActivity;
import com.velsavex.facework.base.BaseFragment;
import com.velsavex.facework.install.InstallListActivity;
import com.velsavex.facework.login.LoginActivity;
import com.velsavex.facework.maintenance.MaintenanceListActivity;
import com.velsavex.facework.utils.EasyHttpUtils;
import com.velsavex.facework.utils.FastClickUtil;
import com.velsavex.facework.utils.SpUtil;
import com.velsavex.facework.utils.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    /**
     * The arguments Bundle is empty; the fragment reads nothing from it.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled by MineFragment_ViewBinding as a required view, so the id must exist in
     * fragment_mine.
     */
    @BindView(R.id.tv_provider_service_name)
    TextView tv_provider_service_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_new_version)
    TextView tv_new_version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click only logs: at error level when FastClickUtil.isFastClick reports a fast click,
        // and at debug level otherwise.
        tv_provider_service_name.setOnClickListener(view1 -> {
            if (FastClickUtil.isFastClick()) {
                Log.e("TAG", "快速点击");
            } else {
                Log.d("TAG", "正常点击");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to "" when the key is absent, so the header stays blank until a fetch
        // succeeds or after logout has blanked the keys.
        tv_provider_service_name.setText(SpUtil.getString(App.getInstance(), "name", ""));
        tv_phone.setText(StringUtils.hidePhone(SpUtil.getString(App.getInstance(), "phone", "")));
        try {
            // Requires the host to be MainActivity. If the cast fails or getActivity() is null,
            // the exception is caught and the badge keeps its previous visibility.
            boolean hasVersion = ((MainActivity) getActivity()).hasNewVersion();
            if (hasVersion) {
                tv_new_version.setVisibility(View.VISIBLE);
            } else {
                tv_new_version.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Name, phone and engineer id are stored (name and phone also shown) only when "message"
     * equals "ok". Any other reply, or a body that fails to parse, leaves them untouched.
     */
    private void getEngineerName() {
        EasyHttpUtils.getWithXVersion("/device/api/v1/app_engineers/info", null, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // optString gives "" and optInt gives 0 for missing keys, so an "ok" reply
                    // without "id" stores 0 and one without "phone" stores "".
                    JSONObject responseObj = new JSONObject(response.body());
                    String message = responseObj.optString("message");
                    if ("ok".equals(message)) {
                        String name = responseObj.optString("name");
                        SpUtil.putString(App.getInstance(), "name", name);
                        tv_provider_service_name.setText(name);
                        String phone = responseObj.optString("phone");
                        SpUtil.putString(App.getInstance(), "phone", phone);
                        tv_phone.setText(StringUtils.hidePhone(phone));
                        SpUtil.putInt(App.getInstance(), "id", responseObj.optInt("id"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The info is fetched again each time the page is reported visible, not only once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getEngineerName();
        }
    }

    /**
     * Clicks on these four ids come through the debouncing listeners set in
     * MineFragment_ViewBinding.
     */
    @OnClick({R.id.ll_maintenance_list, R.id.ll_install_order, R.id.ll_about, R.id.ll_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_maintenance_list:
                startActivity(new Intent(getActivity(), MaintenanceListActivity.class));
                break;
            case R.id.ll_install_order:
                startActivity(new Intent(getActivity(), InstallListActivity.class));
                break;
            case R.id.ll_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.ll_exit:
                dialogShow();
                break;
        }
    }

    //退出提示对话框
    public void dialogShow() {
        // The dialog uses a custom layout; its window background is made transparent after show()
        // so only the layout's own drawing appears.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final View dialogView = View.inflate(getContext(), R.layout.dailog_confrim, null);
        TextView cancelView = dialogView.findViewById(R.id.tv_cancel);
        TextView comfirmView = dialogView.findViewById(R.id.tv_comfirm);
        comfirmView.setTextColor(Color.BLACK);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        tv_message.setText("是否确定退出？退出将无法看到对应的数据及通知。");
        builder.setView(dialogView);
        // builder.show() creates and displays the dialog at once. The button listeners below are
        // attached afterwards, because they need this dialog instance to dismiss it.
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        comfirmView.setOnClickListener(v -> {
            dialog.dismiss();
            // The keys are overwritten with "" rather than removed, so the next onResume reads ""
            // for name and phone.
            SpUtil.putString(App.getInstance(), "token", "");
            SpUtil.putString(App.getInstance(), "account", "");
            SpUtil.putString(App.getInstance(), "phone", "");
            SpUtil.putString(App.getInstance(), "password", "");
            SpUtil.putString(App.getInstance(), "name", "");
            startActivity(new Intent(getActivity(), LoginActivity.class));
            try {
                // getActivity() is null once the fragment is detached; the catch keeps that case
                // from throwing after LoginActivity has already been started.
                getActivity().finish();
            } catch (Exception e) {

            }
        });
    }
}
