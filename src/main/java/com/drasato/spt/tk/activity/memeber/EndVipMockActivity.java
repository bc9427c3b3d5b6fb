/*
 * Shows exam results in two tabs, one ordered by completion time and one by score, each a fragment
 * in a ViewPager tied to a TabLayout under one shared refresh layout. The activity is that
 * layout's refresh and load-more listener and forwards each call to the fragment on the current
 * page. isFirst1 and isFirst2 start true and, while set, make page changes trigger an automatic
 * refresh of page 0 or page 1; setFirst1 and setFirst2 turn them off. setIndicator is a standalone
 * helper that respaces a TabLayout's tabs.
 */
package com.drasato.spt.tk.activity.memeber;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.ViewUtils.UUILinearLayout;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.fragment.vipMock.DateOrderFragment;
import com.drasato.spt.tk.fragment.vipMock.ScoreOrderFragment;

import java.lang.reflect.Field;

public class EndVipMockActivity extends BaseActivity implements OnRefreshListener,
        OnRefreshLoadMoreListener {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    UUILinearLayout backLayout;

    /**
     * Its length fixes both the page count and the size of fragments.
     */
    String[] mTitle = {"按完成时间", "按成绩排序"};
    private TextView titleDesc;
    private TabAdapter pageAdapter;
    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the date-order fragment and index 1 the score-order one; instantiateItem
     * overwrites entries with the instances actually attached.
     */
    private Fragment[] fragments;
    private RefreshLayout mRefreshLayout;

    private boolean isFirst1 = true;
    private boolean isFirst2 = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_vip_mock_layout);
        // initView creates the fragments array, so it has to run before initDate fills it.
        initView();
        initTitle();
        initDate();
    }

    private void initTitle() {
        titleDesc.setText("考试成绩");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.backBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    private void initView() {
        titleDesc = findViewById(R.id.titleDesc);
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_pager);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        fragmentManager = getSupportFragmentManager();
        pageAdapter = new TabAdapter();
        fragments = new Fragment[mTitle.length];

        // One listener serves both pages, so onRefresh and onLoadMore choose their target by the
        // current page.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled fires many times while a swipe moves. With page 0 visible on the
                // left, each call requests a refresh until isFirst1 is turned off.
                if (isFirst1) {
                    if (i == 0) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {

                if (isFirst2) {
                    if (i == 1) {
                        // When a refresh is already running, the score fragment is refreshed
                        // directly with a null layout instead of starting a second auto refresh.
                        // The cast holds because page 1 is the ScoreOrderFragment.
                        if (mRefreshLayout.isRefreshing()) {
                            ((ScoreOrderFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(null);
                        } else {
                            mRefreshLayout.autoRefresh();
                        }
                    }
                }

                if (isFirst1) {
                    if (i == 0) {
                        mRefreshLayout.autoRefresh();
                    }
                }

                // The shared layout may still be in its no-more-data state from the other page, so
                // every page change resets it.
                mRefreshLayout.resetNoMoreData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initDate() {
        fragments[0] = new DateOrderFragment();
        fragments[1] = new ScoreOrderFragment();
    }

    class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter() {
            // fragmentManager must be set before this constructor runs, as initView does.
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the two titles.
            return mTitle[position % mTitle.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return an existing fragment, such as one restored after recreation,
            // instead of calling getItem. Storing it keeps refresh calls aimed at the fragment on
            // screen.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Any page that is not a DateOrderFragment is treated as ScoreOrderFragment.
        if (fragments[mViewPager.getCurrentItem()] instanceof DateOrderFragment) {
            ((DateOrderFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        } else {
            ((ScoreOrderFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (fragments[mViewPager.getCurrentItem()] instanceof DateOrderFragment) {
            ((DateOrderFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);
        } else {
            ((ScoreOrderFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);
        }
    }

    public void setFirst1(boolean first1) {
        isFirst1 = first1;
    }

    public void setFirst2(boolean first2) {
        isFirst2 = first2;
    }

    /**
     * Reaches TabLayout's private mTabStrip field by reflection, so it depends on that field name
     * existing. It then gives every tab no padding, an equal share of the width and the given side
     * margins.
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
        // dp become pixels with the system density and the cast truncates: 5 dp at density 1.5 is
        // 7.5 and becomes 7 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly; for example, two tabs each take half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
