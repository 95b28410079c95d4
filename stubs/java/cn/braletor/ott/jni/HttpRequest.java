// Stand-in for the host's JNI layer: excute(name, args) runs each call on one worker thread and
// answers its listener (the last argument) there. EPG calls, whose first argument is the EPG's
// address, are HTTP GETs of <address>/<name>?<parameters>; the local calls keep records in the
// SQLite database that InitJNI's configuration names (sldbpath).
package cn.braletor.ott.jni;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpRequest {
    private static final HttpRequest instance = new HttpRequest();
    /**
     * The names of the parameters that follow the address, in the order the callers pass them.
     */
    private static final Map<String, String[]> EPG_PARAMETERS = new HashMap<>();

    static {
        EPG_PARAMETERS.put("getHotword", new String[]{"epgId", "cacheTime"});
        EPG_PARAMETERS.put("getBlockContent", new String[]{"epgId", "blockType", "cacheTime"});
        EPG_PARAMETERS.put("getChannelList", new String[]{"epgId", "cacheTime"});
        EPG_PARAMETERS.put("getSearchResult", new String[]{"epgId", "pageNo", "pageSize", "keyword", "subjectId", "type"});
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger pending = new AtomicInteger();
    private SQLiteDatabase database;

    public static HttpRequest getInstance() {
        return instance;
    }

    public void excute(final String name, final Object[] args) {
        final HttpResponseListener listener = (HttpResponseListener) args[args.length - 1];
        pending.incrementAndGet();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response;
                    try {
                        response = EPG_PARAMETERS.containsKey(name) ? get(name, args) : local(name, args);
                    } catch (Exception e) {
                        listener.onError(name + ": " + e);
                        return;
                    }
                    listener.onSuccess(response);
                } finally {
                    pending.decrementAndGet();
                }
            }
        });
    }

    /**
     * Calls asked for and not yet answered; the host waits on it.
     */
    public int pending() {
        return pending.get();
    }

    private String get(String name, Object[] args) throws IOException {
        StringBuilder url = new StringBuilder(args[0] + "/" + name);
        String[] parameters = EPG_PARAMETERS.get(name);
        for (int i = 0; i < parameters.length; i++) {
            url.append(i == 0 ? '?' : '&').append(parameters[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(args[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * args: table, key field, then getLocalDataList: offset, count; addLocalData: the record's
     * JSON; deleteLocalData: whether to delete all, else the key of the one record. A record
     * replaces the one with the same key and becomes the newest.
     */
    private String local(String name, Object[] args) {
        SQLiteDatabase db = openDatabase();
        String table = (String) args[0];
        switch (name) {
            case "getLocalDataList":
                StringBuilder list = new StringBuilder("{\"videoCollectList\":[");
                Cursor cursor = db.rawQuery("SELECT json FROM local_data WHERE tbl = ? ORDER BY rowid DESC LIMIT ? OFFSET ?",
                        new String[]{table, String.valueOf(args[3]), String.valueOf(args[2])});
                try {
                    while (cursor.moveToNext()) {
                        list.append(cursor.isFirst() ? "" : ",").append(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                return list.append("]}").toString();
            case "addLocalData":
                String key = JSON.parseObject((String) args[2]).getString((String) args[1]);
                db.execSQL("INSERT OR REPLACE INTO local_data (tbl, k, json) VALUES (?, ?, ?)", new Object[]{table, key, args[2]});
                return "{}";
            case "deleteLocalData":
                if ((Boolean) args[2]) {
                    db.delete("local_data", "tbl = ?", new String[]{table});
                } else {
                    db.delete("local_data", "tbl = ? AND k = ?", new String[]{table, String.valueOf(args[3])});
                }
                return "{}";
            default:
                throw new IllegalArgumentException("unknown call " + name);
        }
    }

    private SQLiteDatabase openDatabase() {
        String path = JNIInterface.getInstance().getConfig().getSldbpath();
        if (database == null || !database.getPath().equals(path)) {
            if (database != null) {
                database.close();
            }
            database = SQLiteDatabase.openOrCreateDatabase(path, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS local_data (tbl TEXT NOT NULL, k TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (tbl, k))");
        }
        return database;
    }
}
