/*
 * Robolectric tests of the search page. Before any search it lists opened plants, newest first. A
 * search matches only the ticked columns: name, Latin name and classification. The result replaces
 * the list only once the main looper runs, and the all row ticks or clears every column. rows()
 * reads the adapter as space-joined names, which waitForRows polls until they match.
 */
package cn.mivinix.sz.florasz.fragment;

import static cn.mivinix.sz.florasz.AppTestSupport.db;
import static cn.mivinix.sz.florasz.AppTestSupport.idleFor;
import static cn.mivinix.sz.florasz.AppTestSupport.idleUntil;
import static cn.mivinix.sz.florasz.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.activity.MainActivity;
import cn.mivinix.sz.florasz.adapter.SearchListAdapter;
import cn.mivinix.sz.florasz.widget.SearchEditText;
import cn.mivinix.sz.florasz.widget.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    private MainActivity main;
    private RecyclerView list;

    private String rows() {
        StringBuilder names = new StringBuilder();
        SearchListAdapter adapter = (SearchListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every name is followed by a space, so expected strings end with a space.
            names.append(adapter.getItem(i).strName).append(' ');
        }
        return names.toString();
    }

    private void showSearchPage() {
        main = launch();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_search);
        list = (RecyclerView) main.findViewById(R.id.rv_list);
    }

    private void search(String query) {
        SearchEditText box = (SearchEditText) main.findViewById(R.id.searchView);
        box.setText(query);
        // Submits as the keyboard's search action would, rather than waiting on text changes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void waitForRows(final String expected) throws Exception {
        idleUntil(() -> rows().equals(expected));
    }

    @Test
    public void firstListShowsOpenedPlantsNewestFirst() throws Exception {
        db().updateAccessTime(7);
        // Keeps the two access times at least a second apart, so the later-opened plant 5 comes
        // first.
        Thread.sleep(1100);
        db().updateAccessTime(5);
        showSearchPage();
        waitForRows("含笑花 荷花玉兰 ");
    }

    @Test
    public void searchMatchesTheTickedColumns() throws Exception {
        showSearchPage();
        search("木兰");
        // With the starting ticks, the query matches the family and genus rows by name only.
        waitForRows("木兰科 木兰属 ");

        // Ticking Latin adds that column, so a Latin query finds species, genus and other plants
        // with that Latin name.
        main.findViewById(R.id.ll_latin).performClick();
        search("Michelia");
        waitForRows("白兰 含笑花 含笑属 深山含笑 ");

        // Ticking the classification column makes the same query also match species by their
        // family.
        main.findViewById(R.id.ll_class).performClick();
        search("木兰");
        waitForRows("白兰 荷花玉兰 含笑花 含笑属 木兰科 木兰属 深山含笑 ");
    }

    @Test
    public void resultIsSwappedInOnlyWhenTheUiThreadRedraws() throws Exception {
        showSearchPage();
        search("木兰");
        waitForRows("木兰科 木兰属 ");

        search("含笑");
        // Polls for up to 500 × 10 ms while the main looper is idle. It stops once the background
        // search posts its result.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The result is posted but not yet run, so the old rows must still be shown.
        assertEquals("木兰科 木兰属 ", rows());
        waitForRows("含笑花 含笑属 深山含笑 ");
    }

    @Test
    public void allRowTicksAndClearsTheColumnsAndNoColumnKeepsTheList() throws Exception {
        showSearchPage();
        SmoothCheckBox all = (SmoothCheckBox) main.findViewById(R.id.scb_full);
        SmoothCheckBox name = (SmoothCheckBox) main.findViewById(R.id.scb_name);
        SmoothCheckBox latin = (SmoothCheckBox) main.findViewById(R.id.scb_latin);
        SmoothCheckBox family = (SmoothCheckBox) main.findViewById(R.id.scb_class);
        search("木兰");
        waitForRows("木兰科 木兰属 ");

        main.findViewById(R.id.ll_full).performClick();
        assertTrue(all.isChecked() && name.isChecked() && latin.isChecked() && family.isChecked());
        main.findViewById(R.id.ll_name).performClick();
        assertFalse(all.isChecked());
        // With name unticked, the first click on the all row ticks every column and the second
        // clears them all.
        main.findViewById(R.id.ll_full).performClick();
        main.findViewById(R.id.ll_full).performClick();
        assertFalse(all.isChecked() || name.isChecked() || latin.isChecked() || family.isChecked());

        search("含笑");
        // With no column ticked, a search leaves the earlier list in place.
        idleFor(300);
        assertEquals("木兰科 木兰属 ", rows());
    }
}
