package cn.mivinix.sz.florasz.slt;

import android.database.sqlite.SQLiteDatabase;

/**
 * One open SQLite database; SQLiteAssetHelperXX opens it.
 */
public class Database {
  private final SQLiteDatabase db;

  public Database( final SQLiteDatabase db ) {
    this.db = db;
  }

  // Compile one SQL statement; its parameters start unbound (NULL).
  public Stmt prepare( final String sql ) throws Exception {
    return new Stmt( db, sql );
  }
}
