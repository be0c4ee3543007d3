/*
 * A full-screen, transparent, non-dimming loading dialog that shows a spinner alone or a spinner
 * with a message. The static factories store the chosen style and texts in the fragment arguments,
 * onCreateView reads them back when the layout is built, and onCreateDialog together with onStart
 * strip the title, background and dimming from the window. Keeping the values in arguments lets
 * them return when the fragment is recreated.
 */
package ai.solvovex.app.akeetabone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class ProgressDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    public static final int PROGRESS_STYLE_ONLY_SPINNER = 1;
    public static final int PROGRESS_STYLE_SPINNER_AND_TEXT = 2;


    public static ProgressDialogFragment newInstance() {

        Bundle args = new Bundle();
        args.putInt("style", PROGRESS_STYLE_ONLY_SPINNER);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putInt("style", PROGRESS_STYLE_SPINNER_AND_TEXT);
        args.putString("title", title);
        args.putString("message", message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and requireNonNull turns
        // that into an immediate NullPointerException; dimAmount 0 removes the shade behind the
        // window.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_progress_dialog, container, false);
        TextView messageText = view.findViewById(android.R.id.message);
        Bundle args = getArguments();
        // Without arguments the spinner-only style is chosen, so the else branch runs only when
        // args is non-null and its getString call cannot hit null.
        int style = args != null ? args.getInt("style", PROGRESS_STYLE_ONLY_SPINNER) : PROGRESS_STYLE_ONLY_SPINNER;
        if (style == PROGRESS_STYLE_ONLY_SPINNER) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(args.getString("message"));
            messageText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Window features must be requested before a content view is set, which the fragment does
        // after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    protected int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, including back, to normal dialog handling.
        return false;
    }
}
