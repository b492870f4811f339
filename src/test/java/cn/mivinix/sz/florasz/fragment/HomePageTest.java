/*
 * Robolectric tests of the home list. Plants are grouped under letter headers A to Z, and a pinned
 * header shows the section of the first visible row. A side letter bar scrolls the list to a
 * letter, and tapping a plant opens its detail page. Before each test, showHomePage launches the
 * app and waits until the list has an adapter.
 */
package cn.mivinix.sz.florasz.fragment;

import static cn.mivinix.sz.florasz.AppTestSupport.idleUntil;
import static cn.mivinix.sz.florasz.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import cc.solart.wave.WaveSideBarView;

import cn.mivinix.sz.florasz.R;
import cn.mivinix.sz.florasz.activity.MainActivity;
import cn.mivinix.sz.florasz.activity.PlantDescActivity;
import cn.mivinix.sz.florasz.adapter.HomeListAdapter;
import cn.mivinix.sz.florasz.bean.PlantInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private MainActivity main;
    private RecyclerView list;
    private HomeListAdapter adapter;

    @Before
    public void showHomePage() throws Exception {
        main = launch();
        list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The adapter is attached after launch returns, so the test waits for it before reading
        // it.
        idleUntil(() -> list.getAdapter() != null);
        adapter = (HomeListAdapter) list.getAdapter();
    }

    @Test
    public void plantsStandUnderTheirLetterInLetterOrder() {
        StringBuilder rows = new StringBuilder();
        for (PlantInfo row : adapter.getData()) {
            // Rows of type 1 are letter headers shown by their pys letter, and other rows by name.
            // Every letter gets a header even with no plants under it, so A is followed directly
            // by B.
            rows.append(row.type == 1 ? row.pys : row.strName).append(' ');
        }
        assertEquals("A B 白兰 C D E F G H 荷花玉兰 含笑花 I J K L M N O P Q R S 深山含笑 T U V W X Y Z ",
                rows.toString());
    }

    @Test
    public void pinnedHeaderShowsTheSectionOfTheFirstVisibleRow() {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Scrolling to the row after the H header leaves a plant row (type 0) at the top, so an H
        // on screen can only come from the pinned header.
        layout.scrollToPositionWithOffset(adapter.getLetterPosition("H") + 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getItem(layout.findFirstVisibleItemPosition()).type);

        final List<String> drawn = new ArrayList<>();
        // The canvas only records the text drawn. The pinned header is drawn after the rows, so
        // the last string must be its letter.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        });
        assertEquals("H", drawn.get(drawn.size() - 1));
    }

    @Test
    public void letterBarScrollsToTheLetter() {
        WaveSideBarView bar = (WaveSideBarView) main.findViewById(R.id.side_view);
        // The bar is taken as 26 equal slots, and y = height × 18.5 / 26 is the middle of slot 18.
        // Counting A as 0, slot 18 is S.
        float y = bar.getHeight() * 18.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(adapter.getLetterPosition("S"), layout.findFirstVisibleItemPosition());
    }

    @Test
    public void tappingAPlantOpensItsPage() {
        // The first plant under B sits right after its header.
        int position = adapter.getLetterPosition("B") + 1;
        // A view holder exists only for a laid-out row, and the click goes to ll_item_space inside
        // it.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item_space).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlantDescActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the id, the display name and the Latin name of the tapped plant.
        assertEquals(4, intent.getLongExtra("plant_id", 0));
        assertEquals("白兰", intent.getStringExtra("plant_name"));
        assertEquals("Michelia × alba DC.", intent.getStringExtra("latin_name"));
    }
}
