/*
 * Checks that JSONUtils turns a one-item PlantFullInfo list into JSON and reads the first plant
 * back with its ids and text fields. It also checks that text which is not JSON reads back as
 * null.
 */
package cn.mivinix.sz.florasz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.mivinix.sz.florasz.bean.PlantFullInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JSONUtilsTest {

    @Test
    public void plantSurvivesTheRoundTripAndErrorGivesNull() {
        PlantFullInfo plant = new PlantFullInfo();
        plant.nId = 4;
        plant.nPkId = 7;
        plant.strName = "白兰";
        plant.strBinomialNomenclature = "Michelia × alba DC.";
        plant.strFlColor = "白色";
        plant.strFamily = "木兰科";
        // The remaining string fields are set to empty values so none is null when written.
        plant.strAlias = plant.strFlInflorescence = plant.strFlFlorescence = plant.strFlCorolla = "";
        plant.strLePhyllotaxy = plant.strLeShape = plant.strLeMargin = plant.strLeSegmentation = "";
        plant.strLeCombination = plant.strFrCortex = plant.strFrCategory = plant.strFrColor = "";
        plant.strThumbnailsPath = plant.strDescription = "";
        ArrayList<PlantFullInfo> list = new ArrayList<>();
        list.add(plant);

        JSONUtils utils = new JSONUtils();
        // petToJson takes a list while jsonToPet gives back one plant, so the round trip uses a
        // one-element list.
        PlantFullInfo back = utils.jsonToPet(utils.petToJson(list));
        assertEquals(4, back.nId);
        assertEquals(7, back.nPkId);
        assertEquals("白兰", back.strName);
        assertEquals("Michelia × alba DC.", back.strBinomialNomenclature);
        assertEquals("白色", back.strFlColor);
        assertEquals("木兰科", back.strFamily);

        // Input that does not parse gives null rather than an exception.
        assertNull(utils.jsonToPet("error: no plant"));
    }
}
