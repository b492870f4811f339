/*
 * Robolectric tests of two bottom-navigation pages of MainActivity. Favourite plants appear as
 * cards that open the detail page, and the favourites page can unfold a details panel over the
 * list. The about page shows the app description and a website row that opens the browser.
 * showPage launches the app, selects a tab and runs the main looper so the page is in place before
 * any check.
 */
package cn.mivinix.sz.florasz.fragment;

import static cn.mivinix.sz.florasz.AppTestSupport.db;
import static cn.mivinix.sz.florasz.AppTestSupport.idleUntil;
import static cn.mivinix.sz.florasz.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.activity.MainActivity;
import cn.mivinix.sz.florasz.activity.PlantDescActivity;
import cn.mivinix.sz.florasz.adapter.Painting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesAndAboutPageTest {

    private static MainActivity showPage(int item) {
        MainActivity main = launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Runs queued main-looper work so the fragment switch and its layout are done.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void favouritePlantIsListedAndOpens() throws Exception {
        // Plant 7 is marked as a favourite before launch, so the page lists only that plant.
        db().updateFavoriteInfo(7, 1);
        MainActivity main = showPage(R.id.nav_favorite);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_demo_recycler_view);
        // Waits for a laid-out card, since getChildCount counts attached views, not adapter rows.
        idleUntil(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("荷花玉兰", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // The alias line shows the plant's family in parentheses.
        assertEquals("(木兰科)", ((TextView) card.findViewById(R.id.tv_alias)).getText().toString());

        card.findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantDescActivity.class.getName(), intent.getComponent().getClassName());
        // The card passes its plant id to the detail page as plant_id.
        assertEquals(7, intent.getLongExtra("plant_id", 0));
    }

    @Test
    public void detailsUnfoldOverTheFavouritesPage() {
        MainActivity main = showPage(R.id.nav_favorite);
        // The fragment at index 2 is assumed to be the favourites page, so this depends on the
        // order in which fragments are added.
        TemplateFragment page = (TemplateFragment) main.getSupportFragmentManager().getFragments().get(2);
        View details = main.findViewById(R.id.details_layout);
        // The details panel starts invisible until openDetails is called.
        assertEquals(View.INVISIBLE, details.getVisibility());

        page.openDetails(main.findViewById(R.id.fragment_demo_recycler_view),
                new Painting(R.drawable.fsz_d, "白兰", "2010", "深圳"));
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("白兰", ((TextView) details.findViewById(R.id.details_title)).getText().toString());
        // The panel text puts labelled year and place on separate lines.
        assertEquals("年份: 2010\n地点: 深圳",
                ((TextView) details.findViewById(R.id.details_text)).getText().toString());
    }

    @Test
    public void aboutPageShowsDescriptionAndOpensTheWebsite() {
        MainActivity main = showPage(R.id.nav_about);
        // The about page is located as the parent of tv_share.
        ViewGroup page = (ViewGroup) main.findViewById(R.id.tv_share).getParent();
        assertTrue(page.isShown());
        View website = null;
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // Each child is either a TextView or a group whose first child is read as its text.
            // Any other child is skipped.
            TextView text = child instanceof TextView ? (TextView) child
                    : child instanceof ViewGroup ? (TextView) ((ViewGroup) child).getChildAt(0) : null;
            if (text != null) {
                // Ending each entry with '|' makes the later check require the description to end
                // an entry, not merely appear inside one.
                texts.append(text.getText()).append('|');
                if (text.getText().toString().equals("http://app.plantguide.example/")) {
                    // The row itself is kept, not its text view, because the row is what receives
                    // the click.
                    website = child;
                }
            }
        }
        assertTrue(texts.toString().contains(main.getString(R.string.about_page_description) + "|"));

        // The click must start ACTION_VIEW with the website address as the data.
        website.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app.plantguide.example/", intent.getDataString());
    }
}
