package com.belleno.sap_cvp;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README): opens the app from its launcher on the stand-in, signs in as the user
 * given by -Dstart.user when there is one, and prints the texts of the screen it lands on.
 * Not a test; it runs only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This must run before the app opens, before any screen makes its calls.
        startStandIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        // The launcher screen only forwards, so the screen it started is built next, as on a real
        // launch.
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Without -Dstart.user, the output is the screen the launcher led to.
        String user = System.getProperty("start.user");
        if (user != null) {
            screen = signIn(user);
        }
        System.out.println("\n==== " + screen.getClass().getSimpleName() + " ====");
        for (String text : texts(screen.getWindow().getDecorView())) {
            // Views with no text are left out of the output.
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
    }
}
