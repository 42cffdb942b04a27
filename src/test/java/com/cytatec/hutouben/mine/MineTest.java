/*
 * Robolectric tests for the "mine" tab and the screens it links to. The first test logs in a fresh
 * user, opens the main screen, switches to the third menu and waits for the tab to show that
 * user's phone. It then clicks each entry and checks which activity was launched. The other tests
 * build single screens directly and check their texts and intents. One test also makes a
 * guarantee-report request and checks that the JSON reply has cards.list.
 */
package com.cytatec.hutouben.mine;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cytatec.hutouben.MainActivity;
import com.cytatec.hutouben.R;
import com.cytatec.hutouben.ServerTestSupport;
import com.cytatec.hutouben.activity.AddressManagerActivity;
import com.cytatec.hutouben.activity.AuthenticationActivity;
import com.cytatec.hutouben.activity.CheckVersionActivity;
import com.cytatec.hutouben.activity.CollectionActivity;
import com.cytatec.hutouben.activity.CustomerServiceActivity;
import com.cytatec.hutouben.activity.GuaranteeActivity;
import com.cytatec.hutouben.activity.InspectionListActivity;
import com.cytatec.hutouben.activity.OrderActivity;
import com.cytatec.hutouben.activity.RegisterProtocolActivity;
import com.cytatec.hutouben.service.impl.ReportService;
import com.cytatec.hutouben.service.listener.CommonResultListener;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void mineTabShowsPhoneAndOpensEntries() {
        // loginNewUser returns the phone it logged in with, and the mine tab is later expected to
        // show exactly this number.
        String phone = ServerTestSupport.loginNewUser(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_menu_3).performClick();
        // The null check comes first because the phone view may not be inflated right after the
        // tab click.
        ServerTestSupport.waitUntil(() -> main.findViewById(R.id.mine_tv_phone) != null
                && phone.equals(((TextView) main.findViewById(R.id.mine_tv_phone)).getText().toString()));
        // ids and screens are parallel arrays, so ids[i] must start screens[i]. For example, index
        // 0 pairs ll_address_manage with AddressManagerActivity.
        int[] ids = {R.id.ll_address_manage, R.id.ll_inspection, R.id.ll_customer_service, R.id.ll_check_version, R.id.rl_order};
        Class<?>[] screens = {AddressManagerActivity.class, InspectionListActivity.class, CustomerServiceActivity.class,
                CheckVersionActivity.class, OrderActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.ll_feedback).performClick();
        // The loop has drained all recorded starts, so null here means the feedback click started
        // no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkVersionShowsVersionName() {
        CheckVersionActivity a = Robolectric.buildActivity(CheckVersionActivity.class).setup().get();
        assertEquals("版本号：1.0.0", ((TextView) a.findViewById(R.id.tv_splash_version)).getText().toString());
        // No outcome is asserted; the test only requires that the upgrade click does not throw.
        a.findViewById(R.id.check_upgrade).performClick();
    }

    @Test
    public void customerServiceDialsItsNumber() {
        CustomerServiceActivity a = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView tel = a.findViewById(R.id.tv_service_tel);
        assertEquals("400-000-0000", tel.getText().toString());
        tel.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call.
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    @Test
    public void plainScreensOpen() throws Exception {
        Robolectric.buildActivity(AuthenticationActivity.class).setup();
        Robolectric.buildActivity(CollectionActivity.class).setup();
        GuaranteeActivity guarantee = Robolectric.buildActivity(GuaranteeActivity.class).setup().get();
        ServerTestSupport.loginNewUser(guarantee);
        // A one-element array lets the anonymous listener store the reply, because inner classes
        // can only capture effectively final locals.
        String[] cards = new String[1];
        new ReportService(guarantee).getReportGuarantee(null, new CommonResultListener<String>(guarantee) {
            @Override
            public void successHandle(String data) {
                cards[0] = data;
            }
        });
        ServerTestSupport.waitUntil(() -> cards[0] != null);
        // The raw reply is passed as the assertion message, so a failure prints the whole body.
        assertTrue(cards[0], new JSONObject(cards[0]).getJSONObject("cards").has("list"));
        RegisterProtocolActivity protocol = Robolectric.buildActivity(RegisterProtocolActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.head_tv_title)).getText().toString());
        protocol.findViewById(R.id.head_tv_back).performClick();
        // The back arrow in the header must finish the protocol screen.
        assertTrue(protocol.isFinishing());
    }
}
