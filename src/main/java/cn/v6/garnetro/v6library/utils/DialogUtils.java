/*
 * Wraps the building of ImprovedDialog and ImprovedDownloadDialog behind fixed presets. Each
 * create method picks one or two buttons and a gravity (centre or left), then hands everything to
 * build, which fills the texts and turns the dialog's own click listener into DialogListener calls
 * tagged with the id given at creation. Instance methods use the Context given to the constructor,
 * and static ones take a Context on each call. None of these methods shows its dialog, so callers
 * call show() themselves.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * Builds the app's message and confirm dialogs (ImprovedDialog). A DialogListener hears which
 * button closed the dialog, with the id the dialog was created with: positive for the OK (right)
 * button, negative for the cancel (left) one.
 */
public class DialogUtils {

    /**
     * The Context that every instance method passes to the dialogs it creates; the static methods
     * use their own Context parameter instead.
     */
    private final Context context;

    public interface DialogListener {
        void positive(int id);

        void negative(int id);
    }

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * Shared builder behind most factory methods. Title and content are passed on as given, null
     * included. The button texts are only set when non-null, so a null keeps whatever label
     * ImprovedDialog already has. With a null listener no click listener is installed. The adapter
     * captures id, so one DialogListener can serve several dialogs and still tell them apart: the
     * dialog built with id 3 reports positive(3).
     */
    private static ImprovedDialog build(Context context, final int id, int type, int gravity, CharSequence title, CharSequence content,
                                        String cancelText, String okText, final DialogListener listener) {
        ImprovedDialog dialog = new ImprovedDialog(context, type, gravity);
        dialog.setImprovedTitle(title);
        dialog.setImprovedContent(content);
        if (cancelText != null) {
            dialog.setImprovedCancelText(cancelText);
        }
        if (okText != null) {
            dialog.setImprovedConfirmText(okText);
        }
        if (listener != null) {
            dialog.setImprovedDialogListener(new ImprovedDialog.ImprovedDialogListener() {
                @Override
                public void OnOkClick() {
                    listener.positive(id);
                }

                @Override
                public void OnCancelClick() {
                    listener.negative(id);
                }
            });
        }
        return dialog;
    }

    /**
     * One OK button that only closes the dialog.
     */
    public Dialog createDiaglog(CharSequence content) {
        return createDiaglog(content, null, null);
    }

    public Dialog createDiaglog(CharSequence content, DialogListener listener) {
        return createDiaglog(content, null, listener);
    }

    public Dialog createDiaglog(CharSequence content, String title) {
        return createDiaglog(content, title, null);
    }

    /**
     * The content comes first, the title second.
     */
    public Dialog createDiaglog(CharSequence content, CharSequence title, DialogListener listener) {
        // These message dialogs cannot take an id, so a listener always receives 0.
        return build(context, 0, ImprovedDialog.type_one_button, ImprovedDialog.gravity_center, title, content, null, null, listener);
    }

    public Dialog createConfirmDialog(int id, CharSequence content, DialogListener listener) {
        // Passes null for the title and for both button texts, so build sets neither button label.
        return build(context, id, ImprovedDialog.type_two_buttons, ImprovedDialog.gravity_center, null, content, null, null, listener);
    }

    public Dialog createConfirmDialog(int id, CharSequence title, CharSequence content, String cancelText, String okText, DialogListener listener) {
        return build(context, id, ImprovedDialog.type_two_buttons, ImprovedDialog.gravity_center, title, content, cancelText, okText, listener);
    }

    /**
     * One button with the given text.
     */
    public Dialog createConfirmDialogs(int id, CharSequence title, CharSequence content, String okText, DialogListener listener) {
        // Despite the Confirm name, this builds a one-button dialog: okText labels that button,
        // and no cancel text is passed.
        return build(context, id, ImprovedDialog.type_one_button, ImprovedDialog.gravity_center, title, content, null, okText, listener);
    }

    public Dialog createConfirmDialog_shopCarSpecial(int id, int propId, CharSequence title, CharSequence content, String cancelText,
                                                     String okText, DialogListener listener) {
        return createConfirmDialog(id, title, content, cancelText, okText, listener);
    }

    public Dialog createLeftMessageWithOneButtons(int id, CharSequence title, CharSequence content, String okText, DialogListener listener) {
        // Differs from createConfirmDialogs only in passing gravity_left instead of
        // gravity_center.
        return build(context, id, ImprovedDialog.type_one_button, ImprovedDialog.gravity_left, title, content, null, okText, listener);
    }

