/*
 * A bottom-anchored dialog for typing a message. The send button passes the trimmed text to the
 * listener, then clears the field, hides the keyboard and closes the dialog.
 */
package com.example.administrator.moshui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.moshui.R;

/**
 * Input bar at the bottom of the screen: an edit field and a send button.
 */
public class InputTextMsgDialog extends Dialog {

    private EditText mEtMessage;
    private OnTextSendListener mOnTextSendListener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        getWindow().setGravity(Gravity.BOTTOM);
        mEtMessage = (EditText) findViewById(R.id.et_input_message);
        TextView send = (TextView) findViewById(R.id.tv_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides what to do with an empty text
                mOnTextSendListener.onTextSend(mEtMessage.getText().toString().trim(), false);
                // Cleared after the listener has its copy of the text, so the next opening starts
                // empty.
                mEtMessage.setText("");
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden with the field's window token before dismiss, while that
                // window is still attached.
                imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
                dismiss();
            }
        });
    }

    /**
     * Must be set before send is tapped, because the click handler calls the listener directly.
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    public interface OnTextSendListener {
        /**
         * The send button always passes false for tanmuOpen.
         */
        void onTextSend(String msg, boolean tanmuOpen);
    }
}
