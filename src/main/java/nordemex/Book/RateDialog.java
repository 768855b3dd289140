package nordemex.Book;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to rate the app. Rate opens the store page and stops gridlayout from asking
 * again; Later only closes the dialog.
 */
public class RateDialog {

    /**
     * An empty title or message falls back to the app's name and the rate prompt.
     */
    public void showDialog(final Activity activity, String title, String message) {
        // title and message must not be null. activity must be a gridlayout, because Rate casts to
        // it after opening the store link. Later writes nothing, so the prompt can come again.
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? activity.getString(R.string.app_name) : title)
                .setMessage(message.isEmpty() ? activity.getString(R.string.rate_message) : message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gridlayout.appLink)));
                        ((gridlayout) activity).markCountDisabled();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
