/*
 * Numeric field limited to CODE_LENGTH characters by a length filter. A text watcher reports every
 * change to the listener: as complete once the text is exactly six characters long, and as partial
 * otherwise. setCode writes through the same path, so it fires the callback just as typing does.
 */
package ai.solvovex.app.akeetabone.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框: 输满位数回调 onInputComplete, 否则回调 onAfterInput
 */
public class VerificationCodeView extends AppCompatEditText {

    /**
     * Both the length filter and the completion check use this value. Because the filter stops
     * input at this length, completion fires when the last digit is entered.
     */
    public static final int CODE_LENGTH = 6;

    private OnInputCompleteListener inputCompleteListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already on the view with this one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Letter spacing is measured in ems, so 0.5 puts half a text-size gap between digits.
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are neither reported nor queued for a later
                // listener.
                if (inputCompleteListener == null) return;
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.onInputComplete(s.toString());
                } else {
                    // Also runs for an empty field, with an empty string, for example after the
                    // last digit is deleted.
                    inputCompleteListener.onAfterInput(s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getCode() {
        return getText() == null ? "" : getText().toString();
    }

    public void setCode(String code) {
        setText(code);
        // Places the cursor after the inserted code so further typing appends.
        if (getText() != null) setSelection(getText().length());
    }

    public interface OnInputCompleteListener {
        void onInputComplete(String code);

        void onAfterInput(String editable);
    }
}
