/*
 * Holds one species row for the list pages, plus a row kind and letter fields that those pages
 * fill outside the table. PlantEntry gives the species table name and its column names. The
 * queries in TemplateFragment name some of the same columns, such as class_name and class_latin2,
 * as literal text rather than through these constants.
 */
package cn.mivinix.sz.florasz.bean;

import android.provider.BaseColumns;

// 植物基本信息
public class PlantInfo {

    /*数据库表以外属性*/
    public int type;     //0:表示数据item 1:索引item
    public String strGenc; // 属名
    public String strGenl; // 属拉丁名
    public String strFaml; // 科拉丁名
    public String strFamily; // 植物科名字
    /**
     * Index rows built by the home page set this to one capital letter from A to Z and type to 1.
     * Plant rows keep type at its default of 0.
     */
    public String pys; // 拼音缩写第一个字
    public int nVol;  //图片数量

    /* 标识 */
    public String strName = "xxxxx"; // 植物中文名字
    /**
     * Rows made with the no-argument constructor, such as the home page's index rows, keep these
     * default texts and nId 0 unless a loader overwrites them.
     */
    public String strAlias = "ddddddd"; // 植物别名
    public String strBinomialNomenclature = "fdfadsfads"; // 拉丁学名

    public long nId = 0; // 物种号
    public String strThumbnailsPath;  //图片所在的文件单元前缀路径

    /*物种信息字段*/
    public static abstract class PlantEntry implements BaseColumns {
        public static final String TABLE_NAME = "tb_class";
        public static final String CN_pl_id = "class_id";   //分类单元--物种号
        public static final String CN_pl_name = "class_name";   //分类单元--物种名称
        public static final String CN_pl_alias = "class_alias";//别名
        public static final String CN_pl_region = "pl_region";//地区
        public static final String CN_pl_binomial_nomenclature = "class_latin2"; //拉丁学名
        public static final String CN_pl_description ="pl_description"; // 形态描述
        public static final String CN_pl_thumbnails_path = "pl_thumbnails_path";//图片所在的文件单元前缀路径如 :16/16185/lmenu_
        public static final String CN_pl_fr_color = "pl_fr_color";  //果实颜色
        public static final String CN_pl_fl_color = "pl_fl_color";  // 花颜色
        public static final String CN_pl_fl_corolla = "pl_fl_corolla";   //花冠
        public static final String CN_pl_fr_shape = "pl_fr_shape";   //果实形状
        public static final String CN_pl_fl_inflorescence = "pl_fl_inflorescence";  //花序
        public static final String CN_pl_fr_cortex_id = "pl_fr_cortex_id";  //果皮
        public static final String CN_pl_fl_florescence = "pl_fl_florescence"; //花期
        public static final String CN_pl_le_category = "pl_le_category";   //叶类

        public static final String CN_pl_le_shape = "pl_le_shape";   //叶形

        public static final String CN_pl_le_phyllotaxy = "pl_le_phyllotaxy"; //叶序
        public static final String CN_pl_le_venation = "pl_le_venation"; //叶脉
        public static final String CN_pl_le_margin = "pl_le_margin";   //叶缘
    }
}
