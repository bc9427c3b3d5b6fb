/*
 * Hosts two tabs, in-progress and finished homework, in a ViewPager under one shared
 * RefreshLayout. Pull-to-refresh and load-more events from that layout are forwarded to whichever
 * tab fragment is current. isFirst1 and isFirst2 mark each tab as needing an automatic refresh
 * when it is shown; child fragments clear them through the setters, and EventBus events with codes
 * "200" and "300" set them again. The fragment registers with EventBus in onCreateView and
 * unregisters in onDestroyView.
 */
package com.drasato.spt.tk.fragment.homeWork;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.data.MessageEvent;
import com.drasato.spt.tk.fragment.BaseNewFragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkFragment extends BaseNewFragment implements OnRefreshListener, OnRefreshLoadMoreListener {
    /**
     * The length of this array sets the tab count, the size of the fragments array and the pager's
     * page count.
     */
    String[] mTitle = new String[]{
            "进行中的作业",
            "已完成的作业"
    };

    /**
     * Indexed like mTitle; the icons are set but then hidden.
     */
    int[] tabIcons = {
            R.drawable.progress_icon,
            R.drawable.end_home_icon
    };

    private FragmentManager fragmentManager;
    private TabAdapter pageAdapter;
    /**
     * Filled by initDate and overwritten in instantiateItem, so it always holds the instances the
     * pager is actually showing. onRefresh and onLoadMore use it to dispatch.
     */
    private Fragment[] fragments;
    private RefreshLayout mRefreshLayout;
    /**
     * True means tab 0 should auto-refresh when shown.
     */
    private boolean isFirst1 = true;
    /**
     * True means tab 1 should auto-refresh when selected; EndZuoyeFragment clears it after each
     * response.
     */
    private boolean isFirst2 = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_work_layout, null);
        EventBus.getDefault().register(this);
        backLayout = (UUILinearLayout) view.findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);
        // The order matters: initView allocates the fragments array that initDate fills, and it
        // also looks up titleDesc, which initTitle uses.
        initView(view);
        initTitle();
        initDate();
        return view;
    }

    private void initTitle(){
        titleDesc.setText("课后练习");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code "200" marks both tabs stale and shows the finished tab: onPageSelected refreshes
     * it, or it is refreshed at once when already shown. Code "300" marks the finished tab stale and refreshes the current page
     * immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent event) {
        if (event != null) {
            if ("200".equals(event.getCode())) {
                isFirst1 = true;
                isFirst2 = true;
                if (mViewPager != null) {
                    if (mViewPager.getCurrentItem() == 1) {
                        mRefreshLayout.autoRefresh();
                    } else {
                        mViewPager.setCurrentItem(1);
                    }
                }
            } else if ("300".equals(event.getCode())) {
                isFirst2 = true;
                mRefreshLayout.autoRefresh();
            }
        }
    }

    private TextView titleDesc;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    UUILinearLayout backLayout;

    private void initView(View mView) {
        titleDesc = (TextView) mView.findViewById(R.id.titleDesc);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tl_tab);
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_pager);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.refreshLayout);
        fragmentManager = getChildFragmentManager();
        pageAdapter = new TabAdapter();
        fragments = new Fragment[mTitle.length];
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager.setCurrentItem(0);
        // The listener that toggles the selected state is attached later, so the first tab's text
        // is marked selected by hand here.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_tab_item);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tabText).setSelected(true);
            }
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.tabText);
            title.setText(mTitle[i]);
            ImageView tabIcon = (ImageView) tab.getCustomView().findViewById(R.id.tabIcon);
            tabIcon.setImageResource(tabIcons[i]);
            tabIcon.setVisibility(View.GONE);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks can fire many times, so autoRefresh may be requested repeatedly
                // while tab 0 stays flagged.
                if (isFirst1 && position == 0) {
                    mRefreshLayout.autoRefresh();
                }

            }

            @Override
            public void onPageSelected(int position) {
                if (isFirst2 && position == 1) {
                    // autoRefresh has no effect while a refresh is already running. In that case
                    // the finished tab is refreshed directly, passing a null layout, so that tab
                    // does not end the running animation itself.
                    if (mRefreshLayout.isRefreshing()) {
                        ((EndZuoyeFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(null);
                    } else {
                        mRefreshLayout.autoRefresh();
                    }
                }
                if (isFirst1 && position == 0) {
                    mRefreshLayout.autoRefresh();
                }
                // Clears any "no more data" footer state left behind by the other tab.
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

    /**
     * Uses reflection to read TabLayout's private "mTabStrip" field. It gives every tab an equal
     * weight of 1 with the given side margins, converted from dip using the system display
     * metrics; for example, 10 dip at density 2.0 becomes 20 px.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    private void initDate() {
        fragments[0] = new NoEndZuoyeFragment();
        fragments[1] = new EndZuoyeFragment();

    }

    /**
     * Uses the child fragment manager, so the tab fragments live under this fragment.
     */
    class TabAdapter extends FragmentPagerAdapter {

        public TabAdapter() {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; for positions 0 and 1 it returns the
            // same index.
            return mTitle[position % mTitle.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        /**
         * After a state restore, the manager can return an existing fragment instead of the one
         * from getItem. Storing it here keeps the refresh dispatch aimed at the attached instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mTitle.length;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Any fragment that is not a NoEndZuoyeFragment is treated as an EndZuoyeFragment.
        if (fragments[mViewPager.getCurrentItem()] instanceof NoEndZuoyeFragment) {
            ((NoEndZuoyeFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshlayout);
        } else {
            ((EndZuoyeFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshlayout);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (fragments[mViewPager.getCurrentItem()] instanceof NoEndZuoyeFragment) {
            ((NoEndZuoyeFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshlayout);
        } else {
            ((EndZuoyeFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshlayout);
        }

    }

    /**
     * Lets a child fragment stop the in-progress tab from auto-refreshing after it has loaded.
     */
    public void setFirst1(boolean value) {
        this.isFirst1 = value;
    }

    public void setFirst2(boolean value) {
        this.isFirst2 = value;
    }
}
