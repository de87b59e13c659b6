/*
 * Binds each language entry into an item_language row, showing its flag through ImageLoader and
 * its title as text; the activity supplies the list and the click handling.
 */
package com.live.fox.ui.language;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.live.fox.R;
import com.live.fox.utils.ImageLoader;

import language.LanguageItem;

public class LanguageAdapter extends BaseQuickAdapter<LanguageItem, BaseViewHolder> {
    public LanguageAdapter() {
        super(R.layout.item_language);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, LanguageItem languageItem) {
        ImageView flag = baseViewHolder.getView(R.id.language_country_flag);
        // In this screen the flag is a resource drawable rather than a URL, and it is handed to
        // the shared loader as is.
        ImageLoader.loadImage(getContext(), languageItem.flag, flag);
        baseViewHolder.setText(R.id.language_country_title, languageItem.title);
    }
}
