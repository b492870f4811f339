/*
 * Wraps a bundled SQLite database file, opened at version 2 through the asset helper superclass,
 * with one method per query or write against tb_class, tb_classdesc_col, tb_class_desc, tb_plants
 * and tb_collect. Each query method follows the same shape: get a database from the helper, build
 * SQL in a StringBuilder, prepare a Stmt, bind values by 1-based position, step through rows, and
 * close the Stmt in a finally block. Read methods that take a where clause append it as given and
 * fill its ? markers from a String array through bindStmtFromArray. Statement-layer exceptions are
 * printed and swallowed, so callers learn of them only through the return value: false, -1, or a
 * list that is null or holds just the rows read before the failure. A lazily created single-thread
 * executor is kept in a static field for callers that want this work off their own thread.
 */
package cn.mivinix.sz.florasz.database;

import android.content.Context;
import android.util.SparseArray;

import cn.mivinix.sz.florasz.bean.CollectInfo;
import cn.mivinix.sz.florasz.bean.PlantFullInfo;
import cn.mivinix.sz.florasz.bean.PlantInfo;
import cn.mivinix.sz.florasz.slt.Database;
import cn.mivinix.sz.florasz.slt.Stmt;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gets getReadableDatabase and getWritableDatabase from the asset helper superclass; instances add
 * no fields of their own, only the static executor below.
 */
