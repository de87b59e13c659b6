/*
 * Base for screens with the shared title bar. Subclasses call initViews after setting a layout
 * that holds the base title ids. That caches the bar's views in public fields, such as the
 * titleText that ActivityDetailActivity fills, and routes back-image clicks through a
 * ViewClickRouter built with this activity and code 22.
 */
package com.live.fox.ui.usdthome;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.clicks.ViewClickRouter;
import com.live.fox.R;

public class BaseTitleActivity extends Base2Activity {

    public static final int defaultTitleMode = 0;

    public ImageView backImage;

    public TextView backText;

    public TextView titleText;

    public TextView rightNeiText;

    public ImageView rightNeiImage;

    public TextView rightText;

    public TextView rightNei1Text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * onCreate does not call this. findViewById gives null for any id missing from the current
     * layout, and without iv_base_back the listener call throws.
     */
    public final void initViews() {

        backImage = findViewById(R.id.iv_base_back);

        backText = findViewById(R.id.tv_base_back);

        titleText = findViewById(R.id.tv_base_title);

        LinearLayout rightNeiLinear = findViewById(R.id.ll_base_right_nei);

        rightNeiText = findViewById(R.id.tv_base_right_nei);

        rightNeiImage = findViewById(R.id.iv_base_right_nei);

        rightText = findViewById(R.id.tv_base_right);

        ImageView  rightImage = findViewById(R.id.iv_base_right);

        ImageView refreshImage = findViewById(R.id.iv_base_refresh);

        LinearLayout refreshLinear = findViewById(R.id.ll_base_right_nei1);

        rightNei1Text = findViewById(R.id.tv_base_right_nei1);

        ImageView nei1Image = findViewById(R.id.iv_base_right_nei1);

        backImage.setOnClickListener(new ViewClickRouter(this,22));
    }

    public void onTitleInit() {
    }

}
