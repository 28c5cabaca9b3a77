/*
 * Names the bundled SQLite database file, its schema version, and the four_qul table with its
 * columns. DatabaseOpenHelper uses these names to open the database and DatabaseAccess uses them
 * to read it.
 */
package com.renlenix.four.qul.database;

public class DatabaseConfig {
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "4_qul_db.sqlite";

    /**
     * Each row holds one verse: the surah id, the verse index within the surah, the Arabic text, a
     * transliteration and five translations.
     */
    public static class FourQulTable {
        public static final String TABLE_NAME       = "four_qul";
        public static final String COLUMN_ID        = "_id";
        public static final String SURRAH_ID        = "surrah_id";
        public static final String SURRAH_AYA_INDEX = "surrah_aya_index";
        public static final String AYA_ARABIC       = "aya_arabic";
        public static final String AYA_TRANSLITERATION  = "aya_transliteration";
        public static final String AYA_TRANS_ENGLISH    = "aya_trans_english";
        public static final String AYA_TRANS_HINDI      = "aya_trans_hindi";
        public static final String AYA_TRANS_INDO        = "aya_trans_indo";
        public static final String AYA_TRANS_MALAY       = "aya_trans_malay";
        public static final String AYA_TRANS_URDU        = "aya_trans_urdu";

    }
}
