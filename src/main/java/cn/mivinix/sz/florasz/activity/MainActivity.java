/*
 * The launcher screen creates four TemplateFragment pages once, in one container, and shows only
 * the first. It switches pages by hiding and showing rather than replacing, so each page keeps its
 * views. currentPage tracks the visible page: on a new selection it is told willBeHidden before
 * the swap, and the new page is told willBeDisplayed after it. Reselecting the current item asks
 * that page to refresh. The screen also starts the welcome flow and opens the plant page.
 */
package cn.mivinix.sz.florasz.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.fragment.TemplateFragment;

import com.stephentuso.welcome.WelcomeHelper;

/**
 * The launcher: the four pages of TemplateFragment (home, search, favourites, about) switched by
 * the bottom navigation, whose item order is the page index.
 */
public class MainActivity extends AppCompatActivity {

    private final TemplateFragment[] pages = new TemplateFragment[4];
    private TemplateFragment currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Page i comes from TemplateFragment.newInstance(i); all four are added in one transaction
        // so they appear together.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = TemplateFragment.newInstance(i);
            transaction.add(R.id.container, pages[i]);
            if (i > 0) {
                transaction.hide(pages[i]);
            }
        }
        transaction.commit();
        currentPage = pages[0];

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The menu item's order is used as the array index, so orders must run 0 to 3; for
                // example, order 2 shows pages[2].
                TemplateFragment page = pages[item.getOrder()];
                currentPage.willBeHidden();
                getSupportFragmentManager().beginTransaction().hide(currentPage).show(page).commit();
                currentPage = page;
                page.willBeDisplayed();
                return true;
            }
        });
        navigation.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                currentPage.refresh();
            }
        });

        new WelcomeHelper(this, WelcomeFloraActivity.class).show(savedInstanceState);
    }

    public void startPlantDesc(long id, String name, String latin, int mode) {
        // Opens the plant page with a forward slide; ImagePagerActivity's back press uses the
        // opposite pair.
        startActivity(PlantDescActivity.newInstance(this, id, name, latin, mode));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
