/*
 * Robolectric tests of the plant detail page, reached through MainActivity.startPlantDesc. They
 * cover the fields shown for one species and the family and genus links that chain detail pages
 * together. They also cover the favourite star, the share chooser and its returned result, and the
 * image pager opened from the photo and the diagram. Each helper opens the next page from the
 * intent the previous page started, so every hop also checks that the detail page was the target.
 */
package cn.mivinix.sz.florasz.activity;

import static cn.mivinix.sz.florasz.AppTestSupport.db;
import static cn.mivinix.sz.florasz.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.widget.HeaderView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlantDescActivityTest {
    /**
     * Expected image address prefixes are compared with startsWith, because the loader's URI can
     * carry a size suffix; the pager test strips that suffix.
     */
    private static final String PHOTO = "http://plantatlas.example/pic/720/4/bailan01.jpg";
    private static final String DIAGRAM = "http://plantatlas.example/image/720/4.jpg";

    /**
     * Checks the target class before building, so a wrong intent fails here with a clear message
     * rather than later.
     */
    private static PlantDescActivity open(Intent intent) {
        assertEquals(PlantDescActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlantDescActivity.class, intent).setup().get();
    }

    private static PlantDescActivity openBailan() {
        MainActivity main = launch();
        // Starts species 4 with the display name and Latin name that the header is expected to
        // echo.
        main.startPlantDesc(4, "白兰", "Michelia × alba DC.", 0);
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the URI the image loader has bound to the view. The view must be an ImageView or the
     * cast throws.
     */
    private static String loadingUri(View view) {
        return ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) view);
    }

    /**
     * Taps the link in the text view that covers the given text and returns the page it starts.
     */
    private static PlantDescActivity follow(PlantDescActivity page, int id, String linkText) {
        TextView view = (TextView) page.findViewById(id);
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of linkText counts, and the first ClickableSpan over its first
        // character is clicked.
        int at = text.toString().indexOf(linkText);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
        return open(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void speciesPageShowsItsInformation() {
        PlantDescActivity page = openBailan();
        HeaderView header = (HeaderView) page.findViewById(R.id.toolbar_header_view);
        assertEquals("白兰", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals("Michelia × alba DC.", ((TextView) header.getChildAt(1)).getText().toString());
        assertEquals("白兰", text(page, R.id.tv_plantname));
        assertEquals("2010《深圳植物志》第1卷 52页", text(page, R.id.tv_referer));
        assertEquals("White Champaca", text(page, R.id.tv_engname));
        assertEquals("Michelia × alba DC.", text(page, R.id.tv_fullname));
        assertEquals("木兰科 Magnoliaceae >> 含笑属 Michelia", text(page, R.id.tv_class));
        String desc = text(page, R.id.tv_desc);
        // The description must contain the morphology section before the flowering entry, plus the
        // note. The message argument prints the whole text when the check fails.
        assertTrue(desc, desc.contains("形态特征：常绿乔木") && desc.indexOf("花期：4–9月") > desc.indexOf("形态特征")
                && desc.contains("附注：在华南通常不结实"));
        assertTrue(loadingUri(page.findViewById(R.id.image)).startsWith(PHOTO));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_diagram_notes).getVisibility());
        assertTrue(loadingUri(page.findViewById(R.id.iv_diagram)).startsWith(DIAGRAM));
        // A species has no member list, so the list view is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_list).getVisibility());
        // Opening the page must have stored an access time, which makes this the only plant with a
        // non-empty class_time.
        assertEquals(1, db().getPLantInfo("t1.class_time<>''", null).size());

        // The back key is expected to finish the page with the slide-out-right exit animation.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void familyAndGenusLinksLeadToTheirMembers() {
        // The family link leads to plant_id 1. Its list shows the two genera, trimmed because the
        // text carries leading and trailing padding.
        PlantDescActivity family = follow(openBailan(), R.id.tv_class, "木兰科");
        assertEquals(1, family.getIntent().getLongExtra("plant_id", 0));
        assertEquals("2010《深圳植物志》第1卷 45页", text(family, R.id.tv_referer));
        assertTrue(text(family, R.id.tv_desc).contains("形态特征：乔木或灌木"));
        assertEquals("含笑属  Michelia\n    木兰属  Magnolia", text(family, R.id.tv_list).trim());

        // Following a genus from the family list shows that genus with its single species.
        PlantDescActivity genus = follow(family, R.id.tv_list, "木兰属");
        assertEquals("荷花玉兰  Magnolia grandiflora L.", text(genus, R.id.tv_list).trim());
        assertEquals("2010《深圳植物志》第1卷 47页", text(genus, R.id.tv_referer));

        // The species link opens plant 7. That page's genus link then leads back to the genus,
        // which is plant_id 3.
        PlantDescActivity species = follow(genus, R.id.tv_list, "荷花玉兰");
        assertEquals(7, species.getIntent().getLongExtra("plant_id", 0));
        assertEquals("木兰科 Magnoliaceae >> 木兰属 Magnolia", text(species, R.id.tv_class));

        assertEquals(3, follow(species, R.id.tv_class, "木兰属").getIntent().getLongExtra("plant_id", 0));
    }

    @Test
    public void starStoresTheFavourite() {
        MaterialFavoriteButton star = (MaterialFavoriteButton) openBailan().findViewById(R.id.mfb_lick);
        star.performClick();
        // One tap on the star must write the favourite flag to the database.
        assertTrue(db().getIsFavorite(4));
        // A freshly opened page shows the star set, so the page reads the favourite state from the
        // database.
        assertTrue(((MaterialFavoriteButton) openBailan().findViewById(R.id.mfb_lick)).isFavorite());
    }

    @Test
    public void shareOpensTheChooserAndItsResultReachesTheCallback() {
        PlantDescActivity page = openBailan();
        page.findViewById(R.id.iv_share).performClick();
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // The share button must start the chooser for a result with this exact request code, since
        // the result is matched by it.
        assertEquals(20112, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT. Its text must hold the names
        // and a link in which the Latin name's spaces are encoded as %20.
        String shared = ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("白兰 Michelia × alba DC.") && shared.contains("http://plantatlas.example/m/Michelia%20×%20alba%20DC."));

        // Simulates the chooser returning channel and status extras. The page is expected to log
        // them under the ShareCallBack tag.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_show_channel", 2).putExtra("extra_share_status", 1));
        assertEquals("share channel 2, status 1", ShadowLog.getLogsForTag("ShareCallBack").get(0).msg);
    }

    @Test
    public void photoAndDiagramOpenTheImagePagerOnThemselves() {
        PlantDescActivity page = openBailan();
        page.findViewById(R.id.image).performClick();
        ImagePagerActivity photo = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("白兰", photo.getTitle().toString());
        assertEquals(0, pager.getCurrentItem());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager children are only the pages currently created. Each URI loses its trailing
            // size suffix so it can be compared with the plain addresses.
            shown.add(loadingUri(pager.getChildAt(i)).replaceAll("_\\d+x\\d+$", ""));
        }
        // A set comparison checks that the photo and the diagram are both shown, in any order.
        assertEquals(new HashSet<>(Arrays.asList(PHOTO, DIAGRAM)), shown);

        page.findViewById(R.id.iv_diagram).performClick();
        ImagePagerActivity diagram = Robolectric.buildActivity(ImagePagerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        pager = (ViewPager) ((ViewGroup) diagram.findViewById(android.R.id.content)).getChildAt(0);
        // Tapping the diagram opens the same pager, but positioned on item 1 instead of 0.
        assertEquals(1, pager.getCurrentItem());

        diagram.onBackPressed();
        assertTrue(diagram.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(diagram).getPendingTransitionExitAnimationResourceId());
    }
}
