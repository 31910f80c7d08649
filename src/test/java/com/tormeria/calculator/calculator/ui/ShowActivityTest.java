/*
 * Checks ShowActivity under Robolectric by building it with the extras json, shebao, tax, city and
 * server, then reading the TextViews it filled in. One JSON string feeds most tests, so the
 * expected numbers can be traced back to it: the _p_d and _e_d figures are sums of the MP and ME
 * fields, and the totals add housing and tax on top. Other cases change shebao, tax or the JSON
 * alone, which shows which input each row depends on, and the share case follows the tap into
 * Fenxiang.
 */
package com.tormeria.calculator.calculator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormeria.calculator.calculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    /**
     * The MP values sum to 1026 (800+20+1+2+200+3) and the ME values sum to 1754
     * (1200+50+40+80+380+4); the expected totals are built from these.
     */
    private static final String JSON = "{\"SocialSecurityAndHouse\":{\"SocialSecurityList\":[{\"TotalMonthPrice\":2776,"
            + "\"YanglaoB\":10000,\"YanglaoMP\":800,\"YanglaoME\":1200,\"ShiyeB\":9000,\"ShiyeMP\":20,\"ShiyeME\":50,"
            + "\"GongshangB\":8000,\"GongshangMP\":1,\"GongshangME\":40,\"ShengyuB\":7000,\"ShengyuMP\":2,\"ShengyuME\":80,"
            + "\"YiliaoB\":6000,\"YiliaoMP\":200,\"YiliaoME\":380,\"LargePE\":3,\"LargeME\":4}],"
            + "\"HouseList\":[{\"TotalMonthPrice\":2400,\"HouseB\":5000,\"HouseMP\":1200,\"HouseME\":1199}]}}";

    /**
     * setup() takes the activity through create, start and resume, so the views are filled before
     * any assertion; city and server are fixed because only their echo is checked.
     */
    private static ActivityController<ShowActivity> controller(String json, String shebao, String tax) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("json", json).putExtra("shebao", shebao).putExtra("tax", tax)
                .putExtra("city", "北京").putExtra("server", "社保服务");
        return Robolectric.buildActivity(ShowActivity.class, intent).setup();
    }

    private static Activity start(String json, String shebao, String tax) {
        return controller(json, shebao, tax).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The resource entry name is the failure message, so a mismatch names the view; texts must
     * hold at least ids.length entries, or the loop throws.
     */
    private static void assertTexts(Activity activity, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            assertEquals(activity.getResources().getResourceEntryName(ids[i]), texts[i], text(activity, ids[i]));
        }
    }

    @Test
    public void resultScreenShowsEveryRowAndTotals() {
        ActivityController<ShowActivity> controller = controller(JSON, "1", "12000");
        // The pause and resume cycle runs before any check, so the expected texts must still hold
        // after the activity resumes a second time.
        controller.pause().resume();
        Activity a = controller.get();
        // Expected numbers show as doubles ("10000.0"), but the tax base is the raw extra
        // ("12000"); the Large and house-B rows have no personal-side figure and show "-".
        assertTexts(a, new int[]{R.id.tv_yanglao_b, R.id.tv_yanglao_p, R.id.tv_yanglao_e, R.id.tv_shiye_b,
                        R.id.tv_shiye_p, R.id.tv_shiye_e, R.id.tv_gongshang_b, R.id.tv_gongshang_p, R.id.tv_gongshang_e,
                        R.id.tv_shengyu_b, R.id.tv_shengyu_p, R.id.tv_shengyu_e, R.id.tv_yiliao_b, R.id.tv_yiliao_p,
                        R.id.tv_yiliao_e, R.id.tv_dabing_b, R.id.tv_dabing_p, R.id.tv_dabing_e, R.id.tv_price_b_d,
                        R.id.tv_price_p_d, R.id.tv_price_e_d, R.id.tv_gongjijin_b, R.id.tv_gongjijin_p,
                        R.id.tv_gongjijin_e, R.id.tv_tax_b, R.id.tv_tax_p, R.id.tv_tax_e},
                "10000.0", "800.0", "1200.0", "9000.0", "20.0", "50.0", "8000.0", "1.0", "40.0",
                "7000.0", "2.0", "80.0", "6000.0", "200.0", "380.0", "8000.0", "3.0", "4.0", "-",
                "1026.0", "1754.0", "5000.0", "1200.0", "1199.0", "12000", "1145.0", "-");
        // Personal total 3371.0 = 1026 + HouseMP 1200 + tax 1145, employer total 2953.0 = 1754 +
        // HouseME 1199, and 6324.0 is their sum; the totals line joins 2776.0, 2400.0 and 1145.0
        // with " | ".
        assertTexts(a, new int[]{R.id.tv_price_p, R.id.tv_price_e, R.id.tv_all_price_d, R.id.tv_all_price,
                        R.id.show_wuxian, R.id.show_gongjijin, R.id.show_geren, R.id.tv_city, R.id.tv_server},
                "3371.0", "2953.0", "6324.0", "2776.0 | 2400.0 | 1145.0 ", "2776.0", "2400.0", "1145.0", "北京", "社保服务");
    }

    /**
     * The details panel starts hidden, and each tap flips both its visibility and the tap text's
     * label and arrow.
     */
    @Test
    public void detailsTapOpensAndCloses() {
        Activity a = start(JSON, "1", "12000");
        View details = a.findViewById(R.id.tv_details_layout);
        assertEquals(View.GONE, details.getVisibility());
        a.findViewById(R.id.tv_see_details).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("点击关闭详情     «", text(a, R.id.tv_see_details));
        a.findViewById(R.id.tv_see_details).performClick();
        assertEquals(View.GONE, details.getVisibility());
        assertEquals("点击查看详情     »", text(a, R.id.tv_see_details));
    }

    @Test
    public void shareTapStartsFenxiangWhichShares() {
        Activity a = start(JSON, "1", "12000");
        a.findViewById(R.id.fenxiang1).performClick();
        // ShowActivity starts Fenxiang for result with request code 0, so the shadow's for-result
        // queue is read rather than the plain started list.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Fenxiang.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(0, asked.requestCode);

        // Fenxiang is built from the very intent ShowActivity sent; it must start a chooser that
        // wraps a plain-text ACTION_SEND carrying the app name, and then be finishing.
        Fenxiang share = Robolectric.buildActivity(Fenxiang.class, asked.intent).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("社保计算器", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.isFinishing());
    }

    @Test
    public void insuranceRowsOnlyForShebaoOneWhileHousingIsRead() {
        // With shebao "0" the insurance rows stay empty and the insurance total shows "-", while
        // housing is still read: personal total 2345.0 = 1200 + 1145, with no leading insurance
        // figure in the totals line.
        Activity a = start(JSON, "0", "12000");
        assertTexts(a, new int[]{R.id.tv_yanglao_p, R.id.tv_price_p_d, R.id.show_wuxian, R.id.tv_gongjijin_p,
                        R.id.tv_all_price, R.id.tv_price_p},
                "", "", "-", "1200.0", " 2400.0 | 1145.0 ", "2345.0");
    }

    @Test
    public void taxRowSkippedWhenEmptyAndDashWhenNotPositive() {
        // An empty tax extra leaves the tax rows blank and drops tax from the totals, so the
        // personal total is 2226.0 = 1026 + 1200.
        Activity a = start(JSON, "1", "");
        assertTexts(a, new int[]{R.id.tv_tax_b, R.id.tv_tax_p, R.id.show_geren, R.id.tv_all_price, R.id.tv_price_p},
                "", "", "-", "2776.0 | 2400.0 ", "2226.0");

        // A tax base of 3000 gives 0.0 tax, which the summary shows as "-" and the totals line as
        // a tab-padded dash; the personal total stays 2226.0.
        a = start(JSON, "1", "3000");
        assertTexts(a, new int[]{R.id.tv_tax_p, R.id.show_geren, R.id.tv_all_price, R.id.tv_price_p},
                "0.0", "-", "2776.0 | 2400.0 |\t-\t ", "2226.0");
    }

    @Test
    public void unparsableJsonStillShowsTaxCityAndServer() {
        // JSON that fails to parse leaves every insurance and housing row empty, but tax (1145.0),
        // city and server are still shown; with shebao "0" and no tax, the totals line is empty.
        Activity a = start("not json", "1", "12000");
        assertTexts(a, new int[]{R.id.tv_yanglao_p, R.id.tv_gongjijin_p, R.id.tv_all_price, R.id.tv_tax_p,
                        R.id.tv_city, R.id.tv_server},
                "", "", " 1145.0 ", "1145.0", "北京", "社保服务");

        a = start("not json", "0", "");
        assertTexts(a, new int[]{R.id.tv_all_price, R.id.tv_city}, "", "北京");
    }

    @Test
    public void calcTaxBrackets() {
        // The income bases rise from 3600 to 100000, and each is paired with the tax expected in
        // tv_tax_p.
        String[][] cases = {{"3600", "3.0"}, {"5000", "45.0"}, {"8000", "345.0"}, {"40000", "8195.0"},
                {"60000", "14270.0"}, {"100000", "29920.0"}};
        for (String[] c : cases) {
            // Passing "{}" keeps every JSON-driven row at its default, so only the tax row
            // matters; the income is the failure message, which names the case that broke.
            assertEquals(c[0], c[1], text(start("{}", "1", c[0]), R.id.tv_tax_p));
        }
    }
}
