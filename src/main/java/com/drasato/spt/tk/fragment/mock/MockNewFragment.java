/*
 * Shows two exam lists as child fragments in a ViewPager linked to a TabLayout, with one
 * pull-to-refresh layout owned by this parent and shared by both pages. Refresh and load-more
 * gestures on that layout are forwarded to the child on the current page, picked by its type. The
 * isFirst1 and isFirst2 flags make the first visit to page 0 or page 1 start a refresh
 * automatically; the page-0 child clears isFirst1 through setFirst1 after a successful load, and
 * an EventBus message with code "400" sets isFirst2 again. initDate must fill the fragments array
 * before the pager asks the adapter for a page.
 */
package com.drasato.spt.tk.fragment.mock;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import com.drasato.spt.tk.view.load.RecordView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新模拟练习
 */
public class MockNewFragment extends BaseNewFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    TabLayout mTabLayout;
    UUILinearLayout backLayout;
    ViewPager mViewPager;

    /**
     * Tab titles; their count sets the number of pages, the size of the fragments array and how
     * many custom tab views are built, so tabIcons needs at least as many entries.
     */
    String[] mTitle = {"进行中的考试", "已完成的考试"};
    private TabAdapter pageAdapter;
    private FragmentManager fragmentManager;

    private Fragment[] fragments;
    private TextView titleDesc;
    private RefreshLayout mRefreshLayout;
    private RecyclerView.RecycledViewPool mPool;
    int[] tabIcons = {R.drawable.progress_icon, R.drawable.end_home_icon};
    /**
     * While true, scrolling on or selecting page 0 calls autoRefresh; the page-0 child sets it
     * false after a successful load.
     */
    private boolean isFirst1 = true;
    /**
     * While true, selecting page 1 refreshes that page; the "400" event sets it back to true.
     */
    private boolean isFirst2 = true;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.activity_home_work_layout, null);

        // Registration happens once per created view and is undone in onDestroyView, so events
        // reach this fragment only while its view exists.
        EventBus.getDefault().register(this);
        backLayout = fragmentView.findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);

        initView(fragmentView);
        initTitle();
        initDate();
        return fragmentView;
    }

    private void initTitle() {
        titleDesc.setText("模拟练习");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        // Only code "400" acts here, and the mViewPager check drops events that arrive before
        // initView has run. isFirst2 is set again so the next selection of page 1 refreshes once
        // more, and autoRefresh reloads the page now shown through onRefresh below.
        if (messageEvent != null && "400".equals(messageEvent.getCode())) {
            if (mViewPager == null) {
                return;
            }
            isFirst2 = true;
            mRefreshLayout.autoRefresh();
        }
    }

    private void initView(View fragmentView) {

        titleDesc = fragmentView.findViewById(R.id.titleDesc);
        mTabLayout = fragmentView.findViewById(R.id.tl_tab);
        mViewPager = fragmentView.findViewById(R.id.vp_pager);

        mRefreshLayout = fragmentView.findViewById(R.id.refreshLayout);
        // Using the child manager nests the pages inside this fragment, which is how a child
        // reaches this class through getParentFragment.
        fragmentManager = getChildFragmentManager();

        // The adapter reads the fragments array only when getItem runs, so it can be built before
        // initDate fills that array.
        pageAdapter = new TabAdapter();

        fragments = new Fragment[mTitle.length];

        // One listener covers both gestures; onRefresh and onLoadMore below pass them on to the
        // current child.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        ViewPager.OnPageChangeListener offPageChange = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Scroll callbacks keep reporting position 0, so while isFirst1 stays true each
                // one calls autoRefresh until the page-0 child's successful load clears the flag.
                if (isFirst1 && i == 0) {
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (isFirst2 && i == 1) {
                    // If a refresh is already running, the page-1 child is refreshed directly with
                    // a null layout instead of starting another one on the shared layout; the cast
                    // holds because index 1 holds EndMockFragment.
                    if (mRefreshLayout.isRefreshing()) {
                        ((EndMockFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(null);
                    } else {
                        mRefreshLayout.autoRefresh();
                    }
                }

                if (isFirst1 && i == 0) {
                    mRefreshLayout.autoRefresh();
                }
                // The shared footer's no-more-data state belongs to the page that set it, so it is
                // cleared on every page change.
                mRefreshLayout.resetNoMoreData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        mViewPager.setCurrentItem(0);
        // Each tab gets the custom layout with a text and an icon; the icon is set but hidden, and
        // tab 0's text is marked selected by hand because the selection listener is attached only
        // after this loop.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);// 获得每一个tab
            tab.setCustomView(R.layout.activity_tab_item);
            if (i == 0) {
                (tab.getCustomView().findViewById(R.id.tabText)).setSelected(true);
            }
            TextView tabItemTextView = tab.getCustomView()
                    .findViewById(R.id.tabText);
            tabItemTextView.setText(mTitle[i]);
            ImageView image = tab.getCustomView().findViewById(R.id.tabIcon);
            image.setImageResource(tabIcons[i]);
            image.setVisibility(View.GONE);
        }


        // Attached after setCurrentItem(0), so that initial selection never reaches this listener.
        mViewPager.setOnPageChangeListener(offPageChange);

        // Selecting a tab moves the pager to its page and toggles the selected state of the tab's
        // text view so its styling follows the selection; reselecting does nothing.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                (tab.getCustomView().findViewById(R.id.tabText)).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                (tab.getCustomView().findViewById(R.id.tabText)).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void initDate() {

        // The order matches mTitle: onPageSelected casts index 1 to EndMockFragment, and the
        // forwarding methods choose their cast by type.
        fragments[0] = new NoEndMockFragment();
        fragments[1] = new EndMockFragment();

    }

    /**
     * 通过反射修改 indicator的宽度
     *
     * @param tabLayout
     * @param leftDip   dp
     * @param rightDip  dp
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // Reads the TabLayout's private strip field by name through reflection, looked up on
            // the runtime class of the layout passed in.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Dip values are converted with the system display metrics and truncated by the int cast;
        // for example 10 dip at a density of 2.0 gives 20 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab loses its padding and gets zero width with weight 1, so the tabs share the
            // strip width equally once the margins are taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter() {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo maps any position onto a title; since getCount equals mTitle.length, only
            // positions 0 and 1 are asked for.
            return mTitle[position % mTitle.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment the FragmentManager already holds for this
            // position when there is one, so storing it keeps the array pointing at the attached
            // instance that the forwarding methods call.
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
        // Any child that is not NoEndMockFragment is cast to EndMockFragment, which matches the
        // two entries set in initDate.
        if (fragments[mViewPager.getCurrentItem()] instanceof NoEndMockFragment) {
            ((NoEndMockFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        } else {
            ((EndMockFragment) fragments[mViewPager.getCurrentItem()]).onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same choice by type as onLoadMore, so a pull-down reloads only the page on screen.
        if (fragments[mViewPager.getCurrentItem()] instanceof NoEndMockFragment) {
            ((NoEndMockFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);
        } else {
            ((EndMockFragment) fragments[mViewPager.getCurrentItem()]).onRefresh(refreshLayout);
        }
    }

    public void setFirst1(boolean first1) {
        isFirst1 = first1;
    }

    public void setFirst2(boolean first2) {
        isFirst2 = first2;
    }

    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after the TabLayout has been laid out, when the tab views and their
        // text widths exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = RecordView.dip2px(tabLayout.getContext(), 40);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes unspecified specs and so gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为40dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab view shrinks to the text width so that the indicator under the
                        // tab is as wide as its text.
                        params.width = width;
                        params.leftMargin = dp10 ;
                        params.rightMargin = dp10 ;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
