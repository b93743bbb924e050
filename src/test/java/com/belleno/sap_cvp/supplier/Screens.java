package com.belleno.sap_cvp.supplier;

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

/** What the supplier screens' tests share: a column of a list, and opening a row as a user taps it. */
final class Screens {

    private Screens() {
    }

    static String value(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of that view in every row of the list, top to bottom. */
    static List<String> column(RecyclerView list, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            values.add(value(row(list, i), id));
        }
        return values;
    }

    /** Taps the row of the shown list whose view id reads value; returns the detail's items once loaded. */
    static RecyclerView open(HomeActivity home, int id, String value) {
        RecyclerView list = awaitRows(home);
        Fragment shown = current(home);
        row(list, column(list, id).indexOf(value)).findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(shown, current(home));
        return awaitRows(home);
    }
}
