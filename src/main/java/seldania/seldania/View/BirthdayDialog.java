/*
 * Full-width DialogFragment whose view is built in code: a coloured column with an optional image
 * loaded by Glide above a fixed greeting text. create() keeps the image URL in the fragment
 * arguments, and onCreateView reads it back from there. One tap anywhere on the column dismisses
 * the dialog and then calls the listener, if one is set.
 */
package seldania.seldania.View;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import seldania.seldania.R;

/**
 * Political-birthday greeting. A tap on it closes it and calls the OnClickListener (which opens the
 * birthday page). create(imageUrl) may give an image to show above the greeting.
 */
public class BirthdayDialog extends DialogFragment {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener onClickListener;

    /**
     * Putting the URL in the arguments bundle keeps it on the fragment when the system recreates
     * it; a null or empty URL means no image view is added.
     */
    public static BirthdayDialog create(String imageUrl) {
        BirthdayDialog dialog = new BirthdayDialog();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The padding values are raw pixels, not dp.
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(getResources().getColor(R.color.views_accent));
        // Reads the argument defensively, so an instance made without create() simply shows no
        // image.
        String imageUrl = getArguments() == null ? null : getArguments().getString("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            // The image is added before the text, so it sits above the greeting in the vertical
            // column.
            root.addView(image);
            Glide.with(getContext()).load(imageUrl).into(image);
        }
        TextView text = new TextView(getContext());
        text.setText("政治生日快乐！点击查看");
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        root.addView(text);
        // The listener is on the root, so a tap on the image, the text or the padding all count;
        // dismiss() runs before the callback.
        root.setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick();
            }
        });
        return root;
    }
}
