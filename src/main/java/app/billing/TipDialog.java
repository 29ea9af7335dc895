/*
 * Shows a message with one OK button that dismisses the dialog. The message is the string resource
 * in messageRes, or the default tip when that is 0. It inflates BaseDialog's layoutId itself so it
 * can fill in the text before returning the view.
 */
package app.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.galletia.artpics.camera.R;

/**
 * A message with one button that closes it.
 */
public class TipDialog extends BaseDialog {

    /**
     * The message shown; 0 shows the default tip.
     */
    public int messageRes;

    public TipDialog() {
        super(R.layout.dialog_tip);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ((TextView) view.findViewById(R.id.tip_message)).setText(messageRes != 0 ? messageRes : R.string.tip_default);
        // The dialog is its own click listener, so onClick checks the id.
        view.findViewById(R.id.tip_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tip_ok) {
            dismissDialog();
        }
    }
}
