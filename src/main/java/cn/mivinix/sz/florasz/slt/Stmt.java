package cn.mivinix.sz.florasz.slt;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

/**
 * A prepared statement. A SELECT steps through its rows: step() is true while a row is available.
 * Any other statement runs on step(), which then returns false, as it has no rows.
 */
public class Stmt {
  private SQLiteProgram program;
  private Cursor cursor;

  Stmt( final SQLiteDatabase db, final String sql ) throws Exception {
    try {
      if( DatabaseUtils.getSqlStatementType( sql ) == DatabaseUtils.STATEMENT_SELECT ) {
        // The query runs on the first step, with whatever has been bound to it by then.
        cursor = db.rawQueryWithFactory( new SQLiteDatabase.CursorFactory() {
          @Override
          public Cursor newCursor( SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query ) {
            program = query;
            return new SQLiteCursor( driver, editTable, query );
          }
        }, sql, null, null );
      } else {
        program = db.compileStatement( sql );
      }
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  // Parameters are numbered from 1.
  public void bind( final int position, final long value ) throws Exception {
    try {
      program.bindLong( position, value );
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  // A null value binds NULL.
  public void bind( final int position, final String value ) throws Exception {
    try {
      if( value == null ) {
        program.bindNull( position );
      } else {
        program.bindString( position, value );
      }
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  public boolean step() throws Exception {
    try {
      if( cursor != null ) {
        return cursor.moveToNext();
      }
      ( (SQLiteStatement) program ).execute();
      return false;
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  // Columns of the current row are numbered from 0.
  public int column_int( final int column ) throws Exception {
    return (int) column_long( column );
  }

  public long column_long( final int column ) throws Exception {
    try {
      return cursor.getLong( column );
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  public double column_double( final int column ) throws Exception {
    try {
      return cursor.getDouble( column );
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  // NULL gives null.
  public String column_string( final int column ) throws Exception {
    try {
      return cursor.getString( column );
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }

  public void close() throws Exception {
    try {
      if( cursor != null ) {
        cursor.close();
      } else {
        program.close();
      }
    } catch( RuntimeException e ) {
      throw new Exception( e );
    }
  }
}
