package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.awaitRows;
import static com.belleno.sap_cvp.AppTestSupport.current;
import static com.belleno.sap_cvp.AppTestSupport.row;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/** What the customer screens' tests share: a column of a list, and opening a row as a user taps it. */
final class Screens {

    private Screens() {
    }

    /** The text of that view in every row of the list, top to bottom. */
    static List<String> column(RecyclerView list, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            values.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return values;
    }

    /** Taps the card of the shown list whose view id reads value, and waits for the screen it opens. */
    static void open(HomeActivity home, int id, String value) {
        RecyclerView list = awaitRows(home);
        Fragment shown = current(home);
        View row = row(list, column(list, id).indexOf(value));
        row.findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, current(home));
    }
}
