/*
 * Shows configured watermark images one at a time in four fixed image views and moves to the next
 * after each watermark's display interval. onCreateView inflates once, loads the first watermark
 * and posts rotateTask. Each run hides the current view, advances index with wrap-around, shows
 * and loads the next view, and posts itself again with that watermark's interval.
 */
package app.callback2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.live.fox.R;
import com.live.fox.data.entity.BaseInfo;
import com.live.fox.utils.ImageLoader;

import java.util.ArrayList;

import config.AppConfig;

public class WatermarkFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns it without posting the task
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_framelayout, container, false);
            signViews.add(rootView.findViewById(R.id.live_control_iv_sign_one));
            signViews.add(rootView.findViewById(R.id.live_control_iv_sign_two));
            signViews.add(rootView.findViewById(R.id.live_control_iv_sign_three));
            signViews.add(rootView.findViewById(R.id.live_control_iv_sign_four));
            if(AppConfig.getWatermarks().size() > 0) {
                ImageLoader.loadImage(requireActivity(), ((BaseInfo.ConfigBaseWatermarks) AppConfig.getWatermarks().get(index)).getWatermarkIcon(), signViews.get(index));
                String time = ((BaseInfo.ConfigBaseWatermarks) AppConfig.getWatermarks().get(index)).getWatermarkDisplayInterval();
                // The interval is given in seconds: "5" posts after 5000 ms, and an empty value
                // gives no delay. A non-numeric value throws NumberFormatException.
                signViews.get(index).postDelayed(rotateTask, Long.parseLong(TextUtils.isEmpty(time) ? "0" : time) * 1000);
            }
        }
        return rootView;
    }

    public final ArrayList<ImageView> signViews = new ArrayList<>();
    public int index = 0;
    public final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the rotation once the fragment is detached or
            // its activity is finishing.
            if (!isAdded() || requireActivity().isFinishing()) {
                return;
            }
            signViews.get(index).setVisibility(View.INVISIBLE);
            // After the last watermark that has a sign view, the index wraps back to 0.
            if (index + 1 >= Math.min(AppConfig.getWatermarks().size(), signViews.size())) {
                // With six watermarks there are still only four views, so index cycles 0, 1, 2, 3,
                // 0; with one watermark it stays at 0.
                index = 0;
            } else {
                index += 1;
            }
            signViews.get(index).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(requireActivity(), ((BaseInfo.ConfigBaseWatermarks) AppConfig.getWatermarks().get(index)).getWatermarkIcon(), signViews.get(index));
            String time = ((BaseInfo.ConfigBaseWatermarks) AppConfig.getWatermarks().get(index)).getWatermarkDisplayInterval();
            signViews.get(index).postDelayed(this, Long.parseLong(TextUtils.isEmpty(time) ? "0" : time) * 1000);
        }
    };
}
