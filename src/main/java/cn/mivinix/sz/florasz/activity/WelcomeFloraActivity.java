/*
 * Supplies the welcome library with a four-page intro. Each page has an image, a title and a text
 * from resources on the same dark primary color. Swiping past the last page closes the intro, and
 * a fade-out animation plays on exit. The user cannot skip it. welcomeKey gives a fixed name for
 * this welcome screen.
 */
package cn.mivinix.sz.florasz.activity;

import cn.mivinix.sz.florasz.R;

import com.stephentuso.welcome.BasicPage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class WelcomeFloraActivity extends WelcomeActivity {

    @Override
    protected WelcomeConfiguration configuration() {
        return new WelcomeConfiguration.Builder(this)
                .defaultTitleTypefacePath("Montserrat-Bold.ttf")
                .defaultHeaderTypefacePath("Montserrat-Bold.ttf")
                .page(new BasicPage(R.drawable.a1, "植物志", getString(R.string.a1))
                        .background(R.color.colorPrimaryDark)
                )

                .page(new BasicPage(R.drawable.a2, "深圳", getString(R.string.a2))
                        .background(R.color.colorPrimaryDark))

                .page(new BasicPage(R.drawable.a3, "《深圳植物志》", getString(R.string.a3))
                        .background(R.color.colorPrimaryDark))

                .page(new BasicPage(R.drawable.a4, getString(R.string.a4), "")
                        .background(R.color.colorPrimaryDark))

                .swipeToDismiss(true)
                .exitAnimation(android.R.anim.fade_out)
                .canSkip(false)
                .build();
    }

    /**
     * A constant string, so every call returns the same key for this welcome screen.
     */
    public static String welcomeKey() {
        return "WelcomeScreen";
    }
}
