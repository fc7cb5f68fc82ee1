/*
 * Drives the route-planning screen under Robolectric against the stub backend that userAtDaLiTang
 * starts. The tests check that a route is planned only once both start and end are set, and that a
 * new plan is made when either end changes or the two are swapped. They also check that the
 * least-walk strategy reorders the routes, that a route opens into its steps, that an unreachable
 * place is reported as failed, and that plans can go to a saved home or company. Places are picked
 * through choosePlace, which reads the picker the screen has just started for a result, so each
 * tv_start, tv_end, tv_plan_home or tv_plan_company click must come directly before its
 * choosePlace call. Plans arrive asynchronously, so assertions wait through waitFor.
 */
package com.raltarex.mobilebus.activity.bus;

import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.clickRow;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.text;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.texts;
import static com.raltarex.mobilebus.activity.bus.BusRealTimeActivityTest.waitFor;
import static com.raltarex.mobilebus.activity.bus.BusSelectPlaceActivityTest.choosePlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.sdk.DbUtil;
import com.melsaro.sdk.PrefUtil;
import com.raltarex.mobilebus.R;
import com.raltarex.mobilebus.entity.bus.BusCollectPlaceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BusLinePlanActivityTest {

    @Before
    public void setUp() {
        // Every test here depends on this: the screen plans from the stored user position and
        // searches places in the stored district.
        BusRealTimeActivityTest.userAtDaLiTang();
        // Saved home and company places stay in the database between tests; clearing them makes
        // the count of 2 in the home test exact.
        DbUtil.deleteAll(BusCollectPlaceBean.class);
    }

    /**
     * findViewById gives null until the route list is in the layout, which the first test reads as
     * "nothing planned", so callers that wait on it check for null first.
     */
    private static ListView routes(BusLinePlanActivity plan) {
        return plan.findViewById(R.id.lv_route);
    }

    /**
     * Collects every walking distance in metres shown in the route list, in display order: for
     * "101路|步行320米|…|步行150米|" it yields [320, 150]. Only digits between 步行 and 米 match, so a
     * distance written any other way is skipped.
     */
    private static List<Integer> walks(ListView routes) {
        List<Integer> walks = new ArrayList<>();
        Matcher m = Pattern.compile("步行(\\d+)米").matcher(texts(routes));
        while (m.find()) {
            walks.add(Integer.parseInt(m.group(1)));
        }
        return walks;
    }

    @Test
    public void chosenPlacesArePlannedOnceBothAreSetThenSwappedByStrategy() throws Exception {
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class).setup().get(); // as the 路线规划 menu opens it
        plan.findViewById(R.id.tv_start).performClick();
        choosePlace(plan, "鹅岭", "鹅岭公园");
        // Drains posted work so that any planning started with only the start set would already
        // have run before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(routes(plan)); // no end yet: nothing planned, nothing said
        assertEquals(0, ShadowToast.shownToastCount());

        plan.findViewById(R.id.tv_end).performClick();
        choosePlace(plan, "解放碑", "解放碑");
        // 鹅岭公园 boards at 两路口, where 101路 and 103路 both go to 解放碑
        waitFor(() -> routes(plan) != null && texts(routes(plan)).contains("103路"));
        plan.findViewById(R.id.tv_start).performClick();
        choosePlace(plan, "人民", "人民大礼堂");
        // Changing only the start plans again; waiting for 103路 to disappear shows that the new
        // plan replaced the old rows instead of adding to them.
        waitFor(() -> !texts(routes(plan)).contains("103路"));
        assertTrue(texts(routes(plan)), texts(routes(plan)).startsWith("101路|"));

        // Clicking rl_content swaps start and end, as the next two asserts show, and plans again
        // in the reverse direction.
        plan.findViewById(R.id.rl_content).performClick();
        assertEquals("解放碑", text(plan, R.id.tv_start));
        assertEquals("人民大礼堂", text(plan, R.id.tv_end));
        waitFor(() -> routes(plan) != null && texts(routes(plan)).contains("103路"));
        // 101路 rides on to 大礼堂 next to the end; 103路 leaves a longer walk from 两路口, so it is slower
        assertTrue(texts(routes(plan)), texts(routes(plan)).startsWith("101路|"));

        // The strategy tab turns blue when it is selected; waiting on that colour makes sure the
        // strategy has been applied before the distances are read.
        TextView leastWalk = plan.findViewById(R.id.tv_strategy_walk);
        leastWalk.performClick();
        waitFor(() -> leastWalk.getCurrentTextColor() == plan.getResources().getColor(R.color.bg_color_blue));
        List<Integer> walks = walks(routes(plan));
        // At least two distances are needed for the order check to compare anything. Each distance
        // must then be no larger than the next, so [150, 320, 320] passes and [320, 150] fails.
        assertTrue(walks.toString(), walks.size() >= 2);
        for (int i = 1; i < walks.size(); i++) {
            assertTrue(walks.toString(), walks.get(i - 1) <= walks.get(i));
        }
    }

    @Test
    public void routeOpensItsWalkingAndRidingSteps() throws Exception {
        // what BusSearchActivity sends for a tapped place: planned from the user's position at once
        Intent intent = new Intent().putExtra("latitude", "29.5082").putExtra("longitude", "106.5128").putExtra("name", "杨家坪步行街");
        // With coordinates and a name in the intent, the screen plans from the stored user
        // position without any picking; the expected route boards 101路 at 大礼堂 and gets off at 杨家坪.
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class, intent).setup().get();
        waitFor(() -> routes(plan) != null && texts(routes(plan)).contains("101路"));

        // The screen answers the tap by starting BusLineDetailsActivity, and that intent is
        // replayed to build the details screen.
        clickRow(routes(plan), "101路");
        Intent open = shadowOf(plan).getNextStartedActivity();
        BusLineDetailsActivity details = Robolectric.buildActivity(BusLineDetailsActivity.class, open).setup().get();
        assertEquals("101路", text(details, 2131298199));
        String steps = texts(details.findViewById(R.id.lv_step));
        // The whole step list must match exactly: walk, ride 101路 for two stops, walk, arrive.
        // Only the walking metres may vary.
        assertTrue(steps, steps.matches("步行\\d+米\\|乘坐101路，大礼堂上车，杨家坪下车（2站）\\|步行\\d+米\\|到达终点\\|"));
    }

    @Test
    public void placeWithNoRouteIsAnsweredAsFailed() throws Exception {
        Intent intent = new Intent().putExtra("latitude", "30.2").putExtra("longitude", "107.5").putExtra("name", "远郊");
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class, intent).setup().get();
        // Failure shows up three ways: a toast whose text comes from a string resource, a visible
        // no-route view, and a route list that contributes no visible text.
        waitFor(() -> plan.getString(2131755412).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.tv_no_route).getVisibility());
        assertEquals("", texts(routes(plan)));
    }

    @Test
    public void homeAndCompanyAreSavedThenPlannedTo() throws Exception {
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class).setup().get();
        // Each plan-home or plan-company click opens the place picker, and the chosen place is
        // saved as a collected place; the two picks give exactly two rows because setUp cleared
        // the table.
        plan.findViewById(R.id.tv_plan_home).performClick();
        choosePlace(plan, "朝天门", "朝天门广场"); // places are searched in the user's district
        plan.findViewById(R.id.tv_plan_company).performClick();
        choosePlace(plan, "鹅岭", "鹅岭公园");
        assertEquals(2, DbUtil.queryAll(BusCollectPlaceBean.class).size());

        // Going home fills the end with the saved place and plans from the user's position at
        // once.
        plan.findViewById(R.id.tv_go_home).performClick();
        assertEquals("朝天门广场", text(plan, R.id.tv_end));
        waitFor(() -> routes(plan) != null && texts(routes(plan)).contains("101路"));

        // A fresh screen finds the saved company, so the saves outlive the first screen.
        BusLinePlanActivity again = Robolectric.buildActivity(BusLinePlanActivity.class).setup().get();
        again.findViewById(R.id.tv_go_company).performClick();
        assertEquals("鹅岭公园", text(again, R.id.tv_end));
        waitFor(() -> routes(again) != null && texts(routes(again)).contains("102路"));
    }

    @Test
    public void homeBeforeAnyPositionIsKnownAsksForTheStart() {
        // Empty coordinates mean no known position. With a home saved, going home has an end but
        // no start.
        PrefUtil.putString("user_latitude", "");
        PrefUtil.putString("user_longitude", "");
        BusCollectPlaceBean home = new BusCollectPlaceBean();
        home.setName("朝天门广场");
        home.setLat("29.5656");
        home.setLng("106.5867");
        home.setType(0);
        DbUtil.save(home);
        // the screen is up, its first location fix not yet in
        BusLinePlanActivity plan = Robolectric.buildActivity(BusLinePlanActivity.class).create().start().get();
        // Only create and start have run, not resume. The toast shows the home click was refused
        // for lack of a start instead of planning.
        plan.findViewById(R.id.tv_go_home).performClick();
        assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
    }
}
