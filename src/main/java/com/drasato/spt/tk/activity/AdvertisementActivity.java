/*
 * Defers entirely to BaseActivity on creation and sets no layout of its own.
 */
package com.drasato.spt.tk.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class AdvertisementActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
