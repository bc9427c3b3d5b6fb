/*
 * Shows a horizontally paged gallery of remote images: onCreate fills a list of image URLs, and
 * the inner PagerAdapter builds one ImageView per page, loading its URL with Glide. nextImg moves
 * the pager one page forward, wrapping to the first page after the last.
 */
package com.drasato.spt.tk.activity.shanghai;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drasato.spt.tk.R;
import com.drasato.spt.tk.activity.BaseActivity;
import com.drasato.spt.tk.view.viewPage.MyViewPage;

import java.util.ArrayList;
import java.util.List;

public class LoadImagesActivity  extends BaseActivity{
    private MyViewPage viewPager;
    private List<String> imageViews;
    private Context mContext;
    /**
     * Index of the page nextImg last moved to; only nextImg changes it, so swiping does not update
     * it.
     */
    int currentIndex=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_img_layout);
        viewPager= (MyViewPage) findViewById(R.id.loadImgBanner);

        imageViews = new ArrayList<>();
        mContext=LoadImagesActivity.this;
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1546430231&di=9cb5f390e55eac3cbd3c698dbb906a35&imgtype=jpg&er=1&src=http%3A%2F%2Fi0.hdslb.com%2Fbfs%2Farticle%2F030d0fed56962605bb4a74df28f21a49bb94cd35.jpg");
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545835512574&di=9420bc5d20657ecd41c33582b868895d&imgtype=0&src=http%3A%2F%2F06imgmini.eastday.com%2Fmobile%2F20181211%2F864f5d7a55a654a8a76c8c51d2186351_wmk.png");
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545835512608&di=a16462cfcc7ef73f1d0c532266161a21&imgtype=0&src=http%3A%2F%2Fpic1.nipic.com%2F2008-09-09%2F200899181754827_2.jpg");
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545835512608&di=1191a3bc7fb6922c51a9e40bcbdbd43f&imgtype=0&src=http%3A%2F%2Fpic31.nipic.com%2F20130710%2F12018626_094034081000_2.jpg");
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1545835512599&di=8a5a78a9bcaf95f9a54bfb90250f9f48&imgtype=0&src=http%3A%2F%2Fpic27.nipic.com%2F20130130%2F11054926_132739041369_2.jpg");
        imageViews.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1546430231&di=9cb5f390e55eac3cbd3c698dbb906a35&imgtype=jpg&er=1&src=http%3A%2F%2Fi0.hdslb.com%2Fbfs%2Farticle%2F030d0fed56962605bb4a74df28f21a49bb94cd35.jpg");
        viewPager.setAdapter(new MyPagerAdapter());

        viewPager.setCurrentItem(5000000);
        // A fresh adapter replaces the first one, and setCurrentItem(0) then puts the pager on the
        // first page.
        viewPager.setAdapter(new MyPagerAdapter());
        viewPager.setCurrentItem(0);
    }


    /**
     * Has the public void (View) form used by layout onClick handlers. With six URLs it steps 0,
     * 1, … 5, and then goes back to 0 because 6 equals the list size.
     */
    public void nextImg(View view){
        currentIndex++;
        if(currentIndex==imageViews.size()){
            currentIndex=0;
        }
        viewPager.setCurrentItem(currentIndex);
    }
    // 定义适配器
    class MyPagerAdapter extends PagerAdapter {
        // 得到item数量
        @Override
        public int getCount() {
            // The page count is the URL list size, which is six here.
            return imageViews.size();
        }

        // 判断View是否对应该key
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches its
            // key by identity.
            return view==object;
        }

        // container相当于ViewPager,position是要显示子View的索引
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the page position into 0..4 with a fixed modulus of 5, so position 5 loads the
            // URL at index 0.
            int index = position % 5;
            // 创建一个ImageView作为子View
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageLink = imageViews.get(index);
            // Glide loads the URL into the view in the background, so the page is added to the
            // container before its image arrives.
            Glide.with(mContext).load(imageLink).into(image);

            // 将子View加入到ViewPager中
            container.addView(image);
            // 返回子View作为key
            return image;
        }

        // 从ViewPager中移除子View
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
