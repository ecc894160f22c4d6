/*
 * Vertical layout with an EditText over a right-aligned counter TextView, which the view itself
 * builds in code and listens to. The setters return this and only store settings, while show()
 * applies the length limit as an input filter and draws the counter for the text already there.
 * After that, afterTextChanged redraws the counter on every edit, using the stored length and
 * type.
 */
package seldania.seldania.View;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text box with a character counter under it. The chain setEtHint / setEtMinHeight / setLength /
 * setType ends with show(). Type "Percentage" counts "typed/limit"; any other type counts the
 * characters left.
 */
public class AnFQNumEditText extends LinearLayout implements TextWatcher {
    private final EditText etContent;
    private final TextView tvNum;
    /**
     * The maximum number of characters; it is enforced only from show() on, so setLength must come
     * before show().
     */
    private int length = 100;
    private String type = "Percentage";

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        etContent = new EditText(context);
        etContent.setGravity(Gravity.TOP | Gravity.START);
        etContent.addTextChangedListener(this);
        addView(etContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvNum = new TextView(context);
        tvNum.setGravity(Gravity.END);
        addView(tvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AnFQNumEditText setEtHint(String hint) {
        etContent.setHint(hint);
        return this;
    }

    public AnFQNumEditText setEtMinHeight(int minHeight) {
        etContent.setMinHeight(minHeight);
        return this;
    }

    public AnFQNumEditText setLength(int length) {
        this.length = length;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        this.type = type;
        return this;
    }

    public void show() {
        // The filter stops input beyond length characters, so the remaining count in the other
        // mode never goes below 0 for typed text.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        // Drawing the counter right away means it appears before the first edit, even for empty
        // text.
        afterTextChanged(etContent.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With length 100 and 30 characters typed, the "Percentage" type shows "30/100" and any
        // other type shows "70".
        tvNum.setText("Percentage".equals(type) ? s.length() + "/" + length : String.valueOf(length - s.length()));
    }
}