    public Dialog createLeftMessageWithTwoButtons(int id, CharSequence title, CharSequence content, String cancelText, String okText,
                                                  DialogListener listener) {
        return build(context, id, ImprovedDialog.type_two_buttons, ImprovedDialog.gravity_left, title, content, cancelText, okText, listener);
    }

    /**
     * The back key does not close it: only the buttons do.
     */
    public Dialog createLeftMessageWithTwoButtonsInvalidBack(int id, CharSequence title, CharSequence content, String cancelText,
                                                             String okText, DialogListener listener) {
        Dialog dialog = createLeftMessageWithTwoButtons(id, title, content, cancelText, okText, listener);
        // On an Android Dialog, this also stops a touch outside the window from cancelling it.
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog createLeftMessageWithTwoButtonsContainCheckbox(int id, CharSequence title, CharSequence content, String cancelText,
                                                                 String okText, String checkboxText, int checkboxDrawable,
                                                                 DialogListener listener,
                                                                 ImprovedDialog.ImprovedDialogCheckboxListener checkboxListener) {
        // Held as ImprovedDialog rather than Dialog because setImprovedCheckbox exists only on
        // that type.
        ImprovedDialog dialog = build(context, id, ImprovedDialog.type_two_buttons, ImprovedDialog.gravity_left, title, content,
                cancelText, okText, listener);
        // The checkbox has its own listener, separate from the DialogListener that handles the two
        // buttons.
        dialog.setImprovedCheckbox(checkboxText, checkboxDrawable, checkboxListener);
        return dialog;
    }

    /**
     * A progress dialog whose one button is "cancel": the listener's positive is called with id.
     */
    public ImprovedDownloadDialog createDownloadDialog(final int id, CharSequence title, String cancelText, final DialogListener listener) {
        // Built directly rather than through build, because ImprovedDownloadDialog has its own
        // type constants and listener interface; no content text is set.
        ImprovedDownloadDialog dialog = new ImprovedDownloadDialog(context, ImprovedDownloadDialog.type_gray_button, ImprovedDownloadDialog.gravity_center);
        dialog.setImprovedTitle(title);
        dialog.setImprovedConfirmText(cancelText);
        // The listener is wrapped without a null check, so callers pass a non-null one.
        dialog.setImprovedDialogListener(new ImprovedDownloadDialog.ImprovedDialogListener() {
            @Override
            public void OnOkClick() {
                listener.positive(id);
            }

            @Override
            public void OnCancelClick() {
                listener.negative(id);
            }
        });
        return dialog;
    }

    public ImprovedDownloadDialog createDownloadDialogTwoBtn(final int id, CharSequence title, String okText, String cancelText,
                                                             final DialogListener listener) {
        // okText fills the confirm slot, which calls positive(id), and cancelText fills the cancel
        // slot, which calls negative(id). Here okText comes before cancelText, the reverse of the
        // createConfirmDialog overloads.
        ImprovedDownloadDialog dialog = new ImprovedDownloadDialog(context, ImprovedDownloadDialog.type_two_buttons, ImprovedDownloadDialog.gravity_center);
        dialog.setImprovedTitle(title);
        dialog.setImprovedConfirmText(okText);
        dialog.setImprovedCancelText(cancelText);
        dialog.setImprovedDialogListener(new ImprovedDownloadDialog.ImprovedDialogListener() {
            @Override
            public void OnOkClick() {
                listener.positive(id);
            }

            @Override
            public void OnCancelClick() {
                listener.negative(id);
            }
        });
        return dialog;
    }

    public static Dialog createProgressDialog(Context context) {
        return createProgressDialog(context, null);
    }

    public static Dialog createProgressDialog(Context context, String message) {
        return new ImprovedProgressDialog(context, message);
    }

    public static EditDialog createEditDialog(Context context, EditDialog.Callback callback) {
        return new EditDialog(context, callback);
    }

    public static Dialog createNotificationDialogNoTitle(Context context, CharSequence content, String cancelText, String okText,
                                                         DialogListener listener) {
        // A static counterpart of the custom-text createConfirmDialog: no title, centred, and a
        // fixed id of 0 in callbacks.
        return build(context, 0, ImprovedDialog.type_two_buttons, ImprovedDialog.gravity_center, null, content, cancelText, okText, listener);
    }

    public static DialogForMBlogItem createMBlogDialog(Context context) {
        return new DialogForMBlogItem(context);
    }

    public static DialogForSaveMBlog createSaveMBlogDialog(Context context) {
        return new DialogForSaveMBlog(context);
    }
}
