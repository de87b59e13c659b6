/*
 * Handles two home-list events for one HomeLiveFragment. A banner tap opens the advert's jump
 * link. Coming back from a launched activity reloads the anchors of the column selected at that
 * moment.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.live.fox.data.entity.Advert;

import cn.bingoogolapple.bgabanner.BGABanner;
import format.MoneyFormatter;

/** The home list's banner taps (open the advert's link) and its return from a live room (reload the column). */
public final class HomeFragmentCallbacks implements ActivityResultCallback<ActivityResult>, BGABanner.Delegate<View, Advert> {
    public final HomeLiveFragment fragment;

    public HomeFragmentCallbacks(HomeLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code is ignored: any return reloads, unless the fragment has been detached in
        // the meantime.
        if (fragment.isAdded()) fragment.loadAnchors(fragment.getSelectedColumnType());
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Advert advert, int position) {
        // Adverts with no link, or null adverts, do nothing on tap.
        if (advert != null && !TextUtils.isEmpty(advert.getJumpUrl())) MoneyFormatter.openUrl(fragment.requireContext(), advert.getJumpUrl());
    }
}
