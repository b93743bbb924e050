package com.belleno.sap_cvp.customer;

import static com.belleno.sap_cvp.AppTestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belleno.sap_cvp.R;
import com.belleno.sap_cvp.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Test
    public void serviceOrdersListSearchAndDetail() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Service Orders");
        assertEquals(asList("7002", "7001"), column(list, R.id.service_ord_id_val));
        assertEquals(asList("Open", "In Process"), column(list, R.id.service_ord_status_val));
        search(home, "open");
        assertEquals(asList("7002"), column(list, R.id.service_ord_id_val));
        search(home, "");
        assertEquals(asList("7002", "7001"), column(list, R.id.service_ord_id_val));

        open(home, R.id.service_ord_id_val, "7001");
        RecyclerView items = awaitRows(home);
        assertEquals("Service Order ID : 7001", text(home, R.id.tit));
        assertEquals(asList("Urgent", "Priya Nair", "Standing desk motor repair"), asList(text(home, R.id.srv_o_pri_val),
                text(home, R.id.srv_o_process_val), text(home, R.id.srv_o_inci_val)));
        assertEquals(asList("04/10/2024", "04/12/2024", "04/11/2024", "04/15/2024", "04/20/2024"), asList(text(home, R.id.srv_o_rpt_val),
                text(home, R.id.srv_o_req_val), text(home, R.id.srv_o_init_val), text(home, R.id.srv_o_arriv_val), text(home, R.id.srv_o_cmpl_by_val)));
        assertEquals(asList("SRV100", "SRV200"), column(items, R.id.pro_id_val));
        assertEquals(asList("Motor diagnosis", "Lift motor replacement"), column(items, R.id.pro_desc_val));
        assertEquals(asList("2 HUR", "1 EA"), column(items, R.id.pro_quant_val));
        assertEquals(asList("1200.00 INR", "2500.00 INR"), column(items, R.id.pro_net_val));
    }

    @Test
    public void serviceRequestsListSearchAndDetail() {
        HomeActivity home = signIn("customer1");
        RecyclerView list = openList(home, "Service Requests");
        assertEquals(asList("8002", "8001"), column(list, R.id.service_req_id_val));
        assertEquals(asList("Completed", "Open"), column(list, R.id.service_req_status_val));
        assertEquals(asList("Cabinet lock jammed", "Desk lamp flickers"), column(list, R.id.service_req_subject_val));
        search(home, "lamp");
        assertEquals(asList("8001"), column(list, R.id.service_req_id_val));
        search(home, "");
        assertEquals(asList("8002", "8001"), column(list, R.id.service_req_id_val));

        open(home, R.id.service_req_id_val, "8001");
        awaitLoaded();
        assertEquals("Service Request ID : 8001", text(home, R.id.tit));
        assertEquals(asList("High", "Rohan Das", "Desk lamp flickers", "04/22/2024", "04/23/2024"), asList(text(home, R.id.srv_r_pri_val),
                text(home, R.id.srv_r_process_val), text(home, R.id.srv_r_inci_val), text(home, R.id.srv_r_rpt_val), text(home, R.id.srv_r_init_val)));
    }
}
