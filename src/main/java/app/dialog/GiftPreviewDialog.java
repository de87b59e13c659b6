/*
 * Opens a transparent dialog and reads the Gift from its arguments. SVGAParser fetches and decodes
 * the animation from the gift's resource URL, and SvgaPlayCallback receives the result together
 * with the player view. A tap anywhere on the layout goes to ViewClickRouter kind 10.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.live.fox.R;
import com.live.fox.data.entity.Gift;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.net.MalformedURLException;
import java.net.URL;

import app.clicks.ViewClickRouter;

/** Plays the animation of the car or gift in argument "svga gift key" over the screen; a tap closes it. */
public class GiftPreviewDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The transparent window background leaves only the animation visible over the screen.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift_preview, container, false);
        view.setOnClickListener(new ViewClickRouter(this, 10));
        SVGAImageView player = view.findViewById(R.id.gift_preview_svga);
        Gift gift = (Gift) requireArguments().getSerializable("svga gift key");
        try {
            new SVGAParser(requireContext()).decodeFromURL(new URL(gift.getResourceUrl()), new SvgaPlayCallback(player));
        } catch (MalformedURLException e) {
            // A resource URL that cannot be parsed hides the player, leaving an empty transparent
            // dialog that a tap still closes.
            player.setVisibility(View.GONE);
        }
        return view;
    }
}
