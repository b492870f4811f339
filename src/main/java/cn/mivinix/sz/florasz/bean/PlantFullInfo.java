/*
 * Mutable holder for the full record of one species: its names, family, description, thumbnail
 * path and flower, fruit and leaf traits, all as text.
 */
package cn.mivinix.sz.florasz.bean;

public class PlantFullInfo {

	// 标识

	public int nId; // 编号
	public int nPkId;

	public String strDescription;
	public String strFamily; // 科属信息

	public String strName; // 名称
	public String strAlias; // 别名
	public String strBinomialNomenclature; // 拉丁学名
	public String strThumbnailsPath;
	// 形态描述

	public String strFlColor;
	public String strFlFlorescence;
	public String strFlInflorescence;
	public String strFlCorolla;
	public String strFrColor;
	public String strFrCortex;
	public String strFrCategory;
	public String strLeSegmentation;
	public String strLeShape;
	public String strLePhyllotaxy;
	public String strLeMargin;
	public String strLeCombination;

	public PlantFullInfo() {
		// nPkId starts at -1 rather than 0 until a loader sets it.
		nPkId = -1;
	}

}
