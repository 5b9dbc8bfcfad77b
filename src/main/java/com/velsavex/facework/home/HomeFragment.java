/*
 * Shows order counts and an income summary for a chosen period, loaded through HomePresenter and
 * delivered back through the IHomeView methods. Becoming visible triggers an auto-refresh, whose
 * listener asks the presenter for both statistics and income; each callback fills its text views
 * and stops the spinners. Choosing a period in the popup sets days and asks again for income only.
 * onViewCreated must run before the other paths, because it creates the presenter and fills the
 * four popup labels.
 */
package com.velsavex.facework.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.gyf.immersionbar.ImmersionBar;
import com.velsavex.facework.R;
import com.velsavex.facework.base.BaseFragment;
import com.velsavex.facework.popup.ChooseStringPopup;
import com.velsavex.facework.utils.LineChartManager;
import com.velsavex.facework.utils.SpUtil;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IHomeView {
    @BindView(R.id.tv_wait_deliver)
    TextView tv_wait_deliver;
    @BindView(R.id.tv_delivered_count)
    TextView tv_delivered_count;
    @BindView(R.id.tv_base_date_date)
    TextView tv_base_date_date;
    private List<String> stringList = new ArrayList<>();

    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_day_type)
    TextView tv_day_type;

    private HomePresenter presenter;

    @BindView(R.id.srl_home)
    SmartRefreshLayout srl_home;

    /**
     * Period code sent as the income request's day value; it starts at 1, the value for the first
     * popup entry.
     */
    int days = 1;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new HomePresenter(this);
        // The chart is looked up in the host activity's view hierarchy, not in this fragment's
        // view.
        lcLineChart = getActivity().findViewById(R.id.lc_lineChart);
        mLineChartManager = new LineChartManager(lcLineChart);
        // Only pull-to-refresh is used; load-more is turned off, although finishLoad still ends
        // both states.
        srl_home.setEnableLoadMore(false);
        srl_home.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllMessage();
            }
        });
        // Popup entries in display order; showPopup maps each index to a days value, so reordering
        // these needs the same change there.
        stringList.add("今天");
        stringList.add("昨天");
        stringList.add("本月");
        stringList.add("上月");


    }

    /**
     * Both view callbacks call this, so the spinner stops on whichever response arrives first.
     */
    private void finishLoad() {
        srl_home.finishLoadMore();
        srl_home.finishRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).statusBarColor(R.color.white).init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // autoRefresh fires the refresh listener, so both requests are sent again each time
            // the fragment becomes visible.
            srl_home.autoRefresh();
        }
    }

    private LineChart lcLineChart;
    private LineChartManager mLineChartManager;

    /**
     * The two requests are independent, and their callbacks may arrive in either order.
     */
    private void getAllMessage() {
        presenter.getStatistics();
        presenter.getHistoryIncome(days);
    }

    @OnClick({R.id.ll_assert, R.id.ll_community, R.id.ll_extend_people, R.id.tv_base_date_date})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_base_date_date:
                showPopup();
                break;
        }
    }

    private void showPopup() {
        new XPopup.Builder(getActivity())
                .asCustom(new ChooseStringPopup(getActivity(), stringList, new ChooseStringPopup.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Index to days: 0 gives 1, 1 gives 2, 2 gives 4, 3 gives 5; any other
                        // index keeps the current days and label but still requests income again.
                        if (position==0){
                            days=1;
                            tv_base_date_date.setText("今日");
                        }else if (position==1){
                            days=2;
                            tv_base_date_date.setText("昨日");
                        }else if (position==2){
                            days=4;
                            tv_base_date_date.setText("本月");
                        }else if (position==3){
                            days=5;
                            tv_base_date_date.setText("上月");
                        }
                        // Only income depends on the period, so the order counts are not reloaded.
                        presenter.getHistoryIncome(days);

                    }

                    @Override
                    public void onDismiss() {
                    }
                })).show();
    }

    /**
     * Also stores the first count under "wait_deliver" in SpUtil, including the -1 or 0 the
     * presenter sends for a refused or failed request.
     */
    @Override
    public void getOrderData(int waitDeliver, int deliverNum) {
        finishLoad();
        tv_wait_deliver.setText(waitDeliver+"");
        tv_delivered_count.setText(deliverNum+"");
        SpUtil.putInt(getContext(),"wait_deliver",waitDeliver);
    }

    /**
     * amount is shown as received after a currency sign; the presenter sends "0" when the request
     * fails.
     */
    @Override
    public void getBaseData(String amount, int orderNum) {
        finishLoad();
        tv_amount.setText("￥"+amount);
        tv_order_num.setText(orderNum+"");
    }
}
