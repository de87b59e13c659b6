/*
 * Shows a fixed list of three languages, each a flag and a native-script name, in a vertical
 * RecyclerView under a white toolbar. onCreate builds the rows, hands them to LanguageAdapter and
 * attaches an item click listener. This class keeps no selection state.
 */
package com.live.fox.ui.language;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.analytics.j_2;
import com.live.fox.R;
import com.live.fox.common.BaseHeadActivity;
import com.live.fox.utils.StatusBarUtils;

import decoration.SpaceItemDecoration;
import com.live.fox.utils.DensityUtils;
import language.LanguageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际化选择页面
 */
public class MultiLanguageActivity extends BaseHeadActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_language);
        StatusBarUtils.setStatusBarMode(this, false);

        //设置头部和背景
        setTitleWithPadding(getString(R.string.language_choose), false);
        this.toolbar.setBackground(ContextCompat.getDrawable(this, R.color.white));

        RecyclerView languageRecycler = this.findViewById(R.id.multi_language_recycler);
        languageRecycler.setLayoutManager(new LinearLayoutManager(this));
        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageRecycler.setAdapter(languageAdapter);
        // The 10 dp gap is converted to pixels for the screen density before the decoration spaces
        // the rows, e.g. 30 px on a density-3 screen.
        languageRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this, 10.0F)));

        LanguageItem cn = new LanguageItem();
        cn.flag = ContextCompat.getDrawable(this, R.drawable.icon_flag_cn);
        // Titles are hard-coded in each language's own script rather than read from string
        // resources, so every name reads the same whatever locale the app is using.
        cn.title = "简体中文";

        LanguageItem vi = new LanguageItem();
        vi.flag = ContextCompat.getDrawable(this, R.drawable.icon_flag_vi);
        vi.title = "Tiếng Việt";

        LanguageItem thi = new LanguageItem();
        thi.flag = ContextCompat.getDrawable(this, R.drawable.icon_flag_thi);
        thi.title = "ไทย";

        // List order sets display order and adapter positions: 0 is Chinese, 1 is Vietnamese and 2
        // is Thai.
        List<LanguageItem> list = new ArrayList<>();
        list.add(cn);
        list.add(vi);
        list.add(thi);

        languageAdapter.addData(list);
        languageAdapter.setOnItemClickListener(new j_2(this, 6));
    }
}
