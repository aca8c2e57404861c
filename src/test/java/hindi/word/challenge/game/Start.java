/*
 * Launches the app under Robolectric and prints what its screens show. The launcher activity is
 * found through the package manager and set up, and its rate button label is printed. When both
 * the title and message system properties are given, ST_Activity is also opened as a notification
 * tap would open it. Its title, close button label, banner count and loaded page are then printed.
 */
package hindi.word.challenge.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hindi.word.challenge.game.activity.ST_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the Android host here, and prints what its screens show:
 * mvn test -Dtest=Start [-Dtitle=TITLE -Dmessage=MESSAGE]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher comes from the manifest at run time, so the test follows whatever activity
        // the app declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity play = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(launcher.getSimpleName() + ": button " + ((TextView) play.findViewById(R.id.btn_rate)).getText());

        if (System.getProperty("title") != null && System.getProperty("message") != null) {
            // The extras match those the ST_Activity tests send, where Noti_add 1 marks a tap from
            // outside the app.
            Intent tap = new Intent(context, ST_Activity.class).putExtra("idd", 1).putExtra("Noti_add", 1)
                    .putExtra("title", System.getProperty("title")).putExtra("message", System.getProperty("message"));
            Activity notification = Robolectric.buildActivity(ST_Activity.class, tap).setup().get();
            WebView web = notification.findViewById(R.id.web);
            // A message loaded as a URL reports that URL, and any other message reports the HTML
            // given to loadDataWithBaseURL.
            System.out.println("ST_Activity: title " + ((TextView) notification.findViewById(R.id.sticky)).getText()
                    + ", button " + ((TextView) notification.findViewById(R.id.btn_close)).getText()
                    + ", banners " + ((LinearLayout) notification.findViewById(R.id.ads_lay)).getChildCount()
                    + ", page " + (shadowOf(web).getLastLoadedUrl() != null ? shadowOf(web).getLastLoadedUrl()
                    : shadowOf(web).getLastLoadDataWithBaseURL().data));
        }
    }
}