public class DbHelperXX extends SQLiteAssetHelperXX {
    /**
     * File name handed to the superclass; changing it points every instance at a different file.
     */
    private static final String DATABASE_NAME = "fszdata.db";
    /**
     * Version number passed to the superclass, which decides what a change in this value triggers.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Passes the fixed name and version with null as the third argument, so every instance opens
     * the same file.
     */
    public DbHelperXX(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Shared by all instances and created on the first call to getSingleThreadExecutor; being
     * public and static, any code can also read or replace it directly.
     */
    public static ExecutorService mSingleThreadExecutor;

    /**
     * ===========================tb_class表的操作函数==========================================
     */

    /**
     * 更新Access time
     */
    public boolean updateAccessTime(long id) {
        // An UPDATE reports no row, so res is true once step() has run it without an error. It is
        // not a count of changed rows.
        boolean res = false;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("update tb_class set ");
            // datetime('now','localtime') is evaluated by SQLite, so the stored value is local
            // time as 'YYYY-MM-DD HH:MM:SS' text, not a Java millisecond timestamp.
            sb.append("class_time=datetime('now','localtime') ");
            sb.append(" where ");
            sb.append("class_id=?");

            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    // Bind positions are 1-based; index++ keeps the bind order matching the order
                    // of the ? markers in the SQL.
                    int index = 1;
                    st.bind(index++, id);
                    st.step();
                    res = true;
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Only the Stmt is closed; the Database object is left open for the helper to hand out
            // again.
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * 更新物种的SFavoriteInfo id:物种的ID favorite:收藏与否的标识符
     */
    public boolean updateFavoriteInfo(long id, int favorite) {
        // Returns true once the UPDATE has run, including when no row has class_id equal to id;
        // false when prepare throws or returns null.
        boolean res = false;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("update tb_class set ");
            sb.append("class_favorite=? ");
            sb.append(" where ");
            sb.append("class_id=?");

            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    int index = 1;
                    // favorite is bound first because class_favorite=? comes before class_id=? in
                    // the SQL.
                    st.bind(index++, favorite);
                    st.bind(index++, id);
                    st.step();
                    res = true;
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return res;
    }

    // 获取物种收藏状态的函数
    public boolean getIsFavorite(long id) {
        boolean isFavorite = false;
        Database db = null;
        Stmt st = null;
        // getReadableDatabase is called outside the try, so a failure opening the database reaches
        // the caller instead of being printed.
        db = this.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT distinct class_id ");
        sb.append("FROM tb_class");
        sb.append(" where ");
        // The id is written into the SQL as a quoted literal rather than bound; being a long it
        // can only produce digits and an optional minus sign, so id 42 gives class_id='42'.
        sb.append("class_favorite='1' and class_id='" + id + "'");
        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    // DISTINCT leaves at most one row per class_id, and the loop only sets the
                    // flag, so any match gives true and no match gives false.
                    while (st.step()) {
                        isFavorite = true;
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return isFavorite;
    }

    /**
     * Reads summary rows from tb_class; where is appended after " where " as given and its ?
     * markers are filled in order from args, so where "class_id=?" with args {"7"} reads the rows
     * for id 7.
     */
    public ArrayList<PlantInfo> getPLantInfo(String where, String[] args) {
        ArrayList<PlantInfo> returnLst = null;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            // This select list fixes the indices read below, 0 for class_id through 9 for
            // class_faml; a new column must be added here and read at its matching index.
            sb.append("SELECT distinct t1.class_id, t1.class_name, t1.class_latin2, t1.class_famc, t1.class_py, t1.class_img, t1.class_vol ");
            sb.append(", t1.class_genc, t1.class_genl, t1.class_faml ");
            sb.append("FROM tb_class t1");
            // A null where reads every row of the table.
            if (where != null) {
                sb.append(" where ");
                sb.append(where);
            }
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    // Values are bound before the first step(), since they must be in place when
                    // the query runs.
                    bindStmtFromArray(st, args);
                    // The list is created only after prepare and binding succeed, so null means
                    // the query could not be set up, while an empty list means it ran and matched
                    // nothing.
                    returnLst = new ArrayList<PlantInfo>();
                    while (st.step()) {
                        PlantInfo vo = new PlantInfo();
                        vo.nId = st.column_long(0);
                        vo.strName = st.column_string(1);
                        vo.strBinomialNomenclature = st.column_string(2);
                        vo.strFamily = st.column_string(3);
                        vo.pys = st.column_string(4);
                        // strThumbnailsPath is assigned only when the column is non-null, so a
                        // NULL leaves whatever default PlantInfo gives that field.
                        if (st.column_string(5) != null) {
                            vo.strThumbnailsPath = st.column_string(5);
                        }
                        vo.nVol = st.column_int(6);

                        vo.strGenc = st.column_string(7);
                        vo.strGenl = st.column_string(8);
                        vo.strFaml = st.column_string(9);
                        returnLst.add(vo);
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return returnLst;
    }

    /**
     * ============== tb_classdesc_col表的操作函数 ==========================
     */
    public SparseArray<String> getColDefine(String where, String[] args) {
        SparseArray<String> returnLst = null;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT col_id, col_name FROM tb_classdesc_col");

            if (where != null) {
                sb.append(" where ");
                sb.append(where);
            }
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    // Column reads are 0-based, unlike the 1-based bind positions.
                    int index = 0;
                    bindStmtFromArray(st, args);
                    returnLst = new SparseArray<String>();
                    while (st.step()) {
                        int id = st.column_int(index++);
                        String content = st.column_string(index++);
                        // SparseArray.append is cheapest when keys arrive in increasing order and
                        // otherwise behaves like put, so a repeated col_id replaces the name
                        // stored earlier.
                        returnLst.append(id, content);
                        index = 0;// 注意：这里索引器的值初始化为0(即计数器，会按照上面遍历Stmt实例的行，逐一增加)
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }

        return returnLst;
    }

    /**
     * 获取物种的描述内容（tb_class_desc表），以列编号为键
     */
    public SparseArray<String> getPLantInfo4Content(String where, String[] args) {
        // Returns the same SparseArray shape as getColDefine, here keyed by class_colid with
        // class_desc as the value; null when the query cannot be set up.
        SparseArray<String> returnLst = null;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT class_colid, class_desc  FROM tb_class_desc");

            if (where != null) {
                sb.append(" where ");
                sb.append(where);
            }
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    int index = 0;
                    bindStmtFromArray(st, args);
                    returnLst = new SparseArray<String>();
                    while (st.step()) {
                        int id = st.column_int(index++);
                        String content = st.column_string(index++);
                        // When the matched rows share a class_colid, only the description read
                        // last is kept.
                        returnLst.append(id, content);
                        index = 0;// 注意：这里索引器的值初始化为0(即计数器，会按照上面遍历Stmt实例的行，逐一增加)
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }

        return returnLst;
    }


    /**
     * ================ tb_plants 表的操作函数 =============================
     */
    /**
     * 将新建的数据插入到tb_plants表
     */
    public long insertPLantFullInfo(PlantFullInfo plantInfo) {
        // Stays -1 when prepare returns null or when preparing or running the insert throws.
        long nId = -1;
        Database db = null;
        Stmt st = null;
        // As in getIsFavorite, opening the database sits outside the try, so a failure there
        // propagates.
        db = this.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("insert into tb_plants(");
        sb.append("pl_id,pl_pk_id,pl_name,pl_alias,pl_binomial_nomenclature,");
        sb.append("pl_fl_inflorescence,pl_fl_florescence,pl_fl_corolla,pl_fl_color,");
        sb.append("pl_le_phyllotaxy,pl_le_shape,pl_le_margin,pl_le_segmentation,pl_le_combination,");
        sb.append("pl_fr_cortex,pl_fr_category,pl_fr_color,");
        sb.append("pl_thumbnails_path,pl_description,pl_family) ");
        sb.append("values(");
        // Twenty ? markers, one per listed column; the twenty bind calls below must follow the
        // same order as the column list.
        sb.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    int index = 1;
                    // pl_id is bound from plantInfo.nId rather than left for the database to
                    // assign.
                    st.bind(index++, plantInfo.nId);
                    st.bind(index++, plantInfo.nPkId);
                    st.bind(index++, plantInfo.strName);
                    st.bind(index++, plantInfo.strAlias);
                    st.bind(index++, plantInfo.strBinomialNomenclature);
                    st.bind(index++, plantInfo.strFlInflorescence);
                    st.bind(index++, plantInfo.strFlFlorescence);
                    st.bind(index++, plantInfo.strFlCorolla);
                    st.bind(index++, plantInfo.strFlColor);
                    st.bind(index++, plantInfo.strLePhyllotaxy);
                    st.bind(index++, plantInfo.strLeShape);
                    st.bind(index++, plantInfo.strLeMargin);
                    st.bind(index++, plantInfo.strLeSegmentation);
                    st.bind(index++, plantInfo.strLeCombination);
                    st.bind(index++, plantInfo.strFrCortex);
                    st.bind(index++, plantInfo.strFrCategory);
                    st.bind(index++, plantInfo.strFrColor);
                    st.bind(index++, plantInfo.strThumbnailsPath);
                    st.bind(index++, plantInfo.strDescription);
                    st.bind(index++, plantInfo.strFamily);

                    // An INSERT reports no row: step() runs it, and the new id is read right after.
                    st.step();
                    // The insert Stmt is closed before st is reused, so the finally block only has
                    // the second statement to close.
                    st.close();
                    // Without a FROM clause this query yields exactly one row, so the loop sets
                    // nId once.
                    st = db.prepare("select last_insert_rowid()");
                    if (st != null) {
                        while (st.step()) {
                            nId = st.column_long(0);
                        }
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return nId;
    }


    /**
     * 更新tb_plants表 相关的函数
     */
    public boolean updatePLantFullInfo(PlantFullInfo pInfo) {
        // Returns true once the UPDATE has run, including when no row has the given pl_id; false
        // when prepare throws or returns null.
        boolean res = false;
        Database db = null;
        Stmt st = null;
        db = this.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("update tb_plants set ");
        sb.append("pl_pk_id=?,pl_name=?,pl_alias=?,pl_binomial_nomenclature=?,");
        sb.append("pl_fl_inflorescence=?,pl_fl_florescence=?,pl_fl_corolla=?,pl_fl_color=?,");
        sb.append("pl_le_phyllotaxy=?,pl_le_shape=?,pl_le_margin=?,pl_le_segmentation=?,pl_le_combination=?,");
        sb.append("pl_fr_cortex=?,pl_fr_category=?,pl_fr_color=?,");
        sb.append("pl_thumbnails_path=?,pl_description=?, ");
        sb.append("pl_family=? ");
        sb.append(" where ");
        sb.append("pl_id=?");

        // A single try covers prepare and every bind, so the finally still closes st when any of
        // them throws.
        try {
            st = db.prepare(sb.toString());
            if (st != null) {
                int index = 1;
                st.bind(index++, pInfo.nPkId);
                st.bind(index++, pInfo.strName);
                st.bind(index++, pInfo.strAlias);
                st.bind(index++, pInfo.strBinomialNomenclature);
                st.bind(index++, pInfo.strFlInflorescence);
                st.bind(index++, pInfo.strFlFlorescence);
                st.bind(index++, pInfo.strFlCorolla);
                st.bind(index++, pInfo.strFlColor);
                st.bind(index++, pInfo.strLePhyllotaxy);
                st.bind(index++, pInfo.strLeShape);
                st.bind(index++, pInfo.strLeMargin);
                st.bind(index++, pInfo.strLeSegmentation);
                st.bind(index++, pInfo.strLeCombination);
                st.bind(index++, pInfo.strFrCortex);
                st.bind(index++, pInfo.strFrCategory);
                st.bind(index++, pInfo.strFrColor);
                st.bind(index++, pInfo.strThumbnailsPath);
                st.bind(index++, pInfo.strDescription);
                st.bind(index++, pInfo.strFamily);
                // nId is bound last because pl_id=? is the final marker, after the 19 SET values;
                // pl_id itself is never changed by this update.
                st.bind(index++, pInfo.nId);
                st.step();
                res = true;
            }
        } catch (cn.mivinix.sz.florasz.slt.Exception e) {
            e.printStackTrace();
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * 获取物种的详细信息（pl_id：物种编号）
     */
    public ArrayList<PlantFullInfo> getPLantInfo4Edit(String where, String[] args) {
        ArrayList<PlantFullInfo> returnLst = null;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select pl_id,pl_pk_id,pl_name,pl_alias,pl_binomial_nomenclature,");
            sb.append("pl_fl_inflorescence,pl_fl_florescence,pl_fl_corolla,pl_fl_color,");
            sb.append("pl_le_phyllotaxy,pl_le_shape,pl_le_margin,pl_le_segmentation,pl_le_combination,");
            sb.append("pl_fr_cortex,pl_fr_category,pl_fr_color,");
            sb.append("pl_thumbnails_path,pl_description,pl_family");
            sb.append(" from tb_plants");
            if (where != null) {
                sb.append(" where ");
                sb.append(where);
            }
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    // index walks 0 to 19 in the order of the select list; a new column must go in
                    // both places at the same position.
                    int index = 0;
                    bindStmtFromArray(st, args);
                    returnLst = new ArrayList<PlantFullInfo>();
                    while (st.step()) {
                        PlantFullInfo vo = new PlantFullInfo();
                        vo.nId = st.column_int(index++);
                        vo.nPkId = st.column_int(index++);
                        vo.strName = st.column_string(index++);
                        vo.strAlias = st.column_string(index++);
                        vo.strBinomialNomenclature = st.column_string(index++);
                        vo.strFlInflorescence = st.column_string(index++);
                        vo.strFlFlorescence = st.column_string(index++);
                        vo.strFlCorolla = st.column_string(index++);
                        vo.strFlColor = st.column_string(index++);
                        vo.strLePhyllotaxy = st.column_string(index++);
                        vo.strLeShape = st.column_string(index++);
                        vo.strLeMargin = st.column_string(index++);
                        vo.strLeSegmentation = st.column_string(index++);
                        vo.strLeCombination = st.column_string(index++);
                        vo.strFrCortex = st.column_string(index++);
                        vo.strFrCategory = st.column_string(index++);
                        vo.strFrColor = st.column_string(index++);
                        vo.strThumbnailsPath = st.column_string(index++);
                        vo.strDescription = st.column_string(index++);
                        vo.strFamily = st.column_string(index++);
                        returnLst.add(vo);
                        index = 0;// 注意：这里索引器的值初始化为0(即计数器，会按照上面遍历Stmt实例的行，逐一增加)
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return returnLst;
    }

    /**
     * ================ tb_collect 表的操作函数 =============================
     */
    /**
     * 获取收藏数据（tb_collect表）
     */
    public ArrayList<CollectInfo> getCollectInfo(String where, String[] args) {
        ArrayList<CollectInfo> returnLst = null;
        Database db = null;
        Stmt st = null;
        try {
            db = this.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("select co_pl_id, co_lat,co_lng, co_notes,co_datetime");
            sb.append(" from tb_collect");
            if (where != null) {
                // " where " is added only when args is non-null; with null args the where text
                // follows the table name directly, so " order by co_datetime desc" gives "... from
                // tb_collect order by co_datetime desc".
                if (args != null) {
                    sb.append(" where ");
                }
                sb.append(where);
            }
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    int index = 0;
                    bindStmtFromArray(st, args);
                    returnLst = new ArrayList<CollectInfo>();
                    while (st.step()) {
                        CollectInfo vo = new CollectInfo();
                        vo.nPlId = st.column_int(index++);
                        vo.dLat = st.column_double(index++);
                        vo.dLng = st.column_double(index++);
                        vo.strNotes = st.column_string(index++);
                        // co_datetime is read as a long, matching the System.currentTimeMillis()
                        // value insertCollectInfo stores.
                        vo.dateTime = st.column_long(index++);
                        returnLst.add(vo);
                        index = 0;// 注意：这里索引器的值初始化为0(即计数器，会按照上面遍历Stmt实例的行，逐一增加)
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return returnLst;
    }

    /**
     * Binds each string of args to positions 1 through args.length in order and returns the same
     * Stmt; a null args binds nothing, and every value is bound as a String whatever the column
     * type.
     */
    public static Stmt bindStmtFromArray(Stmt st,
                                         String[] args) throws Exception {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                st.bind(i + 1, args[i]);
            }
        }
        return st;
    }

    /**
     * 查询某个物种信息是否在tb_collect表中存在 相关的函数
     */
    public boolean isExistCollectInfo(int plantId) {
        // true once at least one tb_collect row has co_pl_id equal to plantId; the loop steps
        // through every match without counting them.
        Database db;
        Stmt st = null;
        boolean res = false;
        db = this.getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("select co_pl_id");
        sb.append(" from tb_collect where ");
        sb.append("co_pl_id=?");

        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    st.bind(1, plantId);
                    while (st.step()) {
                        res = true;
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return res;
    }

    /**
     * 将新建的数据插入到tb_collect表的最后一行 相关的函数
     */
    public long insertCollectInfo(int plantId) {
        Database db;
        long nId = -1;
        Stmt st = null;
        // This method opens the database with getWritableDatabase, unlike the other insert and the
        // updates, which use getReadableDatabase.
        db = this.getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        // Only co_pl_id and co_datetime are given, so the other columns get whatever the table
        // supplies for omitted columns.
        sb.append("insert into tb_collect(co_pl_id, co_datetime) values(?, ?)");

        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    int index = 1;
                    st.bind(index++, plantId);
                    st.bind(index++, System.currentTimeMillis());

                    // An INSERT reports no row: step() runs it, and the new id is read right after.
                    st.step();
                    st.close();
                    // last_insert_rowid() reports the rowid of the last insert on this connection,
                    // so it must run on the same db right after the insert. The method returns -1
                    // when the insert throws.
                    st = db.prepare("select last_insert_rowid() from tb_collect");
                    if (st != null) {
                        while (st.step()) {
                            nId = st.column_long(0);
                        }
                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
        return nId;
    }

    /**
     * 删除物种信息表 相关的函数
     */
    public void deletePlantInfo(int plantId) {
        // The plant's tb_collect rows are removed first, in a separate statement; if the tb_plants
        // delete then fails, those collect rows stay deleted.
        deleteCollectInfo(plantId);
        Database db;
        Stmt st = null;
        db = this.getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from tb_plants where pl_id=?");
        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    st.bind(1, plantId);
                    // A DELETE yields no rows, so the loop body never runs; step() is called only
                    // to execute the statement.
                    while (st.step()) {

                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
    }

    /**
     * Removes every tb_collect row with co_pl_id equal to plantId; zero matches is not an error,
     * and failures are only printed.
     */
    public void deleteCollectInfo(int plantId) {
        Database db;
        Stmt st = null;
        db = this.getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from tb_collect where co_pl_id=?");
        try {
            try {
                st = db.prepare(sb.toString());
                if (st != null) {
                    st.bind(1, plantId);
                    while (st.step()) {

                    }
                }
            } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (cn.mivinix.sz.florasz.slt.Exception e) {
                }
            }
        }
    }

    /**
     * Creates the executor on the first call and returns the same one afterwards while
     * mSingleThreadExecutor is not reassigned; tasks submitted to it run one at a time in
     * submission order.
     */
    public static ExecutorService getSingleThreadExecutor() {
        if (mSingleThreadExecutor == null) {
            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadExecutor;
    }

}
