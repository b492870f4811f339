/*
 * Converts between a list of PlantFullInfo records and a JSON text holding a "plants" array of
 * objects keyed with "pl_" names, and parses such text back into one record. Both directions catch
 * JSONException and print it rather than throw, so callers must check the result: petToJson then
 * gives an empty string, and jsonToPet gives a partly filled record.
 */
package cn.mivinix.sz.florasz.utils;

import cn.mivinix.sz.florasz.bean.PlantFullInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

	/**
	 * Builds one JSON object per plant in list order. With org.json, a null String field is left
	 * out of its object, because put with a null value removes the key.
	 */
	public String petToJson(ArrayList<PlantFullInfo> plantList) {
		// Stays empty if any put fails, so callers see "" instead of partial JSON.
		String jsonresult = "";

		JSONObject object = new JSONObject();
		try {

			JSONArray jsonarray = new JSONArray();

			for (PlantFullInfo plant : plantList) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("pl_id", plant.nId);
				jsonObj.put("pl_pk_id", plant.nPkId);
				jsonObj.put("pl_name", plant.strName);
				jsonObj.put("pl_alias", plant.strAlias);
				jsonObj.put("pl_binomial_nomenclature",
						plant.strBinomialNomenclature);
				jsonObj.put("pl_fl_inflorescence", plant.strFlInflorescence);
				jsonObj.put("pl_fl_florescence", plant.strFlFlorescence);
				jsonObj.put("pl_fl_corolla", plant.strFlCorolla);
				jsonObj.put("pl_fl_color", plant.strFlColor);
				jsonObj.put("pl_le_phyllotaxy", plant.strLePhyllotaxy);
				jsonObj.put("pl_le_shape", plant.strLeShape);
				jsonObj.put("pl_le_margin", plant.strLeMargin);
				jsonObj.put("pl_le_segmentation", plant.strLeSegmentation);
				jsonObj.put("pl_le_combination", plant.strLeCombination);
				jsonObj.put("pl_fr_cortex", plant.strFrCortex);
				jsonObj.put("pl_fr_category", plant.strFrCategory);
				jsonObj.put("pl_fr_color", plant.strFrColor);
				jsonObj.put("pl_thumbnails_path", plant.strThumbnailsPath);
				jsonObj.put("pl_description", plant.strDescription);
				jsonObj.put("pl_family", plant.strFamily);

				jsonarray.put(jsonObj);

			}

			object.put("plants", jsonarray);

			jsonresult = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonresult;
	}

	/**
	 * Reads only the first plant of the "plants" array; any further elements are ignored.
	 */
	public PlantFullInfo jsonToPet(String json) {
		PlantFullInfo plant = null;

		// Text starting with "error" is treated as a failure reply and yields null without
		// parsing.
		if (json.startsWith("error")) {
		} else {
			// Created before parsing, so when a key is missing the fields read before it keep
			// their values and the rest keep their defaults.
			plant = new PlantFullInfo();

			try {
				JSONObject jsonresult = new JSONObject(json);

				JSONArray jsonpetarray = jsonresult.getJSONArray("plants");

				// An empty array throws here, so the caller gets a record with every field at its
				// default.
				JSONObject jsonpet = jsonpetarray.getJSONObject(0);
				plant.nId = jsonpet.getInt("pl_id");
				plant.nPkId = jsonpet.getInt("pl_pk_id");
				plant.strName = jsonpet.getString("pl_name");
				plant.strAlias = jsonpet.getString("pl_alias");
				plant.strBinomialNomenclature = jsonpet
						.getString("pl_binomial_nomenclature");
				plant.strFlInflorescence = jsonpet
						.getString("pl_fl_inflorescence");
				plant.strFlFlorescence = jsonpet.getString("pl_fl_florescence");
				plant.strFlCorolla = jsonpet.getString("pl_fl_corolla");
				plant.strFlColor = jsonpet.getString("pl_fl_color");
				plant.strLePhyllotaxy = jsonpet.getString("pl_le_phyllotaxy");
				plant.strLeShape = jsonpet.getString("pl_le_shape");
				plant.strLeMargin = jsonpet.getString("pl_le_margin");
				plant.strLeSegmentation = jsonpet
						.getString("pl_le_segmentation");
				plant.strLeCombination = jsonpet.getString("pl_le_combination");
				plant.strFrCortex = jsonpet.getString("pl_fr_cortex");
				plant.strFrCategory = jsonpet.getString("pl_fr_category");
				plant.strFrColor = jsonpet.getString("pl_fr_color");
				plant.strThumbnailsPath = jsonpet
						.getString("pl_thumbnails_path");
				plant.strDescription = jsonpet.getString("pl_description");
				plant.strFamily = jsonpet.getString("pl_family");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return plant;
	}
}
