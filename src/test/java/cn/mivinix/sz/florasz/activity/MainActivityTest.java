/*
 * Robolectric tests of the main screen. On a first start it hands off to a welcome pager. That
 * pager closes itself only when its last page is reached, and a later launch does not start it
 * again. Selecting the favourites tab reloads the list from the database. Selecting that tab again
 * asks the list to scroll to its top.
 */
package cn.mivinix.sz.florasz.activity;

import static cn.mivinix.sz.florasz.AppTestSupport.db;
import static cn.mivinix.sz.florasz.AppTestSupport.idleUntil;
import static cn.mivinix.sz.florasz.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.mivinix.sz.florasz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void welcomeShowsOnFirstStartUntilSwipedPastTheLastPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The welcome page must be the very next activity the main screen starts during setup, so
        // the first-run check runs before setup returns.
        Intent welcomeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeFloraActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeFloraActivity welcome = Robolectric.buildActivity(WelcomeFloraActivity.class, welcomeIntent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0);
        // Back on the first welcome page is expected to be ignored, so the pager cannot be
        // skipped.
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        // Visits every page except the first and the last, and none may close the pager. With four
        // pages, pages 1 and 2 stay open and only page 3 finishes it.
        for (int page = 1; page < pager.getAdapter().getCount() - 1; page++) {
            pager.setCurrentItem(page);
            assertFalse(welcome.isFinishing());
        }
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertTrue(welcome.isFinishing());
        assertEquals(android.R.anim.fade_out, shadowOf(welcome).getPendingTransitionExitAnimationResourceId());

        // A second launch in the same test starts nothing, so finishing the welcome pager must
        // have stored the first-run state.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void switchingPagesReloadsFavouritesAndReselectingRefreshes() throws Exception {
        // Plant 4 is made a favourite before launch, so the first load shows exactly one row.
        db().updateFavoriteInfo(4, 1);
        MainActivity main = launch();
        final RecyclerView favourites = (RecyclerView) main.findViewById(R.id.fragment_demo_recycler_view);
        idleUntil(() -> favourites.getAdapter().getItemCount() == 1);
        final int[] scrolledTo = {-1};
        // The layout manager is replaced so a smooth-scroll request only records its target
        // position in scrolledTo. -1 means no request was made.
        favourites.setLayoutManager(new LinearLayoutManager(main) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
                scrolledTo[0] = position;
            }
        });

        // Added after the first load, this second favourite shows up only if selecting the tab
        // reads the database again.
        db().updateFavoriteInfo(6, 1);
        BottomNavigationView navigation = (BottomNavigationView) main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.nav_favorite);
        idleUntil(() -> favourites.getAdapter().getItemCount() == 2);
        assertTrue(favourites.isShown());
        // The first selection of the tab must reload the list without scrolling.
        assertEquals(-1, scrolledTo[0]);

        // Choosing the tab that is already selected is the reselect case, which must request a
        // scroll to position 0.
        navigation.setSelectedItemId(R.id.nav_favorite);
        assertEquals(0, scrolledTo[0]);
    }
}
