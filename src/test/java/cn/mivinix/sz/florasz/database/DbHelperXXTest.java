/*
 * Robolectric tests of DbHelperXX against the bundled plant database. They read plants by a raw
 * WHERE text with optional arguments and store favourites and access times. They read description
 * values and column titles keyed by column number, and cover the insert, update, read and delete
 * cycle of the plants and collect tables. They also check the default results when a statement
 * fails, and that the asset database is copied again when the stored copy is marked older.
 */
package cn.mivinix.sz.florasz.database;

import static cn.mivinix.sz.florasz.AppTestSupport.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import cn.mivinix.sz.florasz.bean.CollectInfo;
import cn.mivinix.sz.florasz.bean.PlantFullInfo;
import cn.mivinix.sz.florasz.bean.PlantInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbHelperXXTest {

    @Test
    public void getPLantInfoReadsRowsByWhereAndArgs() {
        // The where text is used as given, so an ORDER BY can follow the condition. Group id 12
        // yields two genera sorted by class_py.
        ArrayList<PlantInfo> genera = db().getPLantInfo("t1.class_gid='12' order by t1.class_py", null);
        assertEquals(2, genera.size());
        assertEquals("含笑属", genera.get(0).strName);
        assertEquals("木兰科", genera.get(0).strFamily);
        // A genus row has an empty genus field, while a species row, as read next, carries its
        // genus names.
        assertEquals("", genera.get(0).strGenc);

        PlantInfo bailan = db().getPLantInfo("t1.class_id=?", new String[]{"4"}).get(0);
        assertEquals("白兰", bailan.strName);
        assertEquals("Michelia × alba DC.", bailan.strBinomialNomenclature);
        assertEquals("bailan01", bailan.strThumbnailsPath);
        assertEquals(1, bailan.nVol);
        assertEquals("含笑属", bailan.strGenc);
        assertEquals("Michelia", bailan.strGenl);
        assertEquals("Magnoliaceae", bailan.strFaml);
        // Plant 5 has no thumbnail and reads back as null, not as an empty string.
        assertNull(db().getPLantInfo("t1.class_id=?", new String[]{"5"}).get(0).strThumbnailsPath);
    }

    @Test
    public void favouriteAndAccessTimeAreStored() {
        assertFalse(db().getIsFavorite(5));
        assertTrue(db().updateFavoriteInfo(5, 1));
        assertTrue(db().getIsFavorite(5));
        // Writing 0 clears the flag again, so favourites can be toggled in either direction.
        db().updateFavoriteInfo(5, 0);
        assertFalse(db().getIsFavorite(5));

        // A fresh database has no access times, so after updateAccessTime(6) plant 6 is the only
        // recent row.
        assertTrue(db().getPLantInfo("t1.class_time<>''", null).isEmpty());
        assertTrue(db().updateAccessTime(6));
        ArrayList<PlantInfo> recent = db().getPLantInfo("t1.class_time<>''", null);
        assertEquals(1, recent.size());
        assertEquals(6, recent.get(0).nId);
    }

    @Test
    public void descriptionAndColumnTitlesAreKeyedByColumn() {
        // Values are keyed by column number. A column with nothing for plant 6, such as 25, gives
        // null.
        SparseArray<String> content = db().getPLantInfo4Content("classid=?", new String[]{"6"});
        assertEquals("55", content.get(1));
        assertEquals("Maud Michelia", content.get(15));
        assertEquals("Michelia maudiae", content.get(18));
        assertNull(content.get(25));
        // Null selection and arguments read every column title.
        SparseArray<String> titles = db().getColDefine(null, null);
        assertEquals("形态特征", titles.get(6));
        assertEquals("花期", titles.get(21));
    }

    @Test
    public void plantsTableInsertUpdateReadAndDelete() {
        PlantFullInfo info = new PlantFullInfo();
        info.nId = 10;
        info.strName = "白兰";
        info.strFlColor = "白色";
        // The insert returns the id that was set (10), not a generated one.
        assertEquals(10, db().insertPLantFullInfo(info));

        info.strName = "白兰花";
        assertTrue(db().updatePLantFullInfo(info));
        PlantFullInfo read = db().getPLantInfo4Edit("pl_id=?", new String[]{"10"}).get(0);
        assertEquals("白兰花", read.strName);
        assertEquals("白色", read.strFlColor);
        // Fields never set read back as -1 for nPkId and null for strAlias.
        assertEquals(-1, read.nPkId);
        assertNull(read.strAlias);

        db().insertCollectInfo(10);
        db().insertCollectInfo(11);
        // Deleting plant 10 also removes its collect row, while the row for plant 11 stays.
        db().deletePlantInfo(10);
        assertTrue(db().getPLantInfo4Edit("pl_id=?", new String[]{"10"}).isEmpty());
        assertFalse(db().isExistCollectInfo(10));
        assertTrue(db().isExistCollectInfo(11));
    }

    @Test
    public void collectTableInsertReadAndCheck() {
        assertFalse(db().isExistCollectInfo(4));
        long before = System.currentTimeMillis();
        // In an empty collect table, inserts return ids 1 and 2 in order.
        assertEquals(1, db().insertCollectInfo(4));
        assertEquals(2, db().insertCollectInfo(5));
        assertTrue(db().isExistCollectInfo(4));

        ArrayList<CollectInfo> forFour = db().getCollectInfo("co_pl_id=?", new String[]{"4"});
        assertEquals(1, forFour.size());
        assertEquals(4, forFour.get(0).nPlId);
        // The stored time is the current time in milliseconds at insert, so it cannot be before
        // the mark taken just above.
        assertTrue(forFour.get(0).dateTime >= before);

        // The selection may hold only an ordering clause, given with a leading space.
        ArrayList<CollectInfo> all = db().getCollectInfo(" order by co_pl_id desc", null);
        assertEquals(2, all.size());
        assertEquals(5, all.get(0).nPlId);
    }

    @Test
    public void statementErrorGivesTheDefaultResult() {
        // A statement error makes the readers return null instead of throwing.
        assertNull(db().getPLantInfo("no_such_column=1", null));
        assertNull(db().getColDefine("no_such_column=1", null));
        PlantFullInfo info = new PlantFullInfo();
        info.nId = 20;
        assertEquals(20, db().insertPLantFullInfo(info));
        // Inserting the same id a second time fails and gives -1.
        assertEquals(-1, db().insertPLantFullInfo(info));
    }

    @Test
    public void assetIsCopiedAgainOnlyWhenTheCopyIsOlder() throws Exception {
        db().updateFavoriteInfo(4, 1);
        // A second helper over the same file still sees the favourite, so an up-to-date copy is
        // not replaced.
        assertTrue(new DbHelperXX(RuntimeEnvironment.getApplication()).getIsFavorite(4));

        // Marks the copy with user_version 1, which the helper must take as older. The next helper
        // then copies the asset again and the favourite is lost.
        db().getWritableDatabase().prepare("PRAGMA user_version=1").step();
        assertFalse(new DbHelperXX(RuntimeEnvironment.getApplication()).getIsFavorite(4));
    }
}
