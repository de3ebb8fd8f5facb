/*
 * Stores two lists in a local SQLite database: search words in search_history and opened goods in
 * footprint. Each save first deletes any row with the same key (the word's name or the goods id)
 * and then inserts, so the re-saved entry gets the highest _id. Each read orders by _id
 * descending, so that entry comes first. Callers share one helper through get, and
 * SQLiteOpenHelper creates both tables on first use.
 */
package com.lanlenia.shoppingguide.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlenia.shoppingguide.model.NormGoodsBean;
import com.lanlenia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据: the search history and the footprints (goods the user opened), newest first.
 */
public class LocalDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "shopping_guide.db";
    /**
     * The shared helper; get replaces it when it is called with a different application context.
     */
    private static LocalDbHelper instance;
    private final Context context;

    /**
     * One helper for the running application.
     */
    public static synchronized LocalDbHelper get(Context context) {
        // Comparing application contexts rather than the caller's context means the helper only
        // ever holds the application, never an activity that passed itself in.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LocalDbHelper(app);
        }
        return instance;
    }

    private LocalDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file does not exist yet; the column names here must match
        // the keys used by the save and read methods below.
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, act INTEGER, name TEXT, describe TEXT)");
        db.execSQL("CREATE TABLE footprint (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id TEXT, title TEXT, price REAL, coupon REAL, sales INTEGER, link TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A word searched again moves to the front.
     */
    public void saveSearchWord(Goods_Search_Hot_New word) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: the history holds a (older) and b (newer); saving a again deletes its row and
        // inserts a new one with a higher _id, so getSearchHistory returns a, b.
        db.delete("search_history", "name = ?", new String[]{word.getName()});
        ContentValues values = new ContentValues();
        values.put("act", word.getAct());
        values.put("name", word.getName());
        values.put("describe", word.getDescribe());
        db.insert("search_history", null, values);
    }

    public List<Goods_Search_Hot_New> getSearchHistory() {
        List<Goods_Search_Hot_New> list = new ArrayList<Goods_Search_Hot_New>();
        // No limit is applied: every stored word is returned, highest _id first.
        Cursor cursor = getReadableDatabase().query("search_history", null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            Goods_Search_Hot_New word = new Goods_Search_Hot_New();
            word.setAct(cursor.getInt(cursor.getColumnIndex("act")));
            word.setName(cursor.getString(cursor.getColumnIndex("name")));
            word.setDescribe(cursor.getString(cursor.getColumnIndex("describe")));
            list.add(word);
        }
        cursor.close();
        return list;
    }

    public void clearSearchHistory() {
        getWritableDatabase().delete("search_history", null, null);
    }

    public void saveFootprint(NormGoodsBean goods) {
        SQLiteDatabase db = getWritableDatabase();
        // Same delete-then-insert as saveSearchWord, keyed by goods_id, so goods opened again move
        // to the front of getFootprints.
        db.delete("footprint", "goods_id = ?", new String[]{goods.getId()});
        ContentValues values = new ContentValues();
        values.put("goods_id", goods.getId());
        values.put("title", goods.getTitle());
        values.put("price", goods.getPrice());
        values.put("coupon", goods.getCoupon());
        values.put("sales", goods.getSales());
        values.put("link", goods.getLink());
        db.insert("footprint", null, values);
    }

    public List<NormGoodsBean> getFootprints() {
        List<NormGoodsBean> list = new ArrayList<NormGoodsBean>();
        Cursor cursor = getReadableDatabase().query("footprint", null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            // Rebuilt beans carry only the stored columns; invalid keeps its default false.
            NormGoodsBean goods = new NormGoodsBean();
            goods.setId(cursor.getString(cursor.getColumnIndex("goods_id")));
            goods.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            goods.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
            goods.setCoupon(cursor.getDouble(cursor.getColumnIndex("coupon")));
            goods.setSales(cursor.getInt(cursor.getColumnIndex("sales")));
            goods.setLink(cursor.getString(cursor.getColumnIndex("link")));
            list.add(goods);
        }
        cursor.close();
        return list;
    }
}
