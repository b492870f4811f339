/*
 * Plain holder for one collection record: where it was made (latitude and longitude), when, for
 * which species and with what note. CollectEntry names the tb_collect table and its columns, with
 * _id coming from BaseColumns.
 */
package cn.mivinix.sz.florasz.bean;

import android.provider.BaseColumns;

public class CollectInfo {
    public double dLat; // 纬度
    public double dLng;//经度
    

    public long dateTime; // 时间
    public String strNotes; // 备注
    /**
     * Species id that links this record to a species row.
     */
    public int nPlId; // 当前物种id

    public int nId; // 当前id


    public CollectInfo() {

    }

    public static abstract class CollectEntry implements BaseColumns {
        public static final String TABLE_NAME = "tb_collect";

        public static final String CN_co_pl_id = "co_pl_id";
        public static final String CN_co_lat = "co_lat";
        public static final String CN_co_lng = "co_lng";
        public static final String CN_co_datetime = "co_datetime";
        public static final String CN_co_notes = "co_notes";

    }
}
