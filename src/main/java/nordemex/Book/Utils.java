/*
 * Applies one of twelve themes to an activity, chosen by the integer stored as a string under
 * "themenumber" in the "MyPrefs1" preferences. Both activities here call applyTheme before
 * setContentView, because a theme set after inflation does not restyle views that already exist.
 * restartWithTheme finishes an activity and starts a new instance of the same class. The new
 * instance's onCreate then runs applyTheme again.
 */
package nordemex.Book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Utils extends MainActivity {

    /**
     * Shared by both static methods. applyTheme overwrites it from preferences when reading and
     * parsing succeed, and leaves the earlier value when they throw.
     */
    private static int themeNumber = 0;


    static SharedPreferences prefs;
    public static void restartWithTheme(Activity act,int value) {

        // The value is kept only in this static field. The preference is not written here.
        themeNumber = value;
        act.finish();
        act.startActivity(new Intent(act, act.getClass()));

    }

    public static void applyTheme(Activity act, Context context) {
        try {
            prefs = context.getSharedPreferences("MyPrefs1", MODE_PRIVATE);
            String themenumberpref = prefs.getString("themenumber", "0");
            themeNumber = Integer.parseInt(themenumberpref);
            System.out.println(" sTheme value =    " + themeNumber);
        } catch (Exception e) {
            // Any exception, such as a non-numeric stored string, lands here with themeNumber
            // unchanged, and the switch below still runs.
            System.out.println(" sTheme value =  none  ");
        }
        // Values 0 to 11 each pick a style. Any other value falls to default and gets AppTheme,
        // the same as 0; for example "12" gives AppTheme.
        switch (themeNumber) {
            case 0:
            default:
                act.setTheme(R.style.AppTheme);
                break;
            case 1:
                act.setTheme(R.style.theme_temp1);
                break;
            case 2:
                act.setTheme(R.style.theme_temp2);
                break;
            case 3:
                act.setTheme(R.style.theme_temp3);
                break;
            case 4:
                act.setTheme(R.style.theme_temp4);
                break;
            case 5:
                act.setTheme(R.style.theme_temp5);
                break;
            case 6:
                act.setTheme(R.style.theme_temp6);
                break;
            case 7:
                act.setTheme(R.style.theme_temp7);
                break;
            case 8:
                act.setTheme(R.style.theme_temp8);
                break;
            case 9:
                act.setTheme(R.style.theme_temp9);
                break;
            case 10:
                act.setTheme(R.style.theme_temp10);
                break;
            case 11:
                act.setTheme(R.style.theme_temp11);
                break;
        }

    }
}
