/*
 * Scales sizes given for a 750×1334 design canvas to the current screen. The screen size is read
 * once, in the constructor of a process-wide singleton. Width is taken as the shorter real side.
 * Height is the longer side minus the status bar height, and minus the navigation bar height when
 * one is detected. Those bar heights are read by reflection on Android's internal dimension
 * resources. getWidth scales by displayMetricsWidth/750. getHeight scales by
 * displayMetricsHeight/(1334 − status bar height), so the status bar is taken off both the design
 * height and the screen height.
 */
package com.drasato.spt.tk.ViewUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class UIUtils {
   public static final int STANDRAD_WIDTH = 750;
    public static final int STANDRAD_HEIGHT = 1334;

    public float displayMetricsWidth;//屏幕宽度
    public float displayMetricsHeight;//屏幕高度
    private Context mContext;
    public static UIUtils instance = null;

    /**
     * Double-checked lazy creation; the Context passed on the first call is kept for the life of
     * the process, and later arguments are ignored.
     */
    public static UIUtils getInstance(Context mContext) {
        if (instance == null) {
            synchronized (UIUtils.class) {
                if (instance == null) {
                    instance = new UIUtils(mContext);
                }
            }

        }
        return instance;
    }

    private UIUtils(Context mContext) {
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Both fields are zero on a fresh instance, so this block runs on construction.
        if (this.displayMetricsWidth == 0 || this.displayMetricsHeight == 0) {
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(dm);
            this.systemBarHeight=getSystemBarHeight(mContext);
            // Normalises orientation, so the result is the same in landscape and portrait.
            if (dm.widthPixels > dm.heightPixels) {
                displayMetricsWidth = dm.heightPixels;
                displayMetricsHeight = dm.widthPixels-systemBarHeight;
            } else {
                displayMetricsWidth = dm.widthPixels;
                displayMetricsHeight = dm.heightPixels-systemBarHeight;
            }
            // For example, a 1080×2340 real screen with a 72 px status bar and no navigation bar
            // gives width 1080 and height 2268.
            if (haveNavgtion()) {
                displayMetricsHeight -=getNavigationHeight();
                Log.d("navigationHeight",String.valueOf(getNavigationHeight()));
            } else {
                Log.d("navigationHeight", "无虚拟导航栏。。。。。");
            }
        }
    }

    private int systemBarHeight;
    private static final int DEFAULL_VALUE = 48;
    private static final String STATUS_ATTR = "status_bar_height";
    private static final String DIMEN_CLASS = "com.android.internal.R$dimen";
    /**
     * Looks up navigation_bar_height in the internal R$dimen class by reflection and converts it
     * to pixels; it returns -1 if any of the listed reflection exceptions occurs.
     */
    private int getNavigationHeight() {
        int resourceId=-1;
        Class<?> dimen=null;
        try {
            dimen = Class.forName("com.android.internal.R$dimen");
            Object m = dimen.newInstance();
            Field field = dimen.getField("navigation_bar_height");
             resourceId = Integer.parseInt(field.get(m).toString());
            resourceId = mContext.getResources().getDimensionPixelSize(resourceId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // 获取底部虚拟导航按键高度或者虚拟底部bar高度
        return resourceId;
    }

    private int getSystemBarHeight(Context context) {
        return getValue(context, DIMEN_CLASS, STATUS_ATTR, DEFAULL_VALUE);
    }

    /**
     * Same reflection lookup as getNavigationHeight, but any exception returns defValue (48 px for
     * the status bar) instead.
     */
    private int getValue(Context context, String dimenClass, String attr, int defValue) {
        try {
            Class<?> clazz = Class.forName(dimenClass);
            Object object = clazz.newInstance();
            int resId = Integer.parseInt(clazz.getField(attr).get(object).toString());
            defValue = context.getResources().getDimensionPixelOffset(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
        return defValue;
    }

    public float getWidth(float width) {
        return (width * displayMetricsWidth / STANDRAD_WIDTH);
    }

    public float getHeight(float height) {
        // With the numbers above, getHeight(100f) = 100 × 2268 / (1334 − 72) ≈ 179.7.
        return (height * displayMetricsHeight / (STANDRAD_HEIGHT-systemBarHeight));
    }
    public int getWidth(int width) {
        // The int overloads truncate toward zero: getWidth(100) = (int)(100 × 1080 / 750) = 144,
        // and getHeight(100) = 179.
        return (int) (width * displayMetricsWidth / STANDRAD_WIDTH);
    }

    public int getHeight(int height) {
        return (int) (height * displayMetricsHeight / (STANDRAD_HEIGHT-systemBarHeight));
    }


    /**
     * 判断是否存在NavigationBar
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private boolean haveNavgtion() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        int totalHeight = metrics.heightPixels;
        int totalWidth = metrics.widthPixels;
        DisplayMetrics metrics1 = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics1);
        int contentHeight = metrics1.heightPixels;
        int contentWidth = metrics1.widthPixels;
        // Compares the full real display size with the size the app gets; a shortfall on either
        // axis is treated as a navigation bar.
        return totalWidth - contentWidth > 0 || totalHeight - contentHeight > 0;
    }

}
