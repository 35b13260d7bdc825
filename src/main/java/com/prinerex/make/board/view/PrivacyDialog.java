/*
 * Shows the first-start consent dialog, with the agreement stored in the "privacy" preferences
 * under "agreed". Once that flag is set, showPrivacy returns false at once and shows nothing.
 * Otherwise it builds a dialog that cannot be cancelled, whose message has two clickable bracketed
 * names that open PrivacyActivity pages. Agreeing saves the flag and then calls onPositiveClick.
 * Disagreeing only dismisses and calls onNegtiveClick, so the dialog appears again next time. The
 * return value tells the caller whether to wait for the listener before going on.
 */
package com.prinerex.make.board.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prinerex.make.board.R;
import com.prinerex.make.board.activity.PrivacyActivity;

/**
 * First-start consent dialog for the user agreement and the privacy policy.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Returns false when the user agreed before; otherwise shows the dialog and returns true.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        // Only this flag decides whether the dialog appears; nothing here ever clears it.
        SharedPreferences sp = context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // Back presses and outside taps do not close the dialog, so the user has to tap one of the
        // two buttons, which reach the listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The app name is filled into the message resource before the link words are looked up.
        String text = context.getString(R.string.privacy_message, context.getString(R.string.app_name));
        SpannableString message = new SpannableString(text);
        link(message, text, "《用户协议》", PrivacyActivity.ShowUserAgreement);
        link(message, text, "《隐私政策》", PrivacyActivity.ShowPolicy);
        TextView messageView = dialog.findViewById(R.id.privacy_message);
        messageView.setText(message);
        // The ClickableSpans receive taps only with LinkMovementMethod set on the TextView.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        dialog.findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            // The flag is saved before the callback runs, so a later showPrivacy call from that
            // callback already returns false.
            sp.edit().putBoolean("agreed", true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.privacy_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.show();
        // The width is 85% of the screen, for example 1080 px * 85 / 100 = 918 px; the height
        // wraps the content.
        int width = context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return true;
    }

    // Makes the first occurrence of word open PrivacyActivity with the given type.
    private static void link(SpannableString message, String text, String word, int type) {
        // The message resource must contain word: otherwise indexOf gives -1, and setSpan throws
        // for a negative start.
        int start = text.indexOf(word);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The widget's own context starts the page, so the span needs no reference to the
                // dialog's context.
                PrivacyActivity.showRule(widget.getContext(), type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
