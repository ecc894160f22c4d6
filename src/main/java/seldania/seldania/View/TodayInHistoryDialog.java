package seldania.seldania.View;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * "Today in history" picture; a tap closes it.
 */
public class TodayInHistoryDialog extends DialogFragment {

    public static TodayInHistoryDialog create(String imageUrl) {
        TodayInHistoryDialog dialog = new TodayInHistoryDialog();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        // The dialog makes its view match_parent inside a wrap_content window, which gives an
        // empty image 0 px; Glide 3 waits for a size, so the picture gets 300dp to load into.
        int size = (int) (300 * getResources().getDisplayMetrics().density);
        image.setMinimumWidth(size);
        image.setMinimumHeight(size);
        image.setContentDescription("历史上的今天");
        image.setOnClickListener(v -> dismiss());
        Glide.with(getContext()).load(getArguments().getString("imageUrl")).into(image);
        return image;
    }
}
