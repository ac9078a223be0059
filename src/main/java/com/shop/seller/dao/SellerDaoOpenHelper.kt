/*
 * Upgrades the local message database: on any version change the system message table is migrated
 * to the current schema with its rows kept, then the 2-to-3 step assigns existing messages an
 * owner.
 */
package com.shop.seller.dao

import android.content.Context
import android.text.TextUtils
import com.github.yuweiguocn.library.greendao.MigrationHelper
import com.shop.seller.common.utils.SpUtil
import org.greenrobot.greendao.database.Database

class SellerDaoOpenHelper(var context: Context, dbName: String) : DaoMaster.OpenHelper(context, dbName) {
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // Only the message table's rows are carried over; the listener lets the helper drop and
        // recreate every table through DaoMaster.
        MigrationHelper.migrate(db, object : MigrationHelper.ReCreateAllTableListener{
            override fun onCreateAllTables(db: Database, ifNotExists: Boolean) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            override fun onDropAllTables(db: Database, ifExists: Boolean) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, SystemMessageEntityDao::class.java);
        // Runs after the migration so the owner column exists; the match is exact, so a jump from
        // 1 to 3 skips this update.
        if (oldVersion == 2 && newVersion == 3) {
            //数据库版本从2升到3时，把已有消息全部归属到当前保存的卖家
            val userId = SpUtil(context).getString("sellerId")
            if (!TextUtils.isEmpty(userId) && db != null) {
                db.execSQL("UPDATE SYSTEM_MESSAGE_ENTITY SET BELONG_USER_ID = ?", arrayOf(userId))
            }
        }
    }
}
