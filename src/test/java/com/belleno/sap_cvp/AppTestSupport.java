package com.belleno.sap_cvp;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.activity.HomeActivity;
import com.belleno.sap_cvp.activity.LoginActivity;
import com.belleno.sap_cvp.appconstant.Constants;
import com.belleno.sap_cvp.appconstant.Utilities;
import com.belleno.sap_cvp.models.Login_Details_Model;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.PortalStandIn;

/** What the tests share: the stand-in, signing in as a user does, and reading the screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in once per test JVM on the port of the cvp.base_url setting. */
    public static void startStandIn() {
        // A system property holds for the whole JVM, even across the class loaders Robolectric may
        // use, so the port is bound only once.
        if (System.getProperty("standin.started") == null) {
            PortalStandIn.start(URI.create(Constants.BASE_URL).getPort());
            System.setProperty("standin.started", "true");
        }
    }

    /** Runs the main looper, its clock going on as time passes, until the condition holds, while background tasks run. */
    public static void await(String what, BooleanSupplier condition) {
        // Twenty seconds of wall time; the looper's own clock advances separately.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Moving the looper clock 10 ms per round lets delayed posts run. The sleep below
            // gives real background threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the user name into the login screen (the app wants it as the password too) and signs in. */
    public static LoginActivity typeAndSignIn(String username, String password) {
        startStandIn();
        // setup runs create, start and resume, so the login screen can take input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username_et)).setText(username);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    /** Signs in through the login screen and opens the HomeActivity it starts, with the dashboard loaded. */
    public static HomeActivity signIn(String user) {
        // Forgets a previous test's caches, so the dashboard fetches this user's data.
        Utilities.forgetUserData();
        LoginActivity login = typeAndSignIn(user, user);
        // peek leaves the intent in place; the next line takes it.
        await("HomeActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // A non-empty name shows the profile call has answered.
        await("the dashboard profile", () -> !text(home, R.id.name_tv).isEmpty());
        awaitLoaded();
        return home;
    }

    /** Waits until no progress dialog shows, that is, until the screens' calls have answered. */
    public static void awaitLoaded() {
        await("the progress dialogs to close", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Dismissed dialogs stay in the shown list, so only those still showing count.
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null || view.getText() == null ? "" : view.getText().toString();
    }

    /** Taps the drawer row of that menu name, as a user does (the header takes position 0). */
    public static Fragment openDrawerRow(HomeActivity home, String menuName) {
        ListView list = home.findViewById(R.id.left_drawer);
        int position = Login_Details_Model.getMenu_list().indexOf(menuName) + 1;
        // indexOf gives -1 for a missing name, which would land on the header at 0.
        if (position == 0) {
            throw new AssertionError(menuName + " is not in the menu " + Login_Details_Model.getMenu_list());
        }
        // Builds a fresh row for the click; the list need not be laid out.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling runs the fragment transaction the click commits.
        shadowOf(Looper.getMainLooper()).idle();
        return current(home);
    }

    /** Opens the list of that drawer row and waits for its rows. */
    public static RecyclerView openList(HomeActivity home, String menuName) {
        openDrawerRow(home, menuName);
        return awaitRows(home);
    }

    public static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frag);
    }

    /** The list of the screen shown, once it holds rows. */
    public static RecyclerView awaitRows(HomeActivity home) {
        await("rows in the list", () -> {
            RecyclerView list = recycler(home);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        return recycler(home);
    }

    private static RecyclerView recycler(HomeActivity home) {
        Fragment fragment = current(home);
        // Null until the fragment's view exists; await keeps polling meanwhile.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerview);
    }

    /** The bound row at that position, made by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder each call, not attached to the list, so it is fit for reading texts, not
        // for taps.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of every row of the list, one string a row. */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // For example, row texts "SO1" and "Open" give "SO1 | Open".
            rows.add(String.join(" | ", texts(row(list, i))));
        }
        return rows;
    }

    /** The text of that view in every row of the list, top to bottom. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The id must name a TextView in every row; otherwise this throws.
            values.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return values;
    }

    /** Taps the card of the shown list whose view id reads value, as a user does, and checks that a screen opens. */
    public static void open(HomeActivity home, int id, String value) {
        RecyclerView list = awaitRows(home);
        Fragment shown = current(home);
        // The value must be in the column. indexOf gives -1, which finds no row to tap.
        tap(list, column(list, id).indexOf(value));
        // A tap that opens no screen leaves the same fragment, and the test fails here.
        assertNotSame(shown, current(home));
    }

    /** The laid-out row that the list shows at that position, scrolled to. */
    public static View shownRow(RecyclerView list, int position) {
        // Scrolling and idling lay the row out; an unreachable position yields no holder and
        // throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card of the row that the list shows at that position, as a user does. */
    public static void tap(RecyclerView list, int position) {
        shownRow(list, position).findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews below the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // EditText extends TextView, so typed input fields are left out on purpose.
        if (view instanceof TextView && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Types a query into the toolbar's search box, as a user does. */
    public static void search(HomeActivity home, String query) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(R.id.action_search);
        // The box must be expanded before it takes a query; false types without submitting.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a query into the toolbar's search box and closes the box again, as a user does. */
    public static void searchAndClose(HomeActivity home, String query) {
        search(home, query);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).collapseActionView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does what the user does while the calls it starts are held back, then lets them answer. */
    public static void beforeTheAnswer(Runnable userSteps) {
        PausedExecutorService calls = new PausedExecutorService();
        // Calls started inside userSteps queue on the paused executor. The finally restores the
        // default even if a step throws.
        ShadowPausedAsyncTask.overrideExecutor(calls);
        try {
            userSteps.run();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        // Runs after the override is lifted. The results still reach the screens only when the
        // main looper runs.
        calls.runAll();
    }

    /** Puts another screen above the shown one and goes Back, so that the same screen makes its view again. */
    public static void coverAndComeBack(HomeActivity home) {
        home.switchContent(R.id.frag, new Fragment());
        shadowOf(Looper.getMainLooper()).idle();
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen may start its calls again when it remakes its view.
        awaitLoaded();
    }

    /** The message of the alert shown last, or "" when none shows. */
    public static String alertMessage() {
        // Only the latest dialog is looked at; an alert beneath another dialog reads as "".
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The text of the snackbar shown in the activity, or "" when none shows. */
    public static String snackbarText(Activity activity) {
        // The Material library's snackbar text view; the first match in the window counts.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }
}
