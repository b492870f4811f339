/*
 * Shows one plant's pictures full screen in a ViewPager built in code, with no layout file.
 * onCreate reads the plant id and name from the intent and looks the plant up through the
 * application's database helper. It then builds an ordered list of one or two image URLs: a photo
 * first, when the plant has one, then always the diagram. An anonymous PagerAdapter makes one
 * ImageView per page and hands that page's URL to the shared ImageLoader with one set of display
 * options. Back finishes the screen with a slide-out transition.
 */
package cn.mivinix.sz.florasz.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.mivinix.sz.florasz.FloraApplication;
import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.bean.PlantInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A plant's pictures, full screen: its photo and, where it is another picture, its diagram. The
 * URLs take the forms PlantDescActivity builds; show_mode 0 opens on the diagram.
 */
public class ImagePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which still builds URLs and queries for class_id 0.
        long plantId = getIntent().getLongExtra("plant_id", 0);
        setTitle(getIntent().getStringExtra("plant_name"));

        ArrayList<PlantInfo> mapList = ((FloraApplication) getApplication()).getXGuideDbHelperXX()
                .getPLantInfo("t1.class_id=?", new String[]{Long.toString(plantId)});
        final ArrayList<String> urls = new ArrayList<>();
        String diagram = String.format("http://plantatlas.example/image/720/%d.jpg", plantId);
        // A null or empty result, or a null thumbnail path, leaves only the diagram; a first row
        // with path "abc" gives two URLs, the photo at index 0 and the diagram at index 1.
        if (mapList != null && mapList.size() > 0 && mapList.get(0).strThumbnailsPath != null) {
            urls.add(String.format("http://plantatlas.example/pic/720/%d/%s.jpg", plantId, mapList.get(0).strThumbnailsPath));
        }
        urls.add(diagram);

        // While loading, pages show ic_stub; an empty or failed URL shows fsz_d. Images are cached
        // in memory and on disk, and EXIF orientation is applied.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.fsz_d)
                .showImageOnFail(R.drawable.fsz_d)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new view, added to the pager at full size; the returned view is
                // the key that isViewFromObject compares by identity and destroyItem removes.
                ImageView image = new ImageView(ImagePagerActivity.this);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.getInstance().displayImage(urls.get(position), image, options);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Only show_mode 0 moves the pager, a missing extra reading as -1: the diagram is at index
        // 1 when a photo exists, otherwise at 0, where the pager already is.
        if (getIntent().getIntExtra("show_mode", -1) == 0) {
            pager.setCurrentItem(urls.indexOf(diagram));
        }
        setContentView(pager);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the exit uses the reverse of the slide pair that
        // MainActivity.startPlantDesc uses on entry.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
