/*
 * Shows two tabbed pages of exam lists under one shared pull-to-refresh layout, and sends each
 * refresh or load-more gesture to the child page that is current. initView builds the pager, the
 * tabs and an empty page array, and initDate then fills that array with the two child fragments.
 * isFirst1 and isFirst2 control automatic refreshes when page 0 or page 1 comes into view. The
 * first child clears isFirst1 through setFirst1 after a load, and an EventBus event with code
 * "400" sets isFirst2 again and starts a refresh. EventBus registration in onCreateView is matched
 * by unregistration in onDestroyView.
 */
package com.drasato.spt.tk.fragment.vipMock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.fragment.BaseNewFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setOnRefreshLoadMoreListener sends both the pull-down and the load-more gestures of the shared
 * layout to this class, which forwards them to the current page.
 */
public class VipMockNewFragment extends BaseNewFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    UUILinearLayout backLayout;
    String[] mTitle = new String[]{"进行中的考试", "已完成的考试"};
    int[] tabIcons = new int[]{R.drawable.progress_icon, R.drawable.end_home_icon,};
    TabLayout mTabLayout;
    ViewPager mViewPager;
    private TabAdapter pageAdapter;
    private FragmentManager fragmentManager;
    private Fragment[] fragments;
    private RefreshLayout mRefreshLayout;
    private TextView titleDesc;
    //判断自动刷新
    private boolean isFirst1 = true;
    /**
     * This flag gates the automatic refresh when page 1 is selected. The message event sets it
     * back to true, and setFirst2 can clear it.
     */
    private boolean isFirst2 = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_work_layout,null);
        // Events are received only between this registration and the unregistration in
        // onDestroyView.
        EventBus.getDefault().register(this);
        backLayout = (UUILinearLayout) view.findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);
        initView(view);
        initTitle();
        // getItem reads from the array that this call fills. The pager requests its pages at
        // layout time, after onCreateView returns, so the array is already filled by then.
        initDate();
        return view;
    }

    private void initTitle() {
        titleDesc.setText("Vip模拟考试");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        if (event == null) return;
        String code = event.getCode();
        // Only events with code "400" act. Every other code is ignored.
        if (!"400".equals(code)) {
            return;
        }
        // This guard covers an event that arrives before initView has looked up the views.
        if (mViewPager == null) {
            return;
        }
        // Setting the flag again makes the next selection of page 1 refresh automatically.
        // autoRefresh comes back to onRefresh, which refreshes the page that is current now.
        isFirst2 = true;
        mRefreshLayout.autoRefresh();
    }


    private void initView(View view) {
        titleDesc = (TextView) view.findViewById(R.id.titleDesc);
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_pager);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        fragmentManager = getChildFragmentManager();
        pageAdapter = new TabAdapter();
        // The array has one slot per title, two in all, and stays empty until initDate runs.
        fragments = new Fragment[mTitle.length];
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mViewPager.setAdapter(pageAdapter);
        // setupWithViewPager creates one tab per adapter page, and the loop below replaces the
        // look of each tab with a custom view.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(0);
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_tab_item);
            // The selected state of tab 0 is set by hand here, because the tab listener only
            // reacts to later changes.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tabText).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tabText)).setText(mTitle[i]);
            ((ImageView) tab.getCustomView().findViewById(R.id.tabIcon)).setImageResource(tabIcons[i]);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // isFirst1 stays true until the first page reports a result, so until then every
                // scroll callback on page 0 asks for another refresh.
                if (isFirst1 && position == 0) {
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (isFirst2 && position == 1) {
                    // If a refresh started for page 0 is still running, page 1's onRefresh is
                    // called directly with a null layout. Otherwise autoRefresh routes the request
                    // through onRefresh to the page that is now current.
                    if (mRefreshLayout.isRefreshing()) {
                        ((VipEndMockFragment)fragments[mViewPager.getCurrentItem()]).onRefresh(null);
                    } else {
                        mRefreshLayout.autoRefresh();
                    }
                }
                if (isFirst1 && position == 0) {
                    mRefreshLayout.autoRefresh();
                }
                // Both pages share one refresh layout, so a no-more-data state left by the other
                // page is cleared on every switch.
                mRefreshLayout.resetNoMoreData();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                // This keeps the selected flag of the custom tab text in step with the selected
                // tab.
                tab.getCustomView().findViewById(R.id.tabText).setSelected(true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tabText).setSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }

    private void initDate() {

        fragments[0] = new VipNoEndMockFragment();
        fragments[1] = new VipEndMockFragment();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Any page that is not a VipNoEndMockFragment is cast to VipEndMockFragment.
        if (fragments[mViewPager.getCurrentItem()] instanceof VipNoEndMockFragment) {
            ((VipNoEndMockFragment)fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        } else {
            ((VipEndMockFragment)fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (fragments[mViewPager.getCurrentItem()] instanceof VipNoEndMockFragment) {
            ((VipNoEndMockFragment)fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);
        } else {
            ((VipEndMockFragment)fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);

        }
    }

    /**
     * Pages come from the fragments array and titles from mTitle, and the child fragment manager
     * holds the fragments.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter() {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two titles.
            return mTitle[position % mTitle.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager can hand back an earlier fragment that it restored, in place of
            // the one from getItem. Writing that fragment back into the array makes forwarded
            // refreshes reach the fragment that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }
    }

    /**
     * The first child calls this after it handles a result, which stops the automatic refreshes on
     * page 0.
     */
    public void setFirst1(boolean first1) {
        isFirst1 = first1;
    }

    public void setFirst2(boolean first2) {
        isFirst2 = first2;
    }

}
